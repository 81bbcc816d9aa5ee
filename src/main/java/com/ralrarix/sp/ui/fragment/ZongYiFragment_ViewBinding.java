/*
 * Attaches the views of a ZongYiFragment's layout to its fields and sends clicks on its two linear
 * layouts to onViewClicked, then undoes all of that in unbind. The constructor takes the inflated
 * root as source and runs on the UI thread. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.ralrarix.sp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrarix.sp.R;
import com.ralrarix.sp.ui.view.ChangeTextViewSpace;

public class ZongYiFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value is how a repeated unbind is detected.
   */
  private ZongYiFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View llFenleiLayoutView;

  private View llLayoutView;

  @UiThread
  public ZongYiFragment_ViewBinding(final ZongYiFragment target, View source) {
    this.target = target;

    target.recyclerDiqu = Utils.findRequiredViewAsType(source, R.id.recycler_diqu, "field 'recyclerDiqu'", RecyclerView.class);
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'recyclerCategory'", RecyclerView.class);
    target.recyclerYear = Utils.findRequiredViewAsType(source, R.id.recycler_year, "field 'recyclerYear'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // The view is found untyped first so the same reference can be cast into the field and also
    // receive the click listener. A missing id throws with this description.
    view = Utils.findRequiredView(source, R.id.ll_fenlei_layout, "field 'llFenleiLayout' and method 'onViewClicked'");
    target.llFenleiLayout = Utils.castView(view, R.id.ll_fenlei_layout, "field 'llFenleiLayout'", LinearLayout.class);
    llFenleiLayoutView = view;
    // DebouncingOnClickListener lets only the first of a burst of clicks arriving together reach
    // onViewClicked, so a quick double tap does not toggle the panel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
    target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    llLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvZhonglei = Utils.findRequiredViewAsType(source, R.id.tv_zhonglei, "field 'tvZhonglei'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", ChangeTextViewSpace.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZongYiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDiqu = null;
    target.recyclerCategory = null;
    target.recyclerYear = null;
    target.recycler = null;
    target.mRefreshLayout = null;
    target.llFenleiLayout = null;
    target.ivJiantou = null;
    target.llLayout = null;
    target.tvZhonglei = null;
    target.mTvHint = null;

    // Removing the listeners drops their references to the fragment, which would otherwise stay
    // reachable through these views.
    llFenleiLayoutView.setOnClickListener(null);
    llFenleiLayoutView = null;
    llLayoutView.setOnClickListener(null);
    llLayoutView = null;
  }
}
