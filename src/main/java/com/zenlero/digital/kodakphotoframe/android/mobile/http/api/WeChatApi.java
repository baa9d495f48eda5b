package com.zenlero.digital.kodakphotoframe.android.mobile.http.api;

/**
 * WeChat API
 */
public interface WeChatApi {

}
