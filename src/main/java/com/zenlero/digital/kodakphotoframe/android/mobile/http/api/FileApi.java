package com.zenlero.digital.kodakphotoframe.android.mobile.http.api;

import com.zenlero.digital.common.photoframe.bean.CloudFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 文件API
 */
public interface FileApi {
    /**
     * 获得云相册图片
     *
     * @param userId 用户ID
     * @param sn     设备编号
     * @return 请求结果
     */
    @GET("api/ResourceAddress/ByDeviceAndUser")
    Observable<Result<CloudFileInfo>> getCloudAlbum(@Query("userid") String userId, @Query("sn") String sn);

    /**
     * 上传图片或视频文件
     *
     * @param requestBody 文件数据实体
     * @return 上传结果
     */
    @POST("api/app/uploadPictureAndVideoList")
    Observable<Result<Object>> uploadFile(@Body RequestBody requestBody);

    /**
     * 上传音频信息，封面， 信息
     *
     * @param requestBody 音频数据实体
     * @return 上传结果
     */
    @POST("api/app/uploadMusicList")
    Observable<Result<Object>> uploadMusicFile(@Body RequestBody requestBody);


    /**
     * 删除文件
     *
     * @param id   文件id
     * @param type 文件类型
     * @return 删除结果
     */
    @FormUrlEncoded
    @POST("/api/removeResource/byJsonFromApp")
    Observable<Result<String>> removeFile(@Field("id") List<String> id, @Field("type") List<Integer> type);
}
