/*
 * Carries the account and device context attached to log records. The constructor snapshots device
 * facts when it runs: OS release, model, IP address, mapped network type, platform code and app
 * version. Account fields (phone, user type, id, name, location) stay unset until the caller fills
 * them through setters. Nothing refreshes the snapshot, so a long-lived instance keeps the IP and
 * network type from its creation unless they are set again.
 */
package com.valtaro.skin.logs.entity;

import android.os.Build;

import com.oxandon.mvp.env.FoundEnvironment;
import com.oxandon.mvp.http.NetworkUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 手机基础账户信息
 */
public class TickLogAccount {
    public static final int ROLE_NORMAL = 0;            // 普通
    public static final int ROLE_SHIPPER = 1;
    public static final int ROLE_DRIVER = 2;            // 司机
    public static final int ROLE_CARRIER = 3;
    public static final int ROLE_BROKER = 4;

    //用户账户信息
    private String ph;                    // 用户手机
    /**
     * A plain int; setUt accepts any value with no check against the ROLE_ constants.
     */
    private int ut;                       // 用户类型
    private long uid;                     // 用户id
    private String un;                    // 用户名称
    private String lt;                    // 经纬度location  逗号隔开  113.34,21.345

    //手机基础信息
    private String os;                    // android + 系统版本
    private String md;                    // 手机型号
    private int nt;                       // 网络类型
    private int pf;                       // 平台，2：安卓
    private String vs;                    // 版本号
    private String ip;                    // ip地址


    /**
     * After this constructor runs, ph, un and lt are null, and ut and uid are 0.
     */
    public TickLogAccount() {
        this.os = "android" + Build.VERSION.RELEASE;
        this.ip = NetworkUtil.getIPAddress();
        this.md = Build.MODEL;
        this.nt = getNetworkType();
        this.pf = 2;
        this.vs = FoundEnvironment.versionName();
    }

    /**
     * 获取网络类型，将NetworkUtil的类型值映射为日志使用的值
     */
    public static int getNetworkType() {
        // The state is read again on every call, and the method is static, so it works without an
        // instance.
        int type = NetworkUtil.getNetworkType();
        switch (type) {
            case NetworkUtil.TYPE_WIFI: return 1;
            // 2G and the generic mobile type share code 5, so the log cannot tell them apart. 4G
            // maps to 3, 3G to 4 and Wi-Fi to 1.
            case NetworkUtil.TYPE_2G:
            case NetworkUtil.TYPE_MOBILE: return 5;
            case NetworkUtil.TYPE_3G: return 4;
            case NetworkUtil.TYPE_4G: return 3;
            // Any type not listed above maps to 0.
            default: return 0;
        }
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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

    /**
     * Only un is null-guarded; getPh, getLt and the other String getters can return null.
     */
    public String getUn() {
        return un == null ? "" : un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    /**
     * A source-retention annotation with an empty body; it is discarded at compile time and lists
     * no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ROLE {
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

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }
}
