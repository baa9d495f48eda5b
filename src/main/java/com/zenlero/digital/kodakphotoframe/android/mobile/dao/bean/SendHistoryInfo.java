/*
 * Groups the HistoryFileInfo rows of one send under a shared creation time and sorts the groups
 * newest first.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean;

import java.util.List;

/**
 * 一次上传记录
 */
public class SendHistoryInfo implements Comparable<SendHistoryInfo> {

    /**
     * 上传时间
     */
    private long createTime;

    /**
     * 上传的文件
     */
    private List<HistoryFileInfo> uploadFileInfoList;

    public SendHistoryInfo(long createTime, List<HistoryFileInfo> uploadFileInfoList) {
        this.createTime = createTime;
        this.uploadFileInfoList = uploadFileInfoList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<HistoryFileInfo> getUploadFileInfoList() {
        return uploadFileInfoList;
    }

    public void setUploadFileInfoList(List<HistoryFileInfo> uploadFileInfoList) {
        this.uploadFileInfoList = uploadFileInfoList;
    }

    /**
     * Compares the other object's time to this one, which reverses natural order: with this at 100
     * and o at 200 the result is 1, so sorting puts the 200 group before the 100 group.
     */
    @Override
    public int compareTo(SendHistoryInfo o) {
        return Long.compare(o.getCreateTime(),createTime);
    }
}
