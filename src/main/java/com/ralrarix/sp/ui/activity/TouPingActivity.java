/*
 * Finds casting receivers through the LelinkSourceSDK singleton, lets the user connect to one,
 * then pushes the url from the launch intent to it and controls playback. Browse, connect and
 * player callbacks from the SDK become messages or posted runnables on mHandler, so every view
 * change they cause happens in handleMessage or in a runnable. The fields isDisConnection, isPause
 * and mSelectInfo carry the session state between those callbacks, the click handlers and
 * exitTouPing. The setup hooks depend on each other: initClick uses the adapter created in
 * initWidget, and processLogic hands the SDK the browse listener created in initClick.
 */
package com.ralrarix.sp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralrarix.sp.R;
import com.ralrarix.sp.ad.util.AD;
import com.ralrarix.sp.ui.adapter.TouPingAdapter;
import com.ralrarix.sp.ui.base.BaseActivity;
import com.ralrarix.sp.ui.dialog.ExitTouPingDialog;
import com.ralrarix.sp.ui.dialog.TouPingDialog;

import java.util.ArrayList;
import java.util.List;

public class TouPingActivity extends BaseActivity {

    /**
     * Message codes for mHandler. They share the switch with the codes 1, 3 and -1, which
     * mBrowseListener passes through unchanged from the SDK's browse result type.
     */
    private static final int MSG_CONNECT_FAILURE = 101;
    private static final int MSG_CONNECT_SUCCESS = 102;
    private static final int MSG_UPDATE_PROGRESS = 103;
    private static final int MSG_SHOW_PLAY = 104;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    /**
     * Devices found so far, also the adapter's backing list. Only handleMessage adds to it, and
     * the row click reads an entry by adapter position.
     */
    private List<LelinkServiceInfo> mLelinkServiceInfoList = new ArrayList<>();
    private String TAG = "debug";
    private Handler mHandler;
    private IBrowseListener mBrowseListener;
    private TouPingAdapter mTouPingAdapter;
    private IConnectListener mConnectListener;
    /**
     * First set when a row's dialog is confirmed, then replaced by the device that onConnect
     * reports. startPlayMedia shows a hint and pushes nothing while it is null. exitTouPing keeps
     * it, so it stays set after a disconnect.
     */
    private LelinkServiceInfo mSelectInfo;
    /**
     * Set by the player callbacks onStart, onPause and onStop, cleared by exitTouPing. Both
     * onViewClicked and startPlayMedia read it to choose between resume and a new push.
     */
    private boolean isPause;
    private ILelinkPlayerListener mLelinkPlayerListener;
    /**
     * True until a connect succeeds. It becomes true again after exitTouPing, or after a
     * disconnect whose mapped text is not null. While it is true, back and the exit bar close the
     * screen directly. Otherwise they ask for confirmation first.
     */
    private boolean isDisConnection = true;
    /**
     * Read once in initData from the "url" extra and possibly null. A push after a reconnect
     * reuses the same address.
     */
    private String url;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler must exist before any SDK listener can deliver to it. The listeners also
        // check it for null.
        super.initData(savedInstanceState);
        initHandler();
        url = getIntent().getStringExtra("url");
        Log.e(TAG, "url = " + url);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // With the flag off, no adapter is created, and initClick and processLogic return on the
        // same flag. So mTouPingAdapter stays null and nothing dereferences it. The hint tells the
        // user casting is unavailable and to exit and retry.
        if (AD.TOUPING_ENABLE) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mTouPingAdapter = new TouPingAdapter(this, mLelinkServiceInfoList);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mTouPingAdapter);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText("投屏服务暂不可用，请退出应用重试！");
        }
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread that calls initData. SDK
        // callbacks reach the views only by way of this handler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // A browse result that carries devices in obj. Entries are appended to the
                    // list without a check for ones already listed. The adapter is then refreshed
                    // with the same list object.
                    case 1:
                        // Any exception during the update is logged and the message is dropped, so
                        // the handler keeps running.
                        try {
                            if (msg.obj != null) {
                                mProgressBar.setVisibility(View.GONE);
                                List<LelinkServiceInfo> infos = (List<LelinkServiceInfo>) msg.obj;
                                mLelinkServiceInfoList.addAll(infos);
                                mTouPingAdapter.setListData(mLelinkServiceInfoList);
                                mTouPingAdapter.notifyDataSetChanged();
                                mRecyclerView.setVisibility(View.VISIBLE);
                                // we stop the query after we get any device
                                LelinkSourceSDK.getInstance().stopBrowse();
                            }
                        } catch (Exception e) {
                            Log.w(TAG, e);
                        }
                        break;
                    // Codes 3 and -1 both end browsing and replace the spinner with the hint that
                    // no device has been found yet.
                    case 3:
                        mProgressBar.setVisibility(View.GONE);
                        mTvHint.setVisibility(View.VISIBLE);
                        mTvHint.setText("暂未搜索到设备");
                        LelinkSourceSDK.getInstance().stopBrowse();
                        break;
                    case -1:
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        mTvHint.setVisibility(View.VISIBLE);
                        mTvHint.setText("暂未搜索到设备");
                        LelinkSourceSDK.getInstance().stopBrowse();
                        break;
                    // obj is the text built in onDisconnect. A disconnect code with no mapped text
                    // arrives with null obj, so no toast shows and isDisConnection keeps its
                    // value.
                    case MSG_CONNECT_FAILURE:
                        if (msg.obj != null) {
                            isDisConnection = true;
                            Toast.makeText(TouPingActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // obj is the connected device. Its name is shown, it replaces mSelectInfo, and
                    // startPlayMedia runs at once, so a successful connect starts the push without
                    // another tap.
                    case MSG_CONNECT_SUCCESS:
                        try {
                            if (msg.obj != null) {
                                Toast.makeText(TouPingActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                                isDisConnection = false;
                                LelinkServiceInfo info = (LelinkServiceInfo) msg.obj;
                                tvName.setText(info.getName());
                                mSelectInfo = info;
                                startPlayMedia();
                            }
                        } catch (Exception e) {
                            Log.w(TAG, e);
                        }
                        break;
                    // arg1 is the duration and arg2 the position from onPositionUpdate. For
                    // example, duration 300 and position 75 fill a quarter of the bar.
                    case MSG_UPDATE_PROGRESS:
                        progressBar.setMax(msg.arg1);
                        progressBar.setProgress(msg.arg2);
                        break;
                    // Sent after playback starts. The list, spinner and hint are hidden, and the
                    // playback panel takes their place.
                    case MSG_SHOW_PLAY:
                        mRecyclerView.setVisibility(View.INVISIBLE);
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mTvHint.setVisibility(View.INVISIBLE);
                        llPlay.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
    }

    @Override
    protected void initClick() {
        super.initClick();
        if (!AD.TOUPING_ENABLE) {
            return;
        }
        // Each row tap opens a confirmation dialog. Only its confirm calls connect for the device
        // at that position, with mConnectListener set first so the result reaches handleMessage.
        // mSelectInfo is set before the result arrives.
        mTouPingAdapter.setListener(pos -> {
            new TouPingDialog(TouPingActivity.this, new TouPingDialog.onDialogClickListener() {
                @Override
                public void onClick() {
                    LelinkServiceInfo info = mLelinkServiceInfoList.get(pos);
                    LelinkSourceSDK.getInstance().setConnectListener(mConnectListener).connect(info);
                    mSelectInfo = info;

                }
            }).show();
        });
        // Forwards the SDK's browse result type unchanged as the message code. Any other type is
        // ignored.
        mBrowseListener = (type, infos) -> {
            switch (type) {
                case 1:
                    if (mHandler != null) {
                        // The device list travels in obj. Message.obtain reuses a pooled message
                        // instead of allocating one.
                        mHandler.sendMessage(Message.obtain(null, 1, infos));
                    }
                    break;
                case 3:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(3);
                    }
                    break;
                case -1:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(-1);
                    }
                    break;
                default:
                    break;

            }
        };

        // Every send here and in the browse and play listeners checks mHandler, because onDestroy
        // sets it to null while SDK callbacks may still arrive.
        mConnectListener = new IConnectListener() {

            @Override
            public void onConnect(LelinkServiceInfo info, int type) {
                Log.d(TAG, "onConnect:" + info.getName());
                if (mHandler != null) {
                    // type goes into arg1, but the MSG_CONNECT_SUCCESS case reads only obj.
                    mHandler.sendMessage(Message.obtain(null, MSG_CONNECT_SUCCESS, type, 0, info));
                }
            }

            @Override
            public void onDisconnect(LelinkServiceInfo info, int errorCode, int extra) {
                Log.d(TAG, "onDisconnect:" + info.getName() + " disConnectType:"
                        + errorCode + " extra:" + extra);
                // Maps the SDK's disconnect code and extra to a message. Any combination not
                // matched below leaves text null, and handleMessage then ignores the message.
                String text = null;
                // For this code, a device with an empty name gets the fixed text for a PIN-code
                // connection ending. Otherwise the name is prefixed to the text saying the
                // connection ended.
                if (errorCode == 212000) {
                    if (mHandler != null) {
                        if (TextUtils.isEmpty(info.getName())) {
                            text = "pin码连接断开";
                        } else {
                            text = info.getName() + "连接断开";
                        }
                    }
                } else if (errorCode == 212010) {
                    // Each extra under this code appends a different outcome to the device name:
                    // failed, waiting for confirmation, refused, timed out or blacklisted. An
                    // unlisted extra leaves text null.
                    if (extra == 212011) {
                        text = info.getName() + "连接失败";
                    } else if (extra == 212012) {
                        text = info.getName() + "等待确认";
                    } else if (extra == 212013) {
                        text = info.getName() + "连接拒绝";
                    } else if (extra == 212014) {
                        text = info.getName() + "连接超时";
                    } else if (extra == 212015) {
                        text = info.getName() + "连接黑名单";
                    }

                }
                if (mHandler != null) {
                    mHandler.sendMessage(Message.obtain(null, MSG_CONNECT_FAILURE, text));
                }
            }
        };

        // Each player status becomes a short toast posted to mHandler. onStart, onPause and onStop
        // also set isPause outside their runnables, so the flag changes before the toast is
        // queued.
        mLelinkPlayerListener = new ILelinkPlayerListener() {

            // Set anew by each onError call. It stays null for an error with no matching branch.
            String text = null;

            @Override
            public void onLoading() {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "开始加载",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            // Sends MSG_SHOW_PLAY from inside the posted runnable, after the toast. mHandler is
            // checked again there because onDestroy may have cleared it since the post.
            @Override
            public void onStart() {
                isPause = false;
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "开始播放",
                                    Toast.LENGTH_SHORT).show();
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_SHOW_PLAY);
                            }
                        }
                    });
                }

            }

            @Override
            public void onPause() {
                isPause = true;
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "暂停播放",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void onCompletion() {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "播放完成",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void onStop() {
                Log.i(TAG, "onStop");
                isPause = false;
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "播放停止",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            // Seek and volume changes are not reported to the user.
            @Override
            public void onSeekComplete(int position) {

            }

            @Override
            public void onVolumeChanged(float percent) {

            }

            // Shows a toast only for type 300005 with extra 300007 or 300006, which reports
            // mirroring resumed or paused. Every other type and extra pair is dropped.
            @Override
            public void onInfo(int type, int extra) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 300005) {
                                if (extra == 300007) {
                                    Toast.makeText(getApplicationContext(), "镜像恢复",
                                            Toast.LENGTH_SHORT).show();
                                } else if (extra == 300006) {
                                    Toast.makeText(getApplicationContext(), "镜像暂停",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }

            // The string variant shows data after the text for the current rate.
            @Override
            public void onInfo(int type, String data) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "当前倍率是：" + data,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            // Rebuilds text from the SDK's what and extra codes for each error. For example, what
            // 210000 with extra 210001 gives the file-not-found text. Any extra under 210000 other
            // than 210001, 210002, 210003 and 210004 gives "unknown", and 210002 leaves text null,
            // so nothing is shown for it.
            @Override
            public void onError(int what, int extra) {
                Log.d(TAG, "onError what:" + what + " extra:" + extra);
                // text is a field kept across calls. Resetting it here keeps an unmapped error
                // from showing the previous error's message.
                text = null;
                if (what == 210000) {// 播放相关错误
                    if (extra == 210001) {
                        text = "文件不存在";
                    } else if (extra == 210004) {
                        text = "IM TV不在线";
                    } else if (extra == 210002) {
                    } else if (extra == 210003) {
                        text = "IM不支持的媒体类型";
                    } else {
                        text = "未知";
                    }
                } else if (what == 211000) {// 镜像相关
                    if (extra == 211001) {// 镜像播放错误
                        text = "不支持镜像";
                    } else if (extra == 211002) {// 镜像权限拒绝
                        text = "镜像权限拒绝";
                    } else if (extra == 211004) {// 设备不支持镜像
                        text = "设备不支持镜像";
                    } else if (extra == 211026) {// 当推送过程中发生此类型，需要真实用户输入投屏码
                        text = "请输入投屏码";
                    }
                } else if (what == 211010) {
                    if (extra == 211012) {//获取镜像错误
                        text = "获取镜像信息出错";
                    } else if (extra == 211011) {//获取镜像路径错误
                        text = "获取镜像端口出错";
                    } else if (extra == 211026) {
                        text = "请输入投屏码";
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                }
                            });
                        }
                    } else if (extra == 211027) {//投屏码模式抢占
                        text = "投屏码模式不支持抢占";
                    }
                } else if (what == 210010) {
                    if (extra == 210012) {
                        text = "播放无响应";
                    } else if (extra == 211026) {
                        text = "请输入投屏码";
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {

                                }
                            });
                        }
                    } else if (extra == 22100) {
                        text = "老乐联不支持数据透传,请升级接收端的版本！";
                    } else if (extra == 211027) {//投屏码模式抢占
                        text = "投屏码模式不支持抢占";
                    }
                } else if (what == 210030) {
                    if (extra == 210012) {
                        text = "退出 播放无响应";
                    }
                } else if (what == 210020) {
                    if (extra == 210012) {
                        text = "暂停无响应";
                    }
                } else if (what == 210040) {
                    if (extra == 210012) {
                        text = "恢复无响应";
                    }
                } else if (what == 211005) {
                    if (extra == 211031) {
                        text = "接收端断开";
                    } else if (extra == 211030) {
                        text = "镜像被抢占";
                    }
                } else if (what == 211020) {
                    if (extra == 211036) {
                        text = "镜像网络断开";
                    }
                }
                // Shows the message mapped above. An error no branch maps shows nothing.
                if (mHandler != null && text != null) {
                    // Copied into a local so the runnable shows this call's text even if a later
                    // onError overwrites the field before the runnable runs.
                    String shown = text;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), shown,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onPositionUpdate(long duration, long position) {
                if (mHandler != null) {
                    // A fresh Message carries duration and position, narrowed to int, as arg1 and
                    // arg2.
                    Message message = new Message();
                    message.what = MSG_UPDATE_PROGRESS;
                    message.arg1 = (int) duration;
                    message.arg2 = (int) position;
                    mHandler.sendMessage(message);
                }
            }
        };
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // mBrowseListener is assigned in initClick, which sets nothing when the service is unbound.
        if (!AD.TOUPING_ENABLE) {
            return;
        }
        // Registers the browse listener and starts the search. The search stops in handleMessage
        // on the first device result or a no-device result, and in onDestroy.
        LelinkSourceSDK.getInstance().setBrowseResultListener(mBrowseListener).startBrowse();

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_tou_ping;
    }

    /**
     * Called after a successful connect. While isPause is set it resumes instead of pushing again.
     * Otherwise it needs a non-empty url and pushes it to mSelectInfo, attaching
     * mLelinkPlayerListener just before the push so the player callbacks report this session.
     */
    void startPlayMedia() {
        if (mSelectInfo == null) {
            Toast.makeText(getApplicationContext(), "请选择接设备", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isPause) {
            Toast.makeText(this, "暂停中", Toast.LENGTH_SHORT).show();
            // isPause is cleared right away rather than waiting for onStart, so a second call
            // before the SDK reports pushes the url anew.
            isPause = false;
            LelinkSourceSDK.getInstance().resume();
        } else {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(this, "播放源未获取,请退出重试！", Toast.LENGTH_SHORT).show();
                return;
            }
            LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
            lelinkPlayerInfo.setUrl(url);
            lelinkPlayerInfo.setType(102);
            lelinkPlayerInfo.setLelinkServiceInfo(mSelectInfo);
            LelinkSourceSDK.getInstance().setPlayListener(mLelinkPlayerListener).startPlayMedia(lelinkPlayerInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, through TouPingActivity_ViewBinding, which fills
        // the annotated fields and routes the listed clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves the five clickable views, told apart by id: end cast, play or pause,
     * volume down, volume up and the exit bar.
     */
    @OnClick({R.id.tv_exit_touping, R.id.iv_play, R.id.iv_yl_jian, R.id.iv_yl_jia, R.id.ll_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exit_touping:
                exitTouPing();
                break;
            case R.id.iv_play:
                // The icon is changed at once, but isPause only changes when the SDK reports
                // onStart, onPause or onStop.
                if (isPause) {
                    ivPlay.setImageDrawable(getDrawable(R.drawable.icon_play));
                    LelinkSourceSDK.getInstance().resume();
                } else {
                    ivPlay.setImageDrawable(getDrawable(R.drawable.icon_zanting));
                    LelinkSourceSDK.getInstance().pause();
                }
                break;
            case R.id.iv_yl_jian:
                LelinkSourceSDK.getInstance().subVolume();
                break;
            case R.id.iv_yl_jia:
                LelinkSourceSDK.getInstance().addVolume();
                break;
            case R.id.ll_exit:
                // Without a connection the screen just closes. With one, the user must confirm,
                // and confirming only ends the cast through exitTouPing while the screen stays
                // open.
                if (isDisConnection) {
                    finish();
                } else {
                    new ExitTouPingDialog(TouPingActivity.this, new ExitTouPingDialog.onExitDialogClickListener() {
                        @Override
                        public void onClick() {
                            exitTouPing();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK outlives the screen: browsing and a cast end with it, and the SDK lets go of its
        // listeners.
        LelinkSourceSDK.getInstance().stopBrowse();
        // exitTouPing runs only for a live connection, so stopPlay and disConnect are not sent for
        // a session that has already ended.
        if (!isDisConnection) {
            exitTouPing();
        }
        // Done after exitTouPing, so its stop and disconnect are issued while the listeners are
        // still registered.
        LelinkSourceSDK.getInstance().setBrowseResultListener(null).setConnectListener(null).setPlayListener(null);
        if (mHandler != null) {
            // Pending messages and posted toasts are removed, so none of them touches the views
            // after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the exit bar: back leaves at once only with no connection. Otherwise the
        // dialog's confirm ends the cast and keeps the screen open.
        if (isDisConnection) {
            super.onBackPressed();
        } else {
            new ExitTouPingDialog(TouPingActivity.this, new ExitTouPingDialog.onExitDialogClickListener() {
                @Override
                public void onClick() {
                    exitTouPing();
                }

                @Override
                public void onCancel() {

                }
            }).show();
        }
    }

    /**
     * Stops playback before disconnecting, and marks the state as disconnected without waiting for
     * onDisconnect, so the next connection pushes the url anew. The device list is shown again,
     * and mSelectInfo keeps the last device.
     */
    private void exitTouPing() {
        LelinkSourceSDK.getInstance().stopPlay();
        LelinkSourceSDK.getInstance().disConnect(mSelectInfo);
        isDisConnection = true;
        isPause = false;
        // Only the playback panel and the list change. The hint and spinner keep the visibility
        // they had before the cast.
        llPlay.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }
}
