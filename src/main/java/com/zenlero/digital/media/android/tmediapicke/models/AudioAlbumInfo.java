/*
 * Parcelable album record for audio that adds no fields of its own, so its parcel holds only the
 * bucket name and count written by BaseAlbumInfo. CREATOR rebuilds instances through the private
 * Parcel constructor, which hands the whole read to the parent.
 */
package com.zenlero.digital.media.android.tmediapicke.models;

import android.os.Parcel;

public class AudioAlbumInfo extends BaseAlbumInfo {

    public static Creator<AudioAlbumInfo> getCREATOR() {
        return CREATOR;
    }

    public AudioAlbumInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    private AudioAlbumInfo(Parcel in) {
        super(in);
    }

    /**
     * This field hides the parent's CREATOR, so a parcel unpacked through AudioAlbumInfo comes
     * back as this subclass rather than as a plain BaseAlbumInfo.
     */
    public static final Creator<AudioAlbumInfo> CREATOR = new Creator<AudioAlbumInfo>() {
        @Override
        public AudioAlbumInfo createFromParcel(Parcel in) {
            return new AudioAlbumInfo(in);
        }

        @Override
        public AudioAlbumInfo[] newArray(int size) {
            return new AudioAlbumInfo[size];
        }
    };
}
