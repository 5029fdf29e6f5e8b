/*
 * register installs an instance under the MediaStore authority through Robolectric's content
 * resolver shadow; add writes files and records them. query rebuilds its rows on every call, so
 * changes made on disk between queries show up. Inserting, updating and deleting through the
 * provider change nothing.
 */
package com.quamelix.procameditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The tests' MediaStore: answers queries on the files it was given, newest first, from what is on
 * disk.
 */
public class MediaFiles extends ContentProvider {
    /**
     * Files in the order they were added; query sorts a copy, so this order is kept.
     */
    public final List<File> files = new ArrayList<>();

    /** Registers a fresh MediaStore for authority "media". */
    public static MediaFiles register() {
        MediaFiles media = new MediaFiles();
        // Each call registers a new, empty instance, so a test sees only the files it adds after
        // this.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        return media;
    }

    /** Writes bytes to external storage + path, modified at the given second, and lists the file. */
    public File add(String path, byte[] bytes, long modifiedSeconds) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are made first; if a file sits where a folder should be, mkdirs returns
        // false unchecked and opening the stream below throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // Seconds become milliseconds: 3000 is stored as 3,000,000 ms, and query divides by 1000
        // to report 3000 again.
        file.setLastModified(modifiedSeconds * 1000);
        files.add(file);
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Columns come from the caller's projection, so the cursor has exactly the columns
        // requested, in that order.
        MatrixCursor cursor = new MatrixCursor(projection);
        List<File> newestFirst = new ArrayList<>(files);
        // Comparing b before a sorts by descending time: files at 1000, 2000 and 3000 s come back
        // as 3000, 2000, 1000.
        newestFirst.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : newestFirst) {
            // Only a .mp4 name is reported as video; every other name is reported as a JPEG
            // whatever its contents.
            String mime = file.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns.DATA: row[i] = file.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = file.getName(); break;
                    case MediaStore.MediaColumns.DATE_MODIFIED: row[i] = file.lastModified() / 1000; break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = mime; break;
                    case MediaStore.MediaColumns.SIZE: row[i] = file.length(); break;
                    // Any unlisted column gets 0 rather than null, so numeric reads of it return
                    // zero.
                    default: row[i] = 0;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
