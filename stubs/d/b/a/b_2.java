/*
 * Stand-in for the puzzle library's image engine: loads a photo through Glide, blocking, so it
 * runs off the main thread.
 */
package d.b.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

public class b_2 {
    public static b_2 instance;

    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** The photo at path, decoded to cover width x height. */
    public Bitmap a(Context context, String path, int width, int height) throws Exception {
        return Glide.with(context.getApplicationContext()).asBitmap().load(path).submit(width, height).get();
    }
}
