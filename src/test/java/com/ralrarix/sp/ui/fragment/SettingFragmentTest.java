/*
 * Robolectric tests of SettingFragment as the Mine tab of MainActivity: the feedback screen, the
 * disclaimer screen and the update row. setUp starts a VideoApiServer, builds MainActivity,
 * selects the Mine tab and keeps the fragment's view in mine. Robolectric records the activities
 * an app starts instead of launching them, so open checks the recorded intent and then builds the
 * target activity from it. The update tests fill the static AD.AdMatrixList through slot2 before
 * each tap, because the update row reads its link and version from the name in the third slot.
 */
package com.ralrarix.sp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.sp.R;
import com.ralrarix.sp.TestSupport;
import com.ralrarix.sp.ad.matrix.MadsListEntity;
import com.ralrarix.sp.ad.util.AD;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.ad.util.SharedPreUtils;
import com.ralrarix.sp.ui.activity.IssueHelpActivity;
import com.ralrarix.sp.ui.activity.MainActivity;
import com.ralrarix.sp.ui.activity.MianZeActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.VideoApiServer;

/** The Mine tab as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private VideoApiServer server;
    private MainActivity main;
    private View mine;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApi();
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        // setup() drives the activity through create, start and resume, so the fragments exist
        // once it returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        idle();
        // findFirst().get() throws if no SettingFragment is attached, which fails the test in
        // setUp.
        mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingFragment).findFirst().get().getView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackIsSentAndTheFieldsCleared() {
        IssueHelpActivity issue = (IssueHelpActivity) open(R.id.ll_issue, IssueHelpActivity.class);
        // Committing with an empty suggestion only shows the prompt toast.
        issue.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals("请输入您的建议或遇到的问题", ShadowToast.getTextOfLatestToast());
        EditText suggestion = issue.findViewById(R.id.et_input_suggestion);
        EditText contact = issue.findViewById(R.id.et_input_contact);
        suggestion.setText("播放卡顿");
        contact.setText("qq 10000");
        // "播放卡顿" is 4 characters, so the counter shows 4 out of the 150 allowed.
        assertEquals("4/150", ((TextView) issue.findViewById(R.id.tv_count)).getText().toString());
        issue.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals("问题已反馈，请耐心等待", ShadowToast.getTextOfLatestToast());
        // Once feedback is sent, both fields are emptied.
        assertEquals("", suggestion.getText().toString());
        assertEquals("", contact.getText().toString());
        TestSupport.touch(issue.findViewById(R.id.toolbar_onBack));
        assertTrue(issue.isFinishing());
    }

    @Test
    public void theDisclaimerOpensAndCloses() {
        Activity mianZe = open(R.id.ll_mianze, MianZeActivity.class);
        assertEquals("免责声明", ((TextView) mianZe.findViewById(R.id.toolbar_title)).getText().toString());
        assertFalse(mianZe.isFinishing());
        TestSupport.touch(mianZe.findViewById(R.id.toolbar_onBack));
        assertTrue(mianZe.isFinishing());
    }

    @Test
    public void updateOpensTheLinkOnlyForAHigherVersion() {
        // the app's versionCode is 1
        slot2("name_2");
        // name_2 carries version 2, which is above versionCode 1, so the tap starts an ACTION_VIEW
        // intent for the slot's link.
        mine.findViewById(R.id.ll_update).performClick();
        idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://update.example/sp.apk", view.getDataString());

        slot2("name_1");
        mine.findViewById(R.id.ll_update).performClick();
        idle();
        // A null next intent means nothing was started. With name_1, which is not above 1, only
        // the 暂无更新 toast appears.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateWithoutAVersionInTheAdNameMeansNoUpdate() {
        // Neither name has a number after an underscore, and each is expected to count as no
        // update.
        for (String name : new String[] {"name", "name_beta"}) {
            slot2(name);
            mine.findViewById(R.id.ll_update).performClick();
            idle();
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The ad list as the launcher leaves it, slot 2 named name. */
    private static void slot2(String name) {
        // Gson's fromJson reads leniently, so the unquoted keys and single quotes parse. Only the
        // entry at index 2 gets the given name and the update link.
        List<MadsListEntity.DataBean> slots = new Gson().fromJson("[{adname:'screen'},{adname:'banner'},"
                + "{adname:'" + name + "',links:'http://update.example/sp.apk'}]",
                new TypeToken<List<MadsListEntity.DataBean>>() { }.getType());
        // Clearing first leaves the list with exactly these three slots, whatever an earlier call
        // put there.
        AD.AdMatrixList.clear();
        AD.AdMatrixList.addAll(slots);
    }

    /** Taps a row of the tab and starts the activity it asks for. */
    private Activity open(int row, Class<? extends Activity> expected) {
        mine.findViewById(row).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent gives the new activity the extras the fragment put in
        // it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void idle() {
        // Runs the work that the click posted to the main looper, such as toasts and activity
        // starts, before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
