/*
 * Drives one launch from end to end under Robolectric with native graphics. Each activity is built
 * by hand from the Intent the previous one started. The main looper is pumped between steps so
 * that answers from the local servers get delivered. The run fails with an AssertionError if the
 * launcher asks for no permissions or a screen starts nothing. The policy dialog is handled only
 * when it is showing.
 */
package com.ralrarix.sp;

import static com.ralrarix.sp.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralrarix.sp.ad.activity.SplashJRTTActivity;
import com.ralrarix.sp.ad.matrix.Urls;
import com.ralrarix.sp.ui.activity.LauncherActivity;
import com.ralrarix.sp.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AdConfigServer;
import stubs.server.VideoApiServer;

/**
 * Starts the app as its host does: the stand-in servers on 127.0.0.1, the launcher, the
 * permissions granted, the splash, the main screen with the user policy agreed, and a PNG of
 * each screen reached in the build folder. Not part of the test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        VideoApiServer api = TestSupport.startApi();
        AdConfigServer ads = new AdConfigServer();
        // The ad list URL is a static field, set before any activity is built so the screens that
        // read it use the local server.
        Urls.MADS_LIST_URL = ads.url();
        System.out.println("API server " + api.url() + ", ad-config server " + ads.url());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The permission request is recorded asynchronously, so the looper runs until one appears.
        // waitFor gives up after 10 s without failing, and the null check below turns that into a
        // failure.
        waitFor(() -> shadowOf(launcher).getLastRequestedPermission() != null);
        PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        if (request == null) throw new AssertionError("the launcher asked for no permissions");
        shot(launcher.getWindow().getDecorView(), "1-launcher");
        System.out.println("Granting " + Arrays.toString(request.requestedPermissions));
        // Granting in the shadow application and then calling onRequestPermissionsResult covers
        // both halves: later permission checks pass, and the launcher reacts as if the user had
        // tapped allow.
        shadowOf(launcher.getApplication()).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission; three permissions, for example, give
        // {0, 0, 0}.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(launcher).clearNextStartedActivities(); // the system's permission screen
        // idleFor advances the clock by 3 s and runs everything due by then, so posts the launcher
        // delayed fire before next() looks for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent splash = next(launcher);
        Activity splashActivity = Robolectric.buildActivity(SplashJRTTActivity.class, splash).setup().get();
        // Each activity is built from the Intent its predecessor started, so any extras it set
        // carry through.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splashActivity)).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        // The dialog is handled only when it is up; otherwise the run goes straight on.
        if (policy != null && policy.isShowing()) {
            shot(policy.getWindow().getDecorView(), "2-user-policy");
            // Tapping tv_confirm takes ConfirmDialog's confirm path: dismiss, then the listener's
            // onClick.
            policy.findViewById(R.id.tv_confirm).performClick();
            System.out.println("Agreed to the user policy");
        }
        RecyclerView list = main.findViewById(R.id.recycler);
        // A drawable on the first cell's poster means the list data arrived and at least one image
        // finished loading, so the screenshot shows content rather than an empty grid.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0
                && ((ImageView) list.getChildAt(0).findViewById(R.id.iv)).getDrawable() != null);
        System.out.println("Home tab: " + list.getAdapter().getItemCount() + " videos");
        shot(main.getWindow().getDecorView(), "3-main");
        ads.stop();
        api.stop();
    }

    /**
     * Takes the next Intent the activity started and consumes it, failing the run if there was
     * none.
     */
    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " opened nothing");
        System.out.println(from.getClass().getSimpleName() + " -> " + intent.getComponent().getShortClassName());
        return intent;
    }

    /** Draws the window's view into a PNG in the build folder (target/, as surefire tells). */
    private static void shot(View decor, String name) throws Exception {
        // Idling first lets pending layout and drawing finish, so the bitmap shows the current
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        // The decor must already be laid out. At the configured xhdpi density, 360dp by 640dp
        // comes to 720 by 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The build.dir property overrides the folder; the name 3-main, for example, gives
        // target/screenshot-3-main.png.
        File file = new File(System.getProperty("build.dir", "target"), "screenshot-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
