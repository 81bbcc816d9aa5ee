/*
 * Shows a three-column grid of videos for a fixed category name, with horizontal rows of area,
 * sub-category and year filters above it and a hint view shown instead when nothing is listed.
 * initData builds the adapters over the fragment's own lists and loads page one, initWidget
 * fetches the filter rows, and initClick wires the taps and the pull-to-refresh and load-more
 * callbacks. Every list load goes through requestMeiJu, whose type code decides in onSuccess and
 * onFail whether a page replaces or extends mVideoList. mCurPage, mTotalPage and yearName are
 * shared by all these paths, and of the three filter rows only the year selection feeds into the
 * list request.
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
 * 综艺界面
 */

public class ZongYiFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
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
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.ll_fenlei_layout)
    LinearLayout llFenleiLayout;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_zhonglei)
    TextView tvZhonglei;
    @BindView(R.id.tv_hint)
    ChangeTextViewSpace mTvHint;
    /**
     * Each filter row keeps its own horizontal layout manager so request() can scroll that row
     * back to its first entry after new data arrives.
     */
    private LinearLayoutManager linearLayoutManagerCate;
    private CategoryAdapter categoryAdapter;
    private LinearLayoutManager linearLayoutManagerDiqu;
    private DiquAdapter diquAdapter;
    private LinearLayoutManager linearLayoutManagerYear;
    private YearAdapter yearAdapter;
    private GridLayoutManager gridLayoutManager;
    private DianYingAdapter dianYingAdapter;
    Unbinder unbinder;
    /**
     * mCurPage is the page last asked for: onLoadMore raises it before requesting, and the failure
     * paths lower it again so the same page is asked for next time. mTotalPage starts at 1 and is
     * replaced by each non-empty response, which caps load-more.
     */
    private int mCurPage = 1;
    private int mTotalPage = 1;

    //列表中的数据量
    private int mRequestNums = 30;
    /**
     * These codes are passed to requestMeiJu and come back as type. 0 replaces the list
     * and scrolls to the top, 1 ends a pull refresh and replaces the list, 2 ends a load-more and
     * appends.
     */
    private int REFRESH_NO_REFRESH = 0;
    private int REFRESH_REFRESH = 1;
    private int REFRESH_ON_FINISH = 2;
    /**
     * The fragment only clears and refills these lists, never replaces them, and passes the same
     * list objects back through setListData after each change.
     */
    private List<ErJiCateGory> mCateGoryList = new ArrayList<>();
    private List<YearAndArea.AreaBean> mAreaList = new ArrayList<>();
    private List<YearAndArea.YearBean> mYearList = new ArrayList<>();
    private List<Video> mVideoList = new ArrayList<>();
    /**
     * Current year filter. It starts at the same label as the checked first entry that request()
     * puts at the head of the year row, and requestMeiJu both sends it and compares against it to
     * spot responses for an older filter.
     */
    private String yearName = "全部";
    /**
     * Category sent to both filter requests and to the list request; nothing in this class changes
     * it.
     */
    private String name = "综艺";
    //分类展开 和 收起的标志
    private int flg = 1;

    @Override
    protected int getContentId() {
        return R.layout.fragment_mei_ju;
    }

    /**
     * Creates every layout manager and adapter before the first requestMeiJu, because its
     * callbacks use gridLayoutManager and dianYingAdapter.
     */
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
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        dianYingAdapter = new DianYingAdapter(getContext(), mVideoList);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(dianYingAdapter);
        recycler.addItemDecoration(new SpaceItemDecoration(10));
        // First list load: page 1 with the initial yearName, replacing the list and scrolling to
        // the top.
        requestMeiJu(REFRESH_NO_REFRESH);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The sub-category row is hidden here even though request() still fills its adapter.
        recyclerCategory.setVisibility(View.GONE);
        tvZhonglei.setText(getZhongLeiName());
        // Fetches the area, year and sub-category rows for name; these requests run separately
        // from the list request started in initData.
        request(name);
    }

    /**
     * Depends on initData having run first, since it creates yearAdapter and dianYingAdapter,
     * which this method registers listeners on.
     */
    @Override
    protected void initClick() {
        super.initClick();
        // A year tap checks only the tapped entry and unchecks the rest. For example, tapping
        // position 2 in a five-entry row leaves only entry 2 checked and sets yearName to its name
        // before the list is fetched again.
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
            // Both page counters go back to 1, so a later load-more continues from the new
            // filter's first page and not from the old filter's position.
            mCurPage = 1;
            mTotalPage = 1;
            requestMeiJu(REFRESH_NO_REFRESH);
        });
        dianYingAdapter.setListener(new DianYingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes mVideoList, which is the same list handed to the adapter through
                // setListData.
                Video video = mVideoList.get(position);
                Intent intent = new Intent(getContext(), DianShiJuPlayerActivity.class);
                intent.putExtra("bean", video);
                startActivity(intent);
            }
        });
        // Sizes the pull header and the load-more footer, then registers this fragment as both
        // listeners, which is how onRefresh and onLoadMore get called.
        mRefreshLayout.setHeaderHeight(40);
        mRefreshLayout.setFooterHeight(40);
        // setOnRefreshListener 实现OnRefreshListener
        mRefreshLayout.setOnRefreshListener(this);

        // setOnLoadMoreListener 实现OnLoadMoreListener
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 请求综艺列表的接口
     */
    private void requestMeiJu(int type) {
        final String filter = yearName;//本次请求的筛选条件
        // The two empty strings leave those filter arguments blank. In the callback, its own type
        // parameter, which hides this method's, decides how the result is merged.
        RequestManager.getInstance().requestMeiJu(type, mCurPage, name, "", "", yearName, mRequestNums, new OnRequestDianYingListener() {
            @Override
            public void onSuccess(int type, List<Video> list) {
                if (!filter.equals(yearName)) {//筛选条件已经改了，旧条件的结果不要
                    // Both finish calls run because the outdated response may belong to either a
                    // refresh or a load-more, and whichever indicator is active has to stop.
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                // For a non-empty page the three type codes are checked separately, and exactly
                // one of them matches for each code this class sends.
                if (list != null && list.size() > 0) {
                    hideTextHintMessageView(true);
                    if (type == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                        mVideoList.clear();
                        mVideoList.addAll(list);
                    }
                    if (type == REFRESH_ON_FINISH) {
                        mRefreshLayout.finishLoadMore(true);//传入false表示加载失败
                        mVideoList.addAll(list);
                    }
                    if (type == REFRESH_NO_REFRESH) {
                        mVideoList.clear();
                        mVideoList.addAll(list);
                        //未刷新，就滚动回最顶端
                        gridLayoutManager.scrollToPosition(0);
                    }
                    // The page count comes from the first video's size string. A first item
                    // reporting "5" sets mTotalPage to 5 and allows load-more up to page 5, while
                    // a non-numeric value throws NumberFormatException here.
                    mTotalPage = Integer.parseInt(mVideoList.get(0).getSize());
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                } else {
                    // An empty or null result still ends a pull refresh. Because onRefresh already
                    // emptied the list, the hint then appears.
                    if (type == REFRESH_REFRESH) {
                        mRefreshLayout.finishRefresh(true);
                    }
                    // 加载更多没拿到数据：保留已有的列表；其余情况列表清空，显示提示语
                    if (type == REFRESH_ON_FINISH) {
                        mRefreshLayout.finishLoadMore(true);
                        mCurPage--;//这一页没拿到，下次再请求这一页
                    } else {
                        mVideoList.clear();
                    }
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                    // After an empty load-more the items loaded earlier remain, so the hint stays
                    // hidden as long as anything is listed.
                    hideTextHintMessageView(mVideoList.size() > 0);
                }
            }

            @Override
            public void onFail(int type, String errorMsg) {
                if (!filter.equals(yearName)) {//筛选条件已经改了，旧条件的结果不要
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }

                // On failure the list is left as it was: only the indicator is stopped, and for
                // load-more the page counter is stepped back.
                if (type == REFRESH_REFRESH) {
                    mRefreshLayout.finishRefresh(true);
                }
                if (type == REFRESH_ON_FINISH) {
                    mRefreshLayout.finishLoadMore(true);//传入false表示加载失败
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


    /**
     * Raises the page first and requests only while it stays within mTotalPage. With mCurPage 3
     * and mTotalPage 3, the counter becomes 4, no request is made, and the footer closes with a
     * toast. The counter is not lowered, so each further pull repeats this until a refresh or a
     * year change resets it.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mCurPage++;
        if (mCurPage > mTotalPage) {
            mRefreshLayout.finishLoadMore(true);//传入false表示加载失败
            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            requestMeiJu(REFRESH_ON_FINISH);
        }
    }

    /**
     * Empties the grid at once, then reloads page 1; mTotalPage is left for the response to
     * update.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mRefreshLayout.setEnableAutoLoadMore(true);
        mCurPage = 1;
        mVideoList.clear();
        dianYingAdapter.notifyDataSetChanged();
        requestMeiJu(REFRESH_REFRESH);
    }


    /**
     * Only ll_layout changes anything: each tap toggles the filter panel and its arrow, with flg 1
     * meaning hidden and 2 meaning shown.
     */
    @OnClick({
            R.id.ll_fenlei_layout, R.id.ll_layout
    })
    public void onViewClicked(View view) {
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
     * 请求地区、分类、年代的接口
     */
    private void request(String name) {
        //请求地区 年代的接口
        RequestManager.getInstance().requestDiqu(name, new OnRequestDiquListener() {
            @Override
            public void onSuccess(YearAndArea yearAndArea) {
                // add(0, …) below requires the returned lists to be non-null and modifiable.
                final List<YearAndArea.AreaBean> areaList = yearAndArea.getArea();
                final List<YearAndArea.YearBean> yearList = yearAndArea.getYear();
                // With zero or one area there is nothing to choose, so the row is hidden and
                // mAreaList keeps what it held. With more, a checked "全部" entry is put first, so
                // three returned areas show as four entries.
                if (areaList.size() == 1 || areaList.size() == 0) {
                    recyclerDiqu.setVisibility(View.GONE);
                } else {
                    recyclerDiqu.setVisibility(View.VISIBLE);
                    final YearAndArea.AreaBean bean = new YearAndArea.AreaBean();
                    bean.setVod_area("全部");
                    bean.setCheck(true);
                    areaList.add(0, bean);
                    mAreaList.clear();
                    mAreaList.addAll(areaList);
                    diquAdapter.setListData(mAreaList);
                    diquAdapter.notifyDataSetChanged();
                    linearLayoutManagerDiqu.scrollToPosition(0);
                }
                // The year row always starts with a checked "全部" entry, which matches yearName's
                // initial value.
                final YearAndArea.YearBean yearBean = new YearAndArea.YearBean();
                yearBean.setName("全部");
                yearBean.setCheck(true);
                yearList.add(0, yearBean);
                mYearList.clear();
                mYearList.addAll(yearList);
                yearAdapter.setListData(mYearList);
                yearAdapter.notifyDataSetChanged();
                linearLayoutManagerYear.scrollToPosition(0);
            }

            // A failed filter request leaves both rows as they were, and nothing retries it.
            @Override
            public void onFail(String errorMsg) {

            }
        });
        // 请求二级分类的接口
        RequestManager.getInstance().requestErJiCategory(name, new OnRequestErJiCategoryListener() {
            @Override
            public void onSuccess(List<ErJiCateGory> list) {
                // The sub-category list gets the same checked "全部" first entry, so list must be
                // non-null and modifiable for add(0, …).
                final ErJiCateGory bean = new ErJiCateGory();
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
            public void onFail(String errorMsg) {

            }
        });
    }

    // 得到选择的年代
    private String getZhongLeiName() {
        return yearName;
    }

    /**
     * 显示或者影藏提示语
     */
    private void hideTextHintMessageView(boolean hasData) {
        // hasData true shows the grid and hides the hint, and false does the reverse, so exactly
        // one of the two is visible after each call.
        if (hasData) {
            mTvHint.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }

    }
}
