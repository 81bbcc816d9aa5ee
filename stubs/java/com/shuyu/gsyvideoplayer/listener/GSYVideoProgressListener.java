/*
 * Stand-in for GSYVideoPlayer's progress listener, which is not served. The stand-in player has
 * no renderer, so it never reports progress.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
