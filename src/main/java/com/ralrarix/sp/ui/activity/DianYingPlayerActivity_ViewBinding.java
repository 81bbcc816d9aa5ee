/*
 * Connects DianYingPlayerActivity's annotated fields and its onViewClicked handler to views in the
 * layout. The constructor looks each id up in a source view, casts it to the field's type, and
 * wraps the four click targets (share, like, screenshot, cast) in debouncing listeners that
 * forward to onViewClicked. Those four views are kept in their own fields so unbind can remove the
 * listeners. unbind nulls every field and listener and may run only once.
 */
package com.ralrarix.sp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.sp.R;
import com.ralrarix.sp.ui.view.ChangeTextViewSpace;
import com.ralrarix.sp.ui.view.MarqueeTextView;
import com.ralrarix.sp.ui.view.SampleControlVideo;

public class DianYingPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private DianYingPlayerActivity target;

  /**
   * Held only so unbind can detach the share listener.
   */
  private View viewLlShare;

  private View viewLlLike;

  private View viewLlJieping;

  private View viewLlTouping;

  @UiThread
  public DianYingPlayerActivity_ViewBinding(DianYingPlayerActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content view
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DianYingPlayerActivity_ViewBinding(final DianYingPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", SampleControlVideo.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", MarqueeTextView.class);
    target.tvDaoyan = Utils.findRequiredViewAsType(source, R.id.tv_daoyan, "field 'tvDaoyan'", TextView.class);
    target.tvZhuyan = Utils.findRequiredViewAsType(source, R.id.tv_zhuyan, "field 'tvZhuyan'", TextView.class);
    target.tvLeixing = Utils.findRequiredViewAsType(source, R.id.tv_leixing, "field 'tvLeixing'", TextView.class);
    target.activityDetailPlayer = Utils.findRequiredViewAsType(source, R.id.activity_detail_player, "field 'activityDetailPlayer'", LinearLayout.class);
    target.tvJinjie = Utils.findRequiredViewAsType(source, R.id.tv_jinjie, "field 'tvJinjie'", ChangeTextViewSpace.class);
    // The share view is both a field and a click source: it is found, cast, stored for unbinding,
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like, screenshot and cast follow the same find, cast, store and listen pattern as share.
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    viewLlLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jieping, "field 'llJieping' and method 'onViewClicked'");
    target.llJieping = Utils.castView(view, R.id.ll_jieping, "field 'llJieping'", LinearLayout.class);
    viewLlJieping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_touping, "field 'llTouping' and method 'onViewClicked'");
    target.llTouping = Utils.castView(view, R.id.ll_touping, "field 'llTouping'", LinearLayout.class);
    viewLlTouping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.mFrameInfoAd = Utils.findRequiredViewAsType(source, R.id.frame_info_ad, "field 'mFrameInfoAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DianYingPlayerActivity target = this.target;
    // A second unbind fails with IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
    target.tvVideoName = null;
    target.tvMarquee = null;
    target.tvDaoyan = null;
    target.tvZhuyan = null;
    target.tvLeixing = null;
    target.activityDetailPlayer = null;
    target.tvJinjie = null;
    target.llShare = null;
    target.llLike = null;
    target.llJieping = null;
    target.llTouping = null;
    target.ivLike = null;
    target.mFrameInfoAd = null;

    // Detaching the listeners drops their reference to the activity held through target.
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlLike.setOnClickListener(null);
    viewLlLike = null;
    viewLlJieping.setOnClickListener(null);
    viewLlJieping = null;
    viewLlTouping.setOnClickListener(null);
    viewLlTouping = null;
  }
}
