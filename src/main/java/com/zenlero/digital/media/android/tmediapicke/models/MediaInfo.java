package com.zenlero.digital.media.android.tmediapicke.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One MediaStore row as the pickers list it: its _ID, file path and album (bucket) name.
 */
public class MediaInfo implements Parcelable {

    private String id;

    private String data;

    private String bucketName;

    public MediaInfo() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Reads in the write order: id, data, bucketName. Subclasses read their own fields right
     * after this.
     */
    protected MediaInfo(Parcel in) {
        id = in.readString();
        data = in.readString();
        bucketName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(data);
        dest.writeString(bucketName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
