/*
 * Plays a series taken from the Video passed in the intent under "bean", splitting its play string
 * into a horizontal list of episodes and playing the checked one. initData parses the episodes,
 * picks the first URL and builds the player; initWidget fills the text views, like icon and
 * episode list from the same mVideo and episodeList. Each episode click releases the running
 * player and rebuilds it through initPlayer, which also replaces the orientation helper.
 * vodPlayUrl holds the current episode for both playback and the cast screen. isPlay and isPause
 * decide whether a rotation switches to full screen. Like toggles go to DbController and are
 * announced with a LikeEvent.
 */
package com.ralrarix.sp.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.ralrarix.sp.ad.util.Tool;
import com.ralrarix.sp.db.entity.DbController;
import com.ralrarix.sp.db.entity.History;
import com.ralrarix.sp.event.LikeEvent;
import com.ralrarix.sp.http.entity.Episode;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.ui.adapter.EpisodeAdapter;
import com.ralrarix.sp.ui.base.BaseActivity;
import com.ralrarix.sp.ui.dialog.SaveDialog;
import com.ralrarix.sp.ui.dialog.ShareDialog;
import com.ralrarix.sp.ui.view.ChangeTextViewSpace;
import com.ralrarix.sp.ui.view.MarqueeTextView;
import com.ralrarix.sp.ui.view.SampleControlVideo;
import com.ralrarix.util.CommonUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class DianShiJuPlayerActivity extends BaseActivity {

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
    /**
     * Replaced on every initPlayer call; kept disabled until the episode is prepared, and while
     * the lock button is on.
     */
    private OrientationUtils orientationUtils;

    /**
     * Set on the first prepared episode and never cleared; gates rotation handling and the player
     * release in onDestroy.
     */
    private boolean isPlay;
    /**
     * Follows the database's like flag for this video and is read back from it after each toggle.
     */
    private boolean isLike;
    /**
     * True between onPause and onResume, so a rotation in that window is ignored.
     */
    private boolean isPause;
    /**
     * URL of the checked episode; initPlayer plays it and the cast button passes it on.
     */
    private String vodPlayUrl;
    private Video mVideo;
    private DbController mDbController;
    @BindView(R.id.frame_info_ad)
    FrameLayout mFrameInfoAd;
    @BindView(R.id.recycler_nums)
    RecyclerView recyclerNums;
    /**
     * Episodes in the order they appear in vod_play_url; the click handler keeps just the clicked
     * one checked.
     */
    private List<Episode> episodeList = new ArrayList<>();


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDbController = DbController.getInstance(this);
        // The Exo2 backend is set before initPlayer builds any player.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        // The intent must carry a Video here; every later step reads mVideo.
        mVideo = (Video) getIntent().getSerializableExtra("bean");

        // vod_play_url holds '#'-separated "name$url" entries, so "A$u1#B$u2" gives episodes A
        // and B, with A checked.
        String playUrls = mVideo.getVod_play_url();
        String[] entries = playUrls.split("#");
        for (int i = 0; i < entries.length; i++) {
            String entry = entries[i];
            // An entry without '$' is its own URL (and name).
            String[] parts = entry.split("\\$");
            String url = parts.length > 1 ? parts[1] : parts[0];
            // Only the first entry starts checked, matching the URL chosen for first playback.
            if (i == 0)
                episodeList.add(new Episode().setName(parts[0]).setUrl(url).setCheck(true));
            else
                episodeList.add(new Episode().setName(parts[0]).setUrl(url).setCheck(false));

        }
        // Playback starts on the first episode.
        vodPlayUrl = episodeList.get(0).getUrl();
        initPlayer();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        InformationLeftFlowHelper.create(this).showInfoLeftAd(mFrameInfoAd, this, 20);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9);
        int screenWidth = Tool.getScreenWidth(this);
        // Integer division runs first, so a 1080 px wide screen gives (1080 / 16) * 9 = 67 * 9 =
        // 603 px for a 16:9 box.
        int height = (screenWidth / 16) * 9;
        detailPlayer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
        tvVideoName.setText(mVideo.getVod_name());
        tvDaoyan.setText(mVideo.getVod_director());
        tvZhuyan.setText(mVideo.getVod_actor());
        // Shows "area lang class year年", one space between each field.
        tvLeixing.setText(mVideo.getVod_area() + " " + mVideo.getVod_lang() + " " + mVideo.getVod_class() + " " + mVideo.getVod_year() + "年");
        // Spaces are stripped from the synopsis before it is rendered as HTML.
        tvJinjie.setText(Html.fromHtml(mVideo.getVod_content().replaceAll(" ", "")));


        // The like icon starts from what the database holds for this vod_id.
        isLike = mDbController.searchHistoryIsLike(mVideo.getVod_id());
        if (isLike) {
            ivLike.setImageDrawable(getDrawable(R.drawable.icon_like_check));
        } else {
            ivLike.setImageDrawable(getDrawable(R.drawable.icon_like_unchek));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        EpisodeAdapter adapter = new EpisodeAdapter(this, episodeList);
        recyclerNums.setLayoutManager(layoutManager);
        recyclerNums.setAdapter(adapter);
        // Releases the running player before initPlayer builds one on the new URL, then moves the
        // check mark to the clicked episode and redraws the list.
        adapter.setListener(position -> {

            detailPlayer.getCurrentPlayer().release();
            vodPlayUrl = episodeList.get(position).getUrl();
            initPlayer();
            for (int i = 0; i < episodeList.size(); i++) {
                if (i == position) {
                    episodeList.get(i).setCheck(true);
                } else {
                    episodeList.get(i).setCheck(false);
                }

            }
            // The adapter gets back the same list it already holds, now with updated check flags.
            adapter.setListData(episodeList);
            adapter.notifyDataSetChanged();

        });


    }

    @Override
    protected void initClick() {
        super.initClick();

    }

    /**
     * This runs at start and on every episode change. Each run releases the last OrientationUtils,
     * makes a new one and starts playback of vodPlayUrl.
     */
    private void initPlayer() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置返回按键功能
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The helper of the previous episode lets go of its sensor before a new one replaces it.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // A fresh helper is bound to detailPlayer for the new episode.
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // Builds onto the existing detailPlayer: touch gestures on, auto-rotation, landscape lock
        // and size-based full screen off, no caching, lock button shown, empty title.
        new GSYVideoOptionBuilder()
                .setThumbImageView(null)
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
                        // From here on, rotations may switch to full screen and onDestroy releases
                        // the player.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        detailPlayer.setSpeed();
                        if (orientationUtils != null) {
                            // Leaving full screen also returns the orientation helper to portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        Toast.makeText(DianShiJuPlayerActivity.this, "播放错误请重试！！！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        ScreenHelper.create(DianShiJuPlayerActivity.this).showScreen(DianShiJuPlayerActivity.this);
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);

        // A tap first rotates through the orientation helper, then opens window full screen with
        // both flags true.
        detailPlayer.getFullscreenButton().setOnClickListener(view -> {
            //直接横屏
            orientationUtils.resolveByClick();

            detailPlayer.startWindowFullscreen(this, true, true);
        });

        // The progress listener is set but ignores every update.
        detailPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            }
        });

        // Starts playback as soon as the options are applied, with no tap needed.
        detailPlayer.getStartButton().performClick();


    }


    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // When the player was in window full screen this backs out of it and consumes the press;
        // otherwise the activity handles back as usual.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The video pauses before the activity's own pause handling runs.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Playback resumes when the activity returns, and clearing isPause lets rotations switch
        // to full screen again.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if an episode ever got prepared; the orientation listener
        // and every GSY video are released in all cases.
        if (isPlay && detailPlayer != null) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();

    }

    /**
     * 旋转屏幕会走这
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_dian_shi_ju_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate has already bound the views and the @OnClick handler; this binds
        // them again.
        ButterKnife.bind(this);
    }

    /**
     * Reached through the generated binding's debounced listeners on the four action rows.
     */
    @OnClick({R.id.ll_share, R.id.ll_like, R.id.ll_jieping, R.id.ll_touping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                new ShareDialog(this).show();
                break;
            case R.id.ll_like:
                // Unliking deletes the like for this vod_id, then reads the flag back.
                if (isLike) {
                    ivLike.setImageDrawable(getDrawable(R.drawable.icon_like_unchek));
                    mDbController.deleteHistoryLike(mVideo.getVod_id());
                    isLike = mDbController.searchHistoryIsLike(mVideo.getVod_id());
                } else {
                    // Liking updates the stored row if one exists for this vod_id, otherwise
                    // inserts a full History row with like set.
                    if (mDbController.historyByIdIsExist(mVideo.getVod_id())) {
                        mDbController.updateHistoryLike(mVideo.getVod_id(), !isLike);
                    } else {
                        insertVideo(!isLike);
                    }
                    ivLike.setImageDrawable(getDrawable(R.drawable.icon_like_check));
                }
                // Both branches re-read the flag, so isLike matches what was stored; LikeEvent
                // then tells any subscriber that likes changed.
                isLike = mDbController.searchHistoryIsLike(mVideo.getVod_id());
                EventBus.getDefault().post(new LikeEvent());
                break;
            case R.id.ll_jieping:
                shotImage();
                break;
            case R.id.ll_touping:
                // The cast screen gets the URL of the episode now checked.
                Intent intent = new Intent(this, TouPingActivity.class);
                intent.putExtra("url", vodPlayUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a History row from mVideo with videoType 2 and insertOrReplace stores it; url keeps
     * the whole multi-episode play string, not just the current episode.
     */
    private void insertVideo(boolean like) {
        History history = new History();
        history.setLike(like);
        history.setIcon(mVideo.getVod_pic());
        history.setVideoId(mVideo.getVod_id());
        // The synopsis is stored as plain text: spaces stripped, HTML tags rendered away.
        history.setJianJie(Html.fromHtml(mVideo.getVod_content().replaceAll(" ", "")).toString());
        history.setArea(mVideo.getVod_area());
        history.setClasss(mVideo.getVod_class());
        history.setYear(mVideo.getVod_year());
        history.setLang(mVideo.getVod_lang());
        history.setVideoType(2);
        history.setDaoYan(mVideo.getVod_director());
        history.setZhuYan(mVideo.getVod_actor());
        history.setName(mVideo.getVod_name());
        history.setUrl(mVideo.getVod_play_url());
        mDbController.insertOrReplace(history);
    }

    /**
     * 视频截图
     */
    private void shotImage() {
        // A null bitmap shows a failure dialog; a FileNotFoundException while saving shows a
        // failure dialog and returns early; otherwise a success dialog follows the save.
        detailPlayer.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {

                if (bitmap != null) {
                    try {
                        CommonUtil.saveBitmap(DianShiJuPlayerActivity.this, bitmap);
                    } catch (FileNotFoundException e) {
                        new SaveDialog(DianShiJuPlayerActivity.this, "视频截图保存失败").show();
                        e.printStackTrace();
                        return;
                    }
                    new SaveDialog(DianShiJuPlayerActivity.this, "视频截图已保存到相册").show();
                } else
                    new SaveDialog(DianShiJuPlayerActivity.this, "获取图片失败").show();
            }
        });
    }


    /**
     * Posting through detailPlayer runs the toast on the main thread, so it can be called from any
     * thread.
     */
    private void showToast(final String tip) {
        detailPlayer.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DianShiJuPlayerActivity.this, tip, Toast.LENGTH_LONG).show();
            }
        });
    }


}
