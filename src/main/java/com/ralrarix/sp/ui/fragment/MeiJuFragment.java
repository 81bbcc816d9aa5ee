/*
 * Shows a three-column grid of videos for the category in name, filtered by the year picked in a
 * horizontal year row, with pull-to-refresh and page-by-page load-more. initData builds the
 * adapters and loads the first page, initWidget fetches the area, year and category rows, and
 * initClick wires the year row, video taps and refresh layout. mCurPage, mTotalPage and yearName
 * are shared by every request, and a reply is dropped if yearName changed while it was in flight.
 * Tapping a video opens DianShiJuPlayerActivity with that Video as the "bean" extra.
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
import com.ralrarix.sp.http.entity.YearAndArea.AreaBean;
import com.ralrarix.sp.http.entity.YearAndArea.YearBean;
import com.ralrarix.sp.http.listener.OnRequestDianYingListener;
import com.ralrarix.sp.http.listener.OnRequestDiquListener;
import com.ralrarix.sp.http.listener.OnRequestErJiCategoryListener;
import com.ralrarix.sp.ui.activity.DianShiJuPlayerActivity;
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
 * 美剧
 */
public class MeiJuFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.tv_zhonglei)
    TextView tvZhonglei;
    @BindView(R.id.recycler_category)
    RecyclerView recyclerCategory;
    @BindView(R.id.recycler_diqu)
    RecyclerView recyclerDiqu;
    @BindView(R.id.recycler_year)
    RecyclerView recyclerYear;
    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    @BindView(R.id.ll_fenlei_layout)
    LinearLayout llFenleiLayout;
    @BindView(R.id.tv_hint)
    ChangeTextViewSpace mTvHint;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    private CategoryAdapter categoryAdapter;
    private DiquAdapter diquAdapter;
    private YearAdapter yearAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManagerCate;
    private LinearLayoutManager linearLayoutManagerDiqu;
    private LinearLayoutManager linearLayoutManagerYear;
    private DianYingAdapter dianYingAdapter;
    /**
     * Pages count from 1; mTotalPage is rewritten from the first video after each non-empty reply,
     * and mRequestNums is the page size sent.
     */
    private int mCurPage = 1;
    private int mTotalPage = 1;
    private int mRequestNums = 30;
    /**
     * Request types: 0 replaces the grid and scrolls to the top, 1 is pull-to-refresh, 2 appends a
     * load-more page.
     */
    private int REFRESH_NO_REFRESH = 0;
    private int REFRESH_REFRESH = 1;
    private int REFRESH_ON_FINISH = 2;

    /**
     * Each filter list is cleared and refilled in place after its reply, with a checked "全部" entry
     * put first; the area list is left untouched when the reply has one area or none.
     */
    private List<ErJiCateGory> mCateGoryList = new ArrayList<>();
    private List<AreaBean> mAreaList = new ArrayList<>();
    private List<YearBean> mYearList = new ArrayList<>();
    private List<Video> mVideoList = new ArrayList<>();

    /**
     * name selects the category for both the filter requests and the video request. yearName is the
     * selected year label and also the header text, starting at "全部".
     */
    private String name = "美剧";
    private String yearName = "全部";
    /**
     * onViewClicked treats 1 as the filter panel hidden and 2 as shown, and flips between them.
     */
    private int flg = 1;

    @Override
    protected int getContentId() {
        return R.layout.fragment_mei_ju;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //初始化分类
        linearLayoutManagerCate = new LinearLayoutManager(getContext());
        linearLayoutManagerCate.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryAdapter = new CategoryAdapter(getContext(), mCateGoryList);
        recyclerCategory.setLayoutManager(linearLayoutManagerCate);
        recyclerCategory.setAdapter(categoryAdapter);
        //初始化地区
        linearLayoutManagerDiqu = new LinearLayoutManager(getContext());
        linearLayoutManagerDiqu.setOrientation(LinearLayoutManager.HORIZONTAL);
        diquAdapter = new DiquAdapter(getContext(), mAreaList);
        recyclerDiqu.setLayoutManager(linearLayoutManagerDiqu);
        recyclerDiqu.setAdapter(diquAdapter);
        //初始化年份
        linearLayoutManagerYear = new LinearLayoutManager(getContext());
        linearLayoutManagerYear.setOrientation(LinearLayoutManager.HORIZONTAL);
        yearAdapter = new YearAdapter(getContext(), mYearList);
        recyclerYear.setLayoutManager(linearLayoutManagerYear);
        recyclerYear.setAdapter(yearAdapter);

        //影片
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        dianYingAdapter = new DianYingAdapter(getContext(), mVideoList);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(dianYingAdapter);
        recycler.addItemDecoration(new SpaceItemDecoration(10));

        // The first page is requested with the starting yearName.
        requestMeiJu(REFRESH_NO_REFRESH);


    }


    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Category and area rows start hidden; the area row becomes visible again if its reply
        // holds more than one area.
        recyclerCategory.setVisibility(View.GONE);
        recyclerDiqu.setVisibility(View.GONE);
        tvZhonglei.setText(getZhongLeiName());

        // Fetches only the filter rows for name; the video grid is loaded separately by
        // requestMeiJu.
        request(name);
    }


    @Override
    protected void initClick() {
        // yearAdapter and dianYingAdapter are created in initData, so this setup relies on
        // initData having run first.
        super.initClick();
        // position is the index of the tapped year. Only that entry is marked checked, its name
        // becomes the filter, and the list reloads from page 1.
        yearAdapter.setListener((int position) -> {
            for (int i = 0; i < mYearList.size(); i++) {
                YearBean bean = mYearList.get(i);
                if (i == position) {
                    bean.setCheck(true);
                    yearName = bean.getName();
                } else {
                    bean.setCheck(false);
                }
            }
            // Example: tapping position 2 checks entry 2 only, sets yearName to its name and the
            // header to match; mTotalPage is reset so the next reply sets it afresh.
            yearAdapter.notifyDataSetChanged();
            tvZhonglei.setText(getZhongLeiName());
            mCurPage = 1;
            mTotalPage = 1;
            // REFRESH_NO_REFRESH replaces the grid and scrolls to the top; a reply still running
            // for the old year is dropped by the filter check in requestMeiJu.
            requestMeiJu(REFRESH_NO_REFRESH);
        });

        dianYingAdapter.setListener(new DianYingAdapter.OnItemClickListener() {

            @Override
            public void onClick(int position) {
                // position indexes mVideoList, the list the adapter was given.
                Video video = mVideoList.get(position);
                Intent intent = new Intent(getContext(), DianShiJuPlayerActivity.class);
                intent.putExtra("bean", video);
                startActivity(intent);
            }
        });
        mRefreshLayout.setHeaderHeight(40);
        mRefreshLayout.setFooterHeight(40);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }


    /**
     * Sends one page request for mCurPage with the current name and yearName; type is handed to
     * the callback, where it picks replace or append, so callers set mCurPage first.
     */
    private void requestMeiJu(int type) {
        // Only name and yearName filter the request; the two empty strings leave the other filters
        // unset.
        final String filter = yearName;//本次请求的筛选条件
        RequestManager.getInstance().requestMeiJu(type, mCurPage, name, "", "", yearName, mRequestNums, new OnRequestDianYingListener() {
            @Override
            public void onSuccess(int type, List<Video> list) {
                // Example: a request made with "全部" returns after another year was picked; filter
                // no longer equals yearName, so only the spinners stop and the grid keeps the
                // newer year's data.
                if (!filter.equals(yearName)) {//筛选条件已经改了，旧条件的结果不要
                    mRefreshLayout.finishRefresh(true);
                    // Both finish calls run because the dropped reply's type is not checked;
                    // mCurPage needs no rollback here, as the year tap already reset it to 1.
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                if (list != null && list.size() > 0) {
                    hideTextHintMessageView(true);
                    if (type == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                        mVideoList.clear();
                        mVideoList.addAll(list);
                    }
                    if (type == REFRESH_ON_FINISH) {
                        mRefreshLayout.finishLoadMore(true);
                        mVideoList.addAll(list);
                    }

                    if (type == REFRESH_NO_REFRESH) {
                        mVideoList.clear();
                        mVideoList.addAll(list);
                        // Results for a new filter are shown from the first row.
                        gridLayoutManager.scrollToPosition(0);
                    }


                    // Example: a first video whose size text is "5" sets mTotalPage 5, so
                    // load-more stops after page 5. Integer.parseInt throws NumberFormatException
                    // on text that is not a decimal integer.
                    mTotalPage = Integer.parseInt(mVideoList.get(0).getSize());
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();

                } else {
                    // An empty load-more keeps mVideoList and the grid, and the same page is asked
                    // for next time. Any other empty reply empties mVideoList and shows the hint
                    // instead of the grid.
                    if (type == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                    }
                    if (type == REFRESH_ON_FINISH) {
                        mRefreshLayout.finishLoadMore(true);
                        mCurPage--;//这一页没拿到，下次再请求这一页
                    } else {
                        mVideoList.clear();
                    }
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                    hideTextHintMessageView(mVideoList.size() > 0);
                }
            }

            @Override
            public void onFail(int type, String msg) {
                if (!filter.equals(yearName)) {//筛选条件已经改了，旧条件的结果不要
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                if (type == REFRESH_REFRESH) {
                    mRefreshLayout.finishRefresh(true);
                }
                if (type == REFRESH_ON_FINISH) {
                    mRefreshLayout.finishLoadMore(true);
                    mCurPage--;//这一页没拿到，下次再请求这一页
                }
                // On failure the grid keeps its contents; only visibility follows whether
                // mVideoList is empty, and msg is shown as a toast.
                if (mVideoList != null && mVideoList.size() > 0) {
                    //有数据 显示列表
                    hideTextHintMessageView(true);
                } else {
                    hideTextHintMessageView(false);
                }

                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with mTotalPage 2 and mCurPage 2 it becomes 3, so the footer closes with a
        // toast and nothing is requested.
        mCurPage++;
        if (mCurPage > mTotalPage) {
            mRefreshLayout.finishLoadMore(true);
            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            requestMeiJu(REFRESH_ON_FINISH);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // mCurPage returns to 1 while yearName is kept, so the current year reloads from the
        // start; clearing first empties the grid on screen during the request.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mCurPage = 1;
        mVideoList.clear();
        dianYingAdapter.notifyDataSetChanged();
        requestMeiJu(REFRESH_REFRESH);
    }

    @OnClick({R.id.ll_fenlei_layout, R.id.ll_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fenlei_layout:
                break;
            case R.id.ll_layout:
                // The arrow follows the panel: up while shown, down while hidden.
                if (flg == 1) {
                    flg = 2;
                    llFenleiLayout.setVisibility(View.VISIBLE);
                    ivJiantou.setImageResource(R.drawable.icon_jiantou_up);
                } else {
                    flg = 1;
                    llFenleiLayout.setVisibility(View.GONE);
                    ivJiantou.setImageResource(R.drawable.icon_jiantou_down);
                }
                break;
        }
    }

    /**
     * Requests the area and year lists, then the sub-category list, for typeName; each reply
     * touches only its own rows, and a failure leaves those rows as they were.
     */
    private void request(String typeName) {
        RequestManager.getInstance().requestDiqu(typeName, new OnRequestDiquListener() {
            @Override
            public void onSuccess(YearAndArea yearAndArea) {
                List<AreaBean> areaList = yearAndArea.getArea();
                List<YearBean> yearList = yearAndArea.getYear();
                // With one area or none there is nothing to choose, so the row is hidden and
                // mAreaList keeps its previous contents.
                if (areaList.size() == 1 || areaList.size() == 0) {
                    recyclerDiqu.setVisibility(View.GONE);
                } else {
                    recyclerDiqu.setVisibility(View.VISIBLE);
                    AreaBean areaBean = new AreaBean();
                    areaBean.setVod_area("全部");
                    areaBean.setCheck(true);
                    // The "全部" entry is inserted into the reply's own list before its entries are
                    // added to mAreaList.
                    areaList.add(0, areaBean);
                    mAreaList.clear();
                    mAreaList.addAll(areaList);
                    diquAdapter.setListData(mAreaList);
                    diquAdapter.notifyDataSetChanged();
                    linearLayoutManagerDiqu.scrollToPosition(0);
                }
                YearBean bean = new YearBean();
                bean.setName("全部");
                bean.setCheck(true);
                // The year row always starts with a checked "全部", which matches the starting value
                // of yearName.
                yearList.add(0, bean);
                mYearList.clear();
                mYearList.addAll(yearList);
                yearAdapter.setListData(mYearList);
                yearAdapter.notifyDataSetChanged();
                linearLayoutManagerYear.scrollToPosition(0);
            }

            @Override
            public void onFail(String msg) {

            }
        });
        RequestManager.getInstance().requestErJiCategory(typeName, new OnRequestErJiCategoryListener() {
            @Override
            public void onSuccess(List<ErJiCateGory> list) {
                // The category list also gets a checked "全部" first; nothing in this fragment makes
                // recyclerCategory visible again after initWidget hides it.
                ErJiCateGory bean = new ErJiCateGory();
                bean.setName("全部");
                bean.setCheck(true);
                list.add(0, bean);
                mCateGoryList.clear();
                mCateGoryList.addAll(list);
                categoryAdapter.setListData(mCateGoryList);
                categoryAdapter.notifyDataSetChanged();
                linearLayoutManagerCate.scrollToPosition(0);
            }


            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * The header text is the selected year label, so picking a year relabels the header.
     */
    private String getZhongLeiName() {
        return yearName;
    }

    /**
     * true shows the grid and hides mTvHint; false does the opposite.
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
}
