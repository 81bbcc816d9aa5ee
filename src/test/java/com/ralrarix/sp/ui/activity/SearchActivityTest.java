package com.ralrarix.sp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrarix.sp.TestSupport.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrarix.sp.R;
import com.ralrarix.sp.TestSupport;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.ad.util.SharedPreUtils;
import com.ralrarix.sp.http.entity.Video;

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
        search(a, " 长 夜 ");
        // 长夜1 is a film, the other three are series, commentary and such
        assertEquals(4, results(a).getAdapter().getItemCount());
        assertEquals("长夜1", text(results(a), 0, R.id.tv_name));
        assertEquals("长夜国产剧2", text(results(a), 1, R.id.tv_name));
        assertEquals(DianYingPlayerActivity.class.getName(), tap(a, results(a), 0).getComponent().getClassName());
        Intent series = tap(a, results(a), 1);
        assertEquals(DianShiJuPlayerActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("长夜国产剧2", ((Video) series.getSerializableExtra("bean")).getVod_name());

        SearchActivity again = open();
        RecyclerView history = again.findViewById(R.id.recycler_history);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_layout).getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("长夜", text(history, 0, R.id.tv_book_name));
        tap(again, history, 0);
        waitFor(() -> results(again).getAdapter().getItemCount() > 0);
        assertEquals(4, results(again).getAdapter().getItemCount());
        assertEquals("长夜", ((EditText) again.findViewById(R.id.et_book_name)).getText().toString());

        // 清除 empties the field and brings the history back; 清空 deletes the history
        TestSupport.touch(again.findViewById(R.id.iv_delete_text));
        assertEquals("", ((EditText) again.findViewById(R.id.et_book_name)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_layout).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_delete_text).getVisibility());
        TestSupport.touch(again.findViewById(R.id.iv_delete_history));
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0, open().<RecyclerView>findViewById(R.id.recycler_history).getAdapter().getItemCount());
    }

    @Test
    public void emptyKeywordNoHitsAndLoadMorePastTheLastPage() {
        SearchActivity a = open();
        search(a, "   ");
        assertEquals("请输入搜索的关键词", ShadowToast.getTextOfLatestToast());

        search(a, "不存在的片名");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_hint).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_good_layout).getVisibility());
        assertEquals(0, results(a).getAdapter().getItemCount());

        // One page only: scrolling to the end asks for no second page.
        search(a, "长夜");
        assertEquals(View.GONE, a.findViewById(R.id.tv_hint).getVisibility());
        results(a).scrollBy(0, 10000);
        idle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(4, results(a).getAdapter().getItemCount());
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
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || a.findViewById(R.id.rl_good_layout).getVisibility() == View.GONE
                || results(a).getAdapter().getItemCount() > 0);
    }

    private static String text(RecyclerView list, int position, int id) {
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
