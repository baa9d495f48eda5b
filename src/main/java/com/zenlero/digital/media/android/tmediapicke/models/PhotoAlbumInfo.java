/*
 * Parcelable photo album record that adds a preview path and a bucket id to the base name and
 * count. The parcel layout is the base fields followed by previewPath, then bucketId. CREATOR
 * rebuilds the record through the private Parcel constructor, which must read in that same order.
 * Because both extras are strings, a mismatch would not fail; it would silently swap them.
 */
package com.zenlero.digital.media.android.tmediapicke.models;

import android.os.Parcel;

public class PhotoAlbumInfo extends BaseAlbumInfo{

    private String previewPath;

    private String bucketId;

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }



    public PhotoAlbumInfo() {

    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public static Creator<PhotoAlbumInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first so that the Parcel constructor can delegate to
        // super(in) before it reads the two extras.
        super.writeToParcel(dest, flags);
        dest.writeString(previewPath);
        dest.writeString(bucketId);
    }

    /**
     * The reads mirror writeToParcel: base fields, then previewPath, then bucketId. Reversing the
     * last two would exchange the preview path and the bucket id without any error.
     */
    private PhotoAlbumInfo(Parcel in) {
        super(in);
        previewPath = in.readString();
        bucketId = in.readString();
    }

    public static final Creator<PhotoAlbumInfo> CREATOR = new Creator<PhotoAlbumInfo>() {
        @Override
        public PhotoAlbumInfo createFromParcel(Parcel in) {
            return new PhotoAlbumInfo(in);
        }

        @Override
        public PhotoAlbumInfo[] newArray(int size) {
            return new PhotoAlbumInfo[size];
        }
    };
}
