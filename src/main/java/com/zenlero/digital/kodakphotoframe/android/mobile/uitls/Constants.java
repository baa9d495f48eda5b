package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import java.io.Serializable;

public interface Constants {
    /**
     * 最代图片数
     */
    int PHOTO_LIMIT = 9;

    /**
     * 默认图片数
     */
    int DEFAULT_LIMIT = 9;
    int UNBIND_BY_DEVICE = 1;

    /**
     * request code
     */
    int REQUEST_PHOTO_CODE = 2000;
    int REQUEST_AVATAR_CODE = 2001;

    /**
     * Same value as REQUEST_PHOTO_CODE. VideoSelectActivity starts the editor with this constant
     * and checks results against it.
     */
    int REQUEST_CODE = 2000;

    /**
     * photo limit
     */
    String INTENT_EXTRA_LIMIT = "limit";
    /**
     * photo album
     */
    String INTENT_EXTRA_PHOTO_ALBUM = "photoAlbum";
    String MUSIC_SEPARATOR = "musicSeparator";

    enum ActionType implements Serializable {
        UploadFile,
        SelectAvatar
    }

    String actionKey = "actionKey";

    String actionDataTypePath = "path";

    interface Bundle {
    }
}
