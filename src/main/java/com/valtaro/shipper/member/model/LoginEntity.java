/*
 * Holds the user record used for login and cached user information: ids, role and type flags,
 * version-update fields, a payment type and a time interval. fastjson maps properties through the
 * getters and setters, so the snake_case names serve as property names. The object moves between
 * Android components as a Parcelable, and clone makes a shallow copy. The parcel write and read
 * methods must list the fields in the same order and with the same types.
 */
package com.valtaro.shipper.member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valtaro.foundation.utils.NonNullUtil;

/**
 * 登入以及缓存用户信息
 */
@SuppressWarnings("All")
public class LoginEntity implements Parcelable, Cloneable {

    /**
     * Most flags and codes are kept as strings. Only create_date, user_id and last_login_time are
     * longs, so those three default to 0 rather than null when never set.
     */
    private String company_id;
    private String if_getui;
    private String device_info;
    private String auditStatus;
    private String platform_id;
    private long   create_date;
    private long   user_id;
    private String if_plat_admin;
    private String role_type;
    private String login_type;
    private String user_type;
    private String status;
    private long   last_login_time;
    private String versionUrl;
    private String account_from;
    private String app_ver_code;
    private String versionTsUpdate;
    private String if_admin;
    private String if_pay_flag;
    private String versionUpdate;
    private String user_passwd;
    private String if_show_admin;
    private String user_name;
    private String user_part;
    private String loginInfo;
    private String login_name;
    private String reg_id;
    private String mobile;
    private String hzPaymentType;
    /**
     * Raw text as stored. getTimeIntervalLong treats it as a count of minutes and converts it to
     * milliseconds.
     */
    private String timeInterval;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getIf_getui() {
        return if_getui;
    }

    public void setIf_getui(String if_getui) {
        this.if_getui = if_getui;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getIf_plat_admin() {
        return if_plat_admin;
    }

    public void setIf_plat_admin(String if_plat_admin) {
        this.if_plat_admin = if_plat_admin;
    }

    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(long last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getAccount_from() {
        return account_from;
    }

    public void setAccount_from(String account_from) {
        this.account_from = account_from;
    }

    public String getApp_ver_code() {
        return app_ver_code;
    }

    public void setApp_ver_code(String app_ver_code) {
        this.app_ver_code = app_ver_code;
    }

    public String getVersionTsUpdate() {
        return versionTsUpdate;
    }

    public void setVersionTsUpdate(String versionTsUpdate) {
        this.versionTsUpdate = versionTsUpdate;
    }

    public String getIf_admin() {
        return if_admin;
    }

    public void setIf_admin(String if_admin) {
        this.if_admin = if_admin;
    }

    public String getIf_pay_flag() {
        return if_pay_flag;
    }

    public void setIf_pay_flag(String if_pay_flag) {
        this.if_pay_flag = if_pay_flag;
    }

    public String getVersionUpdate() {
        return versionUpdate;
    }

    public void setVersionUpdate(String versionUpdate) {
        this.versionUpdate = versionUpdate;
    }

    public String getUser_passwd() {
        return user_passwd;
    }

    public void setUser_passwd(String user_passwd) {
        this.user_passwd = user_passwd;
    }

    public String getIf_show_admin() {
        return if_show_admin;
    }

    public void setIf_show_admin(String if_show_admin) {
        this.if_show_admin = if_show_admin;
    }

    /**
     * Returns the result of NonNullUtil.opt applied to the raw field. Unlike getUser_name and
     * getMobile, it does not store anything back into the field.
     */
    public String getTimeInterval() {
        return NonNullUtil.opt(timeInterval);
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * Reads the field directly rather than through getTimeInterval. It parses the text as a whole
     * number and multiplies by 60 and then 1000, e.g. "5" gives 5 * 60 * 1000 = 300000. Null or
     * empty text skips parsing and yields 0. Text that Long.valueOf rejects, such as "1.5" or
     * "abc", is caught and also yields 0. A negative value passes through, so "-2" gives -120000,
     * and very large values wrap in long arithmetic.
     */
    public long getTimeIntervalLong() {
        long timeIntervalLong = 0;
        if (!TextUtils.isEmpty(timeInterval)) {
            try {
                timeIntervalLong = Long.valueOf(timeInterval) * 60l * 1000l;
            } catch (Exception ex) {
                timeIntervalLong = 0l;
            }
        }
        return timeIntervalLong;
    }

    /**
     * Public static, non-final string codes "0", "1" and "2", so any code can reassign them. The
     * JSONField annotations stop fastjson from reading or writing them.
     */
    @JSONField(deserialize = false, serialize = false)
    public static String TYPE_PAY_CARRIER = "0";
    @JSONField(deserialize = false, serialize = false)
    public static String TYPE_PAY_DRIVER  = "1";
    @JSONField(deserialize = false, serialize = false)
    public static String TYPE_PAY_ALL     = "2";
    /**
     * Replaces a null user_name with an empty string and keeps that value in the field. After the
     * first call the getter never returns null, and later parcelling or toString shows "" instead
     * of null.
     */
    public String getUser_name() {
        if(user_name == null){
            user_name = "";
        }
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_part() {
        return user_part;
    }

    public void setUser_part(String user_part) {
        this.user_part = user_part;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getReg_id() {
        return reg_id;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }

    /**
     * Same lazy defaulting as getUser_name: a null mobile is stored back as "" before it is
     * returned.
     */
    public String getMobile() {
        if (mobile == null) {
            mobile = "";
        }
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHzPaymentType() {
        return hzPaymentType;
    }

    public void setHzPaymentType(String hzPaymentType) {
        this.hzPaymentType = hzPaymentType;
    }


    /**
     * Prints every field in declaration order and reads the fields directly, so a user_name or
     * mobile whose getter was never called still prints as null.
     */
    @Override
    public String toString() {
        return "LoginEntity{" +
                "company_id='" + company_id + '\'' +
                ", if_getui='" + if_getui + '\'' +
                ", device_info='" + device_info + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", platform_id='" + platform_id + '\'' +
                ", create_date=" + create_date +
                ", user_id=" + user_id +
                ", if_plat_admin='" + if_plat_admin + '\'' +
                ", role_type='" + role_type + '\'' +
                ", login_type='" + login_type + '\'' +
                ", user_type='" + user_type + '\'' +
                ", status='" + status + '\'' +
                ", last_login_time=" + last_login_time +
                ", versionUrl='" + versionUrl + '\'' +
                ", account_from='" + account_from + '\'' +
                ", app_ver_code='" + app_ver_code + '\'' +
                ", versionTsUpdate='" + versionTsUpdate + '\'' +
                ", if_admin='" + if_admin + '\'' +
                ", if_pay_flag='" + if_pay_flag + '\'' +
                ", versionUpdate='" + versionUpdate + '\'' +
                ", user_passwd='" + user_passwd + '\'' +
                ", if_show_admin='" + if_show_admin + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_part='" + user_part + '\'' +
                ", loginInfo='" + loginInfo + '\'' +
                ", login_name='" + login_name + '\'' +
                ", reg_id='" + reg_id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", hzPaymentType='" + hzPaymentType + '\'' +
                ", timeInterval='" + timeInterval + '\'' +
                '}';
    }


    /**
     * Makes a field-by-field shallow copy through Object.clone. Every field is a String or a
     * primitive, so the copy shares only immutable values. The class implements Cloneable, so the
     * catch branch should not run. If it ever did, the method would print the trace and return
     * null.
     */
    @Override
    public Object clone() {
        LoginEntity o = null;
        try {
            o = (LoginEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mixes writeString and writeLong in a fixed sequence that the Parcel constructor reads back
     * in exactly the same order. Parcels carry no field names, so inserting, removing or
     * reordering a line here without the same change there shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.company_id);
        dest.writeString(this.if_getui);
        dest.writeString(this.device_info);
        dest.writeString(this.auditStatus);
        dest.writeString(this.platform_id);
        dest.writeLong(this.create_date);
        dest.writeLong(this.user_id);
        dest.writeString(this.if_plat_admin);
        dest.writeString(this.role_type);
        dest.writeString(this.login_type);
        dest.writeString(this.user_type);
        dest.writeString(this.status);
        dest.writeLong(this.last_login_time);
        dest.writeString(this.versionUrl);
        dest.writeString(this.account_from);
        dest.writeString(this.app_ver_code);
        dest.writeString(this.versionTsUpdate);
        dest.writeString(this.if_admin);
        dest.writeString(this.if_pay_flag);
        dest.writeString(this.versionUpdate);
        dest.writeString(this.user_passwd);
        dest.writeString(this.if_show_admin);
        dest.writeString(this.user_name);
        dest.writeString(this.user_part);
        dest.writeString(this.loginInfo);
        dest.writeString(this.login_name);
        dest.writeString(this.reg_id);
        dest.writeString(this.mobile);
        dest.writeString(this.hzPaymentType);
        dest.writeString(this.timeInterval);
    }

    /**
     * Creates an empty instance in which every String is null and every long is 0.
     */
    public LoginEntity() {
    }

    /**
     * Restores an instance written by writeToParcel. Each read must match the write at the same
     * position and type, e.g. the sixth and seventh reads are the longs create_date and user_id.
     */
    protected LoginEntity(Parcel in) {
        this.company_id = in.readString();
        this.if_getui = in.readString();
        this.device_info = in.readString();
        this.auditStatus = in.readString();
        this.platform_id = in.readString();
        this.create_date = in.readLong();
        this.user_id = in.readLong();
        this.if_plat_admin = in.readString();
        this.role_type = in.readString();
        this.login_type = in.readString();
        this.user_type = in.readString();
        this.status = in.readString();
        this.last_login_time = in.readLong();
        this.versionUrl = in.readString();
        this.account_from = in.readString();
        this.app_ver_code = in.readString();
        this.versionTsUpdate = in.readString();
        this.if_admin = in.readString();
        this.if_pay_flag = in.readString();
        this.versionUpdate = in.readString();
        this.user_passwd = in.readString();
        this.if_show_admin = in.readString();
        this.user_name = in.readString();
        this.user_part = in.readString();
        this.loginInfo = in.readString();
        this.login_name = in.readString();
        this.reg_id = in.readString();
        this.mobile = in.readString();
        this.hzPaymentType = in.readString();
        this.timeInterval = in.readString();
    }

    /**
     * The framework calls this to unparcel instances. newArray returns an array of the given size
     * filled with nulls.
     */
    public static final Parcelable.Creator<LoginEntity> CREATOR = new Parcelable.Creator<LoginEntity>() {
        @Override
        public LoginEntity createFromParcel(Parcel source) {
            return new LoginEntity(source);
        }

        @Override
        public LoginEntity[] newArray(int size) {
            return new LoginEntity[size];
        }
    };
}
