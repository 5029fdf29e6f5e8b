/*
 * Robolectric tests of start-up and navigation: the welcome delay, the main entries and the
 * picker's result, the title bar's back arrow, the double back press, and the banner. Time moves
 * only when idle advances the main looper's clock, so delayed posts and the ad's answer run
 * exactly when a test asks.
 */
package com.quamelix.procameditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quamelix.procameditor.adda.PceBannerView;
import com.quamelix.procameditor.aui.PceImageFilterActivity;
import com.quamelix.procameditor.aui.PceMainActivity;
import com.quamelix.procameditor.aui.PecCameraFilterActivity;
import com.quamelix.procameditor.aui.PecSelectPhotosActivity;
import com.quamelix.procameditor.aui.PeeWelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs every main-looper task that falls due within the given span; idle(0) runs only what is
     * already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void welcomeOpensMainAfterOneAndAHalfSeconds() {
        PeeWelcomeActivity welcome = Robolectric.buildActivity(PeeWelcomeActivity.class).setup().get();
        // 1400 ms and then 200 ms bracket a 1.5 s delay: nothing has started before it, and main
        // has started after it.
        idle(1400);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        idle(200);
        assertEquals(PceMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The welcome screen finishes as it starts main, so back never returns to it.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void mainEntriesOpenCameraPickerAndEditor() {
        PceMainActivity main = Robolectric.buildActivity(PceMainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.entry_camera).performClick();
        // getNextStartedActivity removes the intent it returns, so each entry's check sees only
        // its own launch.
        assertEquals(PecCameraFilterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.entry_puzzle).performClick();
        ShadowActivity.IntentForResult puzzle = shadow.getNextStartedActivityForResult();
        assertEquals(PecSelectPhotosActivity.class.getName(), puzzle.intent.getComponent().getClassName());
        // Even puzzle mode starts the picker for a result; startType carries the mode, and -1
        // would flag a missing extra.
        assertEquals(0, puzzle.intent.getIntExtra("startType", -1));

        main.findViewById(R.id.entry_edit).performClick();
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(1, edit.intent.getIntExtra("startType", -1));
        assertEquals(10, edit.requestCode);

        // Answering the very request main started drives onActivityResult the same way an OK from
        // the picker would.
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", "/photo.jpg"));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(PceImageFilterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/photo.jpg", editor.getStringExtra("imagePath"));
    }

    @Test
    public void titleBarBackArrowLeavesTheScreen() {
        PecCameraFilterActivity camera = Robolectric.buildActivity(PecCameraFilterActivity.class).setup().get();
        // The arrow alone must finish the screen, with no back-key event involved.
        camera.findViewById(R.id.back_icon).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesEveryScreen() {
        // The camera screen is here only to show that the second press also finishes screens other
        // than main.
        PecCameraFilterActivity camera = Robolectric.buildActivity(PecCameraFilterActivity.class).setup().get();
        PceMainActivity main = Robolectric.buildActivity(PceMainActivity.class).setup().get();

        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2.5 s pass before the second press: it only toasts again.
        main.lastBackTime -= 2500;
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // This press comes right after the previous one, well inside the two-second window, so
        // main and the camera screen both finish.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void bannerDividerShowsOnceTheAdLoads() {
        PceMainActivity main = Robolectric.buildActivity(PceMainActivity.class).setup().get();
        // Built by hand, the banner starts its request in the constructor; its divider stays GONE
        // until the looper delivers the answer.
        PceBannerView banner = new PceBannerView(main, null);
        assertEquals(View.GONE, banner.divider.getVisibility());
        idle(0);
        assertEquals(View.VISIBLE, banner.divider.getVisibility());
        // The screen's own banner_container still has one child, so the banner built by hand above
        // was never attached to it.
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.banner_container)).getChildCount());
    }
}
