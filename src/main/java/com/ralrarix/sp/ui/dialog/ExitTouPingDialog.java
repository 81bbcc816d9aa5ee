/*
 * Fills ConfirmDialog with the end-cast wording; the caller's listener decides what happens on
 * confirm or cancel.
 */
package com.ralrarix.sp.ui.dialog;

import android.content.Context;

/**
 * Asks before ending the cast.
 */
public class ExitTouPingDialog extends ConfirmDialog {

    public ExitTouPingDialog(Context context, onExitDialogClickListener listener) {
        super(context, "退出投屏", "确定退出投屏吗？", "取消", "确定", listener);
    }
}
