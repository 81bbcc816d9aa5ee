package com.ralrarix.sp.ui.dialog;

import android.app.Activity;
import android.content.Context;

import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.ad.util.SharedPreUtils;

/**
 * The user policy shown on the first start: agreeing stores Constants.IS_FIRST_START so it is
 * not shown again; refusing closes the app.
 */
public class UserPolicyDialog extends ConfirmDialog {

    public UserPolicyDialog(Context context) {
        super(context, "用户协议与隐私政策", "欢迎使用！使用前请阅读并同意《用户协议》和《隐私政策》。"
                + "本应用会读取设备状态、存储和位置权限，用于播放、截图保存和投屏；不会收集您的个人身份信息。"
                + "点击“同意”即表示您已阅读并同意上述内容。", "不同意", "同意", new onExitDialogClickListener() {
            @Override
            public void onClick() {
                SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
            }

            @Override
            public void onCancel() {
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
        setCancelable(false);
    }
}
