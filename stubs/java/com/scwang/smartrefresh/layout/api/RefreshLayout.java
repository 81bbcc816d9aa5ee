/*
 * Stand-in for the SmartRefreshLayout library, which is not served: the refresh layout as its
 * listeners receive it, with the members the app calls on SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** Pull distance, in dp, that starts a refresh. */
    void setHeaderHeight(float heightDp);

    /** Distance, in dp, from the end of the list within which a load-more starts. */
    void setFooterHeight(float heightDp);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether reaching the end of the list starts a load-more. */
    void setEnableAutoLoadMore(boolean enabled);

    /** Ends the refresh started by a pull. */
    void finishRefresh(boolean success);

    /** Ends the load-more; the next time the list reaches its end starts another one. */
    void finishLoadMore(boolean success);
}
