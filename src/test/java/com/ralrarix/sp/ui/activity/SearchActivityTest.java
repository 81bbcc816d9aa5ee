/*
 * Tests SearchActivity through its screen: the keyword box, the 搜索 button, the results list inside
 * its refresh layout, and the saved search history. setUp captures the intent that the home tab's
 * search icon starts, and each open reuses it. search types a keyword, taps the button and waits
 * for one of three outcomes, while toEnd triggers the footer's load-more by scrolling.
 * aLatePosterStaysOut is shared with the likes-list test. It checks that an image arriving after a
 * row was rebound does not replace the row's current poster.
 */
package com.ralrarix.sp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrarix.sp.TestSupport.waitFor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.sp.R;
import com.ralrarix.sp.TestSupport;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.ad.util.SharedPreUtils;
import com.ralrarix.sp.http.Urls;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.ui.adapter.SearchAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private VideoApiServer server;
    private Intent searchIntent;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApi();
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        // As StickFragment opens it: the search icon on the home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_search).performClick();
        idle();
        // Taking the intent the icon started, instead of building one, also checks that the icon
        // opens SearchActivity with whatever extras it sets.
        searchIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchSavesTheKeywordAndResultsOpenTheRightPlayer() {
        SearchActivity a = open();
        // All spaces are removed from the keyword: " 长 夜 " is searched for and saved as "长夜".
        search(a, " 长 夜 ");
        // 长夜1 is a film, the other three are series, commentary and such
        assertEquals(4, results(a).getAdapter().getItemCount());
        assertEquals("长夜1", text(results(a), 0, R.id.tv_name));
        assertEquals("长夜国产剧2", text(results(a), 1, R.id.tv_name));
        // The row's type picks the player. The film opens the film player, and the series opens
        // the series player with its Video in the bean extra.
        assertEquals(DianYingPlayerActivity.class.getName(), tap(a, results(a), 0).getComponent().getClassName());
        Intent series = tap(a, results(a), 1);
        assertEquals(DianShiJuPlayerActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("长夜国产剧2", ((Video) series.getSerializableExtra("bean")).getVod_name());

        // A fresh activity shows the saved keyword as its only history row, and history rows show
        // the panel.
        SearchActivity again = open();
        RecyclerView history = again.findViewById(R.id.recycler_history);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_layout).getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("长夜", text(history, 0, R.id.tv_book_name));
        // Tapping the history row puts its keyword in the box and searches again, giving the same
        // four results.
        tap(again, history, 0);
        waitFor(() -> results(again).getAdapter().getItemCount() > 0);
        assertEquals(4, results(again).getAdapter().getItemCount());
        assertEquals("长夜", ((EditText) again.findViewById(R.id.et_book_name)).getText().toString());

        // 清除 empties the field and brings the history back; 清空 deletes the history
        TestSupport.touch(again.findViewById(R.id.iv_delete_text));
        // Clearing the box hides the clear icon as INVISIBLE, so it keeps its space, and brings
        // the history panel back.
        assertEquals("", ((EditText) again.findViewById(R.id.et_book_name)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_layout).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_delete_text).getVisibility());
        TestSupport.touch(again.findViewById(R.id.iv_delete_history));
        // Deleting empties both this list and the stored history, since a fresh activity also
        // shows no rows.
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0, open().<RecyclerView>findViewById(R.id.recycler_history).getAdapter().getItemCount());
    }

    @Test
    public void emptyKeywordNoHitsAndLoadMorePastTheLastPage() {
        SearchActivity a = open();
        search(a, "   ");
        // A keyword made only of spaces counts as empty and gets the prompt toast.
        assertEquals("请输入搜索的关键词", ShadowToast.getTextOfLatestToast());

        search(a, "不存在的片名");
        // No hits show the hint and hide the results layout, with zero rows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_hint).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_good_layout).getVisibility());
        assertEquals(0, results(a).getAdapter().getItemCount());

        // One page only: scrolling to the end asks for no second page.
        search(a, "长夜");
        assertEquals(View.GONE, a.findViewById(R.id.tv_hint).getVisibility());
        // All results fit on one page, so scrolling past the end gives the no-more-data toast and
        // the four rows stay.
        results(a).scrollBy(0, 10000);
        idle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(4, results(a).getAdapter().getItemCount());
    }

    @Test
    public void loadMoreAndRefreshEndOnEveryAnswer() throws Exception {
        server.stop();
        // The server answers with 31 matching videos. That is more than one page, so the list
        // reaches 31 rows only after a load-more.
        server = TestSupport.startApi(31, "美剧");
        SearchActivity a = open();
        search(a, "美剧");
        // a failed load-more asks for the same page again next time
        server.stop();
        // With the server stopped, the load-more fails with a toast. After restart, a new
        // load-more brings the missing page and the list reaches 31, so the failed page was not
        // skipped.
        toEnd(a);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        server = TestSupport.startApi(31, "美剧");
        toEnd(a);
        waitFor(() -> results(a).getAdapter().getItemCount() == 31);
        assertEquals(31, results(a).getAdapter().getItemCount());

        // an empty page closes the footer, keeps the rows and is asked for again; an empty answer closes the header
        SearchActivity b = open();
        search(b, "美剧");
        // The full server is kept aside while a server with no videos answers the next load-more.
        // The base url is then pointed back at the full server.
        VideoApiServer made = server;
        server = TestSupport.startApi("videos_none.json");
        toEnd(b);
        Urls.API_BASE_URL = made.url();
        // Each poll scrolls to the end again, because after the empty page the same page is asked
        // for on the next load-more.
        waitFor(() -> {
            toEnd(b);
            return results(b).getAdapter().getItemCount() == 31;
        });
        assertEquals(31, results(b).getAdapter().getItemCount());
        // The first page's rows stayed on screen through the empty page.
        assertEquals(View.VISIBLE, b.findViewById(R.id.rl_good_layout).getVisibility());
        // The full server is stopped, so the refresh gets no videos back. setRefreshing(true)
        // followed by onRefresh stands in for a pull, and the header must close anyway.
        made.stop();
        SmartRefreshLayout layout = b.findViewById(R.id.refreshLayout);
        layout.setRefreshing(true); // as a pull does
        b.onRefresh(layout);
        waitFor(() -> !layout.isRefreshing());
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void aReboundRowShowsItsOwnPoster() throws Exception {
        SearchActivity a = open();
        search(a, "长夜");
        SearchAdapter adapter = (SearchAdapter) results(a).getAdapter();
        // Rebinds the results with one Video whose poster is the given url.
        aLatePosterStaysOut(results(a), R.id.iv, url -> {
            Video v = new Video();
            v.setVod_pic(url);
            adapter.setListData(Collections.singletonList(v));
            adapter.notifyDataSetChanged();
            idle();
        }, server.url() + "/poster.png");
    }

    /**
     * Binds row 0 of list to a poster that answers late, then to the poster now: the late answer
     * must not reach the row. Also the likes list's test.
     */
    static void aLatePosterStaysOut(RecyclerView list, int iv, Consumer<String> bind, String now) throws Exception {
        // go holds back the late server's answer until the current poster is shown, and sent
        // signals once that answer has been written.
        CountDownLatch go = new CountDownLatch(1);
        CountDownLatch sent = new CountDownLatch(1);
        byte[] png = SearchActivityTest.class.getResourceAsStream("/stubs/poster.png").readAllBytes();
        // A loopback server on a free port (port 0) serves the late poster.
        HttpServer late = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        late.createContext("/", ex -> {
            try {
                // Each request blocks here, so the first bind's image load stays pending.
                go.await();
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
            } catch (Exception ignored) {
            }
            // Closing and counting down come after the try, so they run even when the write fails,
            // and the await below returns.
            ex.close();
            sent.countDown();
        });
        late.start();
        // The row is bound to the late url and at once rebound to the current one, as when a row
        // is reused before its image loads.
        bind.accept("http://127.0.0.1:" + late.getAddress().getPort() + "/late.png");
        bind.accept(now);
        ImageView view = list.getChildAt(0).findViewById(iv);
        // The current poster shows first because its request is not held back.
        waitFor(() -> view.getDrawable() != null);
        Drawable shown = view.getDrawable();
        // Once the late answer is released, the main looper is idled 50 times, 20 ms apart, about
        // a second in all. This gives a late bitmap time to land, yet the drawable must still be
        // the same object.
        go.countDown();
        sent.await(5, TimeUnit.SECONDS);
        for (int i = 0; i < 50; i++) { // time for a late bitmap to arrive
            idle();
            Thread.sleep(20);
        }
        late.stop(0);
        assertSame(shown, view.getDrawable());
    }

    /** Scrolls the results up a little and back to their end: the footer's load-more. */
    private static void toEnd(SearchActivity a) {
        // The toast is reset so callers can wait for a fresh one. Scrolling up a little and then
        // to the end makes the list reach its end again even when it is already there.
        ShadowToast.reset();
        results(a).scrollBy(0, -100);
        results(a).scrollBy(0, 10000);
        idle();
    }

    private SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
    }

    private static RecyclerView results(SearchActivity a) {
        return a.findViewById(R.id.recycler);
    }

    /** Types the keyword, taps 搜索 and waits for the answer, if one is asked for. */
    private static void search(SearchActivity a, String key) {
        ((EditText) a.findViewById(R.id.et_book_name)).setText(key);
        ShadowToast.reset();
        a.findViewById(R.id.tv_search).performClick();
        // Any of three outcomes ends the wait: a toast, a hidden results layout, or rows in the
        // list.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || a.findViewById(R.id.rl_good_layout).getVisibility() == View.GONE
                || results(a).getAdapter().getItemCount() > 0);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Idles first so the rows are bound before the view holder is looked up.
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps a row and returns the activity it started, if any. */
    private static Intent tap(SearchActivity a, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
