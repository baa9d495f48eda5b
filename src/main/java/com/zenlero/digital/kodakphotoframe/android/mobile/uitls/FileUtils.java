/*
 * Runs file copies and recursive directory deletes on a shared pool of five threads, held by a
 * lazily created singleton. It also offers static helpers that delete a single file and split a
 * path into its name and extension. copyToFile and deleteFileDirection return at once. A copy
 * reports its result through OnCopyFileListener on a pool thread, while a delete reports nothing.
 * copyFile checks the source before streaming it across in 1 KB chunks.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUtils {

    private static FileUtils instance;
    private OnCopyFileListener onCopyFileListener;

    /**
     * Shared by every task this instance submits, so at most five copies or deletes run at the
     * same time and the rest wait in a queue.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(5);

    public interface OnCopyFileListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * 获取单例
     */
    public static FileUtils getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 复制文件
     */
    public void copyToFile(String oldPath, String newPath, OnCopyFileListener onCopyFileListener) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The listener is called on the pool thread, not the caller's thread, so any UI
                // work inside it must be posted to the main thread.
                boolean result = copyFile(oldPath, newPath);
                if (result) {
                    if (onCopyFileListener != null) {
                        onCopyFileListener.onSuccess();
                    }
                } else {
                    if (onCopyFileListener != null) {
                        onCopyFileListener.onFailed();
                    }
                }
            }
        });
    }


    /**
     * 根据路径删除文件夹
     */
    public void deleteFileDirection(File dir) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The boolean result is dropped, so callers cannot learn whether anything was
                // deleted.
                deleteDirection(dir); // 删除完里面所有内容
            }
        });
    }


    /**
     * 把 来自 oldPath 的文件, 拷贝到 newPath
     */
    private boolean copyFile(String oldPath, String newPath) {
        try {
            int byteRead;
            File oldFile = new File(oldPath);
            // A missing, non-regular or unreadable source fails early, before the destination is
            // opened or created.
            if (!oldFile.exists()) { // 文件不存在时
                LogUtils.i("--Method--", "copyFile:  oldFile not exist.");
                return false;

            } else if (!oldFile.isFile()) { // oldPath 不是一个文件时
                LogUtils.i("--Method--", "copyFile:  oldFile not file.");
                return false;

            } else if (!oldFile.canRead()) { // 文件不能读取时
                LogUtils.i("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            // Both streams are closed even when opening the second one, a read or a write fails.
            try (FileInputStream fis = new FileInputStream(oldPath);
                 FileOutputStream fos = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1024];
                // read returns -1 at the end of the file. Only byteRead bytes are written because
                // the last read can be partial. For example, a 2,500-byte file is copied as 1024,
                // 1024 and 452 bytes.
                while ((byteRead = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteRead);
                }

                fos.flush();
            }

            return true; // 复制单个文件成功

        } catch (Exception ex) {
            // Any failure while opening, reading or writing, such as an unwritable destination,
            // turns into false.
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 删除目录下的文件
     *
     * @param filePath    路径
     * @param oldFileName 文件名
     */
    public static boolean deleteFile(String filePath, String oldFileName) {
        File file = new File(filePath + File.separator + oldFileName);
        // Returns false both when the file is missing and when deleting it fails.
        if (file.exists() && file.delete()) {
            return true;
        }
        return false;
    }

    /**
     * 删除文件夹下所有文件
     */
    private boolean deleteDirection(File file) {
        // Rejects null, a missing path and a plain file. A plain file passed here is not deleted.
        if (file == null || !file.exists() || file.isFile()) {
            return false;
        }

        // Goes depth first, so each subdirectory is emptied before its own delete. A directory can
        // only be deleted once it is empty.
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteDirection(f);
            }
        }
        file.delete();
        // Returns true whether or not each individual delete succeeded.
        return true;
    }

    /**
     * 获取文件名
     * 没带扩展名 和 路径
     */
    public static String getFileName(String filePath) {
        String path = filePath;
        // Splits only on "/". For example, "/sdcard/DCIM/a.b.mp4" becomes "a.b.mp4" here.
        int index = path.lastIndexOf("/");
        if (index != -1) {
            path = path.substring(index + 1);
        }
        // Cuts at the last dot, so "a.b.mp4" gives "a.b". A name with no dot is returned
        // unchanged.
        int extIndex = path.lastIndexOf(".");
        if (extIndex != -1) {
            path = path.substring(0, extIndex);
        }
        return path;
    }

    /**
     * 获取文件的扩展名
     * 没带 . 号
     */
    public static String getFileExt(String filePath) {
        int i = filePath.lastIndexOf(".");
        // For example, "archive.tar.gz" gives "gz". A path with no dot gives an empty string.
        return !filePath.isEmpty() && i != -1 ? filePath.substring(i + 1) : "";
    }
}
