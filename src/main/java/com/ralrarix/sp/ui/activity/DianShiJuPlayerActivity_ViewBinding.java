/*
 * Binds DianShiJuPlayerActivity's fields by view id from a root view, which by default is the
 * window's decor view. Each lookup fails with a message naming the field when the id is missing or
 * the view has the wrong type. The share, like, screenshot and cast rows also get debounced
 * listeners that forward to onViewClicked, and those views are kept so unbind can detach the
 * listeners. unbind nulls every bound field and may run only once.
 */
package com.ralrarix.sp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class DianShiJuPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind call then throws.
   */
  private DianShiJuPlayerActivity target;

  /**
   * Holds the ll_share row, and the next three hold ll_like, ll_jieping and ll_touping, so unbind
   * can clear their click listeners.
   */
  private View view2131230985;

  private View view2131230981;

  private View view2131230979;

  private View view2131230986;

  @UiThread
  public DianShiJuPlayerActivity_ViewBinding(DianShiJuPlayerActivity target) {
    // Looking up from the decor view reaches any id in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DianShiJuPlayerActivity_ViewBinding(final DianShiJuPlayerActivity target, View source) {
    this.target = target;

    View view;
    // The string only feeds the error message raised when the view is absent or not a
    // SampleControlVideo.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", SampleControlVideo.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", MarqueeTextView.class);
    target.tvDaoyan = Utils.findRequiredViewAsType(source, R.id.tv_daoyan, "field 'tvDaoyan'", TextView.class);
    target.tvZhuyan = Utils.findRequiredViewAsType(source, R.id.tv_zhuyan, "field 'tvZhuyan'", TextView.class);
    target.tvLeixing = Utils.findRequiredViewAsType(source, R.id.tv_leixing, "field 'tvLeixing'", TextView.class);
    target.activityDetailPlayer = Utils.findRequiredViewAsType(source, R.id.activity_detail_player, "field 'activityDetailPlayer'", LinearLayout.class);
    target.tvJinjie = Utils.findRequiredViewAsType(source, R.id.tv_jinjie, "field 'tvJinjie'", ChangeTextViewSpace.class);
    // Clickable rows are found untyped, cast to the field's type, kept for unbind, then given
    // their listener.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    view2131230985 = view;
    // The debouncing base class drops clicks that come in quick succession, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    view2131230981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jieping, "field 'llJieping' and method 'onViewClicked'");
    target.llJieping = Utils.castView(view, R.id.ll_jieping, "field 'llJieping'", LinearLayout.class);
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_touping, "field 'llTouping' and method 'onViewClicked'");
    target.llTouping = Utils.castView(view, R.id.ll_touping, "field 'llTouping'", LinearLayout.class);
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler are bound with one typed lookup.
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.mFrameInfoAd = Utils.findRequiredViewAsType(source, R.id.frame_info_ad, "field 'mFrameInfoAd'", FrameLayout.class);
    target.recyclerNums = Utils.findRequiredViewAsType(source, R.id.recycler_nums, "field 'recyclerNums'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DianShiJuPlayerActivity target = this.target;
    // Unbinding twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbind.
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
    target.recyclerNums = null;

    // Detaching listeners stops the rows from holding the activity through their forwarders.
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
    view2131230981.setOnClickListener(null);
    view2131230981 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
  }
}
