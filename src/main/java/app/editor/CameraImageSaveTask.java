/*
 * Writes a bitmap as a quality-100 JPEG under the app's folder on external storage, doing the file
 * work on whatever thread calls run and handing UI work to the activity's main handler. On success
 * a main-thread step either passes the file to y.a or shows a saved toast, then asks the media
 * scanner to index the file; on failure it posts an error toast. Both outcomes recycle the bitmap
 * and dismiss the loading dialog, so the caller must not draw the bitmap afterwards.
 */
package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import b.x.y;

import app.util.ToastUtil;

import com.quamelix.procameditor.R;
import com.quamelix.procameditor.aui.PecCameraFilterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Task for saving a bitmap to external storage.
 */

public class CameraImageSaveTask implements Runnable {
    public final PecCameraFilterActivity activity;
    /**
     * True reuses one fixed file name, so each save overwrites the last; false names the file by
     * the current millisecond count, such as 1234567.jpg, so each save makes a new file.
     */
    public final boolean useFixedName;
    public final Bitmap bitmap;

    public CameraImageSaveTask(PecCameraFilterActivity activity, boolean useFixedName, Bitmap bitmap) {
        this.activity = activity;
        this.useFixedName = useFixedName;
        this.bitmap = bitmap;
    }


    @Override
    public void run() {
        String savePath = useFixedName ?
                Environment.getExternalStorageDirectory().getAbsolutePath() +
                        activity.getString(R.string.pce_save_files_top_dir) + activity.getString(R.string.app_name) + activity.getString(R.string.pce_save_image_dir_name) +
                        activity.getString(R.string.pce_save_fixed_image_name) + ".jpg" :
                Environment.getExternalStorageDirectory().getAbsolutePath() +
                        activity.getString(R.string.pce_save_files_top_dir) + activity.getString(R.string.app_name) + activity.getString(R.string.pce_save_image_dir_name) +
                        System.currentTimeMillis() + ".jpg";

        File file = new File(savePath);
        // If creating the folders fails, createNewFile or the stream below throws IOException and
        // the catch branch reports the failure.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the file even if compress throws.
                fos.close();
            }
            bitmap.recycle();
            activity.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (useFixedName) {
                        y.a(activity.getContext(), file);
                    } else {
                        ToastUtil.show(activity.getString(R.string.pce_image_saved_to_path));
                    }
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePath)));
                }
            });

            // The main handler runs posts in order, so the message and scan posted above happen
            // before the dialog closes.
            activity.dismissLoading();
        } catch (IOException e) {
            // A failed write also closes the loading dialog and frees the bitmap, and says so.
            e.printStackTrace();
            bitmap.recycle();
            activity.dismissLoading();
            activity.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity.getString(R.string.pce_image_save_failed));
                }
            });
        }
    }
}
