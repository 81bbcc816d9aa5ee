/*
 * Binds MianZeActivity's four toolbar views by ID and wires the back icon's click to
 * onViewClicked, undoing both in unbind. Every lookup is required, so a missing ID or a wrong view
 * type throws while binding.
 */
package com.ralrarix.sp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.sp.R;

public class MianZeActivity_ViewBinding implements Unbinder {
  private MianZeActivity target;

  /**
   * Kept so unbind can remove the click listener installed on this view.
   */
  private View toolbarOnBackView;

  @UiThread
  public MianZeActivity_ViewBinding(MianZeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MianZeActivity_ViewBinding(final MianZeActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves both as the toolbarOnBack field and as the click target, so it is
    // looked up once and cast afterwards.
    view = Utils.findRequiredView(source, R.id.toolbar_onBack, "field 'toolbarOnBack' and method 'onViewClicked'");
    target.toolbarOnBack = Utils.castView(view, R.id.toolbar_onBack, "field 'toolbarOnBack'", ImageView.class);
    toolbarOnBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps call
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    target.rlToolLayout = Utils.findRequiredViewAsType(source, R.id.rl_tool_layout, "field 'rlToolLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MianZeActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarOnBack = null;
    target.toolbarTitle = null;
    target.skip = null;
    target.rlToolLayout = null;

    // Removing the listener drops its reference to target, so the activity is no longer held by
    // the view after unbind.
    toolbarOnBackView.setOnClickListener(null);
    toolbarOnBackView = null;
  }
}
