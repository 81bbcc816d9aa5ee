/*
 * A fragment that shows a paged three-column grid of videos for one fixed category, filtered by an
 * area picker and a year picker. initData builds the pickers and the grid and asks for page 1 with
 * the default filters, and initWidget loads the picker options. Picking an area or year moves the
 * single checked mark, updates the title, resets paging and asks for page 1 again. Pull-to-refresh
 * and load-more both go through requestMeiJu with a mode code, and its callbacks drop any reply
 * whose filter no longer matches the current one. Tapping a video opens the player activity with
 * that video.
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
 * The fragment is itself the refresh and load-more listener; initClick registers it, so the pull
 * gestures arrive at onRefresh and onLoadMore.
 */
public class DongMnFragment extends BaseFragment implements OnRefreshListener,OnLoadMoreListener {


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
     * Empty-state hint that hideTextHintMessageView swaps with the grid: when one is visible the
     * other is gone.
     */
    @BindView(R.id.tv_hint)
    ChangeTextViewSpace mTvHint;
    Unbinder unbinder;

    private DiquAdapter diquAdapter;
    private CategoryAdapter categoryAdapter;
    private YearAdapter yearAdapter;
    private DianYingAdapter dianYingAdapter;
    /**
     * Both filters start at "全部", the same label request gives the checked entry it inserts at
     * index 0 of each picker. Every video request sends them, and together they form the
     * stale-reply key.
     */
    private String diquName = "全部";
    private String yearName = "全部";
    /**
     * Pages are 1-based. mTotalPage is replaced after each non-empty reply, and onLoadMore stops
     * once mCurPage would pass it.
     */
    private int mCurPage = 1;
    private int mTotalPage = 1;
    private int mRequestNums = 30;//请求的条数
    /**
     * Mode codes sent with each request and handed back to the callback. 0 replaces the list and
     * scrolls to the top, 1 replaces the list and closes the refresh header, and 2 appends and
     * closes the load-more footer.
     */
    private int REFRESH_NO_REFRESH  = 0;
    private  int REFRESH_REFRESH  = 1;
    private  int REFRESH_ON_FINISH  = 2;
    private List<ErJiCateGory> mCateGoryList = new ArrayList<>();
    private List<YearAndArea.AreaBean> mAreaList = new ArrayList<>();
    private List<YearAndArea.YearBean> mYearList = new ArrayList<>();
    private List<Video> mVideoList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManagerDiqu;
    private LinearLayoutManager linearLayoutManagerCate;
    private LinearLayoutManager linearLayoutManagerYear;
    private GridLayoutManager gridLayoutManager;
    /**
     * The category sent to both option requests and to every video request.
     */
    private String name ="动漫";
    /**
     * Toggled by taps on ll_layout to show or hide the filter panel.
     */
    private int flg = 1; //  1是收起来   2是展开



    @Override
    protected int getContentId() {
        return R.layout.fragment_mei_ju;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        // The category row is built and filled by request, but initWidget hides it and no click
        // listener is set on it, so it never changes a request. requestMeiJu always passes "" in
        // that position.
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


        // Three columns, with spacing from SpaceItemDecoration(10).
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        dianYingAdapter = new DianYingAdapter(getContext(), mVideoList);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(dianYingAdapter);
        recycler.addItemDecoration(new SpaceItemDecoration(10));


        // Mode 0 with page 1 and both filters at "全部". No header or footer is open, so none is
        // finished in the callback.
        requestMeiJu(REFRESH_NO_REFRESH);


    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        recyclerCategory.setVisibility(View.GONE);

        /** 设置标题 */
        tvZhonglei.setText(getZhongLeiName());


        // Fetches the area, year and category options for the fixed category name.
        request(name);

    }

    @Override
    protected void initClick() {
        super.initClick();

        // Single selection: the loop checks only the tapped index and unchecks the rest. For
        // example, tapping index 2 checks item 2, clears every other item and copies its area into
        // diquName.
        diquAdapter.setListener(new DiquAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {

                for (int j = 0; j < mAreaList.size(); j++) {
                    YearAndArea.AreaBean bean = mAreaList.get(j);
                    if (j == i)
                    {
                        bean.setCheck(true);
                        //给地区赋值
                        diquName = bean.getVod_area();
                    }
                    else
                    {
                        bean.setCheck(false);
                    }
                }
                diquAdapter.notifyDataSetChanged();

                tvZhonglei.setText(getZhongLeiName());


                // A new filter starts again from page 1. mTotalPage falls back to 1 until the
                // reply sets it, and mode 0 replaces the grid and scrolls to the top.
                mCurPage = 1;
                mTotalPage = 1;
                requestMeiJu(REFRESH_NO_REFRESH);

            }
        });

        yearAdapter.setListener(new YearAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {

                for (int j = 0; j < mYearList.size(); j++) {
                    YearAndArea.YearBean bean = mYearList.get(j);
                    if (j == i)
                    {
                        bean.setCheck(true);
                        yearName = bean.getName();
                    }
                    else
                    {
                        bean.setCheck(false);
                    }
                }
                yearAdapter.notifyDataSetChanged();

                tvZhonglei.setText(getZhongLeiName());

                mCurPage = 1;
                mTotalPage = 1;
                requestMeiJu(REFRESH_NO_REFRESH);
            }


        });

        dianYingAdapter.setListener(new DianYingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // i indexes mVideoList because that same list is the adapter's data (constructor
                // and setListData).
                Video video = mVideoList.get(i);
                Intent intent = new Intent(getContext(),DianShiJuPlayerActivity.class);
                // putExtra with an object compiles only if Video is Serializable or Parcelable,
                // and the player reads it back under the key "bean".
                intent.putExtra("bean",video);
                startActivity(intent);
            }
        });



        // Sets header and footer heights, then hands pull and load gestures to this fragment.
        mRefreshLayout.setHeaderHeight(40);
        mRefreshLayout.setFooterHeight(40);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }







    private void requestMeiJu(int refresh) {
        final String filter = diquName + yearName;//本次请求的筛选条件
        // The arguments are the mode, page, category, an empty fourth value, area, year and page
        // size 30. The mode is echoed back as the callback's refresh parameter.
        RequestManager.getInstance().requestMeiJu(refresh, mCurPage, name, "", diquName,yearName,mRequestNums,new OnRequestDianYingListener() {
            @Override
            public void onSuccess(int refresh,List<Video> videoList) {
                // Example: a request sent with area A and year "全部" holds "A全部". If the user picks
                // area B before the reply, the key is now "B全部", so the reply is dropped. Both
                // header and footer are still finished so no spinner hangs.
                if (!filter.equals(diquName + yearName)) {//筛选条件已经改了，旧条件的结果不要
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }
                if (videoList != null && videoList.size() > 0) {
                    hideTextHintMessageView(true);
                    // The three ifs are separate checks on one code, so at most one runs. Only
                    // mode 0 skips finishing a header or footer, because none was opened.
                    if (refresh == REFRESH_REFRESH){
                        mRefreshLayout.finishRefresh(true);
                        mVideoList.clear();
                        mVideoList.addAll(videoList);
                    }
                    if (refresh == REFRESH_ON_FINISH){
                        mRefreshLayout.finishLoadMore(true);
                        mVideoList.addAll(videoList);
                    }

                    if (refresh == REFRESH_NO_REFRESH){
                        mVideoList.clear();
                        mVideoList.addAll(videoList);
                        gridLayoutManager.scrollToPosition(0);
                    }

                    // The total page count comes from the size field of the first video in the
                    // merged list, as an integer string.
                    mTotalPage = Integer.parseInt(mVideoList.get(0).getSize());
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                }else{
                    // A null or empty load-more keeps the videos already shown, and the same page
                    // is asked for next time. In the other modes the list now holds nothing and
                    // the hint replaces the grid. The header or footer is still finished so the
                    // spinner stops.
                    if (refresh == REFRESH_REFRESH){
                        mRefreshLayout.finishRefresh(true);
                    }
                    if (refresh == REFRESH_ON_FINISH){
                        mRefreshLayout.finishLoadMore(true);
                        mCurPage--;//这一页没拿到，下次再请求这一页
                    }else{
                        mVideoList.clear();
                    }
                    dianYingAdapter.setListData(mVideoList);
                    dianYingAdapter.notifyDataSetChanged();
                    // After an empty load-more the old list remains, so the grid stays. In modes 0
                    // and 1 the list was just cleared, so the hint shows.
                    hideTextHintMessageView(mVideoList.size() > 0);
                }
            }

            @Override
            public void onFail(int refresh,String msg) {
                if (!filter.equals(diquName + yearName)) {//筛选条件已经改了，旧条件的结果不要
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    return;
                }

                // Unlike the empty-success path, a failure never clears mVideoList in any mode.
                // The grid keeps what it had, and the hint shows only if that is nothing.
                if (refresh == REFRESH_REFRESH){
                    mRefreshLayout.finishRefresh(true);
                }
                if (refresh == REFRESH_ON_FINISH){
                    mRefreshLayout.finishLoadMore(true);
                    mCurPage--;//这一页没拿到，下次再请求这一页
                }

                if (mVideoList != null && mVideoList.size() > 0){
                    hideTextHintMessageView(true);
                }else{
                    hideTextHintMessageView(false);
                }
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

        // The page is advanced before the check. Example: mTotalPage = 3 and mCurPage = 3 gives 4
        // > 3, so the footer closes and a toast shows without any request. Otherwise that page is
        // fetched in append mode.
        mCurPage++;
        if (mCurPage > mTotalPage){


            mRefreshLayout.finishLoadMore(true);
            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            return;
        }

        requestMeiJu(REFRESH_ON_FINISH);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {

        // The list is emptied and the grid redrawn before the request, so it shows blank while
        // page 1 loads. mTotalPage is not reset here but is updated by the reply.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mCurPage = 1;


        mVideoList.clear();
        dianYingAdapter.notifyDataSetChanged();
        requestMeiJu(REFRESH_REFRESH);
    }



    @OnClick({R.id.ll_fenlei_layout, R.id.ll_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicks on ll_fenlei_layout are bound but do nothing.
            case R.id.ll_fenlei_layout:
                break;
            case R.id.ll_layout:
                // flg 1 means collapsed, so a tap expands the panel and flips the arrow up. Any
                // other value collapses it and flips the arrow down.
                if (flg == 1) {
                    flg = 2;
                    llFenleiLayout.setVisibility(View.VISIBLE);
                    ivJiantou.setImageResource(R.drawable.icon_jiantou_up);
                }else{
                    flg = 1;
                    llFenleiLayout.setVisibility(View.GONE);
                    ivJiantou.setImageResource(R.drawable.icon_jiantou_down);
                }

                break;
        }
    }


    /**
     * Title text such as "全部 - 全部" at start, made from the current area and year filters.
     */
    private String getZhongLeiName(){
        return diquName + " - " + yearName;
    }



    /**
     * Both option requests run independently. Their onFail bodies are empty, so on failure the
     * pickers keep their previous contents.
     */
    private void request(String category) {


        RequestManager.getInstance().requestDiqu(category, new OnRequestDiquListener() {
            @Override
            public void onSuccess(YearAndArea yearAndArea) {


                List<YearAndArea.AreaBean> areaList = yearAndArea.getArea();
                List<YearAndArea.YearBean> yearList = yearAndArea.getYear();

                // With 0 or 1 areas the row is hidden and mAreaList is not touched, so diquName
                // keeps its current value.
                if (areaList.size() == 1){
                    recyclerDiqu.setVisibility(View.GONE);
                }else if (areaList.size() == 0){
                    recyclerDiqu.setVisibility(View.GONE);
                } else {


                    recyclerDiqu.setVisibility(View.VISIBLE);

                    // Prepends a checked "全部" entry to the list the reply returned, matching the
                    // default diquName, then copies it into mAreaList, which the adapter shares.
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

                // Unlike the area row, the year list always gets its "全部" entry and is shown
                // whatever its size.
                YearAndArea.YearBean yearBean = new YearAndArea.YearBean();
                yearBean.setName("全部");
                yearBean.setCheck(true);
                yearList.add(0,yearBean);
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

        RequestManager.getInstance().requestErJiCategory(category, new OnRequestErJiCategoryListener() {
            @Override
            public void onSuccess(List<ErJiCateGory> cateGories) {

                // Same treatment as the year list: a checked "全部" entry is put at index 0 and
                // mCateGoryList is refilled.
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
            public void onFail(String msg) {
            }
        });
    }

    /**
     * hasData true shows the grid and hides the hint, and false does the reverse.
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
