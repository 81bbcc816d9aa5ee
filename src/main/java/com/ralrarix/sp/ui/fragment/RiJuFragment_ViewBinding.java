/*
 * Wires a RiJuFragment to its layout by finding each view by id in the source view, storing it in
 * the fragment's matching field, and sending clicks on the two LinearLayouts to onViewClicked. All
 * binding happens in the constructor. unbind clears every field and detaches both listeners.
 * unbind may run only once, because after it target is null and a repeat call throws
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

public class RiJuFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which makes a second unbind fail.
   */
  private RiJuFragment target;

  /**
   * Holds the ll_fenlei_layout view so its click listener can be removed during unbind.
   */
  private View view2131230974;

  /**
   * Holds the ll_layout view for the same cleanup.
   */
  private View view2131230980;

  @UiThread
  public RiJuFragment_ViewBinding(final RiJuFragment target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws with the field name in its message when the id is absent or the
    // view's class does not match, so binding fails early on a mismatched layout.
    target.recyclerDiqu = Utils.findRequiredViewAsType(source, R.id.recycler_diqu, "field 'recyclerDiqu'", RecyclerView.class);
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'recyclerCategory'", RecyclerView.class);
    target.recyclerYear = Utils.findRequiredViewAsType(source, R.id.recycler_year, "field 'recyclerYear'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The view is looked up once and then used for both the field cast and the listener
    // registration.
    view = Utils.findRequiredView(source, R.id.ll_fenlei_layout, "field 'llFenleiLayout' and method 'onViewClicked'");
    target.llFenleiLayout = Utils.castView(view, R.id.ll_fenlei_layout, "field 'llFenleiLayout'", LinearLayout.class);
    view2131230974 = view;
    // The debouncing listener passes taps through doClick, so rapid repeated taps do not each
    // reach the fragment.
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
    target. mTvHint = Utils.findRequiredViewAsType(source,R.id.tv_hint, "field 'mTvHint'", ChangeTextViewSpace.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be cleared first while the fragment's views are
    // still nulled below.
    RiJuFragment target = this.target;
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

    // Uses the saved views because the fragment's fields referring to them are already null at
    // this point.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
  }
}
