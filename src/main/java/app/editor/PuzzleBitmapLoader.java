/*
 * Decodes each puzzle photo in order, appending its bitmap and a starting rotation of 0 so bitmaps
 * and rotations share indices, then switches to the UI thread and queues showBitmaps on
 * puzzleView's message queue.
 */
package app.editor;

import android.graphics.Bitmap;

import com.quamelix.procameditor.aui.PecPuzzleActivity;

public class PuzzleBitmapLoader implements Runnable {
    public final PecPuzzleActivity activity;

    public PuzzleBitmapLoader(PecPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs photoCount times and indexes photos directly, so photos needs at least photoCount
        // entries.
        for (int index = 0; index < activity.photoCount; index++) {
            // Load puzzle photo.
            Bitmap modified = PecPuzzleActivity.loadBitmapFor(activity, activity.photos.get(index).path);
            // Add to bitmap list
            activity.bitmaps.add(modified);
            // Add to rotation list
            activity.rotations.add(0);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.puzzleView.post(new Runnable() {
                    @Override
                    public void run() {
                        PecPuzzleActivity.showBitmaps(activity);
                    }
                });
            }
        });
    }
}
