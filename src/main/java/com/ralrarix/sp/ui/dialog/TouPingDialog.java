package com.ralrarix.sp.ui.dialog;

import android.content.Context;

/**
 * Asks before connecting to the tapped cast receiver. Confirm calls the listener, cancel only
 * closes the dialog.
 */
public class TouPingDialog extends ConfirmDialog {

    public interface onDialogClickListener {
        void onClick();
    }

    public TouPingDialog(Context context, onDialogClickListener listener) {
        super(context, "投屏", "确定连接该设备投屏吗？", "取消", "确定", new onExitDialogClickListener() {
            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
