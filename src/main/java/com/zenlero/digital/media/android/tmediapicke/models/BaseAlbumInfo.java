/*
 * Parcelable holder for an album's bucket name and item count, extended by the audio, photo and
 * video album records. writeToParcel and the protected Parcel constructor must handle the fields
 * in the same order, name then count, because subclasses append their own fields after these two
 * and read them back right after calling super(in).
 */
package com.zenlero.digital.media.android.tmediapicke.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseAlbumInfo implements Parcelable {

    private String bucketName;

    /**
     * Starts at 1, not 0, so a record built with the no-argument constructor reports one item
     * until setCount is called. A parcel read overwrites it.
     */
    private int count = 1;

    public BaseAlbumInfo() {

    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }



    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing either side alone would shift
     * every field that a subclass reads afterwards.
     */
    protected BaseAlbumInfo(Parcel in) {
        bucketName = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketName);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseAlbumInfo> CREATOR = new Creator<BaseAlbumInfo>() {
        @Override
        public BaseAlbumInfo createFromParcel(Parcel in) {
            return new BaseAlbumInfo(in);
        }

        @Override
        public BaseAlbumInfo[] newArray(int size) {
            return new BaseAlbumInfo[size];
        }
    };
}
