/*
 * Gathers constants shared across the app: request and permission codes, folder names, Intent
 * extra keys, MediaStore content URIs and column projections, and HTTP Cache-Control strings. The
 * two getSavePath methods build a folder path under external storage and create that folder on
 * disk if it does not exist yet.
 */
package com.zenlero.digital.kodakphotoframe.android.base.helpers;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class Constants {

    public final static String ACTION_USB_PERMISSION = "com.github.mjdev.libaums.USB_PERMISSION";

    public static final String PUBLIC = "Public/";
    public static final String PICTURES=Environment.DIRECTORY_PICTURES;
    public static final String MOVIES=Environment.DIRECTORY_MOVIES;
    public static final String MUSIC=Environment.DIRECTORY_MUSIC;
    /**
     * getSavePath uses this as the top-level folder under external storage.
     */
    public static final String SAVE_FILE_NAME = "QiuYuCamera";

    public static final String AVATAR = "accountheadpics/";
    public static final int REQUEST_AVATAR_CODE = 2001;
    public static final int REQUEST_CODE = 2000;
    public static final int REQUEST_DELETE_CODE = 2002;
    public static final int REQUEST_IMAGE_ROTATE = 100;
    public static final int ERROR = 2005;
    public static final int VIDEO_EXACT_FRAME_CODE = 2006;

    public static final int PERMISSION_GRANTED = 1001;
    public static final int PERMISSION_DENIED = 1002;

    public static final String VIDEO_FOLDER_NAME = "video";
    public static final String PHOTO_FOLDER_NAME = "photo";
    public static final String DEFAULT_FOLDER_NAME = "default";
    public static final String MUSIC_FOLDER_NAME = "music";

    public static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 0x17;
    public static final int PERMISSION_REQUEST_CODE = 1000;

    //Intent
    public static final String INTENT_EXTRA_LIMIT = "limit";
    public static final String INTENT_EXTRA_ALBUM = "album";
    public static final String INTENT_EXTRA_IMAGES = "images";
    /**
     * Not final, so any caller can change this shared value at run time.
     */
    public static int limit = 9;

    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static final Uri AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;


    /**
     * A query's cursor columns follow the projection order, so reordering these entries shifts the
     * column indices callers read.
     */
    public static final String[] ALBUM_PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA
    };

    public static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA//文件路径
    };

    public static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATA,//文件路径
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
    };

    public static final String[] AUDIO_PROJECTION = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATA,//文件路径
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST
    };


    public static String PLAY_CLOUD_FILE = "playCloudFile";

    /**
     * Cache-Control directive that only accepts cached responses
     */
    public static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + Constants.CACHE_STALE_SEC;
    /**
     * Cache-Control header for network responses
     */
    public static final String CACHE_CONTROL_NETWORK = "Cache-Control: public, max-age=3600";
    /**
     * Maximum duration in seconds to cache responses locally
     */
    public static final long CACHE_STALE_SEC = 60 * 60 * 24;

    /**
     * 获取保存图片,视频的路径
     */
    public static String getSavePath(String fileName) {
        // For example, getSavePath("photo") yields the external storage root plus
        // /QiuYuCamera/photo; mkdirs creates that whole path with fileName as a folder, and the
        // same path string is returned either way.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + SAVE_FILE_NAME + File.separator + fileName;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取保存图片,视频的路径
     */
    public static String getSavePath() {
        // Uses the "default" folder.
        return getSavePath(Constants.DEFAULT_FOLDER_NAME);
    }
}
