/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer, which is not served: a renderer, so this
 * is a plain black view with a title, back, start and full-screen button. It keeps the url it was
 * given; starting reports onPrepared and counts as playing (one player plays at a time, see
 * GSYVideoManager); pause, resume and release change that state. Window full screen puts a copy
 * of the player over the activity's content until GSYVideoManager.backFromWindowFull.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    /** Id of the full-screen copy in the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private final TextView mTitleTextView;
    private final TextView mBackButton;
    private final TextView mStartButton;
    private final TextView mFullscreenButton;
    private String mUrl;
    private String mTitle;
    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private int mState = CURRENT_STATE_NORMAL;
    private float mSpeed = 1f;
    private GSYSampleCallBack mCallBack;
    private LockClickListener mLockClickListener;
    private GSYVideoProgressListener mProgressListener;
    /** On a player: its full-screen copy while shown. On the copy: the player it came from. */
    private StandardGSYVideoPlayer mFullPlayer;
    private StandardGSYVideoPlayer mOriginPlayer;
    private boolean mHideActionBar;
    private boolean mHideStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mTitleTextView = addButton("", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mBackButton = addButton("返回", Gravity.TOP | Gravity.START);
        mStartButton = addButton("播放", Gravity.CENTER);
        mFullscreenButton = addButton("全屏", Gravity.BOTTOM | Gravity.END);
        mStartButton.setOnClickListener(v -> clickStart());
    }

    /** Adds a white text button at gravity. */
    protected TextView addButton(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Set up for another url (e.g. its list row bound anew), a playing player shows its start state. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored here, while the library's player uses it to cache the media as
        // it plays.
        if (!TextUtils.equals(url, mUrl)) {
            setState(CURRENT_STATE_NORMAL);
        }
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    /**
     * cachePath and mapHeadData are ignored here, while the library hands the cache folder and
     * request headers on to its media player.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath,
                             Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, title);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /**
     * soundTouch is ignored here, and the kept speed changes nothing because no media plays, while
     * the library applies the speed to its media player.
     */
    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public int getCurrentState() {
        return mState;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The full-screen copy while it shows, else this player. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /** Starts the url, releasing whatever else played; an empty url reports onPlayError. */
    public void startPlayLogic() {
        // No media is loaded here, so onPrepared is reported at once; the library reports it only
        // after its media player has prepared the url.
        if (TextUtils.isEmpty(mUrl)) {
            if (mCallBack != null) {
                mCallBack.onPlayError(mUrl, mTitle, this);
            }
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.getCurrentPlayer() != null && manager.getCurrentPlayer() != this) {
            GSYVideoManager.releaseAllVideos();
        }
        manager.setCurrentPlayer(this);
        setState(CURRENT_STATE_PLAYING);
        if (mCallBack != null) {
            mCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * seek is ignored here, while the library's resume can seek back to the position playback was
     * paused at.
     */
    public void onVideoResume(boolean seek) {
        if (mState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        if (GSYVideoManager.instance().getCurrentPlayer() == this) {
            GSYVideoManager.instance().setCurrentPlayer(null);
        }
        setState(CURRENT_STATE_NORMAL);
    }

    private void clickStart() {
        if (mState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mOriginPlayer != null && mCallBack != null) {
                mCallBack.onClickStopFullscreen(mUrl, mTitle, this);
            }
        } else if (mState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    private void setState(int state) {
        mState = state;
        mStartButton.setText(state == CURRENT_STATE_PLAYING ? "暂停" : "播放");
    }

    /**
     * Puts a full-screen copy of this player (same class, url, state, speed, tag and callback)
     * over the activity's content and returns it; its back and full-screen buttons leave again.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = GSYVideoManager.scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View shown = content.findViewById(FULLSCREEN_ID);
        if (shown != null) {
            return (StandardGSYVideoPlayer) shown;
        }
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setId(FULLSCREEN_ID);
        copyTo(full);
        full.mOriginPlayer = this;
        full.mHideActionBar = actionBar;
        full.mHideStatusBar = statusBar;
        mFullPlayer = full;
        if (GSYVideoManager.instance().getCurrentPlayer() == this) {
            GSYVideoManager.instance().setCurrentPlayer(full);
        }
        full.getBackButton().setOnClickListener(v -> full.backToNormal());
        full.getFullscreenButton().setOnClickListener(v -> full.backToNormal());
        showBars(activity, actionBar, statusBar, false);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mCallBack != null) {
            mCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Called on the full-screen copy: removes it and hands its state back to the player. */
    public void backToNormal() {
        StandardGSYVideoPlayer origin = mOriginPlayer;
        ((ViewGroup) getParent()).removeView(this);
        showBars(GSYVideoManager.scanForActivity(getContext()), mHideActionBar, mHideStatusBar, true);
        copyTo(origin);
        origin.mFullPlayer = null;
        if (GSYVideoManager.instance().getCurrentPlayer() == this) {
            GSYVideoManager.instance().setCurrentPlayer(origin);
        }
        if (origin.mCallBack != null) {
            origin.mCallBack.onQuitFullscreen(mUrl, mTitle, origin);
        }
    }

    private void copyTo(StandardGSYVideoPlayer to) {
        to.setUp(mUrl, false, mTitle);
        to.mCallBack = mCallBack;
        to.mLockClickListener = mLockClickListener;
        to.mProgressListener = mProgressListener;
        to.mPlayTag = mPlayTag;
        to.mPlayPosition = mPlayPosition;
        to.setSpeed(mSpeed, true);
        to.setState(mState);
    }

    private static void showBars(Activity activity, boolean actionBar, boolean statusBar, boolean show) {
        if (statusBar) {
            if (show) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar && bar != null) {
            if (show) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    /** Landscape opens window full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        boolean full = GSYVideoManager.isFullState(activity);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !full) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && full) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }

    /** Hands over a bitmap drawn from the showing player, or null before it has a size. */
    public void taskShotPic(GSYVideoShotListener listener) {
        // The bitmap is drawn from the view itself, so it holds the black background and buttons,
        // while the library captures the current video frame.
        View view = getCurrentPlayer();
        Bitmap bitmap = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        listener.getBitmap(bitmap);
    }
}
