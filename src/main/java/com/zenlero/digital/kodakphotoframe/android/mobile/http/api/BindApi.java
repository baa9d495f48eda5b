package com.zenlero.digital.kodakphotoframe.android.mobile.http.api;

import com.zenlero.digital.common.photoframe.bean.BindPair;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 设备绑定ServiceApi
 */
public interface BindApi {
    /**
     * 通过随机码绑定设备
     *
     * @param userId     用户ID
     * @param randomCode 随机码
     * @return 绑定结果
     */
    @FormUrlEncoded
    @POST("api/bind/phone/byRandomCode")
    Observable<Result<BindPair>> bindDeviceCode(@Field("userId") String userId, @Field("randomCode") String randomCode);

    /**
     * 通过设备序列号绑定设备
     *
     * @param userId   用户ID
     * @param deviceSn 设备序列号
     * @return 绑定结果
     */
    @FormUrlEncoded
    @POST("api/bind/phone/bySN")
    Observable<Result<BindPair>> bindDeviceSn(@Field("userId") String userId, @Field("deviceSN") String deviceSn);

    /**
     * 解绑设备功能
     *
     * @param userId   用户ID
     * @param deviceSN 设备序列号
     * @return 解除绑定结果
     */
    @DELETE("api/unBind/fromApp")
    Observable<Result<String>> unBindDevice(@Query("userId") String userId, @Query("deviceSN") String deviceSN);
}
