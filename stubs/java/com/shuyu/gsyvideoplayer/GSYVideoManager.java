/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager, which is not served: there is one playback at a
 * time, so it tracks the playing player and the play tag and position it started with (a list may
 * bind that player's view to another row meanwhile), and pauses, resumes and releases it; the
 * full-screen copy of a player is found in the activity's content view.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;
    private StandardGSYVideoPlayer mCurrentPlayer;
    private int mPlayPosition = -1;
    private String mPlayTag = "";

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** The player now playing or paused, or null. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mCurrentPlayer;
    }

    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        mCurrentPlayer = player;
        mPlayPosition = player == null ? -1 : player.getPlayPosition();
        mPlayTag = player == null ? "" : player.getPlayTag();
    }

    /** The row position the current playback started at, -1 when none plays. */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    /** The play tag the current playback started with, "" when none plays. */
    public String getPlayTag() {
        return mPlayTag;
    }

    public static void onPause() {
        StandardGSYVideoPlayer player = instance().mCurrentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        StandardGSYVideoPlayer player = instance().mCurrentPlayer;
        if (player != null) {
            player.onVideoResume(false);
        }
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = instance().mCurrentPlayer;
        instance().setCurrentPlayer(null);
        if (player != null) {
            player.release();
        }
    }

    /** True when a player of this activity shows full screen. */
    public static boolean isFullState(Activity activity) {
        return activity.findViewById(android.R.id.content)
                .findViewById(StandardGSYVideoPlayer.FULLSCREEN_ID) != null;
    }

    /** Leaves full screen; false when no player of this context's activity shows full screen. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        View full = activity.findViewById(android.R.id.content)
                .findViewById(StandardGSYVideoPlayer.FULLSCREEN_ID);
        if (full == null) {
            return false;
        }
        ((StandardGSYVideoPlayer) full).backToNormal();
        return true;
    }

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) (context instanceof Activity ? context : null);
    }
}
