/*
 * Connects SearchActivity's view fields to views found by id under a root view, and sends clicks
 * on the delete-text, delete-history and search views to onViewClicked; unbind undoes all of it.
 * The one-argument constructor uses the window's decor view as the root. Every lookup is required,
 * so a missing id or a view of the wrong type throws during construction, with the quoted field
 * name in the message. unbind may run only once.
 */
package com.ralrarix.sp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrarix.sp.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SearchActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View ivDeleteTextView;
  private View ivDeleteHistoryView;
  private View tvSearchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is used as the root, so the activity's layout must already be set before this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEtBookName = Utils.findRequiredViewAsType(source, R.id.et_book_name, "field 'mEtBookName'", EditText.class);
    // Found and then cast in two steps because the same view both fills a field and receives a
    // click listener.
    View iv_delete_text = Utils.findRequiredView(source, R.id.iv_delete_text, "field 'mIvDeleteText' and method 'onViewClicked'");
    target.mIvDeleteText = Utils.castView(iv_delete_text, R.id.iv_delete_text, "field 'mIvDeleteText'", ImageView.class);
    ivDeleteTextView = iv_delete_text;
    // The debouncing listener filters repeat clicks that come in quick succession before passing
    // the view on to the shared handler.
    iv_delete_text.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    View iv_delete_history = Utils.findRequiredView(source, R.id.iv_delete_history, "field 'mIvDeleteHistory' and method 'onViewClicked'");
    target.mIvDeleteHistory = Utils.castView(iv_delete_history, R.id.iv_delete_history, "field 'mIvDeleteHistory'", ImageView.class);
    ivDeleteHistoryView = iv_delete_history;
    iv_delete_history.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.recyclerGood = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerGood'", RecyclerView.class);
    View tv_search = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(tv_search, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = tv_search;
    tv_search.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
    target.llHistoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_history_layout, "field 'llHistoryLayout'", LinearLayout.class);
    target.rlGoodLayout = Utils.findRequiredViewAsType(source, R.id.rl_good_layout, "field 'rlGoodLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any SearchActivity code that runs later, such as a late requestSearch callback,
    // sees these view fields as null.
    target.mRefreshLayout = null;
    target.mEtBookName = null;
    target.mIvDeleteText = null;
    target.mIvDeleteHistory = null;
    target.mTvHint = null;
    target.recyclerGood = null;
    target.mTvSearch = null;
    target.recyclerHistory = null;
    target.llHistoryLayout = null;
    target.rlGoodLayout = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    ivDeleteTextView.setOnClickListener(null);
    ivDeleteTextView = null;
    ivDeleteHistoryView.setOnClickListener(null);
    ivDeleteHistoryView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
