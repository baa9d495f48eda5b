package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import com.zenlero.digital.common.photoframe.provider.ContextManager;

import java.io.File;

/**
 * Scratch folders for taking frames out of a video, in the app's cache.
 */
public class QiuYuConstants {

    public static String getVideoExtractPutFileDirPath() {
        return getVideoExtractDir("put");
    }

    public static String getVideoExtractSavePath() {
        return getVideoExtractDir("save");
    }

    private static String getVideoExtractDir(String name) {
        return new File(ContextManager.get().getContext().getCacheDir(), "videoExtract" + File.separator + name).getAbsolutePath();
    }
}
