package com.zenlero.digital.media.android.tmediapicke.models;

import android.os.Parcel;

/**
 * A video from MediaStore; its parcel layout is the base class layout.
 */
public class VideoInfo extends MediaInfo {

    public VideoInfo() {

    }

    private VideoInfo(Parcel in) {
        super(in);
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
