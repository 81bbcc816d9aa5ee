package com.ralrarix.sp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.ralrarix.sp.R;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.ad.util.SharedPreUtils;

/**
 * The user policy shown on the first start: agreeing stores Constants.IS_FIRST_START so it is
 * not shown again; refusing closes the app.
 */
public class UserPolicyDialog extends Dialog {
    private Context context;

    public UserPolicyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_policy);
        setCancelable(false);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (context instanceof Activity) ((Activity) context).finish();
        });
    }
}
