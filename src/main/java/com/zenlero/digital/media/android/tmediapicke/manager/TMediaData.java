/*
 * Reads one kind of media from MediaStore and delivers it to a single registered callback. load
 * tells the callback it has started, then runs query on an RxJava IO thread. query chooses the
 * content URI, bucket column and item factory for the media kind; read turns each cursor row into
 * a model; albums groups the models by bucket name. query returns a Runnable that calls the item
 * callback and then the album callback, and the subscriber runs it on the main thread. clear
 * disposes the running load and drops the callback.
 */
package com.zenlero.digital.media.android.tmediapicke.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlero.digital.media.android.tmediapicke.callbacks.AudioCallbacks;
import com.zenlero.digital.media.android.tmediapicke.callbacks.LoaderCallbacks;
import com.zenlero.digital.media.android.tmediapicke.callbacks.PhotoCallbacks;
import com.zenlero.digital.media.android.tmediapicke.callbacks.VideoCallbacks;
import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;
import com.zenlero.digital.media.android.tmediapicke.models.AudioAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.AudioInfo;
import com.zenlero.digital.media.android.tmediapicke.models.BaseAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.ImageInfo;
import com.zenlero.digital.media.android.tmediapicke.models.MediaInfo;
import com.zenlero.digital.media.android.tmediapicke.models.PhotoAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one kind of media, newest first, and its albums from the device's MediaStore. The query
 * runs off the main thread; the registered callbacks hear the results on the main thread.
 */
public class TMediaData {
    private final Context context;
    private final LoaderMediaType loaderMediaType;
    /**
     * One field serves all three kinds. query casts it to the callbacks type that matches
     * loaderMediaType, so the setter you call must match the media kind given to the builder.
     */
    private LoaderCallbacks callbacks;
    private Disposable loading;

    TMediaData(Context context, LoaderMediaType loaderMediaType) {
        // Keeps the application context, so a load still running does not hold on to the activity
        // that built this object.
        this.context = context.getApplicationContext();
        this.loaderMediaType = loaderMediaType;
    }

    public void setPhotoCallbacks(PhotoCallbacks photoCallbacks) {
        this.callbacks = photoCallbacks;
    }

    public void setVideoCallbacks(VideoCallbacks videoCallbacks) {
        this.callbacks = videoCallbacks;
    }

    public void setAudioCallbacks(AudioCallbacks audioCallbacks) {
        this.callbacks = audioCallbacks;
    }

    /**
     * onStarted comes at once; then the items and their albums, or onError if the query fails
     * (no permission, no media provider).
     */
    public void load() {
        // Copied to a local so that onStarted and onError go to the callbacks set when load began,
        // even if clear later nulls the field. Requires a set*Callbacks call first; with none, the
        // next line throws a NullPointerException.
        LoaderCallbacks callbacks = this.callbacks;
        callbacks.onStarted();
        // fromCallable runs query on an io scheduler thread. The Runnable it returns is run by the
        // subscriber on the main thread, so both result callbacks fire there, one right after the
        // other. Any exception thrown by query goes to onError instead.
        loading = Observable.fromCallable(this::query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Runnable::run, callbacks::onError);
    }

    /**
     * Drops the callbacks; a load still running delivers nothing.
     */
    public void clear() {
        if (loading != null) {
            // After dispose, neither the Runnable built by query nor onError is run by this
            // subscription.
            loading.dispose();
        }
        callbacks = null;
    }

    // Runs on the IO thread; returns the delivery to run on the main thread
    private Runnable query() throws Exception {
        // Any type other than VIDEO or AUDIO, which means PHOTO, takes the default branch.
        switch (loaderMediaType) {
            case VIDEO: {
                // This cast runs on the IO thread. A callbacks object of another type throws
                // ClassCastException here, which reaches onError.
                VideoCallbacks videoCallbacks = (VideoCallbacks) callbacks;
                List<VideoInfo> videos = read(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, cursor -> new VideoInfo());
                List<VideoAlbumInfo> albums = albums(videos, VideoAlbumInfo::new);
                // The callbacks are called inside the Runnable, not here, because this method runs
                // off the main thread.
                return () -> {
                    videoCallbacks.onVideoResult(videos);
                    videoCallbacks.onVideoAlbumResult(albums);
                };
            }
            case AUDIO: {
                AudioCallbacks audioCallbacks = (AudioCallbacks) callbacks;
                // For songs the album column stands in for the bucket name, so songs are grouped
                // by album title. readAudio fills in the song-specific fields.
                List<AudioInfo> songs = read(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.AudioColumns.ALBUM, TMediaData::readAudio);
                List<AudioAlbumInfo> albums = albums(songs, AudioAlbumInfo::new);
                return () -> {
                    audioCallbacks.onAudioResult(songs);
                    audioCallbacks.onAudioAlbumResult(albums);
                };
            }
            default: {
                PhotoCallbacks photoCallbacks = (PhotoCallbacks) callbacks;
                List<ImageInfo> photos = read(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, cursor -> new ImageInfo());
                List<PhotoAlbumInfo> albums = albums(photos, PhotoAlbumInfo::new);
                return () -> {
                    photoCallbacks.onPhotoResult(photos);
                    photoCallbacks.onPhotoAlbumResult(albums);
                };
            }
        }
    }

    private <T extends MediaInfo> List<T> read(Uri uri, String bucketColumn, Function<Cursor, T> newItem) throws Exception {
        List<T> list = new ArrayList<>();
        // A null projection selects all columns and a null selection returns every row. Sorting by
        // DATE_ADDED descending puts the newest first. try-with-resources closes the cursor even
        // when a column lookup throws. A null cursor throws on moveToNext and so reaches onError.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor.moveToNext()) {
                // The factory builds the type-specific part first. The shared id, path and bucket
                // fields are filled in after it, for every kind alike.
                T item = newItem.apply(cursor);
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
                // That ends the whole read, and the error reaches onError.
                item.setId(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
                item.setData(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                item.setBucketName(cursor.getString(cursor.getColumnIndexOrThrow(bucketColumn)));
                list.add(item);
            }
        }
        return list;
    }

    private static AudioInfo readAudio(Cursor cursor) {
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE)));
        audioInfo.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST)));
        audioInfo.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION)));
        return audioInfo;
    }

    /**
     * One album per bucket name, in the order the items come; an album starts with a count of 1.
     */
    private static <A extends BaseAlbumInfo> List<A> albums(List<? extends MediaInfo> items, Callable<A> newAlbum) throws Exception {
        // LinkedHashMap keeps albums in the order of their first item. With items newest first,
        // the album holding the newest item comes first.
        Map<String, A> albums = new LinkedHashMap<>();
        for (MediaInfo item : items) {
            // A null bucket name is a valid key here, so all items without one share a single
            // album.
            A album = albums.get(item.getBucketName());
            if (album == null) {
                album = newAlbum.call();
                album.setBucketName(item.getBucketName());
                albums.put(item.getBucketName(), album);
            } else {
                // Each later item of the same bucket adds one. Example: items in Camera, Screens,
                // Camera give two albums, Camera then Screens, with Camera incremented once and
                // Screens never.
                album.setCount(album.getCount() + 1);
            }
        }
        // Copied into a new list so callers get an ordered List, not a view of the map.
        return new ArrayList<>(albums.values());
    }
}
