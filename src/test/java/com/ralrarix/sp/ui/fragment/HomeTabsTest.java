/*
 * Exercises the home page's channel tabs through MainActivity against a local VideoApiServer
 * started by TestSupport. Tests open a tab, wait for its grid, tap chips and rows, scroll to load
 * more and pull down to refresh. The server and activity fields are shared by the helpers, and
 * several tests replace the server with another data file. Urls.API_BASE_URL is static and is
 * pointed at closedPort to make requests fail, then back at server.url to recover. showTab draws
 * frames so pager jumps finish, and the filter helpers use holdLaterPages and release to make a
 * page arrive after the filter it was asked for has changed.
 */
package com.ralrarix.sp.ui.fragment;

import static com.ralrarix.sp.TestSupport.closedPort;
import static com.ralrarix.sp.TestSupport.loadMore;
import static com.ralrarix.sp.TestSupport.loadMoreUntil;
import static com.ralrarix.sp.TestSupport.pullDown;
import static com.ralrarix.sp.TestSupport.settle;
import static com.ralrarix.sp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.sp.R;
import com.ralrarix.sp.TestSupport;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.ad.util.SharedPreUtils;
import com.ralrarix.sp.http.Urls;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.ui.activity.DianShiJuPlayerActivity;
import com.ralrarix.sp.ui.activity.DianYingPlayerActivity;
import com.ralrarix.sp.ui.activity.MainActivity;
import com.ralrarix.sp.ui.adapter.FragmentAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.VideoApiServer;

/** The home page's channel tabs, through MainActivity as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private VideoApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server; tearDown stops whichever server the field holds at the
        // end, so a test that swaps servers assigns the new one to the field.
        server = TestSupport.startApi();
        // Stored before any MainActivity is built, which every test does after setUp.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recommendedGridLoadsPageOneAndStopsPastTheLast() {
        View page = openTab(0, TuiJianFragment.class);
        RecyclerView grid = page.findViewById(R.id.recycler);
        // 7 recommended films, one page of 30
        waitFor(() -> count(grid) == 7);
        assertEquals(7, count(grid));
        assertEquals("长夜1", name(grid, 0));
        // Tapping the first cell must start the film player with that film's bean.
        click(grid.getLayoutManager().findViewByPosition(0));
        assertStarted(DianYingPlayerActivity.class, "长夜1");
        // Scrolling far past the end asks for page 2; the server holds only 7 films, so the end
        // toast shows and the count stays at 7.
        grid.scrollBy(0, 10000);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(7, count(grid));
    }

    @Test
    public void filmFiltersFillFromTheServerAndAnAreaChipNarrowsTheGrid() {
        View page = openTab(1, DianYingFragment.class);
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        RecyclerView areas = page.findViewById(R.id.recycler_diqu);
        waitFor(() -> count(grid) == 14 && count(areas) == 5);
        // ll_layout opens the filter panel, as the later visibility check shows; texts reads only
        // laid-out chips.
        click(page.findViewById(R.id.ll_layout));
        assertEquals(List.of("全部", "大陆", "美国", "香港", "日本"), texts(areas, R.id.tv));
        assertEquals(List.of("全部", "动作片", "喜剧片", "爱情片", "科幻片"), texts(page.findViewById(R.id.recycler_category), R.id.tv));
        // Position 2 of the area row is 美国 in the list just checked. The grid then holds only its
        // 4 films, and the header shows the area with the other two filters left at 全部.
        click(areas.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv));
        waitFor(() -> count(grid) == 4);
        assertEquals("美国 - 全部 - 全部", ((TextView) page.findViewById(R.id.tv_zhonglei)).getText().toString());
        assertEquals(4, count(grid));
        click(grid.getLayoutManager().findViewByPosition(0));
        assertEquals("美国", started(DianYingPlayerActivity.class).getVod_area());

        // back from the far 综艺 tab: header, grid, open panel and checked chip as left; one tap closes the panel
        showTab(7);
        page = showTab(1);
        assertEquals("美国 - 全部 - 全部", ((TextView) page.findViewById(R.id.tv_zhonglei)).getText().toString());
        assertEquals(4, count(page.findViewById(R.id.recycler_view)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_fenlei_layout).getVisibility());
        RecyclerView areasAgain = page.findViewById(R.id.recycler_diqu);
        // The checked chip is bold and the others use the default face, so this checks which chip
        // the rebuilt row marks.
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) areasAgain.getChildAt(2).findViewById(R.id.tv)).getTypeface());
        assertEquals(Typeface.DEFAULT, ((TextView) areasAgain.getChildAt(0).findViewById(R.id.tv)).getTypeface());
        click(page.findViewById(R.id.ll_layout));
        assertEquals(View.GONE, page.findViewById(R.id.ll_fenlei_layout).getVisibility());
    }

    @Test
    public void recommendedGridComesBackFromAFarTabWithAllItsPages() throws Exception {
        server.stop();
        server = TestSupport.startApi("videos_many.json");
        View page = openTab(0, TuiJianFragment.class);
        RecyclerView grid = page.findViewById(R.id.recycler);
        waitFor(() -> count(grid) == 30);
        grid.scrollBy(0, 100000);
        // the 40 recommended films of the data file: page 2 holds 10
        waitFor(() -> count(grid) == 40);
        // Jumping to tab 7 drops page 0's view; coming back must rebuild it with both pages loaded
        // and the first film at the top.
        showTab(7);
        RecyclerView back = showTab(0).findViewById(R.id.recycler);
        assertEquals(40, count(back));
        // Scrolling to the top and idling lays out position 0 so that name can find its view.
        back.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("片1", name(back, 0));
    }

    @Test
    public void recommendedLoadMoreRetriesAPageThatCameBackEmptyFailedOrAfterThePageWasLeft() throws Exception {
        server.stop();
        server = TestSupport.startApi("videos_none.json");
        // The controller is kept so the activity can be destroyed by hand at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        View page = showTab(0);
        waitFor(() -> page.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_hint).getVisibility());
        SwipeRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // An empty answer to a pull-down must still end the spinner.
        pullDown(refresh);
        assertFalse(refresh.isRefreshing());

        server.stop();
        server = TestSupport.startApi("videos_many.json");
        pullDown(refresh);
        RecyclerView grid = page.findViewById(R.id.recycler);
        assertEquals(30, count(grid));
        // page 2 comes back empty, then fails: the grid stays and page 2 is asked again
        server.stop();
        server = TestSupport.startApi("videos_none.json");
        // The empty server answers page 2 with nothing; the grid must stay shown instead of
        // falling back to the hint.
        loadMore(grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        Urls.API_BASE_URL = closedPort();
        // A closed port makes page 2 fail with the timeout toast; neither attempt added rows, and
        // the 40 reached later show that page 2 is still asked for.
        loadMore(grid);
        assertEquals("网络连接超时，请检查网络状态", ShadowToast.getTextOfLatestToast());
        // page 2 answers while the page's view is away
        server.stop();
        server = TestSupport.startApi("videos_many.json");
        // holdLaterPages keeps every answer past page 1 until release. Page 2 therefore arrives
        // only after tab 7 has dropped this page's view, and it must still reach the rebuilt grid,
        // giving 40.
        server.holdLaterPages();
        loadMore(grid);
        showTab(7);
        server.release();
        settle();
        RecyclerView back = showTab(0).findViewById(R.id.recycler);
        assertEquals(40, count(back));
        loadMore(back);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // page 2 answers after the activity is gone
        back.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The pull-down starts again from page 1. Then a held page 2 is released only after the
        // activity is destroyed, and RxJava's global handler collects any error that can no longer
        // be delivered.
        pullDown(refresh);
        server.holdLaterPages();
        loadMore(back);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        main.pause().stop().destroy();
        server.release();
        settle();
        // Reset before the assert, so the collecting handler does not carry into another test even
        // when the assert fails.
        RxJavaPlugins.reset();
        assertEquals(List.of(), crashes);
    }

    @Test
    public void aChipTapEmptiesTheFilmGridAtOnceAndALatePageOfTheOldFilterIsDropped() throws Exception {
        View page = openMadeTab(1, DianYingFragment.class, "电影");
        // On the film tab, area position 2 leaves 15 of the 31 titles.
        oldFilterPageIsDropped(page, R.id.recycler_diqu, 2, 15);
        // scrolling before the category's page arrives
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // The category tap and the scroll both happen before the new page 1 arrives; the grid must
        // still end on one page of 30.
        chip(page, R.id.recycler_category, "动作片").performClick();
        grid.scrollBy(0, 3000);
        waitFor(() -> count(grid) == 30);
        assertEquals(30, count(grid));
    }

    @Test
    public void seriesFiltersDropALatePageAndLoadMoreRetriesAnEmptyOrFailedPage() throws Exception {
        View page = openMadeTab(2, DianShiJuFragment.class, "国产剧");
        oldFilterPageIsDropped(page, R.id.recycler_diqu, 2, 15);
        pageTwoFails(page);
        pageTwoComesEmptyThenArrives(page);
    }

    @Test
    public void homeChannelsAreKeptByTheHomeTabNotByTheActivity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's first fragment is the home tab, and the recommended channel is among that
        // tab's child fragments.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof StickFragment);
        assertTrue(home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TuiJianFragment));
    }

    @Test
    public void seriesChannelListsItsTypeAndOpensTheSeriesPlayer() {
        View page = openTab(3, MeiJuFragment.class);
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        waitFor(() -> count(grid) == 5);
        assertEquals(5, count(grid));
        // Every name carries the channel's type, so the grid holds only that type.
        assertTrue(texts(grid, R.id.tv_name).stream().allMatch(n -> n.contains("美剧")));
        click(grid.getLayoutManager().findViewByPosition(1));
        // A series opens DianShiJuPlayerActivity rather than the film player.
        Video video = started(DianShiJuPlayerActivity.class);
        assertEquals("迷城美剧2", video.getVod_name());
        assertEquals(0, video.getIsmove());
    }

    @Test
    public void noAnswerShowsTheHintAndRefreshReplacesTheList() throws Exception {
        // Requests go to a closed port from the first load, so the page starts on the hint with
        // the grid gone.
        Urls.API_BASE_URL = closedPort();
        View page = openTab(0, TuiJianFragment.class);
        View hint = page.findViewById(R.id.tv_hint);
        RecyclerView grid = page.findViewById(R.id.recycler);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("网络连接超时，请检查网络状态", ShadowToast.getTextOfLatestToast());

        // the server answers again: a pull-down fills the grid, a second one replaces its rows
        Urls.API_BASE_URL = server.url();
        // Each pull-down reloads page 1; getting 7 again on the second pull shows the rows are
        // replaced, not appended.
        pullDown(page.findViewById(R.id.refreshLayout));
        assertEquals(7, count(grid));
        pullDown(page.findViewById(R.id.refreshLayout));
        assertEquals(7, count(grid));
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void animeGridDropsALatePageOfTheOldAreaAndAsksAgainForAFailedOrEmptyPage() throws Exception {
        View page = openMadeTab(6, DongMnFragment.class, "动漫");
        // 美国 holds the 15 even titles; the late page 2 of 全部 (动漫31, from 大陆) is not added
        oldFilterPageIsDropped(page, R.id.recycler_diqu, 2, 15);
        pageTwoFails(page);
        pageTwoComesEmptyThenArrives(page);
    }

    @Test
    public void koreanGridDropsALatePageAsksAgainForAFailedOrEmptyPageAndEndsAnEmptyPullDown() throws Exception {
        View page = openMadeTab(4, HanJuFragment.class, "韩剧");
        // The year row is used here; its position 1 still leaves all 31 titles.
        oldFilterPageIsDropped(page, R.id.recycler_year, 1, 31);
        pageTwoFails(page);
        pageTwoComesEmptyThenArrives(page);
        emptyPullDownEndsItsSpinner(page);
    }

    @Test
    public void americanGridDropsALatePageAsksAgainForAnEmptyPageAndEndsAnEmptyPullDown() throws Exception {
        View page = openMadeTab(3, MeiJuFragment.class, "美剧");
        oldFilterPageIsDropped(page, R.id.recycler_year, 1, 31);
        pageTwoComesEmptyThenArrives(page);
        emptyPullDownEndsItsSpinner(page);
    }

    @Test
    public void japaneseGridDropsALatePageAsksAgainForAFailedOrEmptyPageAndEndsAnEmptyPullDown() throws Exception {
        View page = openMadeTab(5, RiJuFragment.class, "日剧");
        oldFilterPageIsDropped(page, R.id.recycler_year, 1, 31);
        pageTwoFails(page);
        pageTwoComesEmptyThenArrives(page);
        emptyPullDownEndsItsSpinner(page);
    }

    @Test
    public void varietyGridDropsALatePageAndKeepsItsVideosOnAnEmptyPage() throws Exception {
        View page = openMadeTab(7, ZongYiFragment.class, "综艺");
        oldFilterPageIsDropped(page, R.id.recycler_year, 1, 31);
        pageTwoComesEmptyThenArrives(page);
    }

    /**
     * Finds a chip by its text among the row's laid-out children, and fails with that text when
     * none matches, for instance when the row is not laid out yet.
     */
    private static View chip(View page, int row, String text) {
        RecyclerView chips = page.findViewById(row);
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView tv = chips.getChildAt(i).findViewById(R.id.tv);
            if (tv.getText().toString().equals(text)) return tv;
        }
        throw new AssertionError(text);
    }

    /** Opens the tab on 31 made-up titles of its type; page 1 shows 30 of them. */
    private View openMadeTab(int index, Class<? extends Fragment> type, String name) throws Exception {
        server.stop();
        // Page size 30 with 31 titles leaves exactly one title for page 2, which
        // pageTwoComesEmptyThenArrives waits for as a count of 31.
        server = TestSupport.startApi(31, name);
        View page = openTab(index, type);
        waitFor(() -> count(page.findViewById(R.id.recycler_view)) == 30);
        return page;
    }

    /**
     * Page 2 is still on its way when the chip at position of row is tapped: it belongs to the
     * old filter and is dropped, so the new filter's pages come once each (expected titles in
     * all). Ends on 全部's page 1 again.
     */
    private void oldFilterPageIsDropped(View page, int row, int position, int expected) {
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        RecyclerView chips = page.findViewById(row);
        // The chip row fills from the server, so the tapped position must exist first.
        waitFor(() -> count(chips) > position);
        server.holdLaterPages();
        // Asks for page 2 of the current filter; the server holds that answer.
        loadMore(grid);
        click(page.findViewById(R.id.ll_layout));
        click(chips.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv));
        settle(); // the new filter's page 1 arrives
        server.release();
        // Loads until the end toast shows; if the held old page 2 were added, the count would go
        // past expected.
        loadMoreUntil(grid, () -> ShadowToast.showedToast("没有更多数据了"));
        assertEquals(expected, count(grid));
        // Position 0 is 全部, so tapping it resets the filter and the next helper starts from its
        // page 1.
        click(chips.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv));
        waitFor(() -> count(grid) == 30);
    }

    /** Page 2 is asked for while the server is away: it fails. */
    private void pageTwoFails(View page) throws Exception {
        Urls.API_BASE_URL = closedPort();
        // Loads until the timeout toast shows; the base URL is then set back so later pages reach
        // the server.
        loadMoreUntil(page.findViewById(R.id.recycler_view), () -> ShadowToast.showedToast("网络连接超时，请检查网络状态"));
        Urls.API_BASE_URL = server.url();
    }

    /** Page 2 comes back empty: the grid keeps page 1, and the next pull asks for page 2 again. */
    private void pageTwoComesEmptyThenArrives(View page) throws Exception {
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // Starting a second server moves requests to it, so page 2 comes back empty while the
        // shared server keeps its data.
        VideoApiServer none = TestSupport.startApi("videos_none.json");
        loadMore(grid);
        // Requests go back to the shared server before settle, so later loads get its data; the
        // empty server is stopped once its answer has been handled.
        Urls.API_BASE_URL = server.url();
        settle();
        none.stop();
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid keeps its 30 rows, and further loads must ask for page 2 again and bring the
        // one remaining title, 31 in all.
        loadMoreUntil(grid, () -> count(grid) == 31);
        assertEquals(31, count(grid));
        assertEquals(View.GONE, page.findViewById(R.id.tv_hint).getVisibility());
    }

    /** A pull-down that comes back empty ends its spinner and shows the hint. */
    private void emptyPullDownEndsItsSpinner(View page) throws Exception {
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // A pull-down starts only with the list at its top, so the grid is scrolled back first.
        grid.scrollBy(0, -100000);
        server.stop();
        server = TestSupport.startApi("videos_none.json");
        SwipeRefreshLayout refreshLayout = page.findViewById(R.id.refreshLayout);
        pullDown(refreshLayout);
        assertTrue("still refreshing", !refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_hint).getVisibility());
        // The empty answer replaces the 30 rows rather than keeping them.
        assertEquals(0, count(grid));
    }

    /** Starts MainActivity, taps the home tab at index and returns the view of its page. */
    private View openTab(int index, Class<? extends Fragment> type) {
        // A new activity on each call; showTab, shownPage and started all read this field
        // afterwards.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = showTab(index);
        // Checks that the current pager page is of the expected fragment type, so a wrong tab
        // index fails here.
        assertTrue(type.getSimpleName() + " not shown", type.isInstance(shownPage()));
        return page;
    }

    /**
     * Taps the home tab at index and returns the view of its page. The pager finishes a jump of
     * more than one page, dropping the pages far from the new one, only while frames are drawn.
     */
    private View showTab(int index) {
        // The tab layout's first child is the strip whose children are the tab views, indexed like
        // the pager's pages.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        click(strip.getChildAt(index));
        View decor = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 5; i++) {
            LockSupport.parkNanos(100_000_000); // lets what the page asks the server arrive
            // Each of the five rounds moves the main looper clock 300 ms and draws the decor onto
            // an offscreen bitmap of its size, which supplies the frames the pager needs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            decor.draw(new Canvas(frame));
        }
        return shownPage().getView();
    }

    private Fragment shownPage() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Takes the adapter's getItem for the current position; openTab's type check and the
        // returned view both depend on it giving the fragment the pager shows.
        return ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static void click(View view) {
        view.performClick();
        // Idles the main looper so anything the tap posted runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(RecyclerView list) {
        // Counts adapter items, not laid-out rows, so rows off screen are included.
        return list.getAdapter().getItemCount();
    }

    private static String name(RecyclerView grid, int position) {
        // Works only for a laid-out position, since findViewByPosition gives null otherwise.
        return ((TextView) grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_name)).getText().toString();
    }

    private static List<String> texts(RecyclerView row, int id) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so a chip scrolled out of view is missing from the
        // list.
        for (int i = 0; i < row.getChildCount(); i++) {
            texts.add(((TextView) row.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private Video started(Class<?> player) {
        // Takes the next intent the activity started, so each call uses up one intent; it checks
        // the intent targets the given player before returning its bean extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(player.getName(), intent.getComponent().getClassName());
        return (Video) intent.getSerializableExtra("bean");
    }

    private void assertStarted(Class<?> player, String name) {
        assertEquals(name, started(player).getVod_name());
    }
}
