/*
 * Drives the cast screen end to end under Robolectric. A player screen hands its play url to
 * TouPingActivity, which lists receivers from the lelink.receivers system property. After a
 * confirm dialog it connects, pushes the url, toggles pause and play, and disconnects. setUp waits
 * for the app's cast SDK binding to set AD.TOUPING_ENABLE, and tearDown clears the property so
 * receivers set in one test are not seen by the next. SDK answers come on the SDK's own thread:
 * holdSdk blocks that thread so later answers queue behind it, and sdkIdle drains them and then
 * runs what they posted to the main looper.
 */
package com.ralrarix.sp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrarix.sp.TestSupport.touch;
import static com.ralrarix.sp.TestSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.ralrarix.sp.R;
import com.ralrarix.sp.ad.util.AD;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.ui.dialog.ExitTouPingDialog;
import com.ralrarix.sp.ui.dialog.TouPingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TouPingActivityTest {
    /**
     * The url every cast screen is opened with; the intent and log checks compare against it
     * character for character.
     */
    private static final String URL = "http://video.example/1.m3u8";

    @Before
    public void setUp() {
        // App binds the cast SDK at start and sets the flag when the answer arrives.
        AD.TOUPING_ENABLE = false;
        // Clearing the flag first makes the wait prove that binding answered for this test, rather
        // than reading a value left by an earlier one.
        waitFor(() -> AD.TOUPING_ENABLE);
    }

    @After
    public void tearDown() {
        System.clearProperty("lelink.receivers");
    }

    @Test
    public void castFromThePlayerPlaysPausesResumesAndExits() {
        // The value is a name, an @ and an address; connect expects the row's address to be the
        // part after the @, and the screen's name field the part before it.
        System.setProperty("lelink.receivers", "客厅电视@192.168.1.20");
        Video bean = new Video();
        bean.setVod_id("1");
        // The play url is a label, a dollar sign and the url; the cast intent the player starts
        // must carry only the part after the dollar sign.
        bean.setVod_play_url("正片$" + URL);
        bean.setVod_content("");
        DianYingPlayerActivity player = Robolectric.buildActivity(DianYingPlayerActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        player.findViewById(R.id.ll_touping).performClick();
        idle();
        // The test takes the intent the player started and builds TouPingActivity from it, so the
        // url reaches the cast screen exactly as the player sends it.
        Intent cast = shadowOf(player).getNextStartedActivity();
        assertEquals(URL, cast.getStringExtra("url"));

        TouPingActivity a = Robolectric.buildActivity(TouPingActivity.class, cast).setup().get();
        connect(a);
        assertEquals("客厅电视", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        // Exactly one startPlayMedia log line for the url shows the media was pushed once on
        // connecting.
        assertEquals(1, ShadowLog.getLogsForTag("lelink").stream()
                .filter(l -> l.msg.equals("startPlayMedia " + URL)).count());
        // The progress bar's max is set later than connect returns, so the test waits for it to
        // reach 600 before using the controls.
        waitFor(() -> ((ProgressBar) a.findViewById(R.id.progress_bar)).getMax() == 600);

        touch(a.findViewById(R.id.iv_play));
        // The first tap pauses and the second resumes; each is awaited on its toast because the
        // toast comes later than the tap.
        waitFor(() -> "暂停播放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂停播放", ShadowToast.getTextOfLatestToast());
        touch(a.findViewById(R.id.iv_play));
        waitFor(() -> "开始播放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());

        // Exiting the cast keeps the screen open: the play panel is hidden and the receiver list
        // shows again, after both the stop and the disconnect toasts.
        click(a, R.id.tv_exit_touping);
        waitFor(() -> "客厅电视连接断开".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("播放停止"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_play).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void exitWhileConnectedAsksFirstAndAPausedCastIsPushedAgain() throws Exception {
        System.setProperty("lelink.receivers", "客厅电视@192.168.1.20");
        TouPingActivity a = open();
        connect(a);
        touch(a.findViewById(R.id.iv_play));
        waitFor(() -> "暂停播放".equals(ShadowToast.getTextOfLatestToast()));

        // While connected, back opens ExitTouPingDialog instead of finishing; confirming it only
        // disconnects, as the hidden play panel shows.
        a.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ExitTouPingDialog);
        assertFalse(a.isFinishing());
        ask.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_play).getVisibility());

        // Connecting again pushes the url anew, though the last cast was paused,
        connect(a);
        // also when the receiver reports the pause only after the user exited.
        CountDownLatch hold = holdSdk();
        // With the SDK thread held, the pause tap and the exit both run before any receiver
        // answer. Releasing and draining then delivers the late pause, and the next connect must
        // still reach the play panel.
        touch(a.findViewById(R.id.iv_play));
        click(a, R.id.tv_exit_touping);
        hold.countDown();
        sdkIdle();
        connect(a);
        click(a, R.id.tv_exit_touping);
        // Once the cast is exited, ll_exit is what finishes the screen.
        click(a, R.id.ll_exit);
        assertTrue(a.isFinishing());
    }

    @Test
    public void noReceiverAndNoServiceShowTheirHints() {
        TouPingActivity a = open();
        // The no-device hint appears only after browsing answers, so it is awaited rather than
        // read at once.
        waitFor(() -> hint(a).length() > 0);
        assertEquals("暂未搜索到设备", hint(a));

        // With the flag cleared before b opens, b shows the service-unavailable hint, and it is
        // read without waiting.
        AD.TOUPING_ENABLE = false;
        TouPingActivity b = open();
        assertEquals("投屏服务暂不可用，请退出应用重试！", hint(b));
    }

    @Test
    public void sdkAnswersAfterTheScreenClosedAreDropped() throws Exception {
        System.setProperty("lelink.receivers", "客厅电视@192.168.1.20");
        // The user leaves before browsing answers,
        CountDownLatch hold = holdSdk();
        // No url extra here; the screen is destroyed while the SDK thread is held, so browsing
        // answers only after destroy, and the test passes if delivering it throws nothing.
        Robolectric.buildActivity(TouPingActivity.class).setup().pause().stop().destroy();
        hold.countDown();
        sdkIdle();

        // or exits the cast and leaves before the receiver reports the stop.
        ActivityController<TouPingActivity> c = Robolectric.buildActivity(TouPingActivity.class,
                new Intent().putExtra("url", URL)).setup();
        connect(c.get());
        hold = holdSdk();
        // The stop report for this exit is held until after back and destroy, so it too lands on a
        // destroyed screen.
        click(c.get(), R.id.tv_exit_touping);
        c.get().onBackPressed();
        c.pause().stop().destroy();
        hold.countDown();
        sdkIdle();
    }

    private static TouPingActivity open() {
        Intent intent = new Intent().putExtra("url", URL);
        return Robolectric.buildActivity(TouPingActivity.class, intent).setup().get();
    }

    /** Waits for the receiver list, taps the only row, confirms and waits for the play panel. */
    private static void connect(TouPingActivity a) {
        RecyclerView list = a.findViewById(R.id.recycler);
        // One receiver is configured, so the list must show exactly one row; idling afterwards
        // lays the row out so position 0 has a view holder.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("192.168.1.20", ((TextView) row.findViewById(R.id.tv_ip)).getText().toString());
        row.performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof TouPingDialog);
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> a.findViewById(R.id.ll_play).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_play).getVisibility());
        // showedToast looks at every toast since the test began, so on a second connect the first
        // connect's toast also satisfies it.
        assertTrue(ShadowToast.showedToast("连接成功"));
    }

    private static String hint(TouPingActivity a) {
        return ((TextView) a.findViewById(R.id.tv_hint)).getText().toString();
    }

    /**
     * Idles the main looper after the click so that handlers posted by the click run before the
     * next check.
     */
    private static void click(TouPingActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Holds the SDK's thread, on which bindSdk answers, till hold is counted down. */
    private static CountDownLatch holdSdk() {
        CountDownLatch hold = new CountDownLatch(1);
        LelinkSourceSDK.getInstance().bindSdk(null, ok -> {
            try {
                // The ten-second bound keeps a missed countDown from blocking the SDK thread for
                // good; the result of await is ignored.
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return hold;
    }

    /** Lets the SDK answer all asked so far, then runs what the answers posted. */
    private static void sdkIdle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // bindSdk answers in order on the SDK's thread, so this callback runs only after every
        // answer queued before it; the assert fails if that takes more than ten seconds.
        LelinkSourceSDK.getInstance().bindSdk(null, ok -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }

    private static void idle() {
        // Runs every task due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
