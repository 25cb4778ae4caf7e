/*
 * Stores one heartbeat entry as a LitePal row, pairing a long record time with a tag string;
 * LitePalSupport supplies the save and query methods.
 */
package com.gardevik.unifyface.mysql.sqlmodel;

import org.litepal.crud.LitePalSupport;

/**
 * 心跳记录
 */
public class BeatHeart extends LitePalSupport {

    /**
     * 记录时间
     */
    private long recordTime;

    /**
     * 标签
     */
    private String tag;

    public long getRecordTime() {
        return recordTime;
    }

    public String getTag() {
        return tag;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
