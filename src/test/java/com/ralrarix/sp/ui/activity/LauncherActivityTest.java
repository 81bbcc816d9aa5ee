/*
 * Drives LauncherActivity's start sequence under Robolectric against a local AdConfigServer that
 * answers the ad-list request. launch points the ad-list URL at that server and builds the
 * activity through to resume. The tests then check the outcome of each answer: the ad list filled
 * and the screen flag set, an update dialog for a newer version, a toast when the data is missing
 * or the request fails, and no request at all behind a Wi-Fi proxy. Once the permissions are
 * granted, the launcher waits 3 s, opens the splash and finishes, and the splash goes on to
 * MainActivity.
 */
package com.ralrarix.sp.ui.activity;

import static com.ralrarix.sp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Looper;

import com.ralrarix.sp.R;
import com.ralrarix.sp.ad.activity.SplashJRTTActivity;
import com.ralrarix.sp.ad.matrix.Urls;
import com.ralrarix.sp.ad.util.AD;
import com.ralrarix.sp.ui.dialog.UpdateDialog;
import com.ralrarix.util.Util;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private AdConfigServer ads;
    private ActivityController<LauncherActivity> controller;

    @Before
    public void setUp() {
        // AD keeps the ad list and the screen flag in static fields. Both are reset here so one
        // test's answer cannot leak into another test's asserts.
        AD.AdMatrixList.clear();
        AD.AD_SCREEN_SHOW = false;
    }

    @After
    public void tearDown() {
        ads.stop();
    }

    private LauncherActivity launch(AdConfigServer server) {
        ads = server;
        // The ad-list URL is a static field, so setting it sends this launch's request to this
        // test's server.
        Urls.MADS_LIST_URL = server.url();
        // setup() takes the activity through create, start and resume, so the ad request goes out
        // during launch.
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        return controller.get();
    }

    @Test
    public void grantedPermissionsLeadThroughTheSplashToMain() throws Exception {
        LauncherActivity launcher = launch(new AdConfigServer());
        // The permission request comes only after a usable ad answer. The other tests show it
        // stays null behind a proxy, with an update on offer, or after a bad answer, so waiting
        // for it also waits for the answer.
        waitFor(() -> shadowOf(launcher).getLastRequestedPermission() != null);
        // The form posted to the server must carry the app id.
        assertEquals(Urls.APPID, ads.lastForm().get("appid"));
        // the list is reversed: slot 2 is the 3rd entry from the end, slot 7 the first
        assertEquals("name_1", AD.AdMatrixList.get(2).getAdname());
        assertEquals("screen", AD.AdMatrixList.get(7).getAdname());
        assertTrue(AD.AD_SCREEN_SHOW);

        PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // Granting in the application shadow and then calling the result callback with three
        // GRANTED codes stands in for the user accepting all three requested permissions.
        assertEquals(3, request.requestedPermissions.length);
        shadowOf(launcher.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[3];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(launcher).clearNextStartedActivities(); // the system's permission screen
        // left during the 3 s and back again: the wait starts over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent splash = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashJRTTActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // The splash is built from the launcher's own intent and starts MainActivity directly.
        SplashJRTTActivity s = Robolectric.buildActivity(SplashJRTTActivity.class, splash).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersTheUpdateLink() throws Exception {
        // With this server's answer an UpdateDialog is shown and no permission request is made.
        LauncherActivity launcher = launch(new AdConfigServer(2));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        // Confirming the dialog opens the download link in a VIEW intent. Idling the main looper
        // runs the work the click posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://update.example/sp.apk", view.getDataString());

        // a slot 2 name without a version offers no update, and the start goes on
        ads.stop();
        // The first server was stopped before this call because launch replaces the field, and
        // tearDown stops only the last server.
        LauncherActivity noVersion = launch(new AdConfigServer("mads_noversion.json"));
        waitFor(() -> shadowOf(noVersion).getLastRequestedPermission() != null);
        assertNotNull(shadowOf(noVersion).getLastRequestedPermission());
    }

    @Test
    public void aWifiProxyStopsTheStart() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A direct proxy on the connectivity shadow is what Util.isWifiProxy picks up in this
        // setup.
        shadowOf(cm).setProxyForNetwork(null, ProxyInfo.buildDirectProxy("127.0.0.1", 8888));
        LauncherActivity launcher = launch(new AdConfigServer());
        assertTrue(Util.isWifiProxy(launcher));
        // There is no event to wait for, so the test sleeps half a second and drains the main
        // looper. An empty lastForm then shows no ad request reached the server, and no permission
        // request followed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.lastForm().isEmpty());
        assertNull(shadowOf(launcher).getLastRequestedPermission());
    }

    @Test
    public void anAnswerWithoutDataOrNoAnswerShowsTheToast() throws Exception {
        // An answer without its data part shows the toast and stops the start before the
        // permission request.
        LauncherActivity launcher = launch(new AdConfigServer("mads_nodata.json"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器资源更新中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getLastRequestedPermission());

        // Relaunching against the stopped server makes the request fail to connect. The toast is
        // reset first so waitFor sees a new toast, not the earlier one.
        ads.stop(); // the request fails
        ShadowToast.reset();
        launcher = launch(ads);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器资源更新中，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
