/*
 * Exercises MainActivity's bottom navigation and view pager, the user-policy dialog, and the
 * two-step back press. A local API server runs so the tabs' list requests get answers. Before each
 * test Constants.isFull is cleared and the first-start flag is stored as true. The policy test
 * overrides that flag to bring the dialog up.
 */
package com.ralrarix.sp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.ralrarix.sp.R;
import com.ralrarix.sp.TestSupport;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.ad.util.SharedPreUtils;
import com.ralrarix.sp.ui.dialog.ExitDialog;
import com.ralrarix.sp.ui.dialog.UserPolicyDialog;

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
public class MainActivityTest {
    private VideoApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.startApi();
        Constants.isFull = false;
        // With true stored the policy dialog is not shown, so the other tests start without it
        // covering the screen.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static void tap(int id, MainActivity main) {
        // Draining the main looper runs whatever the click posted before the caller asserts.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void navigationAndPagerFollowEachOther() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.tab_vp);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // From navigation to pager: the second tab shows page 1 and the third tab shows page 2.
        tap(R.id.navigation_jieshuo, main);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.navigation_jieshuo, navigation.getSelectedItemId());
        tap(R.id.navigation_mine, main);
        assertEquals(2, pager.getCurrentItem());
        // From pager to navigation: moving the pager to page 0 selects the first tab.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_shouye, navigation.getSelectedItemId());
    }

    @Test
    public void agreeingToThePolicyOnTheFirstStartIsStored() {
        // Stored false means the policy has not been agreed yet, so setup shows the dialog.
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof UserPolicyDialog && policy.isShowing());
        policy.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isShowing());
        // Confirming writes true under the same key, the value setUp uses to skip the dialog.
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false));
        // the next start does not ask again
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second start created no dialog, so the latest dialog is still the first policy
        // dialog.
        assertSame(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows a toast. No exit dialog appears yet.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        // The second press comes right after the first on the main looper clock, well inside two
        // seconds. It opens the ExitDialog, and the activity is not finishing.
        back(main);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    private static void back(MainActivity main) {
        // A full key press is a down event followed by an up event, and both go through
        // dispatchKeyEvent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
