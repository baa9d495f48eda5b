/*
 * Wraps the bind, file and traffic Retrofit interfaces from HttpClient.Build in callback-style
 * methods. Each method hands its Observable to the inherited request, so the call runs on the IO
 * scheduler and the callback runs on the main thread. The three upload methods first build a
 * multipart body: four repeated parts per file, then one sn part and one userid part. They wrap
 * that body in a ProgressRequestBody whose listener reposts every progress report to the main
 * looper. The removal methods flatten item info into parallel id and type lists, and one shared
 * instance is reached through getInstance.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http.manager;

import android.os.Handler;
import android.os.Looper;

import com.zenlero.digital.common.photoframe.bean.BindPair;
import com.zenlero.digital.common.photoframe.bean.CloudFileInfo;
import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.common.photoframe.bean.UploadMusicFile;
import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.common.photoframe.bean.UploadVideoFile;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.HttpClient;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.ProgressRequestBody;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.ProgressRequestListener;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * HTTP 内部访问的设备管理器
 */
public class HttpDeviceManager extends HttpManager {
    /**
     * Lazily created shared instance; volatile makes the fully constructed object visible to
     * threads that read it outside the lock.
     */
    private static volatile HttpDeviceManager mSingleton;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two racing first callers from each creating one.
     */
    public static HttpDeviceManager getInstance() {
        if (mSingleton == null) {
            synchronized (HttpDeviceManager.class) {
                if (mSingleton == null) {
                    mSingleton = new HttpDeviceManager();
                }
            }
        }
        return mSingleton;
    }


    /**
     * 通过设备SN进行设备绑定
     *
     * @param userId   用户ID
     * @param deviceSn 设备序列号
     * @param callBack 回调
     */
    public void bindDeviceSn(String userId, String deviceSn, final CallBack<Result<BindPair>> callBack) {
        // The Observable is cold, so the HTTP call starts only when request subscribes to it; its
        // Result or error then reaches callBack on the main thread.
        request(HttpClient.Build.getBindApi().bindDeviceSn(userId, deviceSn), callBack);
    }

    /**
     * 通过随机码进行设备绑定
     *
     * @param userId     用户ID
     * @param randomCode 随机码
     * @param callBack   回调
     */
    public void bindDeviceCode(String userId, String randomCode, final CallBack<Result<BindPair>> callBack) {
        request(HttpClient.Build.getBindApi().bindDeviceCode(userId, randomCode), callBack);
    }

    /**
     * 解绑设备信息
     *
     * @param userId   用户ID
     * @param deviceSn 设备序列号
     * @param callBack 回调
     */
    public void unBindDevice(String userId, String deviceSn, final CallBack<Result<String>> callBack) {
        // Sent as a DELETE with userId and deviceSN as query parameters rather than a form body.
        request(HttpClient.Build.getBindApi().unBindDevice(userId, deviceSn), callBack);
    }


    /**
     * 获取云相册列表
     *
     * @param userId   用户ID
     * @param sn       设备SN
     * @param callBack 请求访问的回调
     */
    public void getCloudAlbum(String userId, String sn, final CallBack<Result<CloudFileInfo>> callBack) {
        request(HttpClient.Build.getFileApi().getCloudAlbum(userId, sn), callBack);
    }

    /**
     * 上传图片文件
     *
     * @param userId   用户ID
     * @param sn       设备SN
     * @param pictures 图片文件
     * @param callBack 回调
     */
    public void uploadPhotoFile(final String userId, final String sn, final List<UploadPhotoFile> pictures,
                                final FileCallBack<Result<Object>> callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // Each photo adds four parts in a fixed order, so two photos give mainFile, previewFile,
        // comment, Type twice over and then sn and userid, ten parts in all; an empty list leaves
        // only sn and userid.
        for (UploadPhotoFile photoFile : pictures) {
            // The File is read when OkHttp writes the body, not here, and it is sent under the
            // name from getFileName.
            builder.addFormDataPart("mainFile", photoFile.getFileName(), RequestBody.create(MediaType.parse("multipart/form-data"), photoFile.getFile()));
            builder.addFormDataPart("previewFile", photoFile.getThumbnailsName(), RequestBody.create(MediaType.parse("multipart/form-data"), photoFile.getThumbnailFile()));
            builder.addFormDataPart("comment", "comment");
            // Every photo entry carries Type 1; uploadVideoFile sends 3 and uploadMusicFile sends
            // 2.
            builder.addFormDataPart("Type", "1");
        }
        // Added once after the loop, so one sn and one userid cover every file in the batch.
        builder.addFormDataPart("sn", sn);
        builder.addFormDataPart("userid", userId);
        MultipartBody multipartBody = builder.build();

        // Wrapping the finished body lets ProgressRequestBody report bytes as OkHttp writes them;
        // the done flag and speedBytes are ignored here.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(multipartBody, new ProgressRequestListener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength, boolean done, long speedBytes) {
                // Reports come from the thread writing the body, so each one is posted to the main
                // looper before onProgress runs; a new Handler is created for every report.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onProgress(bytesWritten, contentLength);
                    }
                });
            }
        });

        // Retrofit sends the progress wrapper, not the raw multipart body, so onProgress calls
        // arrive during the upload and onSuccess or onError follows through request.
        request(HttpClient.Build.getFileApi().uploadFile(progressRequestBody), callBack);
    }

    /**
     * Same layout as uploadPhotoFile: four parts per video with Type 3, then sn and userid, with
     * progress posted to the main thread.
     */
    public void uploadVideoFile(final String userId, final String sn, final List<UploadVideoFile> videos,
                                final FileCallBack<Result<Object>> callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (UploadVideoFile videoFile : videos) {
            builder.addFormDataPart("mainFile", videoFile.getFileName(), RequestBody.create(MediaType.parse("multipart/form-data"), videoFile.getFile()));
            builder.addFormDataPart("previewFile", videoFile.getThumbnailsName(), RequestBody.create(MediaType.parse("multipart/form-data"), videoFile.getThumbnailFile()));
            builder.addFormDataPart("comment", "comment");
            builder.addFormDataPart("Type", "3");
        }
        builder.addFormDataPart("sn", sn);
        builder.addFormDataPart("userid", userId);
        MultipartBody multipartBody = builder.build();

        ProgressRequestBody progressRequestBody = new ProgressRequestBody(multipartBody, new ProgressRequestListener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength, boolean done, long speedBytes) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onProgress(bytesWritten, contentLength);
                    }
                });
            }
        });

        request(HttpClient.Build.getFileApi().uploadFile(progressRequestBody), callBack);
    }

    /**
     * Goes to the music endpoint; unlike photos and videos, previewFile is a plain text field
     * holding getInfoStr instead of a thumbnail file, and Type is 2.
     */
    public void uploadMusicFile(final String userId, final String sn, final List<UploadMusicFile> musics,
                                final FileCallBack<Result<Object>> callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (UploadMusicFile musicFile : musics) {
            builder.addFormDataPart("mainFile", musicFile.getFileName(), RequestBody.create(MediaType.parse("multipart/form-data"), musicFile.getFile()));
            builder.addFormDataPart("previewFile", musicFile.getInfoStr());
            builder.addFormDataPart("comment", "comment");
            builder.addFormDataPart("Type", "2");
        }
        builder.addFormDataPart("sn", sn);
        builder.addFormDataPart("userid", userId);
        MultipartBody multipartBody = builder.build();
        LogUtils.i(builder.toString() + "音乐信息" + multipartBody.toString());

        ProgressRequestBody progressRequestBody = new ProgressRequestBody(multipartBody, new ProgressRequestListener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength, boolean done, long speedBytes) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onProgress(bytesWritten, contentLength);
                    }
                });
            }
        });


        request(HttpClient.Build.getFileApi().uploadMusicFile(progressRequestBody), callBack);
    }

    /**
     * Wraps the single item in a list so single and batch deletes share one request path.
     */
    public void removeFile(CloudFileItemInfo cloudFileItemInfo, final CallBack<Result<String>> callBack) {
        List<CloudFileItemInfo> list = new ArrayList<>();
        list.add(cloudFileItemInfo);
        removeFile(list, callBack);
    }

    /**
     * Builds two parallel lists in which index i of idList and typeList comes from the same item.
     * Retrofit repeats a form field for each list element, so items A then B are sent as id=A&id=B
     * plus their two type values in the same order.
     */
    public void removeFile(List<CloudFileItemInfo> cloudFileItemInfoList, final CallBack<Result<String>> callBack) {
        List<String> idList = new ArrayList<>();
        List<Integer> typeList = new ArrayList<>();
        for (CloudFileItemInfo cloudFileItemInfo : cloudFileItemInfoList) {
            idList.add(cloudFileItemInfo.getId());
            typeList.add(cloudFileItemInfo.getType());
        }
        request(HttpClient.Build.getFileApi().removeFile(idList, typeList), callBack);
    }

    /**
     * The params map is passed through unchanged, so the caller decides every key and value sent.
     */
    public void trafficExchange(Map<String, String> params, final CallBack<Result<String>> callBack) {
        request(HttpClient.Build.getTrafficApi().trafficExchange(params), callBack);
    }
}
