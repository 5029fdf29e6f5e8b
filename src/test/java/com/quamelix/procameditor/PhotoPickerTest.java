package com.quamelix.procameditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelix.procameditor.aui.PecPuzzleActivity;
import com.quamelix.procameditor.aui.PecSelectPhotosActivity;
import com.quamelix.procameditor.sphotos.model.MyPhoto;

import app.photos.picker.SelectedPhotos;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    MediaFiles media;
    File camera1, camera2, beach;

    @Before
    public void setUp() throws Exception {
        // The selection is static: an earlier test's picker may have left photos in it.
        SelectedPhotos.photos.clear();
        media = MediaFiles.register();
        camera1 = media.add("DCIM/Camera/c1.jpg", new byte[]{1}, 1000);
        beach = media.add("Pictures/Beach/b1.jpg", new byte[]{2}, 2000);
        camera2 = media.add("DCIM/Camera/c2.jpg", new byte[]{3}, 3000);
    }

    static PecSelectPhotosActivity open(int type) throws Exception {
        Intent intent = new Intent().putExtra("startType", type);
        PecSelectPhotosActivity picker = Robolectric.buildActivity(PecSelectPhotosActivity.class, intent).setup().get();
        picker.photoLoader.worker.join();
        idle(picker);
        return picker;
    }

    static void idle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void tap(PecSelectPhotosActivity picker, int position) {
        row(picker.photoGrid, position, R.id.ivPhoto).performClick();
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
        assertEquals(camera2.getAbsolutePath(), picker.photoAdapter.w.get(0).path);
        assertEquals(3, picker.photoAdapter.w.size());

        tap(picker, 1);
        tap(picker, 0);
        assertEquals("1", ((TextView) row(picker.photoGrid, 1, R.id.tvSelectOrder)).getText().toString());
        assertEquals("2", ((TextView) row(picker.photoGrid, 0, R.id.tvSelectOrder)).getText().toString());
        assertEquals("", ((TextView) row(picker.photoGrid, 2, R.id.tvSelectOrder)).getText().toString());
        assertEquals(View.VISIBLE, picker.countText.getVisibility());
        assertEquals("Done 2/9", picker.countText.getText().toString());

        picker.countText.performClick();
        Intent puzzle = shadowOf(picker).getNextStartedActivity();
        assertEquals(PecPuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        ArrayList<MyPhoto> photos = puzzle.getParcelableArrayListExtra("keyOfPuzzleFiles");
        assertEquals(beach.getAbsolutePath(), photos.get(0).path);
        assertEquals(camera2.getAbsolutePath(), photos.get(1).path);
        assertTrue(picker.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void untappingHidesTheCounterAndTheLimitRefusesATenthPhoto() throws Exception {
        for (int i = 0; i < 7; i++) {
            media.add("DCIM/More/m" + i + ".jpg", new byte[]{4}, 100 + i);
        }
        PecSelectPhotosActivity picker = open(0);
        tap(picker, 0);
        tap(picker, 0);
        assertEquals(View.GONE, picker.countText.getVisibility());
        for (int i = 0; i < 10; i++) {
            tap(picker, i);
        }
        assertEquals("No more photos can be picked", ShadowToast.getTextOfLatestToast());
        assertEquals(9, picker.photoAdapter.w.stream().filter(p -> p.selected).count());
        assertFalse(picker.photoAdapter.w.get(9).selected);
        assertEquals("Done 9/9", picker.countText.getText().toString());
    }

    @Test
    public void puzzleModeRefusesOnePhoto() throws Exception {
        PecSelectPhotosActivity picker = open(0);
        tap(picker, 0);
        picker.countText.performClick();
        assertEquals("Pick at least 2 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void editModeKeepsOnePhotoAndReturnsItsPath() throws Exception {
        PecSelectPhotosActivity picker = open(1);
        tap(picker, 0);
        tap(picker, 2);
        assertEquals("Done 1/1", picker.countText.getText().toString());
        picker.countText.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(camera1.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("imagePath"));
    }

    @Test
    public void tappingAnAlbumShowsItsPhotosAndClosesThePanel() throws Exception {
        PecSelectPhotosActivity picker = open(0);
        picker.titleText.performClick();
        idle(picker);
        assertEquals(View.VISIBLE, picker.bottomPanel.getVisibility());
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
        media.add("DCIM/Camera/v1.mp4", new byte[]{5}, 4000);
        PecSelectPhotosActivity picker = open(0);
        assertEquals(3, picker.photoAdapter.w.size());
        assertEquals(camera2.getAbsolutePath(), picker.photoAdapter.w.get(0).path);
    }

    @Test
    public void aCapturedPhotoJoinsTheSelection() throws Exception {
        PecSelectPhotosActivity picker = open(2);
        tap(picker, 0);
        picker.findViewById(R.id.btn_capture).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(2, capture.requestCode);
        assertEquals("content", capture.intent.<android.net.Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getScheme());
        assertTrue(picker.photoFile.exists());

        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        picker.countText.performClick();
        assertEquals(picker.photoFile.getAbsolutePath(),
                shadowOf(picker).getResultIntent().getStringExtra(picker.getString(R.string.MediaPickerActivity_MediaPickerActivity_io_CANCEL1)));
    }
}
