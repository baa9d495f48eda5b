/*
 * Room row for send_history_table: each record ties one sent thumbnail path, an integer type and a
 * title to a device sn and a creation time. Room writes the public fields directly and reaches the
 * private title through its getter and setter.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "send_history_table")
public class HistoryFileInfo {

    /**
     * Both constructors leave this at 0, and the insert statement turns 0 into NULL so SQLite
     * assigns the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * 相框mac
     */
    @ColumnInfo(name = "device_sn")
    public String deviceSn;
    /**
     * 上传时间
     */
    @ColumnInfo(name = "create_time")
    public long createTime;
    /**
     * 缩略图路径
     */
    @ColumnInfo(name = "thumbnails_path")
    public String thumbnailsPath;
    public int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public HistoryFileInfo() {
    }

    /**
     * Leaves deviceSn null and createTime 0, so callers set them before inserting.
     */
    public HistoryFileInfo(String thumbnailsPath, int type, String title) {
        this.thumbnailsPath = thumbnailsPath;
        this.type = type;
        this.title = title;
    }

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public void setThumbnailsPath(String thumbnailsPath) {
        this.thumbnailsPath = thumbnailsPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
