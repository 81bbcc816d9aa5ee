/*
 * Shows a three-column grid of videos for the fixed type held in name, filtered by a year picked
 * from a horizontal year row, with pull-to-refresh and paged load-more. Setup builds the adapters
 * over shared lists. requestMeiJu then fetches a page of videos, and request fetches the area,
 * year and category rows. Every callback refills those same lists in place and notifies the
 * adapters. A year tap, a refresh or a load-more goes back through requestMeiJu with a mode code,
 * and mCurPage and mTotalPage decide whether another page may be asked for.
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
 * Acts as both the refresh and the load-more listener of mRefreshLayout; initClick registers it
 * for both.
 */
public class HanJuFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.recycler_category)
    RecyclerView recyclerCategory;

    @BindView(R.id.recycler_diqu)
    RecyclerView recyclerDiqu;

    /**
     * Area row adapter over mAreaList; the row starts hidden and only request can show it.
     */
    private DiquAdapter diquAdapter;
    private LinearLayoutManager linearLayoutManagerDiqu;

    private LinearLayoutManager linearLayoutManagerCate;

    private CategoryAdapter categoryAdapter;

    @BindView(R.id.recycler_year)
    RecyclerView recyclerYear;

    private YearAdapter yearAdapter;
    private LinearLayoutManager linearLayoutManagerYear;

    @BindView(R.id.recycler_view)
    RecyclerView recycler;

    private DianYingAdapter dianYingAdapter;

    private GridLayoutManager gridLayoutManager;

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
    Unbinder unbinder;
    /**
     * Year filter sent with every page request. It starts with the same label that request gives
     * the leading year entry, so the preselected entry matches what the first request used.
     */
    private String yearName = "全部";
    /**
     * mCurPage is 1-based and is raised before each load-more request; mTotalPage is set from each
     * nonempty response and caps mCurPage.
     */
    private int mCurPage = 1;
    private int mTotalPage = 1;
    /**
     * Page size sent with every request.
     */
    private int mRequestNums = 30;
    /**
     * Mode codes passed to requestMeiJu; the callbacks compare the type they receive against them
     * to choose between first load, replace and append.
     */
    private int REFRESH_NO_REFRESH = 0;
    private int REFRESH_REFRESH = 1;
    private int REFRESH_ON_FINISH = 2;
    /**
     * Each list is handed to its adapter once in initData and later refilled in place with clear
     * and addAll, so the adapters keep seeing the current contents.
     */
    private List<ErJiCateGory> mCateGoryList = new ArrayList<>();
    private List<YearAndArea.AreaBean> mAreaList = new ArrayList<>();
    private List<YearAndArea.YearBean> mYearList = new ArrayList<>();
    private List<Video> mVideoList = new ArrayList<>();
    @BindView(R.id.tv_hint)
    ChangeTextViewSpace mTvHint;
    /**
     * Type name sent with every page request and used by request to fetch the filter rows.
     */
    private String name = "韩剧";
    /**
     * Panel state flipped by onViewClicked: 1 means the filter panel is hidden, 2 means it is
     * shown.
     */
    private int flg = 1;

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

        // Videos are laid out three per row, with SpaceItemDecoration(10) spacing the cells.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        dianYingAdapter = new DianYingAdapter(getContext(), mVideoList);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(dianYingAdapter);
        recycler.addItemDecoration(new SpaceItemDecoration(10));

        // The first page uses the no-refresh mode, which replaces the list and scrolls to the top
        // without finishing any animation.
        requestMeiJu(REFRESH_NO_REFRESH);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Both rows start hidden. request shows the area row only when more than one area comes
        // back, and nothing in this class shows the category row.
        recyclerCategory.setVisibility(View.GONE);
        recyclerDiqu.setVisibility(View.GONE);

        tvZhonglei.setText(getZhongLeiName());
        request(name);
    }

    @Override
    protected void initClick() {
        super.initClick();

        yearAdapter.setListener(new YearAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Checks exactly the tapped year and unchecks all others. yearName takes that
                // year's name.
                for (int i = 0; i < mYearList.size(); i++) {
                    YearAndArea.YearBean bean = mYearList.get(i);
                    if(i==position){
                        bean.setCheck(true);
                        yearName = bean.getName();
                    }else {
                        bean.setCheck(false);
                    }
                }
                yearAdapter.notifyDataSetChanged();
                tvZhonglei.setText(getZhongLeiName());
                // A new filter restarts at page 1. mTotalPage drops to 1 until the response sets
                // it again, so a load-more before then reports no more data.
                mCurPage = 1;
                mTotalPage = 1;
                requestMeiJu(REFRESH_NO_REFRESH);
            }
        });
        dianYingAdapter.setListener(new DianYingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes mVideoList, the same list the adapter holds.
                Video video = mVideoList.get(position);
                Intent intent = new Intent(getContext(), DianShiJuPlayerActivity.class);
                intent.putExtra("bean",video);
                startActivity(intent);
            }
        });
        mRefreshLayout.setHeaderHeight(40f);
        mRefreshLayout.setFooterHeight(40f);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    private void  requestMeiJu(int type){
        // Both callbacks compare this against the current yearName. When they differ, they only
        // close the refresh and load-more animations, because a newer request owns the list.
        final String filter = yearName;//本次请求的筛选条件
        // The callback's type is matched against the REFRESH codes below to pick how the list is
        // updated.
        RequestManager.getInstance().requestMeiJu(type,mCurPage, name,"","", yearName, mRequestNums, new OnRequestDianYingListener() {
            @Override
            public void onSuccess(int type,List<Video> list) {
                if (!filter.equals(yearName)) {//筛选条件已经改了，旧条件的结果不要
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                // An empty or null load-more keeps the list and the grid, and the same page is
                // asked for next time. In the other modes the list is emptied and the hint
                // replaces the grid.
                if (list != null && list.size() > 0) {
                    hideTextHintMessageView(true);
                    //刷新成功;
                    if (type == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                        mVideoList.clear();
                        mVideoList.addAll(list);
                    }
                    //加载更多;
                    if (type == REFRESH_ON_FINISH) {
                        mRefreshLayout.finishLoadMore(true);
                        mVideoList.addAll(list);

                    }
                    //没有刷新;
                    if (type == REFRESH_NO_REFRESH) {
                        // This covers the first load and a new year filter: replace the list and
                        // jump back to the top.
                        mVideoList.clear();
                        mVideoList.addAll(list);
                        gridLayoutManager.scrollToPosition(0);
                    }
                    // The total page count comes from the first video's size field. For example,
                    // "5" gives mTotalPage 5, so load-more stops after page 5. A non-numeric value
                    // makes parseInt throw.
                    mTotalPage = Integer.parseInt(mVideoList.get(0).getSize());

                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                } else {
                    if (type == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                    }
                    // Example: load-more raised mCurPage from 2 to 3 and page 3 came back empty,
                    // so mCurPage returns to 2 and the next pull asks for page 3 again. mTotalPage
                    // is left unchanged on any empty result.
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
            public void onFail(int type,String msg) {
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

                // A failure never clears mVideoList. The hint appears only when nothing was loaded
                // before, and the message is toasted in every mode.
                if (mVideoList != null && mVideoList.size() > 0) {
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
        // Example: with mTotalPage 3 and mCurPage 3, the increment gives 4, which exceeds 3, so no
        // request is sent and the no-more-data toast shows.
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
        mRefreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        // mTotalPage is not reset here; it keeps its last value until the refresh response sets
        // it.
        mCurPage = 1;
        // Clearing first empties the grid while the refresh runs. A nonempty result fills it
        // again, while an empty or failed result leaves it empty and shows the hint.
        mVideoList.clear();
        dianYingAdapter.notifyDataSetChanged();
        requestMeiJu(REFRESH_REFRESH);
    }

    @OnClick({R.id.ll_fenlei_layout, R.id.ll_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fenlei_layout:
                // A tap on the panel itself does nothing.
                break;
            case R.id.ll_layout:
                // Each tap on ll_layout flips flg and shows or hides the filter panel, swapping
                // the arrow icon to match.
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
     * Sends two independent requests for typeName, one for the area and year rows and one for the
     * category row. Both failure callbacks are empty, so a failed request leaves its rows as they
     * were.
     */
    private void request(String typeName) {
        RequestManager.getInstance().requestDiqu(typeName, new OnRequestDiquListener() {
            @Override
            public void onSuccess(YearAndArea yearAndArea) {
                List<YearAndArea.AreaBean> area = yearAndArea.getArea();
                List<YearAndArea.YearBean> year = yearAndArea.getYear();

                // With zero or one area there is nothing to choose, so the row stays hidden and
                // mAreaList is not touched.
                if (area.size() == 1 || area.size() == 0) {
                    recyclerDiqu.setVisibility(View.GONE);
                } else {
                    recyclerDiqu.setVisibility(View.VISIBLE);
                    // Prepends a checked catch-all entry so the row opens with it selected.
                    YearAndArea.AreaBean bean = new YearAndArea.AreaBean();
                    bean.setVod_area("全部");
                    bean.setCheck(true);
                    area.add(0, bean);

                    mAreaList.clear();
                    mAreaList.addAll(area);
                    diquAdapter.setListData(mAreaList);
                    diquAdapter.notifyDataSetChanged();
                    linearLayoutManagerDiqu.scrollToPosition(0);
                }

                // The year list always gets a checked leading entry, whose name matches the
                // initial yearName.
                YearAndArea.YearBean bean = new YearAndArea.YearBean();
                bean.setName("全部");
                bean.setCheck(true);
                year.add(0, bean);

                mYearList.clear();
                mYearList.addAll(year);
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
            public void onSuccess(List<ErJiCateGory> list) {

                // Same catch-all entry as the other rows, prepended and checked, but the category
                // row's visibility is not changed here.
                ErJiCateGory gory = new ErJiCateGory();
                gory.setName("全部");
                gory.setCheck(true);
                list.add(0, gory);

                mCateGoryList.clear();
                mCateGoryList.addAll(list);
                categoryAdapter.setListData(mCateGoryList);
                categoryAdapter.notifyDataSetChanged();
                linearLayoutManagerCate.scrollToPosition(0);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
    /**
     * The header label is simply the selected year.
     */
    private String getZhongLeiName() {
        return yearName;
    }
    /**
     * true shows the grid and hides the hint; false does the reverse.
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
