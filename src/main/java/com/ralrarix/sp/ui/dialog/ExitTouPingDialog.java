package com.ralrarix.sp.ui.dialog;

import android.content.Context;

/**
 * Asks before ending the cast, and tells the listener which button was pressed.
 */
public class ExitTouPingDialog extends ConfirmDialog {
    private onExitDialogClickListener listener;

    public interface onExitDialogClickListener {
        void onClick();

        void onCancel();
    }

    public ExitTouPingDialog(Context context, onExitDialogClickListener listener) {
        super(context, "退出投屏", "确定退出投屏吗？", "取消", "确定");
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        listener.onClick();
    }

    @Override
    protected void onCancel() {
        listener.onCancel();
    }
}
