package com.ralrarix.sp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.ralrarix.sp.R;

/**
 * Asks before leaving the app. Each button closes the dialog and tells the listener which one
 * was pressed.
 */
public class ExitDialog extends Dialog {
    private onExitDialogClickListener listener;

    public interface onExitDialogClickListener {
        void onClick();

        void onCancel();
    }

    public ExitDialog(Context context, onExitDialogClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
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
