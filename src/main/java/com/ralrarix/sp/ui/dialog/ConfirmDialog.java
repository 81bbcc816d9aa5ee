/*
 * Builds a dialog with no title bar from the dialog_confirm layout. It fills the title, message
 * and both button texts from the strings fixed at construction. The two buttons lead to the
 * listener. Subclasses only choose the strings and the listener. Each button dismisses the dialog
 * before calling the listener, so the dialog is already closing when the listener reacts.
 */
package com.ralrarix.sp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ralrarix.sp.R;

/**
 * A title, a message and two buttons. Each button closes the dialog and tells the listener which
 * one was pressed: onClick for the confirm button, onCancel for the other.
 */
public class ConfirmDialog extends Dialog {
    private final String title;
    private final String message;
    private final String cancel;
    private final String confirm;
    private final onExitDialogClickListener listener;

    public interface onExitDialogClickListener {
        void onClick();

        void onCancel();
    }

    public ConfirmDialog(Context context, String title, String message, String cancel, String confirm,
                         onExitDialogClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancel = cancel;
        this.confirm = confirm;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(v -> {
            dismiss();
            // The listener is not checked for null, so every caller must pass one.
            listener.onCancel();
        });
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirm);
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
    }
}
