/*
 * Holds the values entered while changing a password (pwd, confirmPwd, authCode and contactTele)
 * and carries them between Android components as a Parcelable.
 */
package com.valtaro.shipper.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户更新修改密码过程的实体
 */
public class ChangePwdEntity implements Parcelable {

    /**
     * All four fields start null, and this class never compares pwd with confirmPwd.
     */
    private String pwd;
    private String confirmPwd;
    private String authCode;
    private String contactTele;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getConfirmPwd() {
        return confirmPwd;
    }

    public void setConfirmPwd(String confirmPwd) {
        this.confirmPwd = confirmPwd;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public String toString() {
        return "ChangePwdEntity{" +
                "pwd='" + pwd + '\'' +
                ", confirmPwd='" + confirmPwd + '\'' +
                ", authCode='" + authCode + '\'' +
                ", contactTele='" + contactTele + '\'' +
                '}';
    }

    public ChangePwdEntity() {
    }

    public String getContactTele() {
        return contactTele;
    }

    public void setContactTele(String contactTele) {
        this.contactTele = contactTele;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels store values by position only, not by name. The write order here must match the
        // read order in the Parcel constructor, so a new field must be added at the same position
        // in both.
        dest.writeString(this.pwd);
        dest.writeString(this.confirmPwd);
        dest.writeString(this.authCode);
        dest.writeString(this.contactTele);
    }

    /**
     * Restores the four strings in exactly the order writeToParcel wrote them, and keeps any nulls
     * that were written.
     */
    protected ChangePwdEntity(Parcel in) {
        this.pwd = in.readString();
        this.confirmPwd = in.readString();
        this.authCode = in.readString();
        this.contactTele = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. newArray only allocates
     * an array filled with nulls.
     */
    public static final Parcelable.Creator<ChangePwdEntity> CREATOR = new Parcelable.Creator<ChangePwdEntity>() {
        @Override
        public ChangePwdEntity createFromParcel(Parcel source) {
            return new ChangePwdEntity(source);
        }

        @Override
        public ChangePwdEntity[] newArray(int size) {
            return new ChangePwdEntity[size];
        }
    };
}
