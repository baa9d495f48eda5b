/*
 * Parcelable video album record that adds a preview URI string and a bucket id to the base name
 * and count. The parcel carries the base fields first, then previewUri, then bucketId. The private
 * Parcel constructor used by CREATOR reads them back in that order. Both extras are strings, so
 * any change in order must be made on both sides together.
 */
package com.zenlero.digital.media.android.tmediapicke.models;

import android.os.Parcel;

public class VideoAlbumInfo extends BaseAlbumInfo {

    private String previewUri;

    private String bucketId;

    public VideoAlbumInfo() {
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public static Creator<VideoAlbumInfo> getCREATOR() {
        return CREATOR;
    }

    public String getPreviewUri() {
        return previewUri;
    }

    public void setPreviewUri(String previewUri) {
        this.previewUri = previewUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields come first so that the Parcel constructor can call super(in) before
        // reading previewUri and bucketId.
        super.writeToParcel(dest, flags);
        dest.writeString(previewUri);
        dest.writeString(bucketId);
    }

    /**
     * This must match writeToParcel exactly. Swapping the two string reads would silently exchange
     * previewUri and bucketId.
     */
    private VideoAlbumInfo(Parcel in) {
        super(in);
        previewUri = in.readString();
        bucketId = in.readString();
    }

    public static final Creator<VideoAlbumInfo> CREATOR = new Creator<VideoAlbumInfo>() {
        @Override
        public VideoAlbumInfo createFromParcel(Parcel in) {
            return new VideoAlbumInfo(in);
        }

        @Override
        public VideoAlbumInfo[] newArray(int size) {
            return new VideoAlbumInfo[size];
        }
    };
}
