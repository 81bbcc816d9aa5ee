/*
 * Stand-in for the SmartRefreshLayout library, which is not served: a small working replacement.
 * Pull-to-refresh is the support library's SwipeRefreshLayout; load-more starts when the
 * RecyclerView it wraps is scrolled to its end. Only the members the app calls are here.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableAutoLoadMore = true;
    /** True from the start of a load-more until finishLoadMore. */
    private boolean mLoading;
    private int mFooterHeightPx;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * A pull released past the header height turns the SwipeRefreshLayout to refreshing: that is
     * our refresh. Its own listener would only be told when the spinner's animation has been
     * drawn to its end, and a host that draws nothing never gets there.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        notifyIfStarted(wasRefreshing);
        return handled;
    }

    /** The pull made through the list's nested scrolling ends here. */
    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = isRefreshing();
        super.onStopNestedScroll(target);
        notifyIfStarted(wasRefreshing);
    }

    private void notifyIfStarted(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(mScrollListener);
            }
        }
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int offset = recyclerView.computeVerticalScrollOffset();
            int rest = recyclerView.computeVerticalScrollRange()
                    - recyclerView.computeVerticalScrollExtent() - offset;
            // Scrolled away from the top and no more than the footer height left below.
            if (offset > 0 && rest <= mFooterHeightPx) {
                startLoadMore();
            }
        }
    };

    private void startLoadMore() {
        if (mLoading || !mEnableAutoLoadMore || isRefreshing() || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        // Posted, so the listener never runs inside the RecyclerView's scroll or layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setHeaderHeight(float heightDp) {
        setDistanceToTriggerSync(dp2px(heightDp));
    }

    @Override
    public void setFooterHeight(float heightDp) {
        mFooterHeightPx = dp2px(heightDp);
    }

    @Override
    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
    }

    @Override
    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mLoading = false;
    }
}
