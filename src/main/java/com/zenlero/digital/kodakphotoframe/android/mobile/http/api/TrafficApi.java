/*
 * Declares one Retrofit form POST that submits a traffic card code and yields an Rx Observable of
 * the server's Result.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http.api;

import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each entry of the given map is sent as one url-encoded form field.
 */
public interface TrafficApi {
    /**
     * 用户输入流量卡密并提交后，调用该接口激活卡密
     *
     * @param fieldMap 激活参数
     * @return 激活结果
     */
    @FormUrlEncoded
    @POST("api/spaceCode/activeSpaceCode")
    Observable<Result<String>> trafficExchange(@FieldMap Map<String, String> fieldMap);
}
