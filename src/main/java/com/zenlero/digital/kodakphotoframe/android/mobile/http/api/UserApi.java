package com.zenlero.digital.kodakphotoframe.android.mobile.http.api;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * User API
 */
public interface UserApi {
    /**
     * 用户通过邮箱登录
     *
     * @param email    邮箱地址
     * @param password 密码
     * @return 登录结果
     */
    @FormUrlEncoded
    @POST("/api/users/checkLogin")
    Observable<Result<UserInfo>> loginByEmail(@Field("email") String email, @Field("password") String password);

    /**
     * 用户通过手机号码登录
     *
     * @param phone    手机号码
     * @param password 密码
     * @return 登录结果
     */
    @FormUrlEncoded
    @POST("/api/users/checkLogin")
    Observable<Result<UserInfo>> loginByCellNumber(@Field("cellNumber") String phone, @Field("password") String password);

    /**
     * 用户注册
     *
     * @param map 用户信息
     * @return 注册结果
     */
    @FormUrlEncoded
    @POST("/api/users/add")
    Observable<Result<UserInfo>> registerUser(@FieldMap Map<String, String> map);

    /**
     * 用户需要更改账户信息
     *
     * @param username  昵称
     * @param icon      头像
     * @param cellModel 手机型号
     * @param region    地址
     * @param password  密码
     * @param jpushId   推送id
     * @param id        id
     * @return 更新结果
     */
    @FormUrlEncoded
    @PUT("/api/users/")
    Observable<Result<String>> updateUserInfo(@Field("username") String username,
                                              @Field("icon") String icon,
                                              @Field("cellModel") String cellModel,
                                              @Field("region") String region,
                                              @Field("password") String password,
                                              @Field("jpushId") String jpushId,
                                              @Field("id") String id);

    /**
     * 用户需要更改账户信息
     *
     * @param params 需要更新的信息
     * @return 更新结果
     */
    @FormUrlEncoded
    @PUT("/api/users/update")
    Observable<Result<String>> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * 需要上传用户头像
     *
     * @param requestBody 更新信息
     * @return 结果
     */
    @POST("api/user/uploadIcon")
    Observable<Result<UserInfo>> uploadAvatar(@Body RequestBody requestBody);

    /**
     * 邮箱验证码
     *
     * @param email 邮箱地址
     * @return 请求结果
     */
    @FormUrlEncoded
    @POST("/api/emailCaptcha")
    Observable<Result<String>> emailCaptcha(@Field("emailAddress") String email);

    /**
     * 验证邮箱验证码
     *
     * @param email   邮箱地址
     * @param captcha 验证码
     * @return 验证结果
     */
    @FormUrlEncoded
    @POST("/api/emailCaptcha/check")
    Observable<Result<String>> emailCaptchaCheck(@Field("email") String email, @Field("captchaCode") String captcha);

    /**
     * 通过邮箱找回密码
     *
     * @param email    邮箱地址
     * @param password 新密码
     * @return 重置结果
     */
    @FormUrlEncoded
    @PUT("/api/users/password/byEmail")
    Observable<Result<String>> resetPassByEmail(@Field("email") String email, @Field("password") String password);

    /**
     * 通过手机号找回密码
     *
     * @param cellNumber 手机号码
     * @param password   新密码
     * @return 重置结果
     */
    @FormUrlEncoded
    @PUT("/api/users/password/byCellNumber")
    Observable<Result<String>> resetPassByCellNumber(@Field("cellNumber") String cellNumber, @Field("password") String password);

    /**
     * 根据用户ID获取用户信息
     *
     * @param id 用户id
     * @return 用户信息
     */
    @GET("/api/user/{id}/")
    Observable<Result<UserInfo>> queryUserInfo(@Path("id") String id);
}
