package com.ralrarix.sp.ui.dialog;

import android.content.Context;

/**
 * Offers the newer version the ad list names: onClick to update, onCancel to go on without.
 */
public class UpdateDialog extends ConfirmDialog {

    public UpdateDialog(Context context, onExitDialogClickListener listener) {
        super(context, "发现新版本", "有新版本可以更新，是否现在更新？", "以后再说", "立即更新", listener);
        setCancelable(false);
    }
}
