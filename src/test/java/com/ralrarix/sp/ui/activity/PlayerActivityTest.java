/*
 * Tests the film and series player activities on videos fetched from a local API server through
 * RequestManager. open passes a Video in the bean extra and builds the player through to resume.
 * The cases check which part of vod_play_url gets played, the episode chips, liking from a player
 * and its effect on the mine tab's list, saving a screenshot, and URLs that are empty or lack a
 * separator. The player library's static manager is released before each test, so no earlier
 * player is still current.
 */
package com.ralrarix.sp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrarix.sp.TestSupport.waitFor;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.sp.R;
import com.ralrarix.sp.TestSupport;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.ad.util.SharedPreUtils;
import com.ralrarix.sp.db.entity.History;
import com.ralrarix.sp.http.RequestManager;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.http.listener.OnRequestDianYingListener;
import com.ralrarix.sp.ui.adapter.LikeAdapter;
import com.ralrarix.sp.ui.fragment.SettingFragment;
import com.ralrarix.sp.ui.view.SampleControlVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private VideoApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApi();
        // Releasing all videos clears the manager's current player, which anEmptyUrlIsNotPlayed
        // expects to be null.
        GSYVideoManager.releaseAllVideos();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFilmFromTheListPlaysItsSecondSegment() {
        Video film = first("电影");
        DianYingPlayerActivity a = open(DianYingPlayerActivity.class, film);
        SampleControlVideo player = a.findViewById(R.id.detail_player);
        assertEquals(film.getVod_play_url().split("\\$")[1], player.getUrl());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // The playing player is registered as the manager's current player.
        assertSame(player, GSYVideoManager.instance().getCurrentPlayer());
        assertEquals(film.getVod_name(), ((TextView) a.findViewById(R.id.tv_video_name)).getText().toString());
    }

    @Test
    public void anEpisodeTapPlaysThatEpisodeAndChecksOnlyIt() {
        Video series = first("国产剧");
        DianShiJuPlayerActivity a = open(DianShiJuPlayerActivity.class, series);
        SampleControlVideo player = a.findViewById(R.id.detail_player);
        // A series url lists episodes separated by #, each in the form label$url. The first
        // episode's url plays on open, and the row has one chip per episode.
        String[] episodes = series.getVod_play_url().split("#");
        assertEquals(episodes[0].split("\\$")[1], player.getUrl());
        RecyclerView row = a.findViewById(R.id.recycler_nums);
        assertEquals(episodes.length, row.getAdapter().getItemCount());
        // Tapping chip 1 switches the player to the second episode's url and keeps it playing.
        chip(row, 1).performClick();
        idle();
        assertEquals(episodes[1].split("\\$")[1], player.getUrl());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // the checked chip alone has the base colour as its text colour
        int checked = a.getResources().getColor(R.color.colorBaseColor);
        for (int i = 0; i < episodes.length; i++) {
            assertEquals(i == 1, chip(row, i).getCurrentTextColor() == checked);
        }
    }

    @Test
    public void aLikedVideoTopsTheMineTabUntilUnliked() throws Exception {
        // With true stored, the policy dialog does not open over the main screen.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        idle();
        // The likes list sits in SettingFragment's view under the mine tab. With no likes yet, its
        // hint is visible.
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingFragment).findFirst().get().getView();
        RecyclerView likes = mine.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_hint).getVisibility());

        Video series = first("国产剧");
        Video film = first("电影");
        // The series is liked first and the film second, each from its own player. The mine tab's
        // list updates while it stays open, without the test reloading it.
        open(DianShiJuPlayerActivity.class, series).findViewById(R.id.ll_like).performClick();
        idle();
        DianYingPlayerActivity player = open(DianYingPlayerActivity.class, film);
        player.findViewById(R.id.ll_like).performClick();
        idle();
        assertEquals(2, likes.getAdapter().getItemCount());
        // The most recent like comes first, so the film, liked second, is row 0.
        assertEquals(film.getVod_name(), title(likes, 0));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_hint).getVisibility());
        // a tap reopens the film player for the film, the series player for the series
        likes.getChildAt(0).performClick();
        assertEquals(DianYingPlayerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        likes.getChildAt(1).performClick();
        assertEquals(DianShiJuPlayerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second tap on like in the film player unlikes it, leaving the series alone in row 0.
        player.findViewById(R.id.ll_like).performClick();
        idle();
        assertEquals(1, likes.getAdapter().getItemCount());
        assertEquals(series.getVod_name(), title(likes, 0));

        LikeAdapter adapter = (LikeAdapter) likes.getAdapter();
        // The shared late-poster check rebinds the likes adapter with a single History whose icon
        // is the given url.
        SearchActivityTest.aLatePosterStaysOut(likes, R.id.iv_icon, url -> {
            History h = new History();
            h.setIcon(url);
            adapter.setListData(Collections.singletonList(h));
            adapter.notifyDataSetChanged();
            idle();
        }, series.getVod_pic());
    }

    @Test
    public void aScreenshotIsSavedIntoThePictures() {
        DianYingPlayerActivity a = open(DianYingPlayerActivity.class, first("电影"));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The click must write exactly one non-empty file into the public pictures directory and
        // report the save in a dialog.
        a.findViewById(R.id.ll_jieping).performClick();
        idle();
        File[] files = pictures.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        assertEquals("视频截图已保存到相册",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void anEmptyUrlIsNotPlayed() {
        Video film = first("电影");
        // With an empty url the player shows a toast, is given no url and never becomes the
        // current player.
        film.setVod_play_url("");
        DianYingPlayerActivity a = open(DianYingPlayerActivity.class, film);
        assertEquals("链接为空", ShadowToast.getTextOfLatestToast());
        assertNull(((SampleControlVideo) a.findViewById(R.id.detail_player)).getUrl());
        assertNull(GSYVideoManager.instance().getCurrentPlayer());
    }

    @Test
    public void aUrlWithoutSeparatorIsPlayedWhole() {
        Video film = first("电影");
        // Without a $, the whole string is taken as the url.
        film.setVod_play_url("http://video.example/film.m3u8");
        assertEquals("http://video.example/film.m3u8",
                open(DianYingPlayerActivity.class, film).<SampleControlVideo>findViewById(R.id.detail_player).getUrl());
        Video series = first("国产剧");
        // The first episode has no label, so it plays whole up to the #. The second episode keeps
        // its label$url form.
        series.setVod_play_url("http://video.example/1.m3u8#第2集$http://video.example/2.m3u8");
        assertEquals("http://video.example/1.m3u8",
                open(DianShiJuPlayerActivity.class, series).<SampleControlVideo>findViewById(R.id.detail_player).getUrl());
    }

    /** The first video of a channel, as its list gets it from the API server. */
    private static Video first(String type) {
        // Asks for page 1 of the channel named by type, with every other filter at the all value.
        // Returns the first row once the list has filled.
        List<Video> got = new ArrayList<>();
        RequestManager.getInstance().requestMeiJu(0, 1, type, "全部", "全部", "全部", 30, new OnRequestDianYingListener() {
            @Override
            public void onSuccess(int refresh, List<Video> list) {
                got.addAll(list);
            }

            @Override
            public void onFail(int refresh, String errMsg) {
            }
        });
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    private static String title(RecyclerView likes, int i) {
        return ((TextView) likes.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    private static TextView chip(RecyclerView row, int i) {
        return row.getChildAt(i).findViewById(R.id.tv);
    }

    private static <T extends android.app.Activity> T open(Class<T> player, Video video) {
        // Both players read the video from the bean extra. SearchActivityTest reads the same extra
        // with getSerializableExtra.
        Intent intent = new Intent().putExtra("bean", video);
        return Robolectric.buildActivity(player, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
