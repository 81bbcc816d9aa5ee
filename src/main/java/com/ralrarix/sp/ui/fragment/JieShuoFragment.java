/*
 * Shows a vertical list of JieShuo items, fetched page by page for the "解说" category, with inline
 * video playback run through GSYVideoManager. The first page loads from initData. Pull-to-refresh
 * reloads page 1, and load-more appends the next page until mCurPage passes mTotalPage, which is
 * read from the first item after each non-empty reply. All three paths go through requestJieShuo,
 * whose callback branches on the type it receives to either replace or append dataList. Scrolling
 * releases a video whose row leaves the screen, and JieShuoEvent messages arriving through
 * EventBus pause playback or end fullscreen.
 */
package com.ralrarix.sp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ralrarix.sp.R;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.http.RequestManager;
import com.ralrarix.sp.http.entity.JieShuo;
import com.ralrarix.sp.http.listener.OnRequestJieShuoListener;
import com.ralrarix.sp.ui.base.BaseFragment;
import com.ralrarix.sp.ui.fragment.jieshuo.JieShuoAdapter;
import com.ralrarix.sp.ui.fragment.jieshuo.JieShuoEvent;
import com.ralrarix.sp.ui.view.ChangeTextViewSpace;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JieShuoFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    int firstVisibleItem;
    int lastVisibleItem;
    @BindView(R.id.list_item_recycler)
    RecyclerView recycler;
    @BindView(R.id.video_full_container)
    FrameLayout videoFullContainer;
    @BindView(R.id.tv_hint)
    ChangeTextViewSpace mTvHint;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * dataList goes to the adapter when it is built and again after every reply; it is cleared and
     * refilled in place, never reassigned.
     */
    List<JieShuo> dataList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    private JieShuoAdapter jieShuoAdapter;

    @Override
    protected int getContentId() {
        return R.layout.fragment_man_hua;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy; onUpdateUI receives events
        // only between the two.
        EventBus.getDefault().register(this);
        // REFRESH_NO_REFRESH replaces dataList and touches neither the refresh header nor the
        // load-more footer.
        requestJieShuo(REFRESH_NO_REFRESH);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(linearLayoutManager);
        jieShuoAdapter = new JieShuoAdapter(getContext(), dataList);
        recycler.setAdapter(jieShuoAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // This fragment itself receives both the refresh and the load-more callbacks.
        mRefreshLayout.setHeaderHeight(40);
        mRefreshLayout.setFooterHeight(40);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //屏幕上第一个View
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                ///屏幕上最后View
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Example: if row 5 is playing while rows 8 to 14 are visible, row 5 is outside
                // the range, so its player is released unless it is fullscreen; the tag must equal
                // "RecyclerView2List" for this list to act on it.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        //如果滑出屏幕且非全屏则释放
                        if (GSYVideoManager.isFullState(getActivity())) {
                            return;
                        }
                        // Rows are rebound after the release so the list reflects that no player
                        // is active.
                        GSYVideoManager.releaseAllVideos();
                        jieShuoAdapter.notifyDataSetChanged();
                    }
                }
            }


        });

    }

    /**
     * Pages count from 1; mTotalPage is rewritten after each non-empty reply, and mRequestNums is
     * the page size sent with every request.
     */
    private int mCurPage = 1;
    private int mTotalPage = 1;
    private int mRequestNums = 30;
    /**
     * Request types passed to requestJieShuo and compared in its callback: 0 is the first load, 1
     * is pull-to-refresh, 2 is load-more.
     */
    private int REFRESH_NO_REFRESH = 0;
    private int REFRESH_REFRESH = 1;
    private int REFRESH_ON_FINISH = 2;

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the check. Example: with mTotalPage 3 and mCurPage 3 it
        // becomes 4, which is past the end, so only the footer closes and a toast shows; no
        // request is sent.
        mCurPage++;
        if (mCurPage > mTotalPage) {
            mRefreshLayout.finishLoadMore(true);
            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            requestJieShuo(REFRESH_ON_FINISH);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mRefreshLayout.setEnableAutoLoadMore(true);
        // mTotalPage is kept until this request's reply sets it again; clearing and notifying
        // first empties the list on screen while the request runs.
        mCurPage = 1;
        dataList.clear();
        jieShuoAdapter.notifyDataSetChanged();
        requestJieShuo(REFRESH_REFRESH);
    }

    /**
     * Sends one page request for the current mCurPage with page size mRequestNums; type is handed
     * to the callback, where 0 and 1 replace dataList and 2 appends to it, so callers must set
     * mCurPage before calling.
     */
    private void requestJieShuo(int type) {
        RequestManager.getInstance().requestJieShuo(type, mCurPage, "解说", "", "", "", mRequestNums, new OnRequestJieShuoListener() {
            @Override
            public void onSuccess(int type, List<JieShuo> list) {
                if (list != null && list.size() > 0) {
                    hideTextHintMessageView(true);
                    if (type == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                        dataList.clear();
                        dataList.addAll(list);
                    }
                    if (type == REFRESH_ON_FINISH) {
                        mRefreshLayout.finishLoadMore(true);
                        dataList.addAll(list);
                    }

                    if (type == REFRESH_NO_REFRESH) {
                        dataList.clear();
                        dataList.addAll(list);
                    }
                    // The total comes from the first item's size text after the replace or append.
                    // Example: "4" gives mTotalPage 4, so load-more may go up to page 4.
                    // Integer.parseInt throws NumberFormatException if the text is not a decimal
                    // integer.
                    mTotalPage = Integer.parseInt(dataList.get(0).getSize());
                    jieShuoAdapter.setListData(dataList);
                    jieShuoAdapter.notifyDataSetChanged();
                } else {
                    // An empty load-more keeps dataList and the list, and the same page is asked
                    // for next time. Any other empty reply empties dataList, shows the hint and
                    // hides the list.
                    if (type == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                    }
                    if (type == REFRESH_ON_FINISH) {
                        mRefreshLayout.finishLoadMore(true);
                        mCurPage--;//这一页没拿到，下次再请求这一页
                    } else {
                        dataList.clear();
                    }
                    jieShuoAdapter.setListData(dataList);
                    jieShuoAdapter.notifyDataSetChanged();
                    hideTextHintMessageView(dataList.size() > 0);
                }
            }

            @Override
            public void onFail(int type, String msg) {
                // On failure the failed page is given back only for load-more; dataList itself is
                // left as it was, and only hint and list visibility follow whether it is empty.
                if (type == REFRESH_REFRESH) {
                    mRefreshLayout.finishRefresh(true);
                }
                if (type == REFRESH_ON_FINISH) {
                    mRefreshLayout.finishLoadMore(true);
                    mCurPage--;//这一页没拿到，下次再请求这一页
                }
                if (dataList != null && dataList.size() > 0) {
                    //有数据 显示列表
                    hideTextHintMessageView(true);
                } else {
                    hideTextHintMessageView(false);
                }

                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Returns true when GSYVideoManager has left window fullscreen and so used up the back press;
     * the caller should handle back itself only on false.
     */
    public boolean onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused and resumed along with the fragment's lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initData; all players are released so none outlives the
        // fragment.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * true shows the list and hides mTvHint; false does the opposite.
     */
    private void hideTextHintMessageView(boolean hasData) {
        if (hasData) {
            mTvHint.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, where the player and adapter calls run. Flag 1 pauses
     * playback, flag 2 asks the adapter to leave fullscreen, and any other flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUI(JieShuoEvent jieshuoEvent) {
        switch (jieshuoEvent.getFlg()) {
            case 1:
                GSYVideoManager.onPause();
                break;
            case 2:
                Log.e("debuhg", "Constants.isFull = " + Constants.isFull);
                // The null check covers an event that arrives before initWidget has built the
                // adapter.
                if (jieShuoAdapter != null) {

                    jieShuoAdapter.quitFull();
                }
                break;
        }
    }
}
