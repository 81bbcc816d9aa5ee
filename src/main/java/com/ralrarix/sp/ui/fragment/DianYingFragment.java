/*
 * Shows a paged three-column grid of videos that three rows of horizontal chips narrow by
 * category, area and year. initData attaches adapters to the four RecyclerViews, and each adapter
 * shares one of the fragment's lists; it then requests the first page. initWidget loads the chip
 * rows for "电影", and initClick attaches the chip, grid and refresh listeners. Every chip tap,
 * pull-to-refresh and load-more goes through requestDianYing, which sends the current filter names
 * and mCurPage. Its callback is the only place that rewrites mVideoList and mTotalPage, and it
 * steps mCurPage back when a page fails or comes back empty.
 */
package com.ralrarix.sp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralrarix.sp.R;
import com.ralrarix.sp.http.RequestManager;
import com.ralrarix.sp.http.entity.ErJiCateGory;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.http.entity.YearAndArea;
import com.ralrarix.sp.http.listener.OnRequestDianYingListener;
import com.ralrarix.sp.http.listener.OnRequestDiquListener;
import com.ralrarix.sp.http.listener.OnRequestErJiCategoryListener;
import com.ralrarix.sp.ui.activity.DianYingPlayerActivity;
import com.ralrarix.sp.ui.adapter.CategoryAdapter;
import com.ralrarix.sp.ui.adapter.DianYingAdapter;
import com.ralrarix.sp.ui.adapter.DiquAdapter;
import com.ralrarix.sp.ui.adapter.YearAdapter;
import com.ralrarix.sp.ui.base.BaseFragment;
import com.ralrarix.sp.ui.view.ChangeTextViewSpace;
import com.ralrarix.sp.ui.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with mRefreshLayout in initClick as both listeners, so onRefresh and onLoadMore
 * are the only entry points for the pull-down and pull-up gestures.
 */
public class DianYingFragment extends BaseFragment implements OnRefreshListener,OnLoadMoreListener {
    @BindView(R.id.recycler_diqu)
    RecyclerView recyclerDiqu;
    @BindView(R.id.recycler_category)
    RecyclerView recyclerCategory;
    @BindView(R.id.recycler_year)
    RecyclerView recyclerYear;
    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_fenlei_layout)
    LinearLayout llFenleiLayout;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_zhonglei)
    TextView tvZhonglei;
    @BindView(R.id.tv_hint)
    ChangeTextViewSpace mTvHint;

    private LinearLayoutManager linearLayoutManagerCate;
    private CategoryAdapter categoryAdapter;

    private LinearLayoutManager linearLayoutManagerDiqu;
    private DiquAdapter diquAdapter;

    private LinearLayoutManager linearLayoutManagerYear;
    private YearAdapter yearAdapter;

    private GridLayoutManager gridLayoutManager;
    private DianYingAdapter dianYingAdapter;

    /**
     * All three names start as "全部", the label of the pre-checked chip that request() inserts at
     * index 0 of each row, so the first request and the tvZhonglei text agree with the chips the
     * user sees.
     */
    private String categoryName = "全部";
    private String diquName = "全部";
    private String yearName = "全部";
    /**
     * mCurPage is the 1-based page sent with each request. mTotalPage is read from the response
     * and caps onLoadMore. Every chip tap sets both back to 1.
     */
    private int mCurPage = 1;
    private int mTotalPage = 1;
    Unbinder unbinder;
    /**
     * Page size passed to each requestDianYing call.
     */
    private int mRequestNums = 30;
    /**
     * Request modes that pass through the request and come back in the callback: 0 replaces the
     * list and scrolls to the top, 1 ends a pull-to-refresh and replaces the list, and 2 ends a
     * load-more and appends to it.
     */
    private int REFRESH_NO_REFRESH = 0;
    private int REFRESH_REFRESH = 1;
    private int REFRESH_ON_FINISH = 2;

    private List<ErJiCateGory> mCateGoryList = new ArrayList<>();
    private List<YearAndArea.AreaBean> mAreaList = new ArrayList<>();
    private List<YearAndArea.YearBean> mYearList = new ArrayList<>();
    private List<Video> mVideoList = new ArrayList<>();
    /**
     * 1 means the filter panel is collapsed and 2 means it is expanded; onViewClicked flips
     * between them.
     */
    private int flg = 1 ;
    @Override
    protected int getContentId() {
        return R.layout.fragment_dian_ying;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        linearLayoutManagerCate = new LinearLayoutManager(getContext());
        linearLayoutManagerCate.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryAdapter = new CategoryAdapter(getContext(),mCateGoryList);
        recyclerCategory.setLayoutManager(linearLayoutManagerCate);
        recyclerCategory.setAdapter(categoryAdapter);

        linearLayoutManagerDiqu = new LinearLayoutManager(getContext());
        linearLayoutManagerDiqu.setOrientation(LinearLayoutManager.HORIZONTAL);
        diquAdapter = new DiquAdapter(getContext(),mAreaList);
        recyclerDiqu.setLayoutManager(linearLayoutManagerDiqu);
        recyclerDiqu.setAdapter(diquAdapter);

        linearLayoutManagerYear = new LinearLayoutManager(getContext());
        linearLayoutManagerYear.setOrientation(LinearLayoutManager.HORIZONTAL);
        yearAdapter = new YearAdapter(getContext(),mYearList);
        recyclerYear.setLayoutManager(linearLayoutManagerYear);
        recyclerYear.setAdapter(yearAdapter);
        // Three columns, with 10 passed to SpaceItemDecoration as the item spacing.
        gridLayoutManager = new GridLayoutManager(getContext(),3);
        dianYingAdapter = new DianYingAdapter(getContext(),mVideoList);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(dianYingAdapter);
        recycler.addItemDecoration(new SpaceItemDecoration(10));

        // Runs before the chip rows arrive, so the first page is fetched with the default "全部"
        // filters.
        requestDianYing(REFRESH_NO_REFRESH);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        tvZhonglei.setText(getZhongLeiName());
        request("电影");
    }

    @Override
    protected void initClick() {
        super.initClick();

        // Single selection: every chip except the tapped one is unchecked, and the tapped chip's
        // name becomes the filter. Paging then restarts at page 1 and the grid is cleared before
        // the new request goes out.
        categoryAdapter.setListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                for (int i = 0; i<mCateGoryList.size(); i++){
                    ErJiCateGory cateGory = mCateGoryList.get(i);
                    if (i == pos){
                        cateGory.setCheck(true);
                         categoryName = cateGory.getName();
                    }else {
                        cateGory.setCheck(false);
                    }
                    }
                categoryAdapter.notifyDataSetChanged();
                tvZhonglei.setText(getZhongLeiName());
                mCurPage = 1;
                mTotalPage = 1;
                mVideoList.clear();
                dianYingAdapter.notifyDataSetChanged();
                requestDianYing(REFRESH_NO_REFRESH);
            }
        });
        // Unlike the category handler, this one leaves the old grid on screen until the response
        // replaces it. A non-empty page replaces the list; an empty one clears it and shows the
        // hint.
        diquAdapter.setListener(new DiquAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                for (int i = 0; i<mAreaList.size(); i++){
                    YearAndArea.AreaBean bean = mAreaList.get(i);
                    if (i == pos){
                        bean.setCheck(true);
                        diquName = bean.getVod_area();
                    }else {
                        bean.setCheck(false);
                    }
                }
                diquAdapter.notifyDataSetChanged();
                tvZhonglei.setText(getZhongLeiName());
                mCurPage = 1;
                mTotalPage = 1;
                requestDianYing(REFRESH_NO_REFRESH);
            }
        });
        yearAdapter.setListener(new YearAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                for (int i = 0; i<mYearList.size(); i++){
                    YearAndArea.YearBean bean = mYearList.get(i);
                    if (i == pos){
                        bean.setCheck(true);
                        yearName = bean.getName();
                    }else {
                        bean.setCheck(false);
                    }
                }
                yearAdapter.notifyDataSetChanged();
                tvZhonglei.setText(getZhongLeiName());
                mCurPage = 1;
                mTotalPage = 1;
                requestDianYing(REFRESH_NO_REFRESH);
            }
        });

        // pos indexes mVideoList, the same list the adapter was built with, and the chosen Video
        // goes to the player under the key "bean".
        dianYingAdapter.setListener(new DianYingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                Video video = mVideoList.get(pos);
                Intent intent = new Intent(getContext(), DianYingPlayerActivity.class);
                intent.putExtra("bean",video);
                startActivity(intent);
            }
        });
        mRefreshLayout.setHeaderHeight(40);
        mRefreshLayout.setFooterHeight(40);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }


    /**
     * Sends two independent requests, one for areas and years and one for categories, whose
     * callbacks may arrive in either order. Each callback inserts a checked "全部" chip at index 0
     * of the returned list and then copies that list into the adapter's shared list.
     */
    private void request(String category) {
        RequestManager.getInstance().requestDiqu(category, new OnRequestDiquListener() {
            @Override
            public void onSuccess(YearAndArea yearAndArea) {
                List<YearAndArea.AreaBean> areaList = yearAndArea.getArea();
                List<YearAndArea.YearBean> yearBeanList = yearAndArea.getYear();
                // With zero or one area (for example, a single area), the row is hidden and
                // mAreaList keeps its previous contents, so the area filter stays "全部" unless it
                // was already changed.
                if (areaList.size() == 1 || areaList.size() == 0){
                    recyclerDiqu.setVisibility(View.GONE);
                }else {
                    recyclerDiqu.setVisibility(View.VISIBLE);
                    YearAndArea.AreaBean areaBean = new YearAndArea.AreaBean();
                    areaBean.setVod_area("全部");
                    areaBean.setCheck(true);
                    areaList.add(0,areaBean);
                    mAreaList.clear();
                    mAreaList.addAll(areaList);
                    diquAdapter.setListData(mAreaList);
                    diquAdapter.notifyDataSetChanged();
                    linearLayoutManagerDiqu.scrollToPosition(0);
                }
                // Unlike the area row, the year row is never hidden; even an empty year list ends
                // up with just the "全部" chip.
                YearAndArea.YearBean yearBean = new YearAndArea.YearBean();
                yearBean.setName("全部");
                yearBean.setCheck(true);
                yearBeanList.add(0,yearBean);
                mYearList.clear();
                mYearList.addAll(yearBeanList);
                yearAdapter.setListData(mYearList);
                yearAdapter.notifyDataSetChanged();
                linearLayoutManagerYear.scrollToPosition(0);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
        RequestManager.getInstance().requestErJiCategory(category, new OnRequestErJiCategoryListener() {
            @Override
            public void onSuccess(List<ErJiCateGory> cateGories) {
                ErJiCateGory cateGory = new ErJiCateGory();
                cateGory.setName("全部");
                cateGory.setCheck(true);
                cateGories.add(0,cateGory);
                mCateGoryList.clear();
                mCateGoryList.addAll(cateGories);
                categoryAdapter.setListData(mCateGoryList);
                categoryAdapter.notifyDataSetChanged();
                linearLayoutManagerCate.scrollToPosition(0);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }
    /**
     * The page number is advanced before it is checked. For example, with mTotalPage 3 and
     * mCurPage 3, it becomes 4, which is greater than 3, so no request is sent, the footer closes
     * and the "no more data" toast shows.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mCurPage = mCurPage + 1;
        if (mCurPage > mTotalPage){
            mRefreshLayout.finishLoadMore(true);
            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            return;
        }
        requestDianYing(REFRESH_ON_FINISH);
    }

    /**
     * Restarts at page 1 and empties the grid before the request goes out. mTotalPage is left
     * unchanged until the next non-empty page sets it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mRefreshLayout.setEnableAutoLoadMore(true);
        mCurPage = 1;
        mVideoList.clear();
        dianYingAdapter.notifyDataSetChanged();
        requestDianYing(REFRESH_REFRESH);
    }

    /**
     * A tap on ll_layout expands or collapses the filter panel and swaps the arrow icon. A tap on
     * the panel itself does nothing.
     */
    @OnClick({R.id.ll_fenlei_layout, R.id.ll_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fenlei_layout:
                break;
            case R.id.ll_layout:
                if (flg == 1){
                    flg = 2;
                    llFenleiLayout.setVisibility(View.VISIBLE);
                    ivJiantou.setImageResource(R.drawable.icon_jiantou_up);
                }else {
                    flg = 1;
                    llFenleiLayout.setVisibility(View.GONE);
                    ivJiantou.setImageResource(R.drawable.icon_jiantou_down);
                }
                break;
        }
    }

    /**
     * Joins the names in the order area, category, year; for example, area A, category B and year
     * C give "A - B - C".
     */
    private String getZhongLeiName(){
        return diquName+" - "+categoryName+" - "+yearName;
    }

    private void requestDianYing(final int type){
        // type is sent with the request and comes back as the callback's type, so the callback
        // takes the branch for the caller's mode.
        final String filter = categoryName + diquName + yearName;//本次请求的筛选条件
        RequestManager.getInstance().requestDianYing(type,mCurPage, categoryName, diquName, yearName, mRequestNums, new OnRequestDianYingListener() {
            @Override
            public void onSuccess(int type, List<Video> videoList) {
                if (!filter.equals(categoryName + diquName + yearName)) {//筛选条件已经改了，旧条件的结果不要
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                // Only a non-empty page replaces or extends the list and updates mTotalPage. An
                // empty load-more keeps the grid; any other empty page empties it and shows the
                // hint.
                if (videoList != null && videoList.size()>0) {
                    hideTextHintMessageView(true);
                    if (type == REFRESH_REFRESH){
                        mRefreshLayout.finishRefresh(true);
                        mVideoList.clear();
                        mVideoList.addAll(videoList);
                    }
                    if (type == REFRESH_ON_FINISH){
                        mRefreshLayout.finishLoadMore(true);
                        mVideoList.addAll(videoList);
                    }
                    if (type == REFRESH_NO_REFRESH){
                        mVideoList.clear();
                        mVideoList.addAll(videoList);
                        gridLayoutManager.scrollToPosition(0);
                    }
                    // the total page count is carried in the first item of the list
                    mTotalPage = Integer.parseInt(mVideoList.get(0).getSize());
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                }else {
                    // Empty load-more example: at page 4, an empty result closes the footer, sets
                    // mCurPage back to 3 and keeps the grid, so the hint stays hidden. An empty
                    // result in the other modes clears the list and shows the hint.
                    if (type == REFRESH_REFRESH){
                        mRefreshLayout.finishRefresh(true);
                    }
                    if (type == REFRESH_ON_FINISH){
                        mRefreshLayout.finishLoadMore(true);
                        mCurPage--;//这一页是空的，下次再请求这一页
                    }else {
                        mVideoList.clear();
                    }
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                    hideTextHintMessageView(mVideoList.size() > 0);
                }
            }

            @Override
            public void onFail(int type, String errorMsg) {
                if (!filter.equals(categoryName + diquName + yearName)) {//筛选条件已经改了，旧条件的结果不要
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                if (type == REFRESH_REFRESH){
                    mRefreshLayout.finishRefresh(true);
                }
                if (type == REFRESH_ON_FINISH){
                    mRefreshLayout.finishLoadMore(true);
                    mCurPage--;//这一页没拿到，下次再请求这一页
                }
                // On failure the list itself is never changed; the hint is shown only when there
                // is nothing left to display, and the error message is shown as a toast in every
                // case.
                if (mVideoList == null || mVideoList.size() <= 0){
                    hideTextHintMessageView(false);
                }else {
                    hideTextHintMessageView(true);
                }
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The hint and the grid are always shown one at a time: hasData true shows the grid, and false
     * shows the hint.
     */
    private void hideTextHintMessageView(boolean hasData){
        if (hasData){
            mTvHint.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }else {
            mTvHint.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }
}
