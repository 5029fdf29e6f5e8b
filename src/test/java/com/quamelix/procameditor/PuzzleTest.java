/*
 * Robolectric tests for the puzzle screen, PecPuzzleActivity, drawn with native graphics so
 * bitmaps hold real pixels. open() writes one solid-colour JPEG per colour through MediaFiles,
 * hands the photos to the activity as MyPhoto extras and waits until the pieces are filled.
 * touch(), tapPiece() and slide() send raw motion events to the piece view and the degree bar.
 * Work that runs off the main thread (loading, saving, replacing) is awaited with await(), which
 * spins the main looper. The tests check the saved file and the editor it opens, a failed save,
 * how rotation and the slider reset on a new layout, padding, and replacing a photo.
 */
package com.quamelix.procameditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;

import com.quamelix.procameditor.aui.PceImageFilterActivity;
import com.quamelix.procameditor.aui.PecPuzzleActivity;
import com.quamelix.procameditor.aui.PecSelectPhotosActivity;
import com.quamelix.procameditor.sphotos.model.MyPhoto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import puzzle.PuzzlePiece;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {

    /**
     * Makes a 120×90 JPEG of one colour at quality 95; JPEG shifts colours slightly, so the pixel
     * checks below use thresholds (above 200, below 60) rather than exact values.
     */
    static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Lets the main thread run until the condition holds, for work done on other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 s of wall time; each round sleeps 20 ms of real time so other threads
        // can progress, then advances the main looper's clock by 20 ms so callbacks they posted
        // run.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Runs callbacks posted just after the condition turned true, such as UI updates that
        // follow a finished load, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static PecPuzzleActivity open(int... colors) throws Exception {
        MediaFiles media = new MediaFiles();
        ArrayList<MyPhoto> photos = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            File file = media.add("DCIM/Camera/p" + i + ".jpg", jpeg(colors[i]), 1000 + i);
            // Width and height 120×90 match what jpeg() produces.
            photos.add(new MyPhoto(file.getName(), file.getAbsolutePath(), file.length(), 120, 90, 0, 0, "image/jpeg"));
        }
        Intent intent = new Intent().putParcelableArrayListExtra("keyOfPuzzleFiles", photos);
        // setup() drives the activity through create, start and resume and makes it visible, so
        // the views are laid out before any tap.
        PecPuzzleActivity puzzle = Robolectric.buildActivity(PecPuzzleActivity.class, intent).setup().get();
        // Returns only once the last photo's piece has a bitmap; with no colours the index is -1
        // and get() throws.
        await(() -> puzzle.puzzleView.pieces.get(colors.length - 1).bitmap != null);
        return puzzle;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state; recycle() hands the event
        // back to the pool once dispatch returns.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tapPiece(PecPuzzleActivity puzzle, int index) {
        PuzzlePiece piece = puzzle.puzzleView.pieces.get(index);
        // The piece's area is in fractions of the view, as the view's bounds() multiplies it by
        // width and height; for an area from 0 to 0.5 across on a 1080-px view, x is 270.
        float x = piece.area.centerX() * puzzle.puzzleView.getWidth(), y = piece.area.centerY() * puzzle.puzzleView.getHeight();
        // The view chooses a piece on ACTION_UP, so both the down and the up are sent at the same
        // point.
        touch(puzzle.puzzleView, MotionEvent.ACTION_DOWN, x, y);
        touch(puzzle.puzzleView, MotionEvent.ACTION_UP, x, y);
    }

    /** Drags the degree bar by dp steps. */
    static void slide(PecPuzzleActivity puzzle, int steps) {
        float density = puzzle.getResources().getDisplayMetrics().density;
        // The start x of 100 is arbitrary; the move adds steps × density px, which the bar turns
        // back into one step per dp, so slide(puzzle, 30) changes the value by 30.
        touch(puzzle.rotationSeekBar, MotionEvent.ACTION_DOWN, 100, 10);
        touch(puzzle.rotationSeekBar, MotionEvent.ACTION_MOVE, 100 + steps * density, 10);
        touch(puzzle.rotationSeekBar, MotionEvent.ACTION_UP, 100 + steps * density, 10);
    }

    @Test
    public void twoPhotosAreSavedSideBySideAndOpenTheFilterEditor() throws Exception {
        PecPuzzleActivity puzzle = open(Color.RED, Color.BLUE);
        // The puzzle view sits away from its container's corner.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzle.puzzleView.getLayoutParams();
        // Margins move the view inside its container, so the checks on width and halves show that
        // the saved image is cut to the view, not to its parent.
        params.setMargins(30, 40, 30, 40);
        puzzle.puzzleView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // Saved through the save dialog, which hides the panel while it is open.
        puzzle.findViewById(R.id.btn_save_dialog).performClick();
        assertEquals(View.GONE, puzzle.bottomPanel.getVisibility());
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The save dialog is the newest window, so its button is searched for in the last root
        // view the window manager holds.
        windows.get(windows.size() - 1).findViewById(R.id.dialog_save).performClick();
        ShadowActivity shadow = shadowOf(puzzle);
        // The save finishes off the main thread, so the test waits for the editor to be started.
        await(() -> shadow.peekNextStartedActivity() != null);

        Intent editor = shadow.getNextStartedActivity();
        assertEquals(PceImageFilterActivity.class.getName(), editor.getComponent().getClassName());
        String path = editor.getStringExtra("imagePath");
        // The file goes under DCIM/PhotoEditor/Puzzle, named puzzle_ followed by digits.
        assertTrue(path, path.matches(".*/DCIM/PhotoEditor/Puzzle/puzzle_\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(puzzle.puzzleView.getWidth(), saved.getWidth());
        int y = saved.getHeight() / 2;
        // Samples the middle row at a quarter and at three quarters of the width: with two pieces
        // side by side, the left sample is red and the right one blue.
        int left = saved.getPixel(saved.getWidth() / 4, y), right = saved.getPixel(saved.getWidth() * 3 / 4, y);
        assertTrue(Integer.toHexString(left), Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Integer.toHexString(right), Color.blue(right) > 200 && Color.red(right) < 60);
        assertTrue(puzzle.isFinishing());

        // A second puzzle is saved beside the first.
        PecPuzzleActivity second = open(Color.GREEN, Color.BLUE);
        // btn_save saves directly, without going through the dialog.
        second.findViewById(R.id.btn_save).performClick();
        await(() -> shadowOf(second).peekNextStartedActivity() != null);
        String secondPath = shadowOf(second).getNextStartedActivity().getStringExtra("imagePath");
        assertNotEquals(path, secondPath);
        assertTrue(new File(path).exists());
    }

    @Test
    public void aSaveThatCannotBeWrittenKeepsThePuzzleOpen() throws Exception {
        PecPuzzleActivity puzzle = open(Color.RED, Color.BLUE);
        // A file where the save folder should be.
        new MediaFiles().add("DCIM/PhotoEditor", new byte[]{1}, 1000);
        puzzle.findViewById(R.id.btn_save).performClick();
        // The failure is reported only through this toast text, so the test waits for it.
        await(() -> "The image could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure nothing is started, the activity stays open, the panel and save button
        // show again and the progress bar is hidden.
        assertNull(shadowOf(puzzle).getNextStartedActivity());
        assertFalse(puzzle.isFinishing());
        assertEquals(View.VISIBLE, puzzle.bottomPanel.getVisibility());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.btn_save).getVisibility());
        assertEquals(View.GONE, puzzle.progressBar.getVisibility());
    }

    @Test
    public void rotateStepsAndTheSliderAreKeptAndANewLayoutResetsThem() throws Exception {
        PecPuzzleActivity puzzle = open(Color.RED, Color.BLUE);
        // Tapping the second piece selects index 1 and shows the adjust panel.
        tapPiece(puzzle, 1);
        assertEquals(1, puzzle.selectedIndex);
        assertEquals(View.VISIBLE, puzzle.adjustPanel.getVisibility());

        // The first click on the rotate tool shows the bar; the test expects the second click to
        // add 90 degrees to the selected piece.
        puzzle.findViewById(R.id.tool_rotate).performClick();
        assertEquals(View.VISIBLE, puzzle.rotationSeekBar.getVisibility());
        puzzle.findViewById(R.id.tool_rotate).performClick();
        assertEquals(90, (int) puzzle.rotations.get(1));
        // 30 dp on the bar takes piece 1 from 90 to 120; piece 0 keeps 0, and the view's piece
        // holds the same 120.
        slide(puzzle, 30);
        assertEquals(120, (int) puzzle.rotations.get(1));
        assertEquals(0, (int) puzzle.rotations.get(0));
        assertEquals(120f, puzzle.puzzleView.pieces.get(1).rotation, 0.01f);

        // Picking the layout thumbnail at position 2 clears the selection, hides the panel, sets
        // rotations back to 0 and fills the new pieces again from puzzle.bitmaps.
        puzzle.thumbnailList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(-1, puzzle.selectedIndex);
        assertEquals(View.GONE, puzzle.adjustPanel.getVisibility());
        assertEquals(0, (int) puzzle.rotations.get(1));
        assertEquals(0f, puzzle.puzzleView.pieces.get(1).rotation, 0.01f);
        assertSame(puzzle.bitmaps.get(1), puzzle.puzzleView.pieces.get(1).bitmap);
    }

    @Test
    public void paddingSliderReachesTheView() throws Exception {
        PecPuzzleActivity puzzle = open(Color.RED, Color.BLUE);
        tapPiece(puzzle, 0);
        puzzle.findViewById(R.id.tool_padding).performClick();
        // The padding tool starts the bar at 10, so sliding 20 dp gives a padding of 30 in the
        // view.
        assertEquals(10, puzzle.rotationSeekBar.currentDegrees);
        slide(puzzle, 20);
        assertEquals(30f, puzzle.puzzleView.getPiecePadding(), 0.01f);
    }

    @Test
    public void replacePutsThePickedPhotoIntoTheSelectedPiece() throws Exception {
        PecPuzzleActivity puzzle = open(Color.RED, Color.BLUE);
        File green = new MediaFiles().add("DCIM/Camera/green.jpg", jpeg(Color.GREEN), 3000);
        Bitmap before = puzzle.bitmaps.get(0);
        tapPiece(puzzle, 0);
        puzzle.findViewById(R.id.tool_replace).performClick();
        // The replace tool opens the photo picker for a result, with startType 2.
        ShadowActivity.IntentForResult pick = shadowOf(puzzle).getNextStartedActivityForResult();
        assertEquals(PecSelectPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(2, pick.intent.getIntExtra("startType", -1));

        // The picker returns the file path under an extra whose key is a string resource; the test
        // uses the same resource.
        shadowOf(puzzle).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(puzzle.getString(R.string.MediaPickerActivity_MediaPickerActivity_io_CANCEL1), green.getAbsolutePath()));
        // The new bitmap is loaded off the main thread; the wait compares references, not pixels.
        await(() -> puzzle.puzzleView.pieces.get(0).bitmap != before);
        Bitmap replaced = puzzle.puzzleView.pieces.get(0).bitmap;
        assertSame(replaced, puzzle.bitmaps.get(0));
        assertNotSame(before, replaced);
        int pixel = replaced.getPixel(replaced.getWidth() / 2, replaced.getHeight() / 2);
        // The centre of the replaced piece must be green.
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 60);

        // A file that is no picture leaves the piece empty.
        File broken = new MediaFiles().add("DCIM/Camera/broken.jpg", new byte[]{1, 2, 3}, 4000);
        shadowOf(puzzle).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(puzzle.getString(R.string.MediaPickerActivity_MediaPickerActivity_io_CANCEL1), broken.getAbsolutePath()));
        await(() -> puzzle.puzzleView.pieces.get(0).bitmap == null);
        assertSame(puzzle.bitmaps.get(1), puzzle.puzzleView.pieces.get(1).bitmap);
    }
}
