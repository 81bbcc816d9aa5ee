/*
 * Binds JieShuoFragment's four view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor fills recycler, videoFullContainer, mTvHint and
 * mRefreshLayout; unbind sets each back to null.
 */
package com.ralrarix.sp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrarix.sp.R;
import com.ralrarix.sp.ui.view.ChangeTextViewSpace;

public class JieShuoFragment_ViewBinding implements Unbinder {
  private JieShuoFragment target;

  @UiThread
  public JieShuoFragment_ViewBinding(JieShuoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.list_item_recycler, "field 'recycler'", RecyclerView.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.video_full_container, "field 'videoFullContainer'", FrameLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", ChangeTextViewSpace.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JieShuoFragment target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.videoFullContainer = null;
    target.mTvHint = null;
    target.mRefreshLayout = null;
  }
}
