package com.zenlero.digital.kodakphotoframe.android.base.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * One shared Gson for the JSON that the app stores and sends.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String gsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for an empty string, as nothing stored reads back as null.
     */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, cls);
    }

    public static <T> Map<String, T> gsonToMaps(String json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(Map.class, String.class, cls).getType());
    }
}
