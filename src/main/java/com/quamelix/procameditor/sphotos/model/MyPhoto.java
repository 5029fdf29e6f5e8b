/*
 * Holds one image's name, path, content uri, pixel size, byte size, timestamps and two selection
 * flags, and carries them between Android components as a Parcelable. Two photos are equal when
 * their paths match ignoring case, and hashCode folds case the same way so equal photos land in
 * the same bucket of a hash set or map. The Parcel constructor must read fields in the same order
 * that writeToParcel writes them, and level is not part of the parcel.
 */
package com.quamelix.procameditor.sphotos.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPhoto implements Parcelable {
    public String name;
    public String path;
    public String uri;
    public int level;
    public int width;
    public int height;
    public long dateTaken;
    public long dateModified;
    public long fileSize;
    public boolean selected;
    public boolean checked;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a photo rebuilt here has
     * level 0.
     */
    public MyPhoto(Parcel in) {
        name = in.readString();
        path = in.readString();
        uri = in.readString();
        width = in.readInt();
        height = in.readInt();
        dateTaken = in.readLong();
        dateModified = in.readLong();
        fileSize = in.readLong();
        // Booleans travel as one byte, where 1 is true and 0 is false.
        selected = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    public static final Creator<MyPhoto> CREATOR = new Creator<MyPhoto>() {
        @Override
        public MyPhoto createFromParcel(Parcel in) {
            return new MyPhoto(in);
        }

        @Override
        public MyPhoto[] newArray(int size) {
            return new MyPhoto[size];
        }
    };

    /**
     * fileSize comes before width and height in this argument list, unlike the field order. A new
     * photo starts unselected, unchecked and at level 5.
     */
    public MyPhoto(String name, String path, long fileSize,
                   int width, int height, long dateTaken,
                   long dateModified, String uri) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.width = width;
        this.height = height;
        this.uri = uri;
        this.dateTaken = dateTaken;
        this.dateModified = dateModified;
        this.selected = false;
        this.checked = false;
        setLevel(5);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 按路径（忽略大小写）判断两张图片是否相同
     */
    @Override
    public boolean equals(Object obj) {
        if (getLevel() > 3) {
            setLevel(44);
        }
        try {
            // A non-MyPhoto argument throws ClassCastException here and falls back to identity
            // equality; null equals no photo.
            MyPhoto item = (MyPhoto) obj;
            return item != null && this.path.equalsIgnoreCase(item.path);
        } catch (ClassCastException e) {
            return super.equals(obj);
        }
    }

    /**
     * Agrees with equals: the path, each character folded as equalsIgnoreCase compares it.
     */
    @Override
    public int hashCode() {
        // For the path "Ab", 'A' folds to 'a' (97) and 'b' stays 98, giving 31 * 97 + 98 = 3105,
        // the same hash as for "aB".
        int hash = 0;
        for (char c : path.toCharArray()) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
        }
        return hash;
    }

    /**
     * Any field added must also be read at the same position in the Parcel constructor, or every
     * later field there reads the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeString(uri);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeLong(dateTaken);
        parcel.writeLong(dateModified);
        parcel.writeLong(fileSize);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeByte((byte) (checked ? 1 : 0));
    }
}
