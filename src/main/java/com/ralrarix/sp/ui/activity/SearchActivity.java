/*
 * Search screen that shows saved search history, runs paged keyword searches through
 * RequestManager, lists the results, and opens a player screen for a tapped result. initData loads
 * history from DbController, initWidget builds both lists over the shared mHistoryList and
 * mSearchList, and initClick attaches listeners to the adapters that initWidget created, so it
 * must run after it. The search button or a history tap resets paging, saves the keyword and calls
 * requestSearch in fresh mode; pull-to-refresh and load-more call it in their own modes. mCurPage,
 * mTotalPage and searchKey are shared by all of these paths, and a response for a keyword that is
 * no longer current is dropped.
 */
package com.ralrarix.sp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralrarix.sp.R;
import com.ralrarix.sp.db.entity.DbController;
import com.ralrarix.sp.db.entity.SearchHistory;
import com.ralrarix.sp.http.RequestManager;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.http.listener.OnRequestSearchListener;
import com.ralrarix.sp.ui.adapter.SearchAdapter;
import com.ralrarix.sp.ui.adapter.SearchHistoryAdapter;
import com.ralrarix.sp.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_book_name)
    EditText mEtBookName;
    @BindView(R.id.iv_delete_text)
    ImageView mIvDeleteText;
    @BindView(R.id.iv_delete_history)
    ImageView mIvDeleteHistory;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.recycler)
    RecyclerView recyclerGood;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.recycler_history)
    RecyclerView recyclerHistory;

    @BindView(R.id.ll_history_layout)
    LinearLayout llHistoryLayout;
    @BindView(R.id.rl_good_layout)
    RelativeLayout rlGoodLayout;


    /**
     * Store for search-history rows; the history delete button and every search write through it.
     */
    private DbController mDbController;

    private SearchHistoryAdapter mSearchHistoryAdapter;
    private SearchAdapter searchAdapter;

    /**
     * Keyword of the current search, empty until one runs; requestSearch captures it so that late
     * responses can be matched against it.
     */
    private String searchKey = "";

    /**
     * mCurPage is the 1-based page last requested, mTotalPage the page count taken from the latest
     * non-empty response, and mRequestNums the page size sent with each request.
     */
    private int mCurPage = 1;
    private int mTotalPage = 1;
    private int mRequestNums = 30;
    /**
     * Modes passed to requestSearch and echoed back in its callbacks: 0 is a fresh search that
     * replaces the list, 1 a pull-to-refresh, and 2 a load-more that appends.
     */
    private int REFRESH_NO_REFRESH = 0;
    private int REFRESH_REFRESH = 1;
    private int REFRESH_ON_FINISH = 2;

    /**
     * Both lists are handed to their adapters when the adapters are created, so they are changed
     * in place and the adapter is then notified.
     */
    private List<SearchHistory> mHistoryList = new ArrayList<>();
    private List<Video> mSearchList = new ArrayList<>();


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDbController=DbController.getInstance(this);
        // History is read once here; search() writes to the database but never adds to this list,
        // so only the delete path re-reads it.
        mHistoryList.addAll(mDbController.searchAllSearchHistory());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if(mHistoryList.size()>0){
            llHistoryLayout.setVisibility(View.VISIBLE);
        }

        // History keywords are laid out in two columns.
        GridLayoutManager layoutManagerHistory = new GridLayoutManager(this, 2);
        recyclerHistory.setLayoutManager(layoutManagerHistory);
        mSearchHistoryAdapter =new SearchHistoryAdapter(this,mHistoryList);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        searchAdapter=new SearchAdapter(this,mSearchList);
        recyclerGood.setLayoutManager(layoutManager);
        recyclerGood.setAdapter(searchAdapter);

        recyclerHistory.setAdapter(mSearchHistoryAdapter);
        if(mHistoryList.size()==0){
            mTvHint.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initClick() {
        super.initClick();
        mSearchHistoryAdapter.setSearchItemListener(new SearchHistoryAdapter.SearchItemListener() {
            @Override
            public void onItemClick(int position) {
                // A history tap resets paging like the search button does, and puts the keyword in
                // the edit text so a later button press repeats it.
                mCurPage = 1;
                mTotalPage = 1;
                SearchHistory searchHistory = mHistoryList.get(position);
                searchKey = searchHistory.getName();
                mEtBookName.setText(searchKey);
                search();
            }
        });
        mRefreshLayout.setHeaderHeight(40);//dp
        mRefreshLayout.setFooterHeight(40);//dp
        mRefreshLayout.setOnRefreshListener(this);//刷新
        mRefreshLayout.setOnLoadMoreListener(this);//加载更多

        searchAdapter.setListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Video video = mSearchList.get(position);
                Intent intent = null;
                // An ismove of 1 opens DianYingPlayerActivity; any other value opens
                // DianShiJuPlayerActivity.
                if (video.getIsmove() == 1) {
                    intent = new Intent(SearchActivity.this, DianYingPlayerActivity.class);
                } else {
                    intent = new Intent(SearchActivity.this, DianShiJuPlayerActivity.class);
                }

                intent.putExtra("bean", video);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // The page is advanced before the check, and the increment is kept when nothing is
        // requested. For example, with mCurPage 3 and mTotalPage 3 it becomes 4, no request is
        // sent, and the page stays past the end until a refresh or a new search resets it.
        mCurPage++;
        if (mCurPage > mTotalPage) {
            mRefreshLayout.finishLoadMore(true);//结束加载
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            requestSearch(REFRESH_ON_FINISH);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mRefreshLayout.setEnableAutoLoadMore(true);//开启自动加载更多
        // The list is emptied before the request is sent, so the screen is blank until page 1
        // returns; mTotalPage is left as it was.
        mCurPage = 1;
        mSearchList.clear();
        searchAdapter.notifyDataSetChanged();
        requestSearch(REFRESH_REFRESH);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_search;
    }

    @Override
    protected void processLogic() {
        super.processLogic();

    }


    @OnClick({R.id.iv_delete_text, R.id.iv_delete_history, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_text:
                // Clearing searchKey means a response still in flight for the old keyword fails
                // the key check in onSuccess and is dropped.
                mEtBookName.getText().clear();
                searchKey = "";
                mSearchList.clear();
                searchAdapter.setListData(mSearchList);
                searchAdapter.notifyDataSetChanged();
                llHistoryLayout.setVisibility(View.VISIBLE);
                mIvDeleteText.setVisibility(View.INVISIBLE);
                findViewById(R.id.tv_delete_text).setVisibility(View.INVISIBLE);
                rlGoodLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_delete_history:
                // The list is re-queried after the delete, not just cleared, so it holds exactly
                // what the store returns.
                mDbController.deleteAllSearchHistory();
                mHistoryList.clear();
                mHistoryList.addAll(mDbController.searchAllSearchHistory());
                mSearchHistoryAdapter.notifyDataSetChanged();
                mTvHint.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_search:
                // Every space is removed, not only the leading and trailing ones: "a b" becomes
                // "ab", and input made only of spaces counts as empty.
                searchKey =mEtBookName.getText().toString().replaceAll(" ","");
                if(!TextUtils.isEmpty(searchKey)){
                    mCurPage = 1;
                    mTotalPage = 1;
                    search();
                }else{
                    Toast.makeText(this,"请输入搜索的关键词",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Swaps the history panel for the results panel, records the keyword, and starts a fresh page
     * request using whatever mCurPage the caller set.
     */
    private void search() {
        llHistoryLayout.setVisibility(View.INVISIBLE);
        rlGoodLayout.setVisibility(View.VISIBLE);
        mIvDeleteText.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_delete_text).setVisibility(View.VISIBLE);

        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setName(searchKey);
        // The keyword is saved before the request, so it stays in history even if the request
        // fails.
        mDbController.insertSearchHistory(searchHistory);

        requestSearch(REFRESH_NO_REFRESH);
    }
    private void requestSearch(final int refresh){
          // The keyword is captured when the call is made, so both callbacks can tell whether the
          // user has searched for something else since.
          final String key = searchKey;
          RequestManager.getInstance().requestSearch(refresh, mCurPage, key, mRequestNums, new OnRequestSearchListener() {
              @Override
              public void onSuccess(int refresh, List<Video> listData) {
                  // For a stale response both indicators are finished, so no spinner is left
                  // running, and the list and paging are left for the newer search.
                  if (!key.equals(searchKey)) {//关键词已换，丢掉旧关键词的结果
                      mRefreshLayout.finishRefresh(true);
                      mRefreshLayout.finishLoadMore(true);
                      return;
                  }
                  if(listData!=null&&listData.size()>0){
                      hideTextHintMessageView(true);

                      if (refresh == REFRESH_REFRESH) {
                          mRefreshLayout.finishRefresh(true);//结束刷新
                          mSearchList.clear();
                          mSearchList.addAll(listData);
                      }
                      if (refresh == REFRESH_ON_FINISH) {
                          mRefreshLayout.finishLoadMore(true);//结束加载
                          mSearchList.addAll(listData);
                      }
                      if (refresh == REFRESH_NO_REFRESH) {
                          mSearchList.clear();
                          mSearchList.addAll(listData);
                      }
                      // The page count is parsed from the size field of the first listed item. For
                      // example, a size of "5" lets load-more fetch up to page 5. A non-numeric
                      // value makes parseInt throw NumberFormatException.
                      mTotalPage =Integer.parseInt(mSearchList.get(0).getSize());

                      searchAdapter.setListData(mSearchList);
                      searchAdapter.notifyDataSetChanged();

                  }else{
                      // An empty or null page ends the refresh spinner. A load-more undoes its
                      // increment and keeps what is shown: from page 2 the request asks for 3,
                      // gets nothing, and mCurPage returns to 2. The other modes clear the list.
                      if (refresh == REFRESH_REFRESH) {
                          mRefreshLayout.finishRefresh(true);//结束刷新
                      }
                      if (refresh == REFRESH_ON_FINISH) {
                          mRefreshLayout.finishLoadMore(true);//结束加载
                          mCurPage--;//这一页没拿到，下次再请求这一页
                      }else{
                          mSearchList.clear();
                      }
                      searchAdapter.setListData(mSearchList);
                      searchAdapter.notifyDataSetChanged();
                      // The hint shows only if the list ended up empty.
                      hideTextHintMessageView(mSearchList.size() > 0);
                  }
              }

              @Override
              public void onFail(int refresh, String msg) {
                  if (refresh == REFRESH_REFRESH) {
                      mRefreshLayout.finishRefresh(true);//结束刷新
                  }
                  if (refresh == REFRESH_ON_FINISH) {
                      mRefreshLayout.finishLoadMore(true);//结束加载
                      // The page is put back only for the same keyword. A newer search has already
                      // reset mCurPage to 1, and decrementing it would make it 0.
                      if (key.equals(searchKey)) {
                          mCurPage--;//这一页没拿到，下次再请求这一页
                      }
                  }
                  // A failure keeps any results already shown and shows the hint only when there
                  // are none.
                  if(mSearchList!=null&&mSearchList.size()>0){//隐藏掉提示
                      hideTextHintMessageView(true);

                  }else{
                      hideTextHintMessageView(false);
                  }

                  Toast.makeText(SearchActivity.this,msg,Toast.LENGTH_SHORT).show();
              }
          });
    }





        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // BaseActivity.onCreate has already bound the views; this binds them again.
            ButterKnife.bind(this);
        }
    /**
     * true hides the hint and shows the results panel; false does the reverse. Both panels use
     * GONE here, while the click paths use INVISIBLE.
     */
    private void hideTextHintMessageView(boolean hasData) {
            if (hasData) {
                mTvHint.setVisibility(View.GONE);
                rlGoodLayout.setVisibility(View.VISIBLE);
            } else{
                mTvHint.setVisibility(View.VISIBLE);
                rlGoodLayout.setVisibility(View.GONE);
            }

        }

}
