package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.quamelix.procameditor.aui.PceImageFilterActivity;
import com.quamelix.procameditor.aui.PecPuzzleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the puzzle bitmap to the given path, then opens that path in PceImageFilterActivity and
 * finishes the puzzle screen.
 */
public class PuzzleSaveTask implements Runnable {
    public final PecPuzzleActivity activity;
    public final Bitmap bitmap;
    public final String path;

    public PuzzleSaveTask(PecPuzzleActivity activity, Bitmap bitmap, String path) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void run() {
        final Bitmap image = bitmap;
        final String savePath = path;

        FileOutputStream fos;
        File file = new File(savePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Recycled after writing, so the bitmap cannot be drawn again.
            image.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This runs even after an IOException, so the filter screen can receive a path whose file
        // is missing or incomplete.
        activity.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        PceImageFilterActivity.startWithPath(activity.getContext(), path);
        activity.finish();
    }
}
