/*
 * Shows the launch screen, fetches the ad configuration list from the server and then moves on to
 * SplashJRTTActivity. initData builds the runnable and, unless a Wi‑Fi proxy is reported, posts
 * the ad-list request. The success callback fills the shared AD.AdMatrixList and AD flags, may
 * offer an update dialog, and then starts the permission request. The runnable is posted for 3 s
 * only once every permission is granted, or directly on pre-M devices. onStop cancels the post and
 * onStart reposts it while mDelayed is set, so the jump happens only while the activity is
 * visible.
 */
package com.ralrarix.sp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ralrarix.sp.R;
import com.ralrarix.sp.ad.activity.SplashJRTTActivity;
import com.ralrarix.sp.ad.matrix.JsonCallback;
import com.ralrarix.sp.ad.matrix.MadsListEntity;
import com.ralrarix.sp.ad.matrix.Urls;
import com.ralrarix.sp.ad.util.AD;
import com.ralrarix.sp.ad.util.Tool;
import com.ralrarix.sp.ad.util.Utils;
import com.ralrarix.sp.application.App;
import com.ralrarix.sp.ui.base.BaseActivity;
import com.ralrarix.sp.ui.dialog.UpdateDialog;
import com.ralrarix.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.rl_layout)
    RelativeLayout mLayout;
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * Opens SplashJRTTActivity; a single instance is kept so removeCallbacks in onStop cancels
     * exactly the post made earlier.
     */
    private Runnable mRunnable;
    /**
     * Set once the 3 s wait has been posted: onStop removes it, onStart posts it again.
     */
    private boolean mDelayed;


    /**
     * Requested together in one call on API 23+; every entry must come back granted before the
     * launcher moves on.
     */
    private final String[] PERMISSIONS =
            {Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION};
    private final int PERMISSION_CODE = 200;

    @Override
    protected int getContentId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mRunnable = () -> skipToMainActivity();
        // When a Wi‑Fi proxy is reported, no request is sent, so the update check, the permission
        // request and the timed jump are not reached from here.
        if (!Util.isWifiProxy(LauncherActivity.this)) {
            requestAdMatrix();
        }
    }

    /**
     * Left empty so the back key cannot leave the launch screen while it waits.
     */
    @Override
    public void onBackPressed() {

    }

    private void requestAdMatrix() {
        // A fresh random UUID hashed with MD5 for each request; the same value is sent as uuid and
        // fed into the token, so the two match.
        String uuid = Utils.makeMD5("" + UUID.randomUUID());
        String version = "" + Utils.getAppVersion(App.getContext().getApplicationContext());
        OkGo.<MadsListEntity>post(Urls.MADS_LIST_URL)
                .tag(this)
                .params("appid", Urls.APPID)
                .params("brand", Urls.brand)
                .params("imei", Urls.imei)
                .params("imsi", Urls.imsi)
                .params("model", Urls.model)
                .params("uuid", uuid)
                .params("cid", "cid")
                .params("rtype", "0")
                .params("vscode", version)
                .params("mac", Utils.getMacFromHardware(App.getContext()))
                .params("token", Utils.getToken(Urls.APPID,
                        "0",
                        version,
                        uuid))
                .execute(new JsonCallback<MadsListEntity>(MadsListEntity.class) {
                    @Override
                    public void onSuccess(Response<MadsListEntity> response) {
                        MadsListEntity entity = response.body();
                        if (entity != null) {
                            // The shared list is cleared only once a body arrives, so a failed
                            // request leaves the previous entries in place.
                            AD.AdMatrixList.clear();
                            List<MadsListEntity.DataBean> dataBeans = entity.getData();
                            if (dataBeans != null) {
                                AD.AdMatrixList.addAll(dataBeans);
                            } else {
                                Toast.makeText(LauncherActivity.this, "服务器资源更新中，请稍后再试", Toast.LENGTH_SHORT).show();
                                // Returns without calling initPermission, so the app stays on this
                                // screen.
                                return;
                            }
                            // The indexes below count from the reversed order: with eight entries
                            // e0..e7 from the server, get(4) reads e3 and get(7) reads e0. The
                            // code therefore expects at least eight entries.
                            Collections.reverse(AD.AdMatrixList);
                            // Each flag is on only when its entry's astatus equals 1; any other
                            // value turns it off.
                            AD.AD_XINXILIU_LEFT_SHOW = AD.AdMatrixList.get(4).getAstatus() == 1;
                            AD.AD_BANNER_SHOW = AD.AdMatrixList.get(5).getAstatus() == 1;
                            AD.AD_XINXILIU_SHOW = AD.AdMatrixList.get(6).getAstatus() == 1;
                            AD.AD_SCREEN_SHOW = AD.AdMatrixList.get(7).getAstatus() == 1;

                            MadsListEntity.DataBean bean = AD.AdMatrixList.get(2);
                            String links = bean.getLinks();
                            String[] names = bean.getAdname().split("_");
                            // The version is the text after the first underscore of adname: "x_12"
                            // gives 12, while "x" or "x_1a" give 0. Capping it at nine digits
                            // keeps parseInt below Integer.MAX_VALUE.
                            int versionCode = names.length > 1 && names[1].matches("\\d{1,9}") ? Integer.parseInt(names[1]) : 0;
                            // Only a strictly newer version opens the dialog; an equal or older
                            // one goes straight to permissions.
                            if (versionCode > Tool.getVersionCode(LauncherActivity.this)) {
                                UpdateDialog.onExitDialogClickListener listener = new UpdateDialog.onExitDialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Opens the same entry's links value in whichever app
                                        // handles it; permissions are not requested on this path.
                                        Uri uri = Uri.parse(links);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);

                                    }

                                    @Override
                                    public void onCancel() {
                                        // Dismissing the update continues the normal start-up
                                        // flow.
                                        initPermission();
                                    }
                                };
                                new UpdateDialog(LauncherActivity.this, listener).show();
                            } else {
                                initPermission();
                            }
                        } else {
                            Toast.makeText(LauncherActivity.this, "服务器资源更新中，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<MadsListEntity> response) {
                        super.onError(response);
                        Toast.makeText(LauncherActivity.this, "服务器资源更新中，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * finish removes the launcher, so pressing back on the next screen does not return here.
     */
    private void skipToMainActivity() {
        Intent intent = new Intent(LauncherActivity.this, SplashJRTTActivity.class);
        startActivity(intent);
        finish();
    }

    private void initPermission() {
        // Runtime permissions exist only from API 23; older versions grant them at install, so
        // only the 3 s wait is scheduled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PERMISSIONS, PERMISSION_CODE);
        } else {
            mDelayed = true;
            mLayout.postDelayed(mRunnable, 3000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODE:
                // Rationale flags are read as soon as the result arrives. A false value after a
                // denial is treated as the system no longer offering the dialog.
                boolean[] showRationale = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
                    }
                }
                onRequestPermissionsResult(permissions, grantResults, showRationale);
                break;
        }
    }

    /**
     * Android 6.0权限返回的回调
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] showRationale) {
        // Counts the granted entries; the wait is posted only if every one is granted. An empty
        // result, as when the request is interrupted, gives 0 == 0 and also proceeds.
        int sum = 0;
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Without a rationale the user is sent to the app's system settings page;
                // otherwise the launcher just closes.
                if (!showRationale[i]) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.fromParts("package", getApplication().getPackageName(), null));
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            } else {
                sum += 1;
            }
        }
        if (sum == length) {
            mDelayed = true;
            mLayout.postDelayed(mRunnable, 3000);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromParts("package", getApplication().getPackageName(), null));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reposts a full 3 s after returning, because onStop dropped any pending post.
        if (mDelayed) {
            mLayout.postDelayed(mRunnable, 3000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLayout.removeCallbacks(mRunnable);
    }
}
