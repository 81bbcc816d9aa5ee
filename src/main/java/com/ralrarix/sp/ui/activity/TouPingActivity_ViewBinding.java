/*
 * Fills TouPingActivity's annotated view fields from a root view by id and routes clicks on the
 * five listed views to its onViewClicked. Each lookup is required, so a view absent from the
 * layout, or one of the wrong type, fails while the binding is constructed. unbind reverses this
 * once: it nulls the fields, detaches the click listeners and rejects a second call.
 */
package com.ralrarix.sp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.sp.R;

public class TouPingActivity_ViewBinding implements Unbinder {
    private TouPingActivity target;

    private View viewPlay;
    private View viewExit;
    private View viewVolumeDown;
    private View viewVolumeUp;
    private View viewExitTouping;

    @UiThread
    public TouPingActivity_ViewBinding(TouPingActivity target) {
        // The window's decor view is the root, so every id is looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TouPingActivity_ViewBinding(final TouPingActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        View view;
        // iv_play is both a field and a click target. It is found as a plain View, cast for the
        // field, and kept in viewPlay so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        viewPlay = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPlay = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
        // The exit bar and the views after it have no field. Only the View is kept, so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.ll_exit, "method 'onViewClicked'");
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_yl_jian, "method 'onViewClicked'");
        viewVolumeDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_yl_jia, "method 'onViewClicked'");
        viewVolumeUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exit_touping, "method 'onViewClicked'");
        viewExitTouping = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TouPingActivity target = this.target;
        // target doubles as the bound flag. Null means unbind has already run, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvHint = null;
        target.mProgressBar = null;
        target.tvName = null;
        target.progressBar = null;
        target.ivPlay = null;
        target.llPlay = null;

        // Removing each listener drops its reference to the activity before the view reference
        // itself is cleared.
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
        viewVolumeDown.setOnClickListener(null);
        viewVolumeDown = null;
        viewVolumeUp.setOnClickListener(null);
        viewVolumeUp = null;
        viewExitTouping.setOnClickListener(null);
        viewExitTouping = null;
    }
}
