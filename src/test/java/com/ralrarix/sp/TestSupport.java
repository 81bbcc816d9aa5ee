package com.ralrarix.sp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralrarix.sp.http.Urls;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubs.server.VideoApiServer;

/**
 * What the tests share: the API server replacement, and waiting for answers that arrive on
 * other threads and are posted to the main looper.
 */
public class TestSupport {

    /** Starts the API server replacement and points the app at it. */
    public static VideoApiServer startApi() throws IOException {
        return startApi("videos.json");
    }

    /** The same with another data file under stubs/, e.g. videos_many.json: lists longer than a page. */
    public static VideoApiServer startApi(String data) throws IOException {
        VideoApiServer server = new VideoApiServer(data);
        Urls.API_BASE_URL = server.url();
        return server;
    }

    /**
     * The same on count made-up titles of each type ("美剧1", "美剧2", …; 31 make two pages), the
     * odd ones from 大陆 and the even ones from 美国, all of 2020, recommended and in 动作片.
     */
    public static VideoApiServer startApi(int count, String... types) throws Exception {
        JsonArray rows = new JsonArray();
        for (String type : types) {
            for (int i = 1; i <= count; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("vod_id", type + i);
                row.addProperty("vod_name", type + i);
                row.addProperty("vod_pic", "/poster.png");
                row.addProperty("vod_area", i % 2 == 1 ? "大陆" : "美国");
                row.addProperty("vod_year", "2020");
                row.addProperty("vod_play_url", "正片$http://video.example/" + i + "/index.m3u8");
                row.addProperty("type", type);
                row.addProperty("erji", "动作片");
                row.addProperty("ismove", type.equals("电影") ? 1 : 0);
                row.addProperty("tj", 1);
                rows.add(row);
            }
        }
        Path none = Paths.get(TestSupport.class.getResource("/stubs/videos_none.json").toURI());
        Files.write(none.resolveSibling("videos_made.json"), rows.toString().getBytes(StandardCharsets.UTF_8));
        return startApi("videos_made.json");
    }

    /** A base URL that nothing listens on: a request to it fails as with no network. */
    public static String closedPort() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            return "http://127.0.0.1:" + closed.getLocalPort();
        }
    }

    /** Scrolls the list up a little and then to its end, and lets the answer arrive. */
    public static void loadMore(RecyclerView list) {
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        settle();
    }

    /** Scrolls the list to its end again and again until done holds (at most 10 s). */
    public static void loadMoreUntil(RecyclerView list, BooleanSupplier done) {
        waitFor(() -> {
            if (done.getAsBoolean()) return true;
            loadMore(list);
            return false;
        });
    }

    /** Lets what the page asked the server arrive. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            LockSupport.parkNanos(100_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger pulling the list down by 590 px and letting go; returns once the refresh is done. */
    public static void pullDown(SwipeRefreshLayout refreshLayout) {
        float[] ys = {10, 100, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
        }
        org.junit.Assert.assertTrue(refreshLayout.isRefreshing());
        waitFor(() -> !refreshLayout.isRefreshing());
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger tapping the middle of view: sent to its window's root as the screen sends it, so
     * a view laid over it would get the tap first.
     */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
