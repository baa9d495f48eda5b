/*
 * Splits composite strings on fixed separators: avatar strings keep the part after "##", music
 * metadata splits on "musicSeparator", and cloud file strings split on "##". When the expected
 * part count is met and the last part contains a dot, that part is replaced by
 * FileUtils.getFileName of it. The separators go to String.split as regular expressions.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;

public class SeparatorUtils {

    public static String AVATAR_SEPARATOR = "##";
    public static String MUSIC_SEPARATOR = "musicSeparator";
    public static String CLOUD_FILE_SEPARATOR = "##";

    public static String splitAvatarURL(String avatarURL) {
        // Example: "a##b" gives "b". Without a separator, or with more than one, the whole input
        // comes back unchanged.
        String[] split = avatarURL.split(AVATAR_SEPARATOR);
        if (split.length == 2)
            return split[1];
        return avatarURL;
    }

    public static String[] splitMusicMetadata(String musicMetadata) {
        String[] metadataSplit = musicMetadata.split(MUSIC_SEPARATOR);
        // Only a three-part result has its third part reduced to a file name; other counts are
        // returned exactly as split.
        if (metadataSplit.length == 3) {
            if (metadataSplit[2].contains(".")) {
                String fileName = FileUtils.getFileName(metadataSplit[2]);
                metadataSplit[2] = fileName;
            }
        }
        return metadataSplit;
    }

    public static String[] splitCloudFile(String cloudFile) {
        LogUtils.i("分割前音乐信息" + cloudFile);
        String[] metadataSplit = cloudFile.split(CLOUD_FILE_SEPARATOR);
        // Same rule as the music case, but for two parts, with the second one reduced.
        if (metadataSplit.length == 2) {
            if (metadataSplit[1].contains(".")) {
                String fileName = FileUtils.getFileName(metadataSplit[1]);
                metadataSplit[1] = fileName;
            }
        }
        LogUtils.i("分割前后音乐信息" + GsonUtil.gsonString(metadataSplit));
        return metadataSplit;
    }
}
