package com.ralrarix.sp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ralrarix.sp.R;

/**
 * Shows a message, such as the result of saving a screenshot, with a button that closes it.
 */
public class SaveDialog extends Dialog {
    private String message;

    public SaveDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
