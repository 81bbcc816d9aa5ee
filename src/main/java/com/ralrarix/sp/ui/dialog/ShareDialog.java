/*
 * Builds a dialog with no title bar from dialog_share. Its share button hands a plain-text message
 * to the system chooser, and its cancel button only closes the dialog.
 */
package com.ralrarix.sp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ralrarix.sp.R;

/**
 * Offers to share the app: "分享" closes the dialog and opens the system share sheet with the
 * app's text, "取消" only closes it.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share).setOnClickListener(v -> {
            dismiss();
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // The shared text is the app name read from resources, followed by a fixed invitation
            // line.
            send.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.app_name) + "：海量影视免费看，快来一起看吧！");
            Intent chooser = Intent.createChooser(send, "分享到");
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(getContext() instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(chooser);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
