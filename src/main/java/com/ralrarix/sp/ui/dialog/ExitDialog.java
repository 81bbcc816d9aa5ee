/*
 * Fills ConfirmDialog with the exit wording; the caller's listener decides what confirming or
 * cancelling does.
 */
package com.ralrarix.sp.ui.dialog;

import android.content.Context;

/**
 * Asks before leaving the app.
 */
public class ExitDialog extends ConfirmDialog {

    public ExitDialog(Context context, onExitDialogClickListener listener) {
        super(context, "退出", "确定要退出程序吗？", "取消", "退出", listener);
    }
}
