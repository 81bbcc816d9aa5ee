/*
 * Looks up the recycler, refresh layout and hint view in the given root view and assigns them to a
 * TuiJianFragment's fields. unbind then nulls those fields so the fragment no longer holds the
 * views.
 */
package com.ralrarix.sp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrarix.sp.R;
import com.ralrarix.sp.ui.view.ChangeTextViewSpace;

public class TuiJianFragment_ViewBinding implements Unbinder {
  private TuiJianFragment target;

  @UiThread
  public TuiJianFragment_ViewBinding(TuiJianFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class,
    // and the quoted field name appears in that error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", ChangeTextViewSpace.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiJianFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mRefreshLayout = null;
    target.mTvHint = null;
  }
}
