/*
 * Stand-in for the Lelink cast SDK (com.hpplay), which is not served and talks to a TV receiver:
 * the playback callback, called on the SDK's own thread.
 */
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onSeekComplete(int position);

    /** percent: the receiver's volume, 0 to 100. */
    void onVolumeChanged(float percent);

    void onInfo(int type, int extra);

    void onInfo(int type, String data);

    void onError(int what, int extra);

    /** Both in seconds. */
    void onPositionUpdate(long duration, long position);
}
