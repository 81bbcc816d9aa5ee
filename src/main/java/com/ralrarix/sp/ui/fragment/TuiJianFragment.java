/*
 * Shows a three-column grid of recommended videos fetched page by page through RequestManager,
 * with pull-down to reload and pull-up to add the next page. mCurPage and mTotalPage track paging.
 * Each request passes a refresh type that comes back in the callback and decides whether results
 * replace or extend mVideoList, which DianYingAdapter displays. The hint view and the grid swap
 * visibility depending on whether there is data, and tapping a video opens DianYingPlayerActivity
 * with it as the "bean" extra.
 */
package com.ralrarix.sp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralrarix.sp.R;
import com.ralrarix.sp.http.RequestManager;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.http.listener.OnRequestDianYingListener;
import com.ralrarix.sp.ui.activity.DianYingPlayerActivity;
import com.ralrarix.sp.ui.adapter.DianYingAdapter;
import com.ralrarix.sp.ui.base.BaseFragment;
import com.ralrarix.sp.ui.view.ChangeTextViewSpace;
import com.ralrarix.sp.ui.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TuiJianFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_hint)
    ChangeTextViewSpace mTvHint;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private List<Video> mVideoList = new ArrayList<>();

    /**
     * 1-based page to request; onRefresh resets it to 1 and onLoadMore raises it before asking.
     */
    private int mCurPage = 1;
    /**
     * Taken from the first video's size field in every non-empty response. It starts at 1, so a
     * load-more before any data arrives stops at once.
     */
    private int mTotalPage = 1;
    /**
     * Page size sent with every request.
     */
    private int mRequestNums = 30;
    /**
     * Refresh types: 0 is the first load, 1 a pull-down and 2 a pull-up. The value comes back in
     * the callback and chooses how results are merged.
     */
    private int REFRESH_NO_REFRESH = 0;
    private int REFRESH_REFRESH = 1;
    private int REFRESH_ON_FINISH = 2;
    private DianYingAdapter mDianYingAdapter;

    private GridLayoutManager mGridLayoutManager;


    @Override
    protected int getContentId() {
        return R.layout.fragment_tui_jian;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        mGridLayoutManager = new GridLayoutManager(getContext(), 3);
        mDianYingAdapter = new DianYingAdapter(getContext(), mVideoList);

        recycler.setLayoutManager(mGridLayoutManager);
        recycler.setAdapter(mDianYingAdapter);
        recycler.addItemDecoration(new SpaceItemDecoration(10));

        // The first load uses the no-refresh type, so there is no refresh indicator to finish and
        // the results replace the list.
        requestTuiJianData(REFRESH_NO_REFRESH);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mRefreshLayout.setHeaderHeight(45);
        mRefreshLayout.setFooterHeight(45);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // Positions come from the adapter built on mVideoList, so they index this list directly.
        mDianYingAdapter.setListener(new DianYingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int clickItemPosition) {

                Video video = mVideoList.get(clickItemPosition);
                Intent intent = new Intent(getContext(), DianYingPlayerActivity.class);
                intent.putExtra("bean",video);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // With mTotalPage 3 and mCurPage 3, this makes 4, the check below stops and nothing is
        // requested. mCurPage stays at 4, so further pulls also stop until onRefresh resets it.
        mCurPage++;//页数加一
        //不能无限刷新
        if (mCurPage > mTotalPage) {
            mRefreshLayout.finishLoadMore(true);
            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {

            requestTuiJianData(REFRESH_ON_FINISH);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing before the request empties the grid while the reload runs, and automatic
        // load-more is turned back on for the new list.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mCurPage = 1;//页数变成第一页
        mVideoList.clear();
        mDianYingAdapter.notifyDataSetChanged();
        requestTuiJianData(REFRESH_REFRESH);
    }

    /*
    根据当前页开始请求数据
     */
    private void requestTuiJianData(int refreshType) {

        RequestManager.getInstance().requestTuiJian(refreshType, mCurPage, mRequestNums, new OnRequestDianYingListener() {
            @Override
            public void onSuccess(int refreshType, List<Video> list) {
                if (mRefreshLayout == null) {//界面已经销毁，不再更新
                    return;
                }
                // A null or empty result ends the refresh indicator it started. An empty load-more
                // keeps the grid; an empty first load or pull-down empties it and shows the hint.
                if (list != null && list.size() > 0){
                    //总页数
                    mTotalPage = Integer.parseInt(list.get(0).getSize());
                    // Any non-empty result shows the grid and hides the hint before the list is
                    // merged by type.
                    hideTextHintMessageView(true);
                    if (refreshType == REFRESH_REFRESH) {//下拉
                        mRefreshLayout.finishRefresh(true);
                        // A pull-down replaces the list with page 1, even though onRefresh already
                        // cleared it.
                        mVideoList.clear();
                        mVideoList.addAll(list);
                    }

                    if (refreshType == REFRESH_ON_FINISH) {//上拉
                        mRefreshLayout.finishLoadMore(true);
                        // A pull-up appends, so the positions of earlier items do not change.
                        mVideoList.addAll(list);
                    }

                    if (refreshType == REFRESH_NO_REFRESH) {//正常
                        mVideoList.clear();
                        mVideoList.addAll(list);
                        // The first load also scrolls the grid back to its top.
                        mGridLayoutManager.scrollToPosition(0);
                    }

                    // The adapter gets the same list object again before the full redraw.
                    mDianYingAdapter.setListData(mVideoList);
                    mDianYingAdapter.notifyDataSetChanged();
                } else {
                    if (refreshType == REFRESH_REFRESH) {//下拉
                        mRefreshLayout.finishRefresh(true);
                    }
                    if (refreshType == REFRESH_ON_FINISH) {//上拉
                        mRefreshLayout.finishLoadMore(true);
                        mCurPage--;//这一页是空的，下次再请求这一页
                    } else {
                        mVideoList.clear();
                        mDianYingAdapter.notifyDataSetChanged();
                        hideTextHintMessageView(false);
                    }
                }
            }

            @Override
            public void onFail(int refreshType, String errorMsg) {
                if (mRefreshLayout == null) {//界面已经销毁，不再更新
                    return;
                }
                if (refreshType == REFRESH_REFRESH) {
                    mRefreshLayout.finishRefresh(true);
                }
                if (refreshType == REFRESH_ON_FINISH) {
                    mRefreshLayout.finishLoadMore(true);
                    mCurPage--;//这一页没拿到，下次再请求这一页
                }
                // A failure keeps the grid if earlier pages are still in mVideoList, so a failed
                // load-more does not hide what was already shown.
                if (mVideoList != null && mVideoList.size() > 0){
                    hideTextHintMessageView(true);
                }else {
                    hideTextHintMessageView(false);
                }
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows exactly one of the hint and the grid: true shows the grid, false shows the hint.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定butterknife onCreateView必须进行绑定
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //BaseFragment留着同一个View，页面再显示时还用它，所以到销毁时才解绑
        unbinder.unbind();
    }
}
