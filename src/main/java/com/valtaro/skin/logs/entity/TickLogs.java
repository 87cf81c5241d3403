/*
 * Wraps a batch of TickLog records for upload, with os, md, pf and ut taken once from a
 * TickLogAccount rather than read from each record. The list is parcelled as a typed list, so
 * every element goes through TickLog's own writeToParcel and is rebuilt through TickLog.CREATOR.
 */
package com.valtaro.skin.logs.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传的日志记录
 */
public class TickLogs implements Parcelable {
    private String os;                    // android + 系统版本
    private String md;                    // 手机型号
    private int pf;                       // 平台，2：安卓
    private int ut;                       // 用户类型
    private List<TickLog> log;

    public TickLogs() {
    }

    /**
     * Keeps the caller's list object, not a copy. Later changes the caller makes to that list
     * appear in this batch.
     */
    public TickLogs(@NonNull TickLogAccount account, List<TickLog> log) {
        this.os = account.getOs();
        this.md = account.getMd();
        this.pf = account.getPf();
        this.ut = account.getUt();
        this.log = log;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public int getPf() {
        return pf;
    }

    public void setPf(int pf) {
        this.pf = pf;
    }

    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    /**
     * Replaces a null list with an empty ArrayList and keeps it, so callers can add records
     * without a null check. After setLog(null), the next call creates a fresh list.
     */
    public List<TickLog> getLog() {
        if (log == null) log = new ArrayList<>();
        return log;
    }

    public void setLog(List<TickLog> log) {
        this.log = log;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the list field directly, not through getLog. A null list is written as a -1 length
     * marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.os);
        dest.writeString(this.md);
        dest.writeInt(this.pf);
        dest.writeInt(this.ut);
        dest.writeTypedList(this.log);
    }

    /**
     * createTypedArrayList returns null for that -1 marker, so a null list stays null until getLog
     * replaces it.
     */
    protected TickLogs(Parcel in) {
        this.os = in.readString();
        this.md = in.readString();
        this.pf = in.readInt();
        this.ut = in.readInt();
        this.log = in.createTypedArrayList(TickLog.CREATOR);
    }

    public static final Creator<TickLogs> CREATOR = new Creator<TickLogs>() {
        @Override
        public TickLogs createFromParcel(Parcel source) {
            return new TickLogs(source);
        }

        @Override
        public TickLogs[] newArray(int size) {
            return new TickLogs[size];
        }
    };
}
