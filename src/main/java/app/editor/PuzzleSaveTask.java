package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import app.util.ToastUtil;

import com.quamelix.procameditor.R;
import com.quamelix.procameditor.aui.PceImageFilterActivity;
import com.quamelix.procameditor.aui.PecPuzzleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the puzzle bitmap to the given path, then opens that path in PceImageFilterActivity and
 * finishes the puzzle screen; if the write fails, the puzzle screen stays.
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
            try {
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing was saved: the puzzle screen stays, with its controls back, and says so.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity.getString(R.string.pce_image_save_failed));
                    activity.bottomPanel.setVisibility(View.VISIBLE);
                    activity.toggleButton.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.saving_text).setVisibility(View.INVISIBLE);
                }
            });
            return;
        } finally {
            // Recycled after writing, or after a failed write, so the bitmap cannot be drawn again.
            image.recycle();
        }
        activity.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        PceImageFilterActivity.startWithPath(activity.getContext(), path);
        activity.finish();
    }
}
