/*
 * Stand-in for the puzzle library's helpers: the layout for a type, photo count and theme, and
 * sharing a saved image.
 */
package b.x;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import puzzle.PuzzleLayout;

import java.io.File;

public class y {

    public static PuzzleLayout a(int type, int count, int theme) {
        return new PuzzleLayout(type, count, theme);
    }

    /** Offers the JPEG file to other apps through the app's FileProvider. */
    public static void a(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, null));
    }
}
