/*
 * Holds the process-wide photo selection in the order it was picked; a photo's index plus one is
 * the number shown on its badge.
 */
package app.photos.picker;

import com.quamelix.procameditor.sphotos.model.MyPhoto;

import java.util.ArrayList;

public class SelectedPhotos {
    public static ArrayList<MyPhoto> photos;

    static {
        photos = new ArrayList<>();
    }

    public static int getCount() {
        return photos.size();
    }
}
