package com.valvoro.util.imagelocal.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture (or video) the user picked: a file on the device, or after upload also the address
 * the server gave it.
 */
public class ImageModel implements Serializable, Parcelable {
    private String path;
    private String name;
    private long size;
    private long lastModify;
    private boolean local;
    private boolean voide;
    private boolean original;
    private String retimageUrl;

    public ImageModel() {
    }

    /**
     * Fills this model from a picture file of the device and returns it.
     */
    public ImageModel ImageModelImage(String path, String name, long size, long lastModify) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.lastModify = lastModify;
        this.local = true;
        return this;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    /** Bytes. */
    public long getSize() {
        return size;
    }

    public long getLastModify() {
        return lastModify;
    }

    /** True for a file on the device, false for an image on the server. */
    public boolean isLocal() {
        return local;
    }

    /** True for a video. */
    public boolean isVoide() {
        return voide;
    }

    public void setVoide(boolean voide) {
        this.voide = voide;
    }

    /** True when the picture is to be sent at full size. */
    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    /** The picture's address on the server once uploaded. */
    public String getRetimageUrl() {
        return retimageUrl;
    }

    public void setRetimageUrl(String retimageUrl) {
        this.retimageUrl = retimageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeString(name);
        out.writeLong(size);
        out.writeLong(lastModify);
        out.writeInt((local ? 1 : 0) | (voide ? 2 : 0) | (original ? 4 : 0));
        out.writeString(retimageUrl);
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            ImageModel m = new ImageModel();
            m.path = in.readString();
            m.name = in.readString();
            m.size = in.readLong();
            m.lastModify = in.readLong();
            int flags = in.readInt();
            m.local = (flags & 1) != 0;
            m.voide = (flags & 2) != 0;
            m.original = (flags & 4) != 0;
            m.retimageUrl = in.readString();
            return m;
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
