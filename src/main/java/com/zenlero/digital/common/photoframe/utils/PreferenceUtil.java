/*
 * Stores app settings in one private SharedPreferences file named after the package, behind a
 * lazily created singleton. User info, sort order, locale and the device-name map are turned into
 * JSON with GsonUtil before saving and parsed back on read, while flags are stored as plain
 * booleans. Every setter uses apply(), so the in-memory value changes at once and the disk write
 * happens in the background.
 */
package com.zenlero.digital.common.photoframe.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.provider.ContextManager;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;

import java.util.Locale;
import java.util.Map;

public class PreferenceUtil {

    /**
     * Uses the Application from ContextManager, so that must be ready first.
     */
    public static PreferenceUtil getInstance() {
        return getInstance(ContextManager.get().getApplication());
    }

    //单例模式
    public static PreferenceUtil getInstance(Context context) {

        // The context passed in is only used by the call that creates the instance; later calls
        // ignore it.
        if (instance == null) {
            synchronized (PreferenceUtil.class) {
                //当第一次创建成功 就不会进入第二次创建了
                if (instance == null) {
                    instance = new PreferenceUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private Context mContext;
    private static volatile PreferenceUtil instance;
    private static SharedPreferences sp;

    private PreferenceUtil(Context context) {
        // ContextManager.get() must succeed here even when a context is passed in; for package a.b
        // the file is a.b.preference.config.
        sp = context.getSharedPreferences(ContextManager.get().getPackageName() + ".preference.config", Context.MODE_PRIVATE);
        mContext = context;
    }


    public enum SortBy{
        Time,
        Name,
        Type
    }

    /**
     * 保存登录的用户信息
     */
    private final static String USER_INFO="userInfo";
    private final static String LOCAL="local";
    private final static String IS_PUSH="is_push";
    private final static String SORT_BY="sortBy";
    private final static String ISFIRST="is_first";
    private final static String IS_AGREE_POLICY = "isAgreePolicy";
    private final static String DEVICE_NAME_MAP = "deviceNameMap";

    public void setUserInfo(UserInfo userInfo) {
        String json= GsonUtil.gsonString(userInfo);
        LogUtils.i("保存用户信息"+json);
        sp.edit().putString(USER_INFO,json).apply();
    }

    public UserInfo getUserInfo() {
        String userInfoString= sp.getString(USER_INFO,"");
        LogUtils.i("获取用户信息"+userInfoString);
        //主要是防止第一次为空时报异常
        if (!TextUtils.isEmpty(userInfoString)&&GsonUtil.gsonToBean(userInfoString,UserInfo.class)!=null){
            return GsonUtil.gsonToBean(userInfoString,UserInfo.class);
        }

        return null;
    }

    public void setIsPush(Boolean isPush) {
        sp.edit().putBoolean(IS_PUSH, isPush).apply();
    }

    public Boolean getIsPush() {
        // Push defaults to on when never set, while the first-run and policy flags default to
        // false.
        return sp.getBoolean(IS_PUSH, true);
    }

    public void setSortBy(SortBy sortBy) {

        String sortString = GsonUtil.gsonString(sortBy);
        sp.edit().putString(SORT_BY, sortString).apply();
    }

    public SortBy getSortBy() {
        // With nothing stored, the default is the JSON of SortBy.Type, so a fresh install sorts by
        // type.
        String sortBy= sp.getString(SORT_BY,GsonUtil.gsonString(SortBy.Type));
        if (!TextUtils.isEmpty(sortBy)&& GsonUtil.gsonToBean(sortBy, SortBy.class)!=null){
            return GsonUtil.gsonToBean(sortBy, SortBy.class);
        }
        return null;
    }

    /**
     * Reads the whole stored map, adds or replaces this key's entry, then writes the whole map
     * back as JSON.
     */
    public void saveDeviceName(String mac, String name) {
        Map<String, String> map = getDeviceNameMap();
        map.put(mac, name);
        setDeviceNameMap(map);
    }

    public String getDeviceName(String mac){
        // Gives an empty string instead of null when the key is missing or its name is empty.
        return TextUtils.isEmpty(getDeviceNameMap().get(mac)) ? "" : getDeviceNameMap().get(mac);
    }


    public Locale getLocal(){
        return GsonUtil.gsonToBean(sp.getString(LOCAL,""),Locale.class);
    }

    public void setLocal(Locale local){
        sp.edit().putString(LOCAL,GsonUtil.gsonString(local)).apply();
    }

    public boolean isFrist() {
        return sp.getBoolean(ISFIRST, false);
    }

    public void setIsfirst(boolean isFirst) {
        sp.edit().putBoolean(ISFIRST, isFirst).apply();
    }

    public boolean isAgreePolicy() {
        return sp.getBoolean(IS_AGREE_POLICY, false);
    }

    public void setIsAgreePolicy(boolean isAgree) {
        sp.edit().putBoolean(IS_AGREE_POLICY, isAgree).apply();
    }

    public Map<String, String> getDeviceNameMap() {
        String json = sp.getString(DEVICE_NAME_MAP, "");
        LogUtils.i("获取设备名称信息"+json);
        if (TextUtils.isEmpty(json)) {
            // A new empty map when nothing is stored, so saveDeviceName can put into it.
            return new ArrayMap<>();
        } else {
            return GsonUtil.gsonToMaps(json, String.class);
        }
    }

    public void setDeviceNameMap(Map<String, String> deviceNameMap) {
        sp.edit().putString(DEVICE_NAME_MAP, GsonUtil.gsonString(deviceNameMap)).apply();
    }
}
