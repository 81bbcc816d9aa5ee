/*
 * Connects DianYingFragment's annotated fields to views in the given source view and sends clicks
 * on the two layout views to onViewClicked; unbind undoes this. The constructor looks up each id
 * under source and fails if a view is missing or has the wrong type. It keeps the two clickable
 * views so that unbind can detach their listeners and clear every field on the fragment.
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

public class DianYingFragment_ViewBinding implements Unbinder {
  private DianYingFragment target;

  /**
   * Holds the ll_fenlei_layout view so unbind can remove its click listener; the next field does
   * the same for ll_layout.
   */
  private View view2131230974;

  private View view2131230980;

  @UiThread
  public DianYingFragment_ViewBinding(final DianYingFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerDiqu = Utils.findRequiredViewAsType(source, R.id.recycler_diqu, "field 'recyclerDiqu'", RecyclerView.class);
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'recyclerCategory'", RecyclerView.class);
    target.recyclerYear = Utils.findRequiredViewAsType(source, R.id.recycler_year, "field 'recyclerYear'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_fenlei_layout, "field 'llFenleiLayout' and method 'onViewClicked'");
    target.llFenleiLayout = Utils.castView(view, R.id.ll_fenlei_layout, "field 'llFenleiLayout'", LinearLayout.class);
    view2131230974 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // released, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
    target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhonglei = Utils.findRequiredViewAsType(source, R.id.tv_zhonglei, "field 'tvZhonglei'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", ChangeTextViewSpace.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DianYingFragment target = this.target;
    // target is cleared at the start, so calling unbind a second time throws instead of touching
    // fields that were already cleared.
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

    // Removing the listeners drops their references to the fragment, whose views the fields above
    // no longer point to.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
  }
}
