/*
 * Collects the values entered on a registration page and carries them between Android components
 * as a Parcelable. getLoginName, getPassword and getPasswordAgain turn null or empty into "",
 * while the other getters return the raw field. passwordAgain is written to and read from the
 * parcel but is excluded from fastjson and left out of toString. The GS and HZ constants are not
 * referenced anywhere inside the class itself.
 */
package com.valtaro.shipper.member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 页面注册的实体相关类
 */
public class RegisterEntity implements Parcelable {
    // 公司
    public static final String GS = "GS";
    // 货主
    public static final String HZ = "HZ";
    private String  loginName;
    private String  password;
    /**
     * The annotation keeps passwordAgain out of fastjson reading and writing, so it lives only in
     * memory and in parcels. Nothing in this class compares it with password.
     */
    @JSONField(deserialize = false, serialize = false)
    private String  passwordAgain;
    private String  userName;
    private String  userNo;
    private String  contactName;
    private String  contactTele;
    private String  userNature;
    /**
     * A free-form string; nothing here restricts it to GS or HZ.
     */
    private String  userType;
    private String  picture1;
    private String  picture2;
    private String  identifyCode;
    private String  referee;

    public String getLoginName() {
        // TextUtils.isEmpty is true for both null and "", so a missing login name is reported as
        // "" rather than null. The field itself is left unchanged, unlike the lazy getters in
        // LoginEntity.
        return TextUtils.isEmpty(loginName)?"":loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return TextUtils.isEmpty(password)?"":password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordAgain() {
        return TextUtils.isEmpty(passwordAgain)?"":passwordAgain;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTele() {
        return contactTele;
    }

    public void setContactTele(String contactTele) {
        this.contactTele = contactTele;
    }

    public String getUserNature() {
        return userNature;
    }

    public void setUserNature(String userNature) {
        this.userNature = userNature;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPicture1() {
        return picture1;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }



    /**
     * Omits passwordAgain and reads the fields directly, so a null loginName or password prints as
     * null even though its getter would return "".
     */
    @Override
    public String toString() {
        return "RegisterEntity{" +
                "loginName='" + loginName + '\'' +
                ", password='" + password + '\'' +
                ", userName='" + userName + '\'' +
                ", userNo='" + userNo + '\'' +
                ", contactName='" + contactName + '\'' +
                ", contactTele='" + contactTele + '\'' +
                ", userNature='" + userNature + '\'' +
                ", userType='" + userType + '\'' +
                ", picture1='" + picture1 + '\'' +
                ", picture2='" + picture2 + '\'' +
                ", identifyCode='" + identifyCode + '\'' +
                ", referee='" + referee + '\'' +
                '}';
    }

    public RegisterEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirteen fields, passwordAgain included, in the order the Parcel constructor
     * reads them. The two lists must stay aligned because values are matched by position only.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loginName);
        dest.writeString(this.password);
        dest.writeString(this.passwordAgain);
        dest.writeString(this.userName);
        dest.writeString(this.userNo);
        dest.writeString(this.contactName);
        dest.writeString(this.contactTele);
        dest.writeString(this.userNature);
        dest.writeString(this.userType);
        dest.writeString(this.picture1);
        dest.writeString(this.picture2);
        dest.writeString(this.identifyCode);
        dest.writeString(this.referee);
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Fields that were null when
     * written come back null, and only the first three getters mask that as "".
     */
    protected RegisterEntity(Parcel in) {
        this.loginName = in.readString();
        this.password = in.readString();
        this.passwordAgain = in.readString();
        this.userName = in.readString();
        this.userNo = in.readString();
        this.contactName = in.readString();
        this.contactTele = in.readString();
        this.userNature = in.readString();
        this.userType = in.readString();
        this.picture1 = in.readString();
        this.picture2 = in.readString();
        this.identifyCode = in.readString();
        this.referee = in.readString();
    }

    /**
     * The framework uses this to unparcel instances. newArray only allocates an array filled with
     * nulls.
     */
    public static final Creator<RegisterEntity> CREATOR = new Creator<RegisterEntity>() {
        @Override
        public RegisterEntity createFromParcel(Parcel source) {
            return new RegisterEntity(source);
        }

        @Override
        public RegisterEntity[] newArray(int size) {
            return new RegisterEntity[size];
        }
    };
}
