/*
 * Turns account operations into calls on the UserApi from HttpClient.Build and hands each
 * Observable to the inherited request, so results arrive on the main thread. Login picks email or
 * phone fields from the account's format. Registration and profile updates copy UserInfo getters
 * into a form field map, and avatar upload builds a multipart form body. A single shared instance
 * comes from getInstance.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http.manager;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.zenlero.digital.common.photoframe.bean.UploadFile;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.HttpClient;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.VerifyUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * HTTP用户访问管理器
 */
public class HttpUserManager extends HttpManager {
    /**
     * Volatile, so the instance published by the double-checked getInstance is seen fully built by
     * every thread.
     */
    private static volatile HttpUserManager mSingleton;

    public static HttpUserManager getInstance() {
        if (mSingleton == null) {
            synchronized (HttpUserManager.class) {
                if (mSingleton == null) {
                    mSingleton = new HttpUserManager();
                }
            }
        }
        return mSingleton;
    }


    /**
     * 登录操作，可能使用邮箱或者手机号码登录都有可能
     *
     * @param account  邮箱或手机号码
     * @param password 密码
     * @param callBack 回调接口
     */
    public void login(String account, String password, final CallBack<Result<UserInfo>> callBack) {
        // Accounts that VerifyUtils accepts as email go in the email field; anything else, empty
        // input included, goes as cellNumber to the same checkLogin endpoint.
        if (VerifyUtils.isEmail(account)) {
            request(HttpClient.Build.getUserApi().loginByEmail(account, password), callBack);
        } else {
            request(HttpClient.Build.getUserApi().loginByCellNumber(account, password), callBack);
        }
    }

    /**
     * 注册用户
     *
     * @param userInfo 用户信息
     * @param callBack 回调
     */
    public void registerUser(UserInfo userInfo, final CallBack<Result<UserInfo>> callBack) {
        // Retrofit turns each map entry into one url-encoded form field.
        Map<String, String> map = new ArrayMap<>();
        map.put("region", userInfo.getRegion());
        map.put("cellModel", userInfo.getCellModel());
        // Email and cellNumber are included only when non-empty, so a user registering by email
        // alone sends no cellNumber key.
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            map.put("email", userInfo.getEmail());
        }
        if (!TextUtils.isEmpty(userInfo.getCellNumber())) {
            map.put("cellNumber", userInfo.getCellNumber());
        }
        // Region, cellModel, password and jpushId are put unconditionally, even when null;
        // Retrofit rejects a null FieldMap value when it builds the request.
        map.put("password", userInfo.getPassword());
        map.put("jpushId", userInfo.getJpushId());

        request(HttpClient.Build.getUserApi().registerUser(map), callBack);
    }

    /**
     * 更新用户信息
     *
     * @param userInfo 需要更新的用户信息
     * @param callBack 回调
     */
    public void updateUserInfo(UserInfo userInfo, final CallBack<Result<String>> callBack) {
        Map<String, String> map = new ArrayMap<>();
        // The nickname goes out under the username key, and password is not part of this update;
        // this map-based overload targets /api/users/update rather than /api/users/.
        map.put("username", userInfo.getNickName());
        map.put("id", userInfo.getId());
        map.put("icon", userInfo.getIcon());
        map.put("region", userInfo.getRegion());
        map.put("cellModel", userInfo.getCellModel());
        map.put("jpushId", userInfo.getJpushId());
        request(HttpClient.Build.getUserApi().updateUserInfo(map), callBack);
    }

    /**
     * 上传用户头像
     *
     * @param id       id
     * @param file     用户头像文件
     * @param callBack 回调
     */
    public void uploadAvatar(String id, UploadFile file, final CallBack<Result<UserInfo>> callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The log dereferences getFile, so an UploadFile without a File fails here before any
        // request is made.
        LogUtils.i("当前文件信息" + file.getFileName() + "&&&" + file.getFile().getName());
        // FORM gives the body the multipart/form-data type that a form file upload uses.
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getFileName(), RequestBody.create(MediaType.parse("multipart/form-data"), file.getFile()));
        builder.addFormDataPart("id", id);//添加其它信息
        MultipartBody multipartBody = builder.build();

        // Unlike the device uploads, no progress wrapper is used, so only onSuccess or onError is
        // called.
        request(HttpClient.Build.getUserApi().uploadAvatar(multipartBody), callBack);

    }

    /**
     * 邮箱验证码
     *
     * @param email    邮箱地址
     * @param callBack 回调
     */
    public void emailCaptcha(String email, final CallBack<Result<String>> callBack) {
        request(HttpClient.Build.getUserApi().emailCaptcha(email), callBack);
    }

    /**
     * 邮箱验证码检测
     *
     * @param email       邮箱地址
     * @param captchaCode 验证码
     * @param callBack    回调
     */
    public void emailCaptchaCheck(String email, String captchaCode, final CallBack<Result<String>> callBack) {
        request(HttpClient.Build.getUserApi().emailCaptchaCheck(email, captchaCode), callBack);
    }

    /**
     * 通过邮箱找回密码
     *
     * @param email    邮箱地址
     * @param password 新密码
     * @param callBack 回调
     */
    public void resetPassByEmail(String email, String password, final CallBack<Result<String>> callBack) {
        request(HttpClient.Build.getUserApi().resetPassByEmail(email, password), callBack);
    }

    /**
     * 通过手机号码找回密码
     *
     * @param cellNumber 手机号码
     * @param password   新密码
     * @param callBack   回调
     */
    public void resetPassByCellNumber(String cellNumber, String password, final CallBack<Result<String>> callBack) {
        request(HttpClient.Build.getUserApi().resetPassByCellNumber(cellNumber, password), callBack);
    }

    /**
     * 通过账号id获取用户信息
     *
     * @param userId   用户id
     * @param callBack 回调
     */
    public void queryUserInfo(String userId, final CallBack<Result<UserInfo>> callBack) {
        // The id fills the {id} path segment of /api/user/{id}/, so Retrofit URL-encodes it as
        // part of the path.
        request(HttpClient.Build.getUserApi().queryUserInfo(userId), callBack);
    }

}
