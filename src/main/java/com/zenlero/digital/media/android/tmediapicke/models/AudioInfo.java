/*
 * Holds one song's title, artist and duration on top of the shared MediaInfo fields, and can be
 * put in a Parcel, for example inside an Intent. CREATOR lets Android rebuild single objects and
 * arrays through the private Parcel constructor, which must mirror writeToParcel exactly.
 */
package com.zenlero.digital.media.android.tmediapicke.models;

import android.os.Parcel;

/**
 * A song from MediaStore; its album is the bucket name.
 */
public class AudioInfo extends MediaInfo {

    private String title;

    private String artist;

    /**
     * In milliseconds.
     */
    private long duration;

    public AudioInfo() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields, then title, artist and duration, as the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeLong(duration);
    }

    private AudioInfo(Parcel in) {
        // super(in) must come first so the three base strings are consumed before this class's
        // fields. Reading in any order other than the write order would shift every value that
        // follows.
        super(in);
        title = in.readString();
        artist = in.readString();
        // readLong pairs with the writeLong in writeToParcel. Reading a different type here would
        // misread the parcel.
        duration = in.readLong();
    }

    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
}
