/*
 * Stand-in for GSYVideoPlayer's GSYSampleCallBack, which is not served: the player's callbacks,
 * each doing nothing until overridden. objects are the title and the player.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    /** Playback of url has started. */
    public void onPrepared(String url, Object... objects) {
    }

    /** url can't be played (the stand-in: it is empty). */
    public void onPlayError(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    /** The start button paused playback in full screen. */
    public void onClickStopFullscreen(String url, Object... objects) {
    }
}
