/*
 * Shows a paged, three-column grid of videos for the fixed type name "日剧", filtered by a year row,
 * with area and category rows filled by separate requests. initData builds the four RecyclerViews
 * and fires the first page request. initWidget hides the area and category rows and asks for the
 * filter options. initClick, which relies on the adapters built in initData, wires the year and
 * video taps and the pull-to-refresh and load-more callbacks. Every page request goes through
 * requestMeiJu, whose mode flag decides whether results replace or extend mVideoList, and whose
 * callbacks drop results once yearName has changed.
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

public class RiJuFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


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
    /**
     * Selected year label, starting at "全部"; it is sent with each page request, used to detect
     * stale responses, and shown in tvZhonglei.
     */
    private String yearName = "全部";

    @BindView(R.id.tv_hint)
    ChangeTextViewSpace mTvHint; //提示内容

    private LinearLayoutManager linearLayoutManagerCate;
    private LinearLayoutManager linearLayoutManagerDiqu;
    private LinearLayoutManager linearLayoutManagerYear;
    private GridLayoutManager gridLayoutManager;

    private CategoryAdapter categoryAdapter;
    private DiquAdapter diquAdapter;
    private YearAdapter yearAdapter;
    private DianYingAdapter dianYingAdapter;

    /**
     * mCurPage is the 1-based page last asked for, mTotalPage is the page count the server
     * reported, and mRequestNums is the page size sent with each request.
     */
    private int mCurPage = 1, mTotalPage = 1, mRequestNums = 30;
    /**
     * These modes are passed to requestMeiJu and come back as flag. 0 replaces the list and
     * scrolls to the top, 1 replaces it after pull-to-refresh, and 2 appends after load-more.
     */
    private int REFRESH_NO_REFRESH = 0, REFRESH_REFRESH = 1, REFRESH_ON_FINISH = 2;

    /**
     * The adapters are built around these lists and receive them again through setListData, so the
     * code refills them in place with clear and addAll.
     */
    private List<ErJiCateGory> mCateGoryList = new ArrayList<>();
    private List<YearAndArea.AreaBean> mAreaList = new ArrayList<>();
    private List<YearAndArea.YearBean> mYearList = new ArrayList<>();
    private List<Video> mVideoList = new ArrayList<>();
    Unbinder unbinder;

    /**
     * Type name sent with every request in this fragment; nothing here reassigns it.
     */
    private String name = "日剧";


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The category, area and year rows are single horizontal strips, each with its own layout
        // manager so it can be scrolled back to the start on its own.
        linearLayoutManagerCate = new LinearLayoutManager(getContext());
        linearLayoutManagerCate.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryAdapter = new CategoryAdapter(getContext(), mCateGoryList);
        recyclerCategory.setLayoutManager(linearLayoutManagerCate);
        recyclerCategory.setAdapter(categoryAdapter);

        linearLayoutManagerDiqu = new LinearLayoutManager(getContext());
        linearLayoutManagerDiqu.setOrientation(LinearLayoutManager.HORIZONTAL);
        diquAdapter = new DiquAdapter(getContext(), mAreaList);
        recyclerDiqu.setLayoutManager(linearLayoutManagerDiqu);
        recyclerDiqu.setAdapter(diquAdapter);

        linearLayoutManagerYear = new LinearLayoutManager(getContext());
        linearLayoutManagerYear.setOrientation(LinearLayoutManager.HORIZONTAL);
        yearAdapter = new YearAdapter(getContext(), mYearList);
        recyclerYear.setLayoutManager(linearLayoutManagerYear);
        recyclerYear.setAdapter(yearAdapter);

        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        dianYingAdapter = new DianYingAdapter(getContext(), mVideoList);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(dianYingAdapter);
        recycler.addItemDecoration(new SpaceItemDecoration(10));
        // The first page is requested as soon as the adapters exist, in mode 0, with the starting
        // filter "全部".
        requestMeiJu(REFRESH_NO_REFRESH);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Both rows start hidden; request shows the area row only when more than one area comes
        // back, and no code here makes the category row visible.
        recyclerCategory.setVisibility(View.GONE);
        recyclerDiqu.setVisibility(View.GONE);
        tvZhonglei.setText(getZhongLeiName());
        request(name);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Marks only the tapped year as checked, then reloads page 1 in mode 0. mTotalPage is
        // reset to 1, so a load-more before the new results arrive goes to page 2, finds 2 > 1 and
        // stops.
        yearAdapter.setListener(position -> {
            for (int i = 0; i < mYearList.size(); i++) {
                YearAndArea.YearBean bean = mYearList.get(i);
                if (i == position) {
                    bean.setCheck(true);
                    yearName = bean.getName();
                } else {
                    bean.setCheck(false);
                }
            }
            yearAdapter.notifyDataSetChanged();
            tvZhonglei.setText(getZhongLeiName());
            mCurPage = 1;
            mTotalPage = 1;
            requestMeiJu(REFRESH_NO_REFRESH);
        });
        dianYingAdapter.setListener(position -> {
            // The position indexes mVideoList, which the adapter also shows after setListData.
            Video video = mVideoList.get(position);
            Intent intent = new Intent(getContext(), DianShiJuPlayerActivity.class);
            intent.putExtra("bean", video);
            startActivity(intent);
        });
        mRefreshLayout.setHeaderHeight(40f);
        mRefreshLayout.setFooterHeight(40f);
        // This fragment handles both callbacks itself through onRefresh and onLoadMore.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    private void requestMeiJu(int flag) {

        // Only name and yearName change between calls; the two other filter arguments are always
        // empty.
        final String filter = yearName;//本次请求的筛选条件
        // Sends the current page, type name, year and page size, and hands flag back to the
        // callbacks so they can act on the request's mode.
        RequestManager.getInstance().requestMeiJu(flag, mCurPage, name, "", "", yearName, mRequestNums, new OnRequestDianYingListener() {
            @Override
            public void onSuccess(int flag, List<Video> list) {
                if (!filter.equals(yearName)) {//筛选条件已经改了，旧条件的结果不要
                    // Both indicators are finished because the mode of the stale call is not
                    // checked on this path.
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                // A null or empty load-more leaves mVideoList and the grid as they are, and the
                // same page is asked for next time. In the other modes mVideoList is emptied and
                // the hint shows in place of the grid.
                if (list != null && list.size() > 0) {
                    hideTextHintMessageView(true);
                    if (flag == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                        mVideoList.clear();
                        mVideoList.addAll(list);
                    }
                    if (flag == REFRESH_ON_FINISH) {
                        mRefreshLayout.finishLoadMore(true);
                        mVideoList.addAll(list);
                    }
                    if (flag == REFRESH_NO_REFRESH) {
                        mVideoList.clear();
                        mVideoList.addAll(list);
                        gridLayoutManager.scrollToPosition(0);
                    }
                    // The page count is parsed from the size field of the first video. For
                    // example, "5" sets mTotalPage to 5; at mCurPage 5, onLoadMore raises it to 6,
                    // sees 6 > 5 and only shows the toast.
                    mTotalPage = Integer.parseInt(mVideoList.get(0).getSize());
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                } else {
                    if (flag == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                    }
                    if (flag == REFRESH_ON_FINISH) {
                        mRefreshLayout.finishLoadMore(true);
                        mCurPage--;//这一页没拿到，下次再请求这一页
                    } else {
                        mVideoList.clear();
                    }
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                    // The hint replaces the grid only when nothing is left to show, so after an
                    // empty load-more the earlier pages keep the grid visible.
                    hideTextHintMessageView(mVideoList.size() > 0);
                }
            }

            @Override
            public void onFail(int flag, String message) {
                if (!filter.equals(yearName)) {//筛选条件已经改了，旧条件的结果不要
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                // Failure handling mirrors the empty-result path: it stops the matching indicator
                // and, for load-more, steps the page back.
                if (flag == REFRESH_REFRESH) {
                    mRefreshLayout.finishRefresh(true);
                }
                if (flag == REFRESH_ON_FINISH) {
                    mRefreshLayout.finishLoadMore(true);
                    mCurPage--;//这一页没拿到，下次再请求这一页
                }

                if(mVideoList==null||mVideoList.size()<=0){
                    //没有数据的时候就显示提示
                    hideTextHintMessageView(false);
                }else {
                    //在有数据，加载失败的情况下，只隐藏中间的提示，沿用上一次的结果。
                    hideTextHintMessageView(true);
                }
                // Shows the failure message passed in by the request listener.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the check; a failed or empty load-more lowers it again, so the
        // same page is retried next time.
        mCurPage += 1;
        if (mCurPage > mTotalPage) {
            mRefreshLayout.finishLoadMore(true);
            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            requestMeiJu(REFRESH_ON_FINISH);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Empties the grid and restarts from page 1 in mode 1. mTotalPage keeps its old value
        // until the response replaces it.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mCurPage = 1;
        mVideoList.clear();
        dianYingAdapter.notifyDataSetChanged();
        requestMeiJu(REFRESH_REFRESH);
    }

    /**
     * Toggle state for the filter panel: 1 means the panel is hidden, 2 means it is shown.
     */
    private int flg = 1;

    @OnClick({R.id.ll_fenlei_layout, R.id.ll_layout})
    public void onViewClicked(View view) {
        // Taps on ll_fenlei_layout do nothing; taps on ll_layout show or hide llFenleiLayout and
        // swap the arrow icon to match.
        switch (view.getId()) {
            case R.id.ll_fenlei_layout:
                break;
            case R.id.ll_layout:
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
     * Makes two independent requests for the same type name, one filling the area and year rows
     * and one filling the category row. Both failure callbacks are empty, so on failure the rows
     * keep their current contents.
     */
    private void request(String typeName) {
        RequestManager.getInstance().requestDiqu(typeName, new OnRequestDiquListener() {
            @Override
            public void onSuccess(YearAndArea yearAndArea) {
                List<YearAndArea.AreaBean> areaList = yearAndArea.getArea();
                List<YearAndArea.YearBean> yearList = yearAndArea.getYear();
                // With zero or one area there is nothing to choose, so the row stays hidden and
                // mAreaList is left as it was.
                if (areaList.size() == 1 || areaList.size() == 0) {
                    recyclerDiqu.setVisibility(View.GONE);
                } else {
                    recyclerDiqu.setVisibility(View.VISIBLE);
                    // A checked "全部" entry is put in front; for example, areas [A, B] become [全部,
                    // A, B], with 全部 checked.
                    YearAndArea.AreaBean areaBean = new YearAndArea.AreaBean();
                    areaBean.setVod_area("全部");
                    areaBean.setCheck(true);
                    areaList.add(0, areaBean);
                    mAreaList.clear();
                    mAreaList.addAll(areaList);
                    diquAdapter.setListData(mAreaList);
                    diquAdapter.notifyDataSetChanged();
                    linearLayoutManagerDiqu.scrollToPosition(0);
                }
                // The year row always starts with a checked "全部" entry, matching the starting
                // value of yearName.
                YearAndArea.YearBean yearBean = new YearAndArea.YearBean();
                yearBean.setName("全部");
                yearBean.setCheck(true);
                yearList.add(0, yearBean);
                mYearList.clear();
                mYearList.addAll(yearList);
                yearAdapter.setListData(mYearList);
                yearAdapter.notifyDataSetChanged();
                linearLayoutManagerYear.scrollToPosition(0);
            }

            @Override
            public void onFail(String error) {

            }
        });
        RequestManager.getInstance().requestErJiCategory(typeName, new OnRequestErJiCategoryListener() {
            @Override
            public void onSuccess(List<ErJiCateGory> cateGories) {
                // Same prepending as the area row, so the category row always begins with a
                // checked "全部".
                ErJiCateGory gory = new ErJiCateGory();
                gory.setName("全部");
                gory.setCheck(true);
                cateGories.add(0, gory);

                mCateGoryList.clear();
                mCateGoryList.addAll(cateGories);
                categoryAdapter.setListData(mCateGoryList);
                categoryAdapter.notifyDataSetChanged();
                linearLayoutManagerCate.scrollToPosition(0);
            }
            @Override
            public void onFail(String error) {
            }
        });
    }

    @Override
    protected int getContentId() {
        // Uses the fragment_mei_ju layout, which must contain every id the @BindView fields above
        // name.
        return R.layout.fragment_mei_ju;
    }

    /**
     * 获取 种类
     */
    private String getZhongLeiName() {
        // Returns yearName, so tvZhonglei shows the selected year.
        return yearName;
    }
    /**
     * true shows the grid and hides mTvHint, and false does the reverse, so exactly one of the two
     * is visible after each call.
     */
    private void hideTextHintMessageView(boolean hasData) {
        if(hasData){
            mTvHint.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }else {
            mTvHint.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }
}
