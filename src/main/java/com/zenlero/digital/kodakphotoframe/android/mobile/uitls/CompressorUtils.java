/*
 * Shrinks large image files and can also make a small JPEG thumbnail, reporting the outcome
 * through OnCompressionCallback instead of a return value. compressionImage checks the file type
 * first and passes files under 2 MiB through unchanged. Larger files are decoded within 1920×1920,
 * quality-compressed toward 2 MiB and written to the app's internal cache under their original
 * name. Both the pass-through path and the compressed path use compressionThumbnail, which falls
 * back to returning its input. All of this runs on the calling thread.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CompressorUtils {

    /**
     * The maximum width and height, in pixels, of a decoded thumbnail.
     */
    private static final int QUALIFIED_THUMBNAIL_IMAGE_SIZE = 200;
    // 最大宽/高 1920
    private static final int QUALIFIED_IMAGE_SIZE = 1920;
    /**
     * 2 × 1024 × 1024 = 2,097,152 bytes. It serves both as the pass-through threshold and as the
     * byte target given to compressByQuality.
     */
    private static final long QUALIFIED_IMAGE_MEMORY_SIZE = 2 * 1024 * 1024;

    /**
     * With SOURCE retention, the annotation only marks parameters in the source. At run time the
     * codes are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
        int FILE_TYPE_ERROR = 1;
        int COMPRESSION_FAILURE = 2;
        int SAVE_FAILURE = 3;
    }

    public interface OnCompressionCallback {
        void onComplete(File mediaFile, File thumbnailFile);

        void onError(@ErrorCode int errorCode);
    }

    public static void compressionImage(File file, boolean requiredThumbnail, OnCompressionCallback callback) {

        if (!ImageUtils.isImage(file)) {
            callback.onError(ErrorCode.FILE_TYPE_ERROR);
            return;
        }
        // A file of 1,572,864 bytes is below 2,097,152, so it is returned as is. A file of exactly
        // 2 MiB goes on to compression.
        if (file.length() < QUALIFIED_IMAGE_MEMORY_SIZE) {
            File thumbnailFile = null;
            if (requiredThumbnail) {
                thumbnailFile = compressionThumbnail(file);
            }
            callback.onComplete(file, thumbnailFile);
            return;
        }
        LogUtils.eTag("Media Compressor:", "开始压缩，图片大小:" + com.blankj.utilcode.util.FileUtils.getSize(file) + ":" + file.getAbsolutePath());
        Bitmap bitmap = ImageUtils.getBitmap(file, QUALIFIED_IMAGE_SIZE, QUALIFIED_IMAGE_SIZE);
        byte[] bytes = ImageUtils.compressByQuality(bitmap, QUALIFIED_IMAGE_MEMORY_SIZE, true);
        // An empty result counts as a compression failure and nothing is written.
        if (ArrayUtils.isEmpty(bytes)) {
            callback.onError(ErrorCode.COMPRESSION_FAILURE);
            return;
        }
        // The file keeps its original name, so compressing two files that share a name writes to
        // the same cache file.
        File compressFile = new File(PathUtils.getInternalAppCachePath(), file.getName());
        boolean compressImageStatus = FileIOUtils.writeFileFromBytesByStream(compressFile, bytes);
        if (compressImageStatus) {

            LogUtils.eTag("Media Compressor:", "压缩完成，图片大小:" + com.blankj.utilcode.util.FileUtils.getSize(compressFile) + ":" + compressFile.getAbsolutePath());
            File thumbnailFile = null;
            if (requiredThumbnail) {
                thumbnailFile = compressionThumbnail(compressFile);
            }
            callback.onComplete(compressFile, thumbnailFile);
            return;
        }
        // Reached only when the compressed bytes could not be written.
        callback.onError(ErrorCode.SAVE_FAILURE);
    }

    public static File compressionThumbnail(File file) {
        if (!ImageUtils.isImage(file)) {
            // A non-image is returned unchanged, so callers always get a File back.
            return file;
        }
        LogUtils.eTag("Media Compressor:", "开始压缩，图片大小:" + com.blankj.utilcode.util.FileUtils.getSize(file) + ":" + file.getAbsolutePath());
        Bitmap bitmap = ImageUtils.getBitmap(file, QUALIFIED_THUMBNAIL_IMAGE_SIZE, QUALIFIED_THUMBNAIL_IMAGE_SIZE);
        // For example, photo.png becomes Thumbnail_photo.png, although its content is saved as
        // JPEG.
        File thumbnailFile = new File(PathUtils.getInternalAppCachePath(), "Thumbnail_" + file.getName());
        boolean createResult = ImageUtils.save(bitmap, thumbnailFile, Bitmap.CompressFormat.JPEG);
        if (!createResult) {
            // If saving fails, the input is returned, just as for a non-image.
            return file;
        }
        LogUtils.eTag("Media Compressor:", "压缩完成，缩略图片大小:" + com.blankj.utilcode.util.FileUtils.getSize(thumbnailFile) + ":" + thumbnailFile.getAbsolutePath());
        return thumbnailFile;
    }
}
