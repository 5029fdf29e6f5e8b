/*
 * Queries the device's MediaStore Files table on a new background thread for image and video rows
 * with a positive size, newest modified first, and turns each row whose file still exists on disk
 * into a MyPhoto. Photos are collected into the static allPhotos list and grouped into the static
 * albums map by parent directory name. Because both collections are static and cleared at the
 * start of every scan, all instances share them and each scan replaces the previous result. When
 * the cursor has been read, or reading stops on interrupt, a SelectPhotosUpdater is posted to the
 * activity's main handler through the callback.
 */
package app.photos.picker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.quamelix.procameditor.App;
import com.quamelix.procameditor.R;
import com.quamelix.procameditor.aui.PecSelectPhotosActivity.LoadListener;
import com.quamelix.procameditor.sphotos.model.MyPhoto;

import app.editor.SelectPhotosUpdater;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaScanner {

    /**
     * Names of the folders that already have an album, in order of first appearance; checked
     * before each insert so a folder gets one list only.
     */
    public List<String> folderNames = new ArrayList<>();
    public static List<MyPhoto> allPhotos = new ArrayList<>();
    /**
     * Insertion-ordered, so the all-photos entry put before the loop stays first when iterating,
     * followed by folders in the order their newest photo appeared.
     */
    public static LinkedHashMap<String, List<MyPhoto>> albums = new LinkedHashMap<>();
    /**
     * The scan thread; interrupting it makes the row loop stop at the next row.
     */
    public Thread worker;
    public int mode;

    /**
     * Both filters default to false, so unless a caller sets them, videos and GIFs are left out of
     * the results.
     */
    public boolean includeVideos;
    public boolean includeGifs;

    public LinkedHashMap<String, List<MyPhoto>> getAlbums() {
        return albums;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public interface ScanCallback {
    }

    /**
     * Returns at once after starting the thread; results in allPhotos and albums are complete only
     * when the callback's updater runs.
     */
    public void scan(final Context appContext, final ScanCallback callback) {

        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                folderNames.clear();
                albums.clear();
                allPhotos.clear();
                if (MediaScanner.this.mode > 3) {
                    setMode(4);
                }
                Uri uri;
                if (Build.VERSION.SDK_INT < 11) {
                    uri = MediaStore.Files.getContentUri("external");
                } else {
                    uri = MediaStore.Files.getContentUri("external");
                }

                // Keeps only rows whose media_type is image or video, and drops rows recorded with
                // size 0; the two placeholders are filled with the MediaStore type constants as
                // strings.
                String selection = "(media_type=? OR media_type=?) AND _size>0";
                String[] selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

                ContentResolver contentResolver = appContext.getContentResolver();

                int columnIndexOrThrow_DATA;
                int columnIndexOrThrow_DISPLAY_NAME;
                int columnIndexOrThrow_DATE_MODIFIED;
                int columnIndexOrThrow_MIME_TYPE;
                int columnIndexOrThrow_IMAGE_WIDTH;
                int columnIndexOrThrow_IMAGE_HEIGHT;
                int columnIndexOrThrow_SIZE;
                int columnIndexOrThrow_DURATION;


                // Sorting by DATE_MODIFIED descending matters because photos are appended in
                // cursor order, so allPhotos and every album list end up newest first.
                Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        Build.VERSION.SDK_INT > 15 ? MediaStore.MediaColumns.WIDTH : MediaStore.Video.VideoColumns.WIDTH,
                        Build.VERSION.SDK_INT > 15 ? MediaStore.MediaColumns.HEIGHT : MediaStore.Video.VideoColumns.HEIGHT,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DURATION}, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");


                // The all-photos album holds the allPhotos list object itself, so every later add
                // to allPhotos shows up in this entry without re-putting it.
                albums.put(App.getInstance().getString(R.string.all_photo_albums_name), allPhotos);

                // With a null cursor the map holds only the empty all-photos album, and the
                // callback still fires.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (!worker.isInterrupted()) {
                            columnIndexOrThrow_DATA = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                            columnIndexOrThrow_DISPLAY_NAME = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                            columnIndexOrThrow_DATE_MODIFIED = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
                            columnIndexOrThrow_MIME_TYPE = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                            columnIndexOrThrow_SIZE = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                            columnIndexOrThrow_DURATION = cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION);

                            int sdkInt = Build.VERSION.SDK_INT;
                            columnIndexOrThrow_IMAGE_WIDTH = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                            columnIndexOrThrow_IMAGE_HEIGHT = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);

                            String data = cursor.getString(columnIndexOrThrow_DATA);
                            String name = cursor.getString(columnIndexOrThrow_DISPLAY_NAME);
                            long dateModified = cursor.getLong(columnIndexOrThrow_DATE_MODIFIED);
                            String type = cursor.getString(columnIndexOrThrow_MIME_TYPE);
                            long fileSize = cursor.getLong(columnIndexOrThrow_SIZE);
                            long duration = cursor.getLong(columnIndexOrThrow_DURATION);

                            // Rows with no path or no MIME type are skipped, since both are needed
                            // for the file check and the video and GIF tests.
                            if (TextUtils.isEmpty(data) || TextUtils.isEmpty(type)) {

                            } else {
                                // Video is detected from the MIME type, e.g. "video/mp4" contains
                                // "video" while "image/jpeg" does not.
                                boolean isVideo = type.contains("video");

                                if (includeVideos || !isVideo) {
                                    // A GIF is recognised by either the lowercased path or the
                                    // MIME type ending in "gif": "IMG_1.GIF" becomes "img_1.gif"
                                    // and is caught, as is "image/gif".
                                    if (includeGifs || (!data.toLowerCase().endsWith("gif") && !type.endsWith("gif"))) {
                                        int width = 0;
                                        int height = 0;
                                        // Width and height are read only for images, so every
                                        // video gets 0 by 0; duration is read for every row.
                                        if (!isVideo) {
                                            sdkInt = Build.VERSION.SDK_INT;
                                            width = cursor.getInt(columnIndexOrThrow_IMAGE_WIDTH);
                                            height = cursor.getInt(columnIndexOrThrow_IMAGE_HEIGHT);
                                        }

                                        File photoPath = new File(data);
                                        // MediaStore rows can point at files that were deleted or
                                        // at directories, so only existing regular files become
                                        // photos.
                                        if (photoPath.exists() && photoPath.isFile()) {
                                            MyPhoto photo = new MyPhoto(name, data, dateModified, width, height, fileSize, duration, type);
                                            allPhotos.add(photo);

                                            // Albums are keyed by the directory's own name, not
                                            // its full path:
                                            // "/storage/emulated/0/DCIM/Camera/a.jpg" goes to
                                            // "Camera", and two different directories named Camera
                                            // share one list.
                                            String parentPathName = photoPath.getParentFile().getName();
                                            boolean exist = false;
                                            for (String folderName : folderNames) {
                                                if (folderName.equals(parentPathName)) {
                                                    exist = true;
                                                }
                                            }

                                            if (!exist) {
                                                folderNames.add(parentPathName);
                                                List<MyPhoto> photos = new ArrayList<>();
                                                photos.add(photo);
                                                albums.put(parentPathName, photos);
                                            } else {
                                                List<MyPhoto> folder = albums.get(parentPathName);
                                                folder.add(photo);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            break;
                        }
                    }

                    // Putting an existing key again in a LinkedHashMap keeps its original
                    // position, so the all-photos entry stays first.
                    albums.put(App.getInstance().getString(R.string.all_photo_albums_name), allPhotos);

                    for (Map.Entry<String, List<MyPhoto>> stringListEntry : albums.entrySet()) {
                        String entryInfo = "name:" + stringListEntry.getKey() + ",size:" + stringListEntry.getValue().size();
                    }
                    cursor.close();
                }

                // hand the result back to the activity's handler
                if (callback != null) {
                    final ScanCallback cb = callback;
                    // The callback must be a LoadListener; any other ScanCallback throws
                    // ClassCastException on the worker thread and no update is posted.
                    LoadListener loadListener = (LoadListener) cb;
                    // Posting to the main handler makes the UI update run on the main thread, not
                    // on this worker.
                    loadListener.activity.getMainHandler().post(new SelectPhotosUpdater(loadListener));
                }
            }
        });
        worker.start();
    }
}
