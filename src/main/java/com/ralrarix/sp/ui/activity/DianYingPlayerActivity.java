/*
 * Plays one film passed in the launching Intent as a serialized Video under "bean", shows its
 * details below the player, and lets the user share, like, screenshot or cast it. initData picks
 * the play URL and builds the GSY player, initWidget fills the text views and the like icon from
 * the local database, and the lifecycle callbacks pause, resume and release the player. Shared
 * flags gate rotation: isPlay turns true once the stream is prepared, isPause tracks
 * onPause/onResume, and onConfigurationChanged acts only when both allow it. The like toggle
 * writes through DbController and then posts a LikeEvent on the default EventBus.
 */
package com.ralrarix.sp.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.ralrarix.sp.R;
import com.ralrarix.sp.ad.helper.InformationLeftFlowHelper;
import com.ralrarix.sp.ad.helper.ScreenHelper;
import com.ralrarix.sp.ad.util.TToast;
import com.ralrarix.sp.ad.util.Tool;
import com.ralrarix.sp.db.entity.DbController;
import com.ralrarix.sp.db.entity.History;
import com.ralrarix.sp.event.LikeEvent;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.ui.base.BaseActivity;
import com.ralrarix.sp.ui.dialog.SaveDialog;
import com.ralrarix.sp.ui.dialog.ShareDialog;
import com.ralrarix.sp.ui.view.ChangeTextViewSpace;
import com.ralrarix.sp.ui.view.MarqueeTextView;
import com.ralrarix.sp.ui.view.SampleControlVideo;
import com.ralrarix.util.CommonUtil;

import java.io.FileNotFoundException;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class DianYingPlayerActivity extends BaseActivity {


    @BindView(R.id.detail_player)
    SampleControlVideo detailPlayer;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.tv_marquee)
    MarqueeTextView tvMarquee;
    @BindView(R.id.tv_daoyan)
    TextView tvDaoyan;
    @BindView(R.id.tv_zhuyan)
    TextView tvZhuyan;
    @BindView(R.id.tv_leixing)
    TextView tvLeixing;
    @BindView(R.id.activity_detail_player)
    LinearLayout activityDetailPlayer;
    @BindView(R.id.tv_jinjie)
    ChangeTextViewSpace tvJinjie;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_jieping)
    LinearLayout llJieping;
    @BindView(R.id.ll_touping)
    LinearLayout llTouping;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.frame_info_ad)
    FrameLayout mFrameInfoAd;
    /**
     * Set in onPrepared; gates rotation handling and decides whether onDestroy releases the
     * current player individually.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so a configuration change while paused does not push the
     * player into fullscreen.
     */
    private boolean isPause;
    private OrientationUtils orientationUtils;

    private Video mVideo;
    /**
     * Selected segment of the Video's play URL; stays null when that URL is empty, and it is also
     * the value handed to the cast screen.
     */
    private String vodPlayUrl;
    private boolean isLike = false;
    private DbController mDbController;
    /**
     * Set when a rotation triggers fullscreen and cleared in onQuitFullscreen.
     */
    private boolean isFullScreen = false;


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Chooses the Exo2 backend through the player factory's static setting before initPlayer
        // builds the player, so the player below is created with it.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        mDbController = DbController.getInstance(this);
        // Later code dereferences mVideo without a null check, so callers must put the "bean"
        // extra in the Intent.
        mVideo = (Video) getIntent().getSerializableExtra("bean");

        // The play URL field holds '$'-separated segments, and only the second segment (index 1)
        // is played. For example, "a$b" plays "b"; a URL without '$' is played whole.
        String playUrl = mVideo.getVod_play_url();
        // A null or empty URL shows a toast and returns before initPlayer, so the player is never
        // configured and vodPlayUrl stays null.
        if (TextUtils.isEmpty(playUrl)) {
            TToast.show(this, "链接为空");
            return;
        } else {
            String[] segments = playUrl.split("\\$");
            // Segments after the second are ignored: "a$b$c" splits into three parts and plays
            // "b".
            vodPlayUrl = segments.length > 1 ? segments[1] : segments[0];
        }

        initPlayer();

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Forces 16:9 rendering to match the player height set just below.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9);
        int screenWidth = Tool.getScreenWidth(this);
        // Height uses integer division before multiplying: a 1080 px wide screen gives 1080 / 16 =
        // 67, then 67 * 9 = 603 px.
        detailPlayer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth / 16 * 9));
        //是否底部显示信息流广告
        InformationLeftFlowHelper.create(this).showInfoLeftAd(mFrameInfoAd, this, 0);
        tvVideoName.setText(mVideo.getVod_name());
        tvDaoyan.setText(mVideo.getVod_director());
        tvZhuyan.setText(mVideo.getVod_actor());
        // Joins area, language, class and year with single spaces and appends 年 to the year, e.g.
        // "A L C Y年".
        tvLeixing.setText(mVideo.getVod_area() + " " + mVideo.getVod_lang() + " " + mVideo.getVod_class() + " " + mVideo.getVod_year()+"年");
        //解析html
        tvJinjie.setText(Html.fromHtml(mVideo.getVod_content().replaceAll(" ", "")));
        // Like state is read from the local history table by vod_id, so a film liked earlier opens
        // with the checked icon.
        isLike = mDbController.searchHistoryIsLike(mVideo.getVod_id());
        if (isLike) {
            ivLike.setImageDrawable(getDrawable(R.drawable.icon_like_check));
        } else {
            ivLike.setImageDrawable(getDrawable(R.drawable.icon_like_unchek));
        }
    }


    @Override
    protected void initClick() {
        super.initClick();
    }

    /**
     * Configures the player from vodPlayUrl and starts it; orientationUtils is created here before
     * the callbacks that use it can fire.
     */
    private void initPlayer() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
        // The player's back button closes the activity rather than leaving fullscreen.
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 外部辅助的旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //是否旋转
        orientationUtils.setEnable(false);

        // Touch gestures on, auto-rotation and size-based fullscreen off, no cache while playing
        // and an empty title; rotation is switched on later from onPrepared.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(null)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(vodPlayUrl)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    // On leaving fullscreen, calls setSpeed on this view and returns the screen to
                    // portrait.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        detailPlayer.setSpeed();
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                            isFullScreen = false;
                        }
                    }

                    // Playback errors only show a toast; no retry is attempted here.
                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        Toast.makeText(DianYingPlayerActivity.this, "播放错误请重试！！！", Toast.LENGTH_SHORT).show();
                    }

                    // Tapping to stop fullscreen asks ScreenHelper to show its screen on this
                    // activity.
                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        ScreenHelper.create(DianYingPlayerActivity.this).showScreen(DianYingPlayerActivity.this);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    // Locking the controls turns orientation handling off and unlocking turns it
                    // back on.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .build(detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();

            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            detailPlayer.startWindowFullscreen(this, true, true);
        });

        detailPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {

            }
        });

        // Simulates a tap on the start button so playback begins as soon as the player is built.
        detailPlayer.getStartButton().performClick();

    }


    @Override
    public void onBackPressed() {
        // Restores portrait first; if backFromWindowFull then reports that fullscreen was left,
        // the back press is consumed, otherwise the activity closes normally.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pauses whichever player is current, which is the fullscreen one while in fullscreen.
        detailPlayer.getCurrentPlayer().onVideoPause();

        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Resumes the current player; the false argument is passed straight to onVideoResume.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a player that reached onPrepared is released on its own; releaseAllVideos then
        // clears the manager in every case.
        if (isPlay && detailPlayer != null) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 监听屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation switches to fullscreen only after playback is prepared and while the activity
        // is not paused.
        if (isPlay && !isPause) {
            isFullScreen = true;
            //如果旋转了就全屏
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler through the generated
        // DianYingPlayerActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_share, R.id.ll_like, R.id.ll_jieping, R.id.ll_touping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                new ShareDialog(this).show();
                break;
            case R.id.ll_like:
                // Unliking removes the like from stored history; liking updates an existing
                // history row or inserts a new one, and since isLike is false in this branch,
                // !isLike passes true.
                if (isLike) {
                    ivLike.setImageDrawable(getDrawable(R.drawable.icon_like_unchek));
                    mDbController.deleteHistoryLike(mVideo.getVod_id());
                    isLike = mDbController.searchHistoryIsLike(mVideo.getVod_id());
                } else {
                    if (mDbController.historyByIdIsExist(mVideo.getVod_id())) {
                        mDbController.updateHistoryLike(mVideo.getVod_id(), !isLike);
                    } else {
                        insertVideo(!isLike);
                    }
                    ivLike.setImageDrawable(getDrawable(R.drawable.icon_like_check));
                }
                // Re-reads the stored flag so isLike follows the database rather than an assumed
                // toggle.
                isLike = mDbController.searchHistoryIsLike(mVideo.getVod_id());
                // Posted after every like or unlike so listeners on the default EventBus can
                // react.
                EventBus.getDefault().post(new LikeEvent());
                break;
            case R.id.ll_jieping:
                shotImage();
                break;
            case R.id.ll_touping:
                // The cast screen receives only the selected segment vodPlayUrl, not the raw
                // multi-segment URL.
                Intent intent=new Intent(this,TouPingActivity.class);
                intent.putExtra("url",vodPlayUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * 存入影视历史
     */
    private void insertVideo(boolean like) {
        // Builds a History row with videoType 1 from mVideo; the intro goes through the same space
        // stripping and HTML parsing as the display but is stored as plain text, and the full
        // unsplit play URL is kept.
        History history = new History();
        history.setLike(like);
        history.setIcon(mVideo.getVod_pic());
        history.setVideoId(mVideo.getVod_id());
        history.setJianJie(Html.fromHtml(mVideo.getVod_content().replaceAll(" ", "")).toString());
        history.setArea(mVideo.getVod_area());
        history.setClasss(mVideo.getVod_class());
        history.setYear(mVideo.getVod_year());
        history.setLang(mVideo.getVod_lang());
        history.setVideoType(1);
        history.setDaoYan(mVideo.getVod_director());
        history.setZhuYan(mVideo.getVod_actor());
        history.setName(mVideo.getVod_name());
        history.setUrl(mVideo.getVod_play_url());
        //更新数据库
        mDbController.insertOrReplace(history);
    }

    /**
     * Asks the player for a frame of the current picture; the outcome arrives in getBitmap.
     */
    private void shotImage() {
        //current cache shot
        detailPlayer.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {

                // A null bitmap reports a capture failure; a FileNotFoundException while saving
                // shows the failure dialog and returns, so the success dialog is not shown as
                // well.
                if (bitmap != null) {
                    try {
                        CommonUtil.saveBitmap(DianYingPlayerActivity.this, bitmap);
                    } catch (FileNotFoundException e) {
                        new SaveDialog(DianYingPlayerActivity.this, "视频截图保存失败").show();
                        e.printStackTrace();
                        return;
                    }
                    new SaveDialog(DianYingPlayerActivity.this, "视频截图已保存到相册").show();

                } else {
                    new SaveDialog(DianYingPlayerActivity.this, "获取图片失败").show();
                }
            }
        });
    }

    private void showToast(final String tip) {
        // Posting to the player view puts the toast on the UI thread, so callers on other threads
        // can use it.
        detailPlayer.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DianYingPlayerActivity.this, tip, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected int getContentId() {
        // Layout that holds every view the ViewBinding class looks up.
        return R.layout.activity_dian_ying_player;
    }
}
