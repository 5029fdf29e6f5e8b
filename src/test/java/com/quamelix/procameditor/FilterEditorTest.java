/*
 * Robolectric tests of the photo filter screen, opened through the same startWithPath call that
 * main uses: saving a new JPEG, a save that cannot be written, sharing through the chooser, and
 * filter and intensity reaching the image view. Native graphics mode lets the test photo decode to
 * real pixels.
 */
package com.quamelix.procameditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.quamelix.procameditor.aui.PceImageFilterActivity;
import com.quamelix.procameditor.aui.PceMainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.editor.FilterPanel;
import app.util.FilterPresets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEditorTest {

    static PceImageFilterActivity open() throws Exception {
        // The MediaFiles is never registered here; add only writes the photo under external
        // storage and returns its file.
        File photo = new MediaFiles().add("DCIM/Camera/photo.jpg", PuzzleTest.jpeg(Color.RED), 1000);
        PceMainActivity main = Robolectric.buildActivity(PceMainActivity.class).setup().get();
        PceImageFilterActivity.startWithPath(main, photo.getAbsolutePath());
        // startWithPath only queues the intent here, so the test takes it back and builds the
        // editor from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PceImageFilterActivity.class, intent).setup().get();
    }

    @Test
    public void aPhotoOpenedByPathIsSavedAsANewJpeg() throws Exception {
        PceImageFilterActivity editor = open();
        assertEquals("Filter", editor.titleBar.titleView.getText().toString());
        editor.findViewById(R.id.btn_save_image).performClick();
        PuzzleTest.await(() -> "Image saved to the album".equals(ShadowToast.getTextOfLatestToast()));

        // savedJpegs matches only digit names, so exactly one entry means the save wrote one
        // numbered JPEG.
        File[] saved = CameraTest.savedJpegs();
        assertEquals(1, saved.length);
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(120, bitmap.getWidth());
        assertEquals(90, bitmap.getHeight());
    }

    @Test
    public void aSaveThatCannotBeWrittenIsTold() throws Exception {
        PceImageFilterActivity editor = open();
        // A file where the save folder should be.
        new MediaFiles().add("DCIM/PhotoEditor", new byte[]{1}, 1000);
        editor.findViewById(R.id.btn_save_image).performClick();
        PuzzleTest.await(() -> "The image could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog shown for the save must close when the write fails, not only on
        // success.
        assertFalse(editor.loadingDialog.isShowing());
    }

    @Test
    public void shareOffersTheFixedFileThroughTheChooser() throws Exception {
        PceImageFilterActivity editor = open();
        editor.findViewById(R.id.btn_share_image).performClick();
        // The share finishes on the executor, so the test waits until a started activity is
        // queued; peek leaves it in place for the next line.
        PuzzleTest.await(() -> shadowOf(editor).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The read-grant flag lets the app that receives the content URI open it.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI for the fixed share.jpg in the filter folder, not a raw file
        // path.
        assertEquals("content://com.quamelix.procameditor.fileProvider/external/DCIM/PhotoEditor/Filter/share.jpg", uri.toString());
    }

    @Test
    public void filterItemAndIntensityReachTheImage() throws Exception {
        PceImageFilterActivity editor = open();
        FilterPanel panel = CameraTest.openFilters(editor, R.id.btn_show_filter, () -> editor.filterDialog);
        CameraTest.tapFilter(panel, 2);
        // Tapping item 2 sets configs[2] on the image; after that the bar alone sets intensity, 60
        // giving 0.6.
        assertEquals(FilterPresets.configs[2], editor.imageView.filterConfig);
        panel.intensitySeekBar.setProgress(60);
        assertEquals(0.6f, editor.imageView.filterIntensity, 0.001f);
    }
}
