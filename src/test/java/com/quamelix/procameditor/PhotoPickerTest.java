/*
 * Robolectric tests of the photo picker, fed by a registered MediaFiles holding three photos in
 * two albums. They cover album and photo order, pick-order numbers, the count label, the
 * nine-photo limit, puzzle and edit modes, capture through the camera app even across recreation,
 * photo equality, the pressed-text animation and album switching. open builds the picker in a
 * startType mode, waits for the loader thread, then idles the looper so its results reach the
 * lists.
 */
package com.quamelix.procameditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quamelix.procameditor.aui.PecPuzzleActivity;
import com.quamelix.procameditor.aui.PecSelectPhotosActivity;
import com.quamelix.procameditor.sphotos.model.MyPhoto;
import com.quamelix.procameditor.sphotos.view.PeePressedTextView;

import app.photos.picker.SelectedPhotos;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * Registered fresh in setUp; some tests add more files through it before opening the picker.
     */
    MediaFiles media;
    File camera1, camera2, beach;

    @Before
    public void setUp() throws Exception {
        // The selection is static: an earlier test's picker may have left photos in it.
        SelectedPhotos.photos.clear();
        // FileProvider keeps the storage root of the first test that used it.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        media = MediaFiles.register();
        // Modified at 1000, 2000 and 3000 s, so newest first is camera2, beach, camera1; Camera
        // holds two photos and Beach one.
        camera1 = media.add("DCIM/Camera/c1.jpg", new byte[]{1}, 1000);
        beach = media.add("Pictures/Beach/b1.jpg", new byte[]{2}, 2000);
        camera2 = media.add("DCIM/Camera/c2.jpg", new byte[]{3}, 3000);
    }

    static PecSelectPhotosActivity open(int type) throws Exception {
        Intent intent = new Intent().putExtra("startType", type);
        PecSelectPhotosActivity picker = Robolectric.buildActivity(PecSelectPhotosActivity.class, intent).setup().get();
        // join waits for the background scan to end, and the idle that follows runs whatever the
        // scan left queued on the main looper.
        picker.photoLoader.worker.join();
        idle(picker);
        return picker;
    }

    static void idle(Activity activity) {
        // Advances the main looper by 500 ms, so posted work and animations shorter than that have
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static View row(RecyclerView list, int position, int id) {
        // Only rows that are laid out have a view holder, so a position off screen gives null
        // here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void tap(PecSelectPhotosActivity picker, int position) {
        row(picker.photoGrid, position, R.id.ivPhoto).performClick();
        idle(picker);
    }

    /** Takes a photo through the camera app, which answers OK. */
    static void capture(PecSelectPhotosActivity picker) {
        picker.findViewById(R.id.btn_capture).performClick();
        // The queued capture intent is answered OK with no data, as a camera app does once it has
        // written to the given output.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle(picker);
    }

    @Test
    public void scanPickTwoAndDoneOpensThePuzzle() throws Exception {
        PecSelectPhotosActivity picker = open(0);
        assertEquals("All photos", picker.titleText.getText().toString());
        assertEquals(3, picker.albumAdapter.w.size());
        assertEquals("All photos", picker.albumAdapter.w.get(0).getName());
        assertEquals("Camera", picker.albumAdapter.w.get(1).getName());
        assertEquals("Beach", picker.albumAdapter.w.get(2).getName());
        // The grid opens on All photos, newest first, so camera2 leads.
        assertEquals(camera2.getAbsolutePath(), picker.photoAdapter.w.get(0).path);
        assertEquals(3, picker.photoAdapter.w.size());

        // Taps position 1, beach, then 0, camera2; the order numbers follow the taps, not the grid
        // positions.
        tap(picker, 1);
        tap(picker, 0);
        assertEquals("1", ((TextView) row(picker.photoGrid, 1, R.id.tvSelectOrder)).getText().toString());
        assertEquals("2", ((TextView) row(picker.photoGrid, 0, R.id.tvSelectOrder)).getText().toString());
        assertEquals("", ((TextView) row(picker.photoGrid, 2, R.id.tvSelectOrder)).getText().toString());
        assertEquals(View.VISIBLE, picker.countText.getVisibility());
        // The label reads the number picked over the puzzle limit of nine.
        assertEquals("Done 2/9", picker.countText.getText().toString());

        picker.countText.performClick();
        // The count text also acts as the done button.
        Intent puzzle = shadowOf(picker).getNextStartedActivity();
        assertEquals(PecPuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        ArrayList<MyPhoto> photos = puzzle.getParcelableArrayListExtra("keyOfPuzzleFiles");
        // The puzzle receives the photos in pick order, beach first, and the picker closes behind
        // it.
        assertEquals(beach.getAbsolutePath(), photos.get(0).path);
        assertEquals(camera2.getAbsolutePath(), photos.get(1).path);
        assertTrue(picker.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void untappingHidesTheCounterAndTheLimitRefusesATenthPhoto() throws Exception {
        // Seven older photos make ten in all, one above the limit, and the 1000 dp tall screen
        // keeps all ten cells laid out for tap.
        for (int i = 0; i < 7; i++) {
            media.add("DCIM/More/m" + i + ".jpg", new byte[]{4}, 100 + i);
        }
        PecSelectPhotosActivity picker = open(0);
        tap(picker, 0);
        // A second tap on a picked photo unpicks it, and with nothing picked the counter hides.
        tap(picker, 0);
        assertEquals(View.GONE, picker.countText.getVisibility());
        // A capture shows the hidden counter.
        capture(picker);
        // The captured photo is picked straight away, so the count is 1.
        assertEquals(View.VISIBLE, picker.countText.getVisibility());
        assertEquals("Done 1/9", picker.countText.getText().toString());
        // Clear drops every selection, and each photo can be picked again with one tap.
        tap(picker, 0);
        picker.countLabel.performClick();
        idle(picker);
        assertEquals(View.GONE, picker.countText.getVisibility());
        // Ten taps over positions 0 to 9: the first nine are taken, the tenth is refused with a
        // toast and stays unpicked.
        for (int i = 0; i < 10; i++) {
            tap(picker, i);
        }
        assertEquals("No more photos can be picked", ShadowToast.getTextOfLatestToast());
        assertEquals(9, picker.photoAdapter.w.stream().filter(p -> p.selected).count());
        assertFalse(picker.photoAdapter.w.get(9).selected);
        assertEquals("Done 9/9", picker.countText.getText().toString());
        // A capture at the limit is refused too.
        ShadowToast.reset();
        capture(picker);
        assertEquals("No more photos can be picked", ShadowToast.getTextOfLatestToast());
        // The selection still holds nine, so the captured photo was not added.
        assertEquals(9, SelectedPhotos.getCount());
        assertEquals("Done 9/9", picker.countText.getText().toString());
    }

    @Test
    public void puzzleModeRefusesOnePhoto() throws Exception {
        PecSelectPhotosActivity picker = open(0);
        tap(picker, 0);
        // With one photo picked, done in puzzle mode only shows a toast and the picker stays open.
        picker.countText.performClick();
        assertEquals("Pick at least 2 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void editModeKeepsOnePhotoAndReturnsItsPath() throws Exception {
        PecSelectPhotosActivity picker = open(1);
        tap(picker, 0);
        // Mode 1 holds a single photo: tapping position 2, camera1, replaces camera2, and the
        // count stays at 1/1.
        tap(picker, 2);
        assertEquals("Done 1/1", picker.countText.getText().toString());
        assertEquals(camera1.getAbsolutePath(), SelectedPhotos.photos.get(0).path);
        // The photo that was replaced takes one tap to be picked again.
        tap(picker, 0);
        assertEquals("Done 1/1", picker.countText.getText().toString());
        // In mode 1, done returns the path under imagePath as the picker's result instead of
        // opening a screen.
        picker.countText.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(camera2.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("imagePath"));
    }

    @Test
    public void photosAreEqualByPathAndNeverEqualNull() {
        // Equality goes by path regardless of case: the upper-cased path makes a duplicate, so the
        // set keeps only one.
        MyPhoto photo = new MyPhoto("c1.jpg", camera1.getAbsolutePath(), 1, 1, 1, 0, 0, "image/jpeg");
        MyPhoto same = new MyPhoto("c1.jpg", camera1.getAbsolutePath().toUpperCase(), 1, 1, 1, 0, 0, "image/jpeg");
        // equals(null) must return false rather than throw.
        assertFalse(photo.equals(null));
        assertEquals(1, new HashSet<>(java.util.Arrays.asList(photo, same)).size());
        assertNotEquals(photo, new MyPhoto("b1.jpg", beach.getAbsolutePath(), 1, 1, 1, 0, 0, "image/jpeg"));
    }

    @Test
    public void pressedWordsScaleUpAndBackEachTime() {
        PeePressedTextView word = new PeePressedTextView(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) {
            word.setPressed(true);
            // 100 ms lets the press animation finish: the scale is 1.1 while pressed and back to 1
            // after release.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1.1f, word.getScaleX(), 0.001f);
            word.setPressed(false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1f, word.getScaleX(), 0.001f);
        }
        // After three presses the animator still has two children, so every press reuses it
        // instead of adding more.
        assertEquals(2, word.pressAnimator.getChildAnimations().size());
    }

    @Test
    public void tappingAnAlbumShowsItsPhotosAndClosesThePanel() throws Exception {
        PecSelectPhotosActivity picker = open(0);
        // Tapping the title opens the album panel.
        picker.titleText.performClick();
        idle(picker);
        assertEquals(View.VISIBLE, picker.bottomPanel.getVisibility());
        // Position 2 is Beach: choosing it narrows the grid to its one photo, moves the album's
        // tick and hides the panel.
        picker.albumList.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(picker);
        assertEquals("Beach", picker.titleText.getText().toString());
        assertEquals(1, picker.photoAdapter.w.size());
        assertEquals(beach.getAbsolutePath(), picker.photoAdapter.w.get(0).path);
        assertTrue(picker.albumAdapter.w.get(2).selected);
        assertFalse(picker.albumAdapter.w.get(0).selected);
        assertEquals(View.VISIBLE, row(picker.albumList, 2, R.id.ivSelected).getVisibility());
        assertEquals(View.GONE, picker.bottomPanel.getVisibility());
    }

    @Test
    public void videosAreLeftOut() throws Exception {
        // The newest file is a video at 4000 s; it is left out, so camera2 still leads and the
        // grid keeps three photos.
        media.add("DCIM/Camera/v1.mp4", new byte[]{5}, 4000);
        PecSelectPhotosActivity picker = open(0);
        assertEquals(3, picker.photoAdapter.w.size());
        assertEquals(camera2.getAbsolutePath(), picker.photoAdapter.w.get(0).path);
    }

    @Test
    public void aCapturedPhotoJoinsTheSelection() throws Exception {
        // Mode 2 returns the path under a key read from a string resource rather than under
        // imagePath.
        PecSelectPhotosActivity picker = open(2);
        tap(picker, 0);
        picker.findViewById(R.id.btn_capture).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        // Capture asks the camera app to write a full-size image to EXTRA_OUTPUT, with request
        // code 2 and a content URI.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(2, capture.requestCode);
        assertEquals("content", capture.intent.<android.net.Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getScheme());
        // The target file already exists before the camera app answers.
        assertTrue(picker.photoFile.exists());

        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // An OK with no data still adds photoFile to the selection, so done returns its path.
        picker.countText.performClick();
        assertEquals(picker.photoFile.getAbsolutePath(),
                shadowOf(picker).getResultIntent().getStringExtra(picker.getString(R.string.MediaPickerActivity_MediaPickerActivity_io_CANCEL1)));
    }

    @Test
    public void aCaptureOutlivesThePickerBeingRecreated() throws Exception {
        ActivityController<PecSelectPhotosActivity> controller = Robolectric.buildActivity(PecSelectPhotosActivity.class,
                new Intent().putExtra("startType", 2)).setup();
        // The capture starts on the first instance; recreate then replaces it, as a configuration
        // change would.
        controller.get().findViewById(R.id.btn_capture).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        File photoFile = controller.get().photoFile;
        PecSelectPhotosActivity picker = controller.recreate().get();
        // Only the new instance receives the OK, so the captured file's path has to outlive the
        // recreation for the photo to join the selection.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(photoFile.getAbsolutePath(), SelectedPhotos.photos.get(0).path);
    }
}
