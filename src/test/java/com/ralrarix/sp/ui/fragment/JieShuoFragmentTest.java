/*
 * Robolectric tests of JieShuoFragment as the 解说 tab of MainActivity, each against a
 * VideoApiServer started in setUp and stopped in tearDown. Every test calls openTab first, which
 * builds the activity, switches the bottom navigation to the tab and hands back the fragment's
 * list. The tests share static state: Constants.isFull, the GSYVideoManager singleton and
 * Urls.API_BASE_URL. setUp and tearDown put the first two back, and some tests repoint the base
 * url or swap the server part way through. Together they cover playback in a row, pausing when the
 * tab changes, leaving full screen with back, the end of paging, a fling, a connection failure,
 * retried pages and an empty pull-down.
 */
package com.ralrarix.sp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrarix.sp.TestSupport.closedPort;
import static com.ralrarix.sp.TestSupport.loadMore;
import static com.ralrarix.sp.TestSupport.loadMoreUntil;
import static com.ralrarix.sp.TestSupport.pullDown;
import static com.ralrarix.sp.TestSupport.waitFor;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.sp.R;
import com.ralrarix.sp.TestSupport;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.ad.util.SharedPreUtils;
import com.ralrarix.sp.http.Urls;
import com.ralrarix.sp.ui.activity.MainActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class JieShuoFragmentTest {
    private VideoApiServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View page;

    @Before
    public void setUp() throws Exception {
        // Both the player singleton and isFull are static, so they are reset here; otherwise a
        // video or full-screen flag left by an earlier test would carry into this one.
        server = TestSupport.startApi();
        Constants.isFull = false;
        GSYVideoManager.releaseAllVideos();
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
    }

    @After
    public void tearDown() {
        // unregisters the fragment from EventBus
        if (controller != null) controller.pause().stop().destroy();
        GSYVideoManager.releaseAllVideos();
        Constants.isFull = false;
        // Some tests replace server part way through, and this stops whichever one was started
        // last.
        server.stop();
    }

    @Test
    public void listsPlaysPausesOnTabChangeAndBackLeavesFullScreen() {
        RecyclerView list = openTab();
        // The first page arrives through an asynchronous request, so waitFor polls until the
        // adapter holds rows.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // the five 解说 entries of the server, all on page 1
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("边境解说1", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // Tapping the poster starts the row's player, hides the poster and plays the first entry's
        // url.
        row.findViewById(R.id.iv_thumb).performClick();
        StandardGSYVideoPlayer player = row.findViewById(R.id.video_item_player);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals(View.GONE, row.findViewById(R.id.iv_thumb).getVisibility());
        assertEquals("http://video.example/044/index.m3u8", player.getUrl());

        // Switching to the Mine tab has to pause the player, not release it, so the same view
        // reports CURRENT_STATE_PAUSE.
        select(R.id.navigation_mine);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());

        select(R.id.navigation_jieshuo);
        player.getFullscreenButton().performClick();
        assertTrue(Constants.isFull);
        assertTrue(GSYVideoManager.isFullState(main));
        // onKeyUp returns true when the back key was consumed to leave full screen; the idle lets
        // that exit finish before isFull and the manager's state are checked.
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Constants.isFull);
        assertFalse(GSYVideoManager.isFullState(main));
    }

    @Test
    public void scrollingPastTheLastPageLoadsNothingMoreAndReleasesThePlayer() {
        RecyclerView list = openTab();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumb).performClick();
        // The play position is the adapter index of the playing row; here it is 0.
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());

        // Scrolling 100000 px reaches the end and starts a load-more. The server's five entries
        // all sit on page 1, so the toast appears and the count stays 5.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(5, list.getAdapter().getItemCount());
        // row 0 left the screen, so its playback was released
        assertEquals(-1, GSYVideoManager.instance().getPlayPosition());
    }

    @Test
    public void aFlingReleasesThePlayingRowAndLeavesEveryRowOnItsPoster() throws Exception {
        server.stop();
        // videos_many.json gives 12 rows, more than fit on screen, so a 1000 px fling can recycle
        // row 0's view.
        server = TestSupport.startApi("videos_many.json");
        RecyclerView list = openTab();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumb).performClick();
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());

        // row 0's player view is bound to a row that this fling brings on screen
        list.scrollBy(0, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        // After the fling, -1 means no row is playing, and every visible row is back to
        // CURRENT_STATE_NORMAL with its poster showing.
        assertEquals(-1, GSYVideoManager.instance().getPlayPosition());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StandardGSYVideoPlayer player = row.findViewById(R.id.video_item_player);
            assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_thumb).getVisibility());
        }
    }

    @Test
    public void noAnswerShowsTheHintInsteadOfTheList() throws Exception {
        // closedPort points the app at a port nobody listens on, so the first page fails. The list
        // is then hidden, the hint is shown and the timeout toast appears.
        Urls.API_BASE_URL = closedPort();
        RecyclerView list = openTab();
        View hint = page.findViewById(R.id.tv_hint);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(ShadowToast.showedToast("网络连接超时，请检查网络状态"));
    }

    @Test
    public void aFailedOrEmptyPageIsAskedForAgainAndAnEmptyPullDownEndsItsSpinner() throws Exception {
        server.stop();
        // This server holds 31 entries, and the first page carries 30 of them, which leaves
        // exactly one for page 2.
        server = TestSupport.startApi(31, "解说");
        RecyclerView list = openTab();
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        // page 2 fails (the server is away), then comes back empty; each time the next pull asks for it again
        Urls.API_BASE_URL = closedPort();
        // loadMoreUntil repeats scroll-to-end load-mores until the timeout toast shows that the
        // page 2 request failed.
        loadMoreUntil(list, () -> ShadowToast.showedToast("网络连接超时，请检查网络状态"));
        VideoApiServer none = TestSupport.startApi("videos_none.json");
        loadMore(list);
        Urls.API_BASE_URL = server.url();
        // With the base url back on the 31-entry server, the page 2 asked for again brings the
        // last entry: 30 + 1 = 31.
        loadMoreUntil(list, () -> list.getAdapter().getItemCount() == 31);
        none.stop();
        assertEquals(31, list.getAdapter().getItemCount());

        // a pull-down that comes back empty ends its spinner and shows the hint
        list.scrollBy(0, -100000);
        server.stop();
        server = TestSupport.startApi("videos_none.json");
        SwipeRefreshLayout refreshLayout = page.findViewById(R.id.refreshLayout);
        // The pull-down is answered by the empty videos_none.json.
        pullDown(refreshLayout);
        assertFalse(refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_hint).getVisibility());
    }

    /** Starts MainActivity and selects the 解说 tab; returns the page's list. */
    private RecyclerView openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        select(R.id.navigation_jieshuo);
        // Index 1 of the ViewPager is the 解说 page.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.tab_vp)).getCurrentItem());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JieShuoFragment) page = f.getView();
        }
        return page.findViewById(R.id.list_item_recycler);
    }

    private void select(int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        // Idling the main looper lets the navigation listener and the fragment switch finish
        // before the caller looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
