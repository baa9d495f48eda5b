/*
 * Keeps one shared scanner that passes file paths to the platform media scanner and tells
 * registered listeners about each finished scan. Each request builds a ScannerClient. The client
 * expands directories into their files and opens a MediaScannerConnection. It then scans the files
 * one at a time, with each completion starting the next, and closes the connection once the list
 * is empty. Listeners live on the singleton, so they hear completions from every client.
 */
package com.zenlero.digital.media.android.tmediapicke.manager;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaScanner {
    private static volatile MediaScanner instance;

    public static MediaScanner getInstance(){
        // Locks on every call, not only the first, so two threads can never both see null and
        // build separate instances.
        synchronized (MediaScanner.class){
            if (instance==null){
                instance=new MediaScanner();
            }
        }
        return instance;
    }

    private MediaScanner() {
    }
    /**
     * Shared by every scan client. Each listener receives callbacks from all scans in progress.
     * Copy-on-write, so listeners may be added or removed while a completion is being dispatched.
     */
    private List<OnMediaScannerListener> onMediaScannerListenerList=new CopyOnWriteArrayList<>();

    public static class ScanFile{
        public String filePath;
        public String mimeType;

        public ScanFile(String filePath, String mimeType) {
            this.filePath = filePath;
            this.mimeType = mimeType;
        }
    }

    /**
     * Wraps one entry in a single-item list so it takes the same path as a batch; a directory path
     * is also accepted and expanded.
     */
    public void scanFile(ScanFile scanFile, Context context){
        List<ScanFile> scanFiles=new ArrayList<>(1);
        scanFiles.add(scanFile);
        scanFiles(scanFiles,context);
    }

    public void scanFiles(List<ScanFile> scanFiles,Context context){
        // Every call makes its own client and connection, built on the application context rather
        // than the caller's context.
        new ScannerClient(context.getApplicationContext(),scanFiles).connectAndScan();
    }

    public class ScannerClient implements MediaScannerConnection.MediaScannerConnectionClient{
        private MediaScannerConnection mediaScanConn ;
        private List<ScanFile> scanFiles=null;
        private List<ScanFile> filePaths=null;

        public ScannerClient(Context context, List<ScanFile> scanFiles) {
            this.scanFiles = scanFiles;
            mediaScanConn = new MediaScannerConnection(context, this);
        }

        public void connectAndScan(){
            // A null or empty request returns without connecting, so no callbacks fire.
            if(scanFiles!=null&&!scanFiles.isEmpty()){
                filePaths=new ArrayList<>();
                for (ScanFile scanFile:scanFiles){
                    findFile(scanFile);
                }
                // Connects only after the list is complete, because onMediaScannerConnected starts
                // consuming it; if nothing was found, the connection opens and closes without a
                // scan.
                mediaScanConn.connect();
            }
        }

        // Collects files, descending into directories with the parent's mime type
        private void findFile(ScanFile scanFile){
            File f=new File(scanFile.filePath);
            if(f.isFile()){
                filePaths.add(scanFile);
            }else{
                File[] files=f.listFiles();
                // A missing or unlistable path gives null here and is dropped silently, as is an
                // empty directory.
                if(null==files||files.length<=0){
                    return;
                }
                for(File item : files){
                    ScanFile temp=new ScanFile(item.getAbsolutePath(),scanFile.mimeType);
                    findFile(temp);
                }
            }
        }

        private void scanNext(){
            if(filePaths!=null&&!filePaths.isEmpty()){
                // Takes the last entry, so files are scanned in reverse of the order found: for
                // [a, b, c], c goes first.
                ScanFile nextFile= filePaths.remove(filePaths.size()-1);
                mediaScanConn.scanFile(nextFile.filePath,nextFile.mimeType);
            }else{
                mediaScanConn.disconnect();
            }
        }

        @Override
        public void onMediaScannerConnected() {
            scanNext();
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // The next scan is requested before listeners run for this path.
            scanNext();
            for (OnMediaScannerListener onMediaScannerListener:onMediaScannerListenerList){
                onMediaScannerListener.onScanCompleted(path,uri);
            }
        }
    }

    public interface OnMediaScannerListener{
        void onScanCompleted(String path, Uri uri);
    }

    public void addOnMediaScannerListener(OnMediaScannerListener onMediaScannerListener){
        if (!onMediaScannerListenerList.contains(onMediaScannerListener)){
            onMediaScannerListenerList.add(onMediaScannerListener);
        }
    }

    public void removeOnMediaScannerListener(OnMediaScannerListener onMediaScannerListener){
        if (onMediaScannerListenerList.contains(onMediaScannerListener)){
            onMediaScannerListenerList.remove(onMediaScannerListener);
        }
    }

}
