/*
 * Holds one log record: level lv, content in, a creation timestamp t, and device, network,
 * location and user details taken from a TickLogAccount. It is a Parcelable, so a record can
 * travel between Android components or into a TickLogs batch, which writes each element through
 * writeToParcel and rebuilds it through CREATOR. Its Parcel layout follows its own order, not the
 * order in which the fields are declared.
 */
package com.valtaro.skin.logs.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.Date;

/**
 * 日志
 */
public class TickLog implements Parcelable {
    private int lv;                       // 日志等级
    private String os;                    // android + 系统版本
    private String md;                    // 手机型号
    private int nt;                       // 网络类型
    private int pf;                       // 平台，2：安卓
    private long t;                       // 日志生成时间，毫秒时间戳
    private String vs;                    // 版本号
    private String ip;                    // ip地址
    private int ut;                       // 用户类型
    private long uid;                     // 用户id
    private String un;                    // 用户名称
    private String lt;                    // 经纬度location  逗号隔开  113.34,21.345
    private String in;                    // 日志内容

    /**
     * Leaves t at zero and every string null. Only the account constructor stamps the time.
     */
    public TickLog() {
    }

    /**
     * Copies ten values from the account, including ip and lt, which TickFeedBack does not take.
     * It stamps t once, here, with the current time in milliseconds since the epoch, for example
     * 1700000000000. Parcelling later keeps this creation time, and setT can overwrite it.
     */
    public TickLog(@NonNull TickLogAccount account, int lv, String in) {
        this.os = account.getOs();
        this.md = account.getMd();
        this.nt = account.getNt();
        this.pf = account.getPf();
        this.vs = account.getVs();
        this.ip = account.getIp();
        this.ut = account.getUt();
        this.uid = account.getUid();
        this.un = account.getUn();
        this.lt = account.getLt();
        this.t = new Date().getTime();
        this.lv = lv;
        this.in = in;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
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

    public int getNt() {
        return nt;
    }

    public void setNt(int nt) {
        this.nt = nt;
    }

    public int getPf() {
        return pf;
    }

    public void setPf(int pf) {
        this.pf = pf;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    /**
     * Zero means no file descriptors are in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The written order differs from the declaration order: os, md, nt, pf, t, lt, vs, ip, lv, ut,
     * uid, un, in. The Parcel constructor depends on exactly this sequence of types. Moving lv to
     * the front on one side only would shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.os);
        dest.writeString(this.md);
        dest.writeInt(this.nt);
        dest.writeInt(this.pf);
        dest.writeLong(this.t);
        dest.writeString(this.lt);
        dest.writeString(this.vs);
        dest.writeString(this.ip);
        dest.writeInt(this.lv);
        dest.writeInt(this.ut);
        dest.writeLong(this.uid);
        dest.writeString(this.un);
        dest.writeString(this.in);
    }

    /**
     * Mirrors writeToParcel step by step. Strings written as null come back as null.
     */
    protected TickLog(Parcel in) {
        this.os = in.readString();
        this.md = in.readString();
        this.nt = in.readInt();
        this.pf = in.readInt();
        this.t = in.readLong();
        this.lt = in.readString();
        this.vs = in.readString();
        this.ip = in.readString();
        this.lv = in.readInt();
        this.ut = in.readInt();
        this.uid = in.readLong();
        this.un = in.readString();
        this.in = in.readString();
    }

    /**
     * Unmarshalling looks up the static field named CREATOR. TickLogs passes it to
     * createTypedArrayList to rebuild its list.
     */
    public static final Creator<TickLog> CREATOR = new Creator<TickLog>() {
        @Override
        public TickLog createFromParcel(Parcel source) {
            return new TickLog(source);
        }

        @Override
        public TickLog[] newArray(int size) {
            return new TickLog[size];
        }
    };
}
