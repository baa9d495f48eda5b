package com.zenlero.digital.media.android.tmediapicke.models;

import android.os.Parcel;

/**
 * A photo from MediaStore; its parcel layout is the base class layout.
 */
public class ImageInfo extends MediaInfo {

    public ImageInfo() {

    }

    private ImageInfo(Parcel in) {
        super(in);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
