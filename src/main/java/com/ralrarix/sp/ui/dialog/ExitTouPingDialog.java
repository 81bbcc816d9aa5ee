package com.ralrarix.sp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ralrarix.sp.R;

/**
 * Asks before ending the cast. Each button closes the dialog and tells the listener which one
 * was pressed.
 */
public class ExitTouPingDialog extends Dialog {
    private onExitDialogClickListener listener;

    public interface onExitDialogClickListener {
        void onClick();

        void onCancel();
    }

    public ExitTouPingDialog(Context context, onExitDialogClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_tou_ping);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }
}
