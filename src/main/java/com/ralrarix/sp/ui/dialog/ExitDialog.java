package com.ralrarix.sp.ui.dialog;

import android.content.Context;

/**
 * Asks before leaving the app, and tells the listener which button was pressed.
 */
public class ExitDialog extends ConfirmDialog {
    private onExitDialogClickListener listener;

    public interface onExitDialogClickListener {
        void onClick();

        void onCancel();
    }

    public ExitDialog(Context context, onExitDialogClickListener listener) {
        super(context, "退出", "确定要退出程序吗？", "取消", "退出");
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
