/*
 * Carries one piece of user feedback, the text in plus the sender's device, network, platform,
 * version and user fields, as a Parcelable that Android components can pass to each other. It is
 * filled either from a TickLogAccount in one call or field by field through setters. writeToParcel
 * and the Parcel constructor must agree on field order.
 */
package com.valtaro.skin.logs.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 用户反馈
 */
public class TickFeedBack implements Parcelable {
    private String ph;                    // 用户手机
    private String os;                    // android + 系统版本
    private String md;                    // 手机型号
    private int nt;                       // 网络类型
    private int pf;                       // 平台，2：安卓
    private int ut;                       // 用户类型
    private long uid;                     // 用户id
    private String un;                    // 用户名称
    private String in;                    // 反馈内容
    private String vs;                    // 版本号
    /**
     * Leaves strings null and numbers zero, so callers fill the fields through the setters.
     */
    public TickFeedBack() {

    }

    public TickFeedBack(@NonNull TickLogAccount account, String in) {
        this.os = account.getOs();
        this.md = account.getMd();
        this.nt = account.getNt();
        this.pf = account.getPf();
        this.vs = account.getVs();
        this.ph = account.getPh();
        this.ut = account.getUt();
        this.uid = account.getUid();
        this.un = account.getUn();
        this.in = in;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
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

    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    /**
     * Zero means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores no field names, so this sequence is the format: ph, os, md, then ints nt, pf,
     * ut, then uid, un, in, vs. A new field must go in at the same position here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ph);
        dest.writeString(this.os);
        dest.writeString(this.md);
        dest.writeInt(this.nt);
        dest.writeInt(this.pf);
        dest.writeInt(this.ut);
        dest.writeLong(this.uid);
        dest.writeString(this.un);
        dest.writeString(this.in);
        dest.writeString(this.vs);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A mismatch shifts every later value, for
     * example reading nt where md's string was written.
     */
    protected TickFeedBack(Parcel in) {
        this.ph = in.readString();
        this.os = in.readString();
        this.md = in.readString();
        this.nt = in.readInt();
        this.pf = in.readInt();
        this.ut = in.readInt();
        this.uid = in.readLong();
        this.un = in.readString();
        this.in = in.readString();
        this.vs = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds instances from a Parcel.
     * newArray only allocates null slots.
     */
    public static final Creator<TickFeedBack> CREATOR = new Creator<TickFeedBack>() {
        @Override
        public TickFeedBack createFromParcel(Parcel source) {
            return new TickFeedBack(source);
        }

        @Override
        public TickFeedBack[] newArray(int size) {
            return new TickFeedBack[size];
        }
    };
}
