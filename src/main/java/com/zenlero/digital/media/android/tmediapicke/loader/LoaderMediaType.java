package com.zenlero.digital.media.android.tmediapicke.loader;

/**
 * The kind of media a TMediaData loads from MediaStore.
 */
public enum LoaderMediaType {
    PHOTO, VIDEO, AUDIO
}
