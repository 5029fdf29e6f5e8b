/*
 * Robolectric tests of the camera screen, in native graphics mode so saved JPEGs decode to real
 * bitmaps: a filtered shot saved to the album, flash toggling, filter and intensity reaching
 * cameraView, and both failure toasts. The static helpers for opening a filter panel, tapping an
 * item and listing saved JPEGs are also used by FilterEditorTest.
 */
package com.quamelix.procameditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.quamelix.procameditor.aui.PecCameraFilterActivity;

import java.io.File;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.editor.FilterPanel;
import app.util.FilterPresets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    /** Opens a screen's filter panel through its button and waits for its items. */
    static FilterPanel openFilters(Activity activity, int button, Supplier<FilterPanel> panel) throws Exception {
        activity.findViewById(button).performClick();
        // A view holder at position 1 means the list has bound at least two items, so taps by
        // position can safely follow.
        PuzzleTest.await(() -> panel.get().filterList.findViewHolderForAdapterPosition(1) != null);
        return panel.get();
    }

    static void tapFilter(FilterPanel panel, int index) {
        panel.filterList.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Idling runs whatever the tap posted, so the chosen filter has reached the view by the
        // time this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static File[] savedJpegs() {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/PhotoEditor/Filter");
        // Only all-digit names ending in .jpg count, so the fixed share.jpg is skipped; listFiles
        // returns null when the folder does not exist.
        return folder.listFiles((dir, name) -> name.matches("\\d+\\.jpg"));
    }

    @Test
    public void aShotWithAFilterIsSavedAsJpeg() throws Exception {
        PecCameraFilterActivity camera = Robolectric.buildActivity(PecCameraFilterActivity.class).setup().get();
        assertEquals("Camera", camera.titleBar.titleView.getText().toString());
        // Item 1 is picked before the shot, so the saved image must carry configs[1].
        tapFilter(openFilters(camera, R.id.btn_filter_panel, () -> camera.filterDialog), 1);
        camera.findViewById(R.id.btn_take_picture).performClick();
        PuzzleTest.await(() -> "Image saved to the album".equals(ShadowToast.getTextOfLatestToast()));

        File[] saved = savedJpegs();
        assertEquals(1, saved.length);
        assertEquals(2048, BitmapFactory.decodeFile(saved[0].getAbsolutePath()).getWidth());
        assertEquals(FilterPresets.configs[1], camera.cameraView.filterConfig);
        // The latest dialog is still the loading dialog, so no other dialog opened after it, and
        // it has closed by the time the toast appears.
        assertSame(camera.loadingDialog, ShadowDialog.getLatestDialog());
        assertFalse(camera.loadingDialog.isShowing());
    }

    @Test
    public void flashTogglesBetweenOnAndOff() {
        PecCameraFilterActivity camera = Robolectric.buildActivity(PecCameraFilterActivity.class).setup().get();
        ImageView flash = camera.findViewById(R.id.btn_flash);
        flash.performClick();
        // Each tap flips the mode string and swaps the button's drawable to match it.
        assertEquals("on", camera.cameraView.flashLightMode);
        assertEquals(R.drawable.icon_flash_open_w, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals("off", camera.cameraView.flashLightMode);
        assertEquals(R.drawable.icon_flash_close_ee, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void filterItemsAndIntensityReachTheCamera() throws Exception {
        PecCameraFilterActivity camera = Robolectric.buildActivity(PecCameraFilterActivity.class).setup().get();
        FilterPanel panel = openFilters(camera, R.id.btn_filter_panel, () -> camera.filterDialog);
        panel.intensitySeekBar.setProgress(40);
        // The bar reaches the camera directly: progress 40 becomes 0.4.
        assertEquals(0.4f, camera.cameraView.filterIntensity, 0.001f);

        tapFilter(panel, 3);
        assertEquals(FilterPresets.configs[3], camera.cameraView.filterConfig);
        // Tapping a new item resets intensity to full, 1.0, even though the bar was left at 40.
        assertEquals(1.0f, camera.cameraView.filterIntensity, 0.001f);
        assertEquals(3, panel.selectedIndex);
        assertEquals(3, panel.filterItems.get(3).position);

        panel.intensitySeekBar.setProgress(25);
        tapFilter(panel, 3);
        // Re-tapping the item that is already selected keeps the bar's value, 25 giving 0.25,
        // instead of resetting to 1.0.
        assertEquals(0.25f, camera.cameraView.filterIntensity, 0.001f);
    }

    @Test
    public void aShotWhilePausedFails() {
        ActivityController<PecCameraFilterActivity> controller = Robolectric.buildActivity(PecCameraFilterActivity.class).setup();
        // With the screen paused the shot yields no picture; the failure toast is already there
        // before idling, and idling lets the loading dialog close.
        controller.pause();
        controller.get().findViewById(R.id.btn_take_picture).performClick();
        assertEquals("The camera gave no picture", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(controller.get().loadingDialog.isShowing());
    }

    @Test
    public void aShotThatCannotBeWrittenIsTold() throws Exception {
        // A file where the photo folder should be.
        new MediaFiles().add("DCIM/PhotoEditor", new byte[]{1}, 1000);
        // This MediaFiles is never registered; add is used only to write the file that blocks the
        // folder before the screen starts.
        PecCameraFilterActivity camera = Robolectric.buildActivity(PecCameraFilterActivity.class).setup().get();
        camera.findViewById(R.id.btn_take_picture).performClick();
        PuzzleTest.await(() -> "The image could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        // The write failure closes the loading dialog as well as showing its toast.
        assertFalse(camera.loadingDialog.isShowing());
    }
}
