/*
 * Room type converters that store a Locale as a JSON string through GsonUtil in the local column,
 * and rebuild the Locale when a row is read.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.local;

import androidx.room.TypeConverter;

import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;

import java.util.Locale;

public class DeviceLocalConverters {

    @TypeConverter
    public Locale stringToObject(String json) {
        return GsonUtil.gsonToBean(json, Locale.class);
    }

    @TypeConverter
    public String objectToString(Locale locale) {
        return GsonUtil.gsonString(locale);
    }
}
