/*
 * Shows a filterable three-column grid of videos for one fixed category, loaded page by page
 * through a pull-to-refresh layout. request() fills the area and year rows. Tapping an entry sets
 * diquName or yearName, resets paging and calls requestMeiJu, which writes results into
 * mVideoList, the same list the grid adapter was built on. The refresh, load-more and filter
 * handlers all share mCurPage and mTotalPage: load-more advances the page before requesting, and
 * the response handlers step it back when that page brings nothing. Tapping a video opens the
 * player activity with that Video as an extra.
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

/**
 * 电视剧
 */

public class DianShiJuFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.recycler_category)
    RecyclerView recyclerCategory;
    @BindView(R.id.recycler_diqu)
    RecyclerView recyclerDiqu;
    @BindView(R.id.recycler_year)
    RecyclerView recyclerYear;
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

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManagerCate;
    private LinearLayoutManager linearLayoutManagerDiqu;
    private LinearLayoutManager linearLayoutManagerYear;
    private DianYingAdapter dianYingAdapter;
    private CategoryAdapter categoryAdapter;
    private DiquAdapter diquAdapter;
    private YearAdapter yearAdapter;
    private String diquName = "全部";   //  地区选择后，点击地区名字
    private String yearName = "全部";   //  年份选择后，点击年份名字
    private int mCurPage = 1;      //  页码
    private int mTotalPage = 1;      //  总共的页数
    /**
     * Page size, sent as the count argument of every video request.
     */
    private int mRequestNums = 30;  //  每页请求多少个

    /**
     * These values go into requestMeiJu as flag and come back through the listener.
     * REFRESH_NO_REFRESH replaces the grid and scrolls to the top, REFRESH_REFRESH replaces it and
     * ends the pull-down, and REFRESH_ON_FINISH appends and ends the load-more.
     */
    private int REFRESH_NO_REFRESH = 0;       //  不需要刷新
    private int REFRESH_REFRESH = 1;         //  需要刷新
    private int REFRESH_ON_FINISH = 2;       //  加载更多

    /**
     * Each adapter is constructed over one of these instances, so the handlers clear and refill
     * them in place rather than assigning new lists.
     */
    private List<ErJiCateGory> mCateGoryList = new ArrayList<>();
    private List<YearAndArea.AreaBean> mAreaList = new ArrayList<>();
    private List<YearAndArea.YearBean> mYearList = new ArrayList<>();
    private List<Video> mVideoList = new ArrayList<>();

    /**
     * Category name passed to both the filter-list requests and every video request.
     */
    private String name = "国产剧";
    /**
     * Panel toggle state: 1 while the next tap on ll_layout will show llFenleiLayout, 2 while it
     * will hide it.
     */
    private int flg = 1;

    public DianShiJuFragment() {
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_mei_ju;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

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

        // Three columns per row, with SpaceItemDecoration adding the gap between cells.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        dianYingAdapter = new DianYingAdapter(getContext(), mVideoList);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(dianYingAdapter);
        recycler.addItemDecoration(new SpaceItemDecoration(10));

        // The first load uses page 1 and the default "全部" for both area and year.
        requestMeiJu(REFRESH_NO_REFRESH);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The category row stays hidden even though request() fills it, and video requests pass an
        // empty string where a category would go.
        recyclerCategory.setVisibility(View.GONE);
        // Starts as "全部 - 全部" because both filter names begin with that default.
        tvZhonglei.setText(getZhongLeiName());

        // Until this answers, the area and year rows have no entries to tap.
        request(name);
    }

    @Override
    protected void initClick() {
        super.initClick();

               /*   地区的点击事件  */
        diquAdapter.setListener(i -> {
            // Single-select: with three areas and a tap on index 1, only entry 1 ends checked, and
            // its vod_area becomes diquName.
            for (int j = 0; j < mAreaList.size(); j++) {
                YearAndArea.AreaBean bean = mAreaList.get(j);
                if (j == i) {
                    bean.setCheck(true);
                    diquName = bean.getVod_area();
                } else {
                    bean.setCheck(false);
                }
            }
            diquAdapter.notifyDataSetChanged();

            tvZhonglei.setText(getZhongLeiName());
            // Resetting both counters before the answer arrives means a load-more fired in the
            // meantime sees page 2 > mTotalPage 1 and sends nothing.
            mCurPage = 1;
            mTotalPage = 1;
            // REFRESH_NO_REFRESH makes the new result replace the grid and jump to the top instead
            // of appending to results from the old filter.
            requestMeiJu(REFRESH_NO_REFRESH);
        });

               /*   年份的点击事件  */
        yearAdapter.setListener(i -> {
            // Same single-select pass as the area row, recording the chosen year's name into
            // yearName.
            for (int j = 0; j < mYearList.size(); j++) {
                YearAndArea.YearBean bean = mYearList.get(j);
                if (j == i) {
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

               /*   影片的点击事件  */
        dianYingAdapter.setListener(new DianYingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // The adapter reports a position in mVideoList, which is the list it was built on.
                Video video = mVideoList.get(i);
                Intent intent = new Intent(getContext(), DianShiJuPlayerActivity.class);
                intent.putExtra("bean", video);
                startActivity(intent);

            }
        });

        // This fragment is both the refresh and the load-more listener, so the pull-down reaches
        // onRefresh and the pull-up reaches onLoadMore.
        mRefreshLayout.setHeaderHeight(40);
        mRefreshLayout.setFooterHeight(40);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

    }

    /**
     * flag is echoed back to the listener unchanged and decides what the result does to the list.
     * A result for an area or year that is no longer selected is dropped.
     */
    private void requestMeiJu(int flag) {
        final String filter = diquName + yearName;//本次请求的筛选条件
        // mCurPage is read here, so the page requested is fixed when the call is made, not when
        // the answer returns.
        RequestManager.getInstance().requestMeiJu(flag, mCurPage, name, "", diquName, yearName, mRequestNums, new OnRequestDianYingListener() {
            @Override
            public void onSuccess(int flag, List<Video> list) {
                if (!filter.equals(diquName + yearName)) {//筛选条件已经改了，旧条件的结果不要
                    // A stale answer may belong to either gesture, so both indicators are finished
                    // to stop whichever one is still spinning.
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                // An empty or null load-more keeps whatever is already in mVideoList; any other
                // empty page empties the list and shows the hint.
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
                    // The total comes from getSize of the first element after merging, which on a
                    // load-more is still the first item of page 1. For example, "5" gives
                    // mTotalPage 5, so load-more stops after page 5.
                    mTotalPage = Integer.parseInt(mVideoList.get(0).getSize());   // 总页数
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                } else {
                    // Example: if a load-more for page 3 comes back empty, mCurPage returns to 2
                    // and the grid keeps its rows. An empty REFRESH_REFRESH or REFRESH_NO_REFRESH
                    // instead empties the grid.
                    if (flag == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                    }
                    if (flag == REFRESH_ON_FINISH) {
                        mRefreshLayout.finishLoadMore(true);
                        mCurPage--;//这一页是空的，下次再请求这一页
                    } else {
                        mVideoList.clear();
                    }
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                    hideTextHintMessageView(mVideoList.size() > 0);
                }
            }

            @Override
            public void onFail(int flag, String errorMsg) {
                if (!filter.equals(diquName + yearName)) {//筛选条件已经改了，旧条件的结果不要
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                // The list is left untouched on failure. A failed REFRESH_REFRESH still shows an
                // empty grid, because onRefresh cleared it before requesting.
                if (flag == REFRESH_REFRESH) {
                    mRefreshLayout.finishRefresh(true);
                }
                if (flag == REFRESH_ON_FINISH) {
                    mRefreshLayout.finishLoadMore(true);
                    mCurPage--;//这一页没拿到，下次再请求这一页
                }
                if (mVideoList != null && mVideoList.size() > 0) {
                    hideTextHintMessageView(true);
                } else {
                    hideTextHintMessageView(false);
                }
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page is advanced before the check. With mTotalPage 3 and mCurPage 3, it becomes 4,
        // nothing is requested, and it stays 4 until a refresh or filter tap resets it, so later
        // pulls also stop here.
        mCurPage++;
        if (mCurPage > mTotalPage) {
            mRefreshLayout.finishLoadMore(true);
            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            requestMeiJu(REFRESH_ON_FINISH);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mRefreshLayout.setEnableAutoLoadMore(true);
        mCurPage = 1;
        // Clearing before the request leaves the grid empty while waiting, and also if the request
        // fails.
        mVideoList.clear();
        dianYingAdapter.notifyDataSetChanged();
        requestMeiJu(REFRESH_REFRESH);
    }

    @OnClick({R.id.ll_fenlei_layout, R.id.ll_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fenlei_layout:
                // Tapping the panel itself does nothing; the handler only claims the click.
                break;
            case R.id.ll_layout:
                // Each tap on ll_layout flips flg and, with it, the panel visibility and the arrow
                // icon.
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
     * 请求地区、年份和二级分类列表，并在各列表前加上"全部"
     *
     * @param name 分类名字
     */
    private void request(String name) {
        RequestManager.getInstance().requestDiqu(name, new OnRequestDiquListener() {
            @Override
            public void onSuccess(YearAndArea yearAndArea) {
                List<YearAndArea.AreaBean> areaList = yearAndArea.getArea();
                List<YearAndArea.YearBean> yearList = yearAndArea.getYear();
                // With zero or one area the row is hidden and mAreaList keeps its previous
                // contents.
                if (areaList.size() == 1 || areaList.size() == 0) {
                    recyclerDiqu.setVisibility(View.GONE);
                } else {
                    recyclerDiqu.setVisibility(View.VISIBLE);
                    // The prepended entry has the same text as the default diquName, so tapping
                    // index 0 restores the default filter.
                    YearAndArea.AreaBean bean = new YearAndArea.AreaBean();
                    bean.setVod_area("全部");
                    bean.setCheck(true);
                    areaList.add(0, bean);
                    mAreaList.clear();
                    mAreaList.addAll(areaList);
                    diquAdapter.setListData(mAreaList);
                    diquAdapter.notifyDataSetChanged();
                    linearLayoutManagerDiqu.scrollToPosition(0);
                }

                // The year row always gets this entry, even when the server returns no years, so
                // it is never hidden.
                YearAndArea.YearBean bean = new YearAndArea.YearBean();
                bean.setName("全部");
                bean.setCheck(true);
                yearList.add(0, bean);
                mYearList.clear();
                mYearList.addAll(yearList);
                yearAdapter.setListData(mYearList);
                yearAdapter.notifyDataSetChanged();
                linearLayoutManagerYear.scrollToPosition(0);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });

        RequestManager.getInstance().requestErJiCategory(name, new OnRequestErJiCategoryListener() {
            @Override
            public void onSuccess(List<ErJiCateGory> list) {
                // The category list gets the same checked "全部" head, although its row is hidden.
                ErJiCateGory cateGory = new ErJiCateGory();
                cateGory.setName("全部");
                cateGory.setCheck(true);
                list.add(0, cateGory);
                mCateGoryList.clear();
                mCateGoryList.addAll(list);
                categoryAdapter.setListData(mCateGoryList);
                categoryAdapter.notifyDataSetChanged();
                linearLayoutManagerCate.scrollToPosition(0);

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private String getZhongLeiName() {
        // Example: area "全部" and year "2018" give "全部 - 2018".
        return diquName + " - " + yearName;
    }

    /**
     * Shows the grid and hides the hint when hasData is true, and the reverse otherwise.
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
