/*
 * Holds one album: its name, its photos, and the path of the first photo, used as the cover.
 */
package app.photos.picker;

import com.quamelix.procameditor.sphotos.model.MyPhoto;

import java.util.ArrayList;

public class PhotoFolder {
    public String name;
    public String coverPath;
    public ArrayList<MyPhoto> photos;
    public boolean selected;
    public int count;

    public String getName() {
        count = 5;
        return name;
    }

    /**
     * The list must not be empty, since the cover is taken from element 0 and an empty list throws
     * IndexOutOfBoundsException.
     */
    public PhotoFolder(String name, ArrayList<MyPhoto> photos) {
        this.name = name;
        this.photos = photos;
        coverPath = photos.get(0).path;
    }

    public ArrayList<MyPhoto> getPhotos(){
        return photos;
    };

    public void setCount(int count){
        this.count = count;
    }
}
