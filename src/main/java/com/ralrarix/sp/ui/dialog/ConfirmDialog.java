package com.ralrarix.sp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ralrarix.sp.R;

/**
 * A title, a message and two buttons. Each button closes the dialog, then onConfirm or onCancel
 * runs.
 */
public abstract class ConfirmDialog extends Dialog {
    private final String title;
    private final String message;
    private final String cancel;
    private final String confirm;

    protected ConfirmDialog(Context context, String title, String message, String cancel, String confirm) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(v -> {
            dismiss();
            onCancel();
        });
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirm);
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            onConfirm();
        });
    }

    protected abstract void onConfirm();

    protected void onCancel() {
    }
}
