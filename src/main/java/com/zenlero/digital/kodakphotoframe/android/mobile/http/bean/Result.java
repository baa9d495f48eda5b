package com.zenlero.digital.kodakphotoframe.android.mobile.http.bean;

/**
 * The service's reply: a code (see HttpCode), a message and the payload.
 */
public class Result<T> {

    public static final String SUCCESS = "200";

    private String code;
    private String msg;
    private T obj;

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getObj() {
        return obj;
    }
}
