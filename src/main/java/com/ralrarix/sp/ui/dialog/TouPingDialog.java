package com.ralrarix.sp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ralrarix.sp.R;

/**
 * Asks before connecting to the tapped cast receiver. Confirm calls the listener, cancel only
 * closes the dialog.
 */
public class TouPingDialog extends Dialog {
    private onDialogClickListener listener;

    public interface onDialogClickListener {
        void onClick();
    }

    public TouPingDialog(Context context, onDialogClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tou_ping);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
