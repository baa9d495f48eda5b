/*
 * Room row for device_local_table, keyed by a non-null sn string and holding one Locale for each
 * device.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Locale;

@Entity(tableName = "device_local_table")
public class DeviceLocal {
    /**
     * 设备mac
     */
    @PrimaryKey
    @NonNull
    private String sn;

    public DeviceLocal() {
    }

    /**
     * Sets both columns at once; sn must be non-null before the row is written, because it is the
     * primary key.
     */
    public DeviceLocal(String sn,Locale locale) {
        this.sn = sn;
        this.locale = locale;
    }

    /**
     * 设备语言
     */
    private Locale locale;
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
