/*
 * Stand-in for the Lelink cast SDK (com.hpplay), which is not served and talks to a TV receiver
 * on the network. Plain stand-in: the receivers it "finds" come from the system property
 * lelink.receivers ("Name@ip,Name2@ip2"; unset or empty = none found), and every call is answered
 * on the SDK's own thread with the callbacks a receiver would send for it. A pushed url "plays"
 * for DURATION seconds, reporting its position once a second.
 */
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LelinkSourceSDK {
    /** Length in seconds of every pushed url. */
    private static final long DURATION = 600;
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    /** Answers the bind call. */
    public interface IBindSdkListener {
        void onBindCallback(boolean success);
    }

    /**
     * The SDK's thread. Every call only queues work here, so the state below (but browsing) is
     * touched on this thread alone and calls are answered in the order they were made.
     */
    private final ScheduledExecutorService sdkThread = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "lelink-sdk");
        t.setDaemon(true);
        return t;
    }) {
        /** A callback that throws crashes the app, as on a device: it is thrown on the main thread. */
        @Override
        protected void afterExecute(Runnable task, Throwable thrown) {
            try {
                if (((Future<?>) task).isDone()) {
                    ((Future<?>) task).get();
                }
            } catch (ExecutionException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    throw new IllegalStateException("cast SDK callback failed", e.getCause());
                });
            } catch (CancellationException | InterruptedException e) {
                // a stopped ticker
            }
        }
    };
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    /** Cleared by stopBrowse, which stops a result not reported yet. */
    private volatile boolean browsing;
    /** The media being played, null when nothing is. */
    private LelinkPlayerInfo playing;
    private boolean paused;
    private long position;
    private int volume = 50;
    private ScheduledFuture<?> ticker;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    /** Binds the cast service; the listener gets the result. */
    public void bindSdk(Context context, IBindSdkListener listener) {
        sdkThread.execute(() -> listener.onBindCallback(true));
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        sdkThread.execute(() -> browseListener = listener);
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        sdkThread.execute(() -> connectListener = listener);
        return this;
    }

    public LelinkSourceSDK setPlayListener(ILelinkPlayerListener listener) {
        sdkThread.execute(() -> playListener = listener);
        return this;
    }

    /** Reports the receivers of lelink.receivers once, or BROWSE_TIMEOUT when there are none. */
    public void startBrowse() {
        browsing = true;
        sdkThread.execute(() -> {
            if (!browsing) {
                return;
            }
            List<LelinkServiceInfo> found = new ArrayList<>();
            for (String entry : System.getProperty("lelink.receivers", "").split(",")) {
                int at = entry.lastIndexOf('@');
                if (at > 0) {
                    found.add(new LelinkServiceInfo(entry.substring(0, at).trim(), entry.substring(at + 1).trim()));
                }
            }
            if (found.isEmpty()) {
                browseListener.onBrowse(IBrowseListener.BROWSE_TIMEOUT, null);
            } else {
                browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, found);
            }
        });
    }

    public void stopBrowse() {
        browsing = false;
    }

    public void connect(LelinkServiceInfo info) {
        sdkThread.execute(() -> connectListener.onConnect(info, IConnectListener.CONNECT_TYPE_LELINK));
    }

    public void disConnect(LelinkServiceInfo info) {
        sdkThread.execute(() -> {
            stopTicker();
            playing = null;
            connectListener.onDisconnect(info, IConnectListener.DISCONNECT_NORMAL, 0);
        });
    }

    /** Plays info's url from the start: loading, start, then a position update every second. */
    public void startPlayMedia(LelinkPlayerInfo info) {
        sdkThread.execute(() -> {
            stopTicker();
            playing = info;
            paused = false;
            position = 0;
            Log.i("lelink", "startPlayMedia " + info.getUrl());
            playListener.onLoading();
            playListener.onStart();
            ticker = sdkThread.scheduleAtFixedRate(this::tick, 0, 1, TimeUnit.SECONDS);
        });
    }

    public void pause() {
        sdkThread.execute(() -> {
            if (playing != null) {
                paused = true;
                playListener.onPause();
            }
        });
    }

    public void resume() {
        sdkThread.execute(() -> {
            if (playing != null) {
                paused = false;
                playListener.onStart();
            }
        });
    }

    public void stopPlay() {
        sdkThread.execute(() -> {
            if (playing != null) {
                stopTicker();
                playing = null;
                playListener.onStop();
            }
        });
    }

    public void addVolume() {
        sdkThread.execute(() -> setVolume(Math.min(100, volume + 10)));
    }

    public void subVolume() {
        sdkThread.execute(() -> setVolume(Math.max(0, volume - 10)));
    }

    private void setVolume(int value) {
        volume = value;
        if (playListener != null) {
            playListener.onVolumeChanged(volume);
        }
    }

    /** One second of playback: reports the position, and the completion at the end. */
    private void tick() {
        if (paused) {
            return;
        }
        playListener.onPositionUpdate(DURATION, position);
        if (position < DURATION) {
            position++;
        } else {
            stopTicker();
            playing = null;
            playListener.onCompletion();
        }
    }

    private void stopTicker() {
        if (ticker != null) {
            ticker.cancel(false);
            ticker = null;
        }
    }
}
