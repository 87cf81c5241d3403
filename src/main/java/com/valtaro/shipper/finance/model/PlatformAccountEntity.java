/*
 * Holds four text values about a receiving account: a prompt message, a name, an account label and
 * an account number, all plain strings behind getters and setters. toString prints them in
 * key='value' form. writeToParcel and the Parcel constructor move them between Android components
 * in the order message, name, account, number.
 */
package com.valtaro.shipper.finance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlatformAccountEntity implements Parcelable {

    private String receiveMsg; //文本提示信息
    private String receiveName; //公司名称
    private String receiveAccount; //银行账户
    private String receiveAccountNo; //银行账户帐号

    public String getReceiveMsg() {
        return receiveMsg;
    }

    public void setReceiveMsg(String receiveMsg) {
        this.receiveMsg = receiveMsg;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public String getReceiveAccountNo() {
        return receiveAccountNo;
    }

    public void setReceiveAccountNo(String receiveAccountNo) {
        this.receiveAccountNo = receiveAccountNo;
    }

    @Override
    public String toString() {
        return "DidaAccountEntity{" +
                "receiveMsg='" + receiveMsg + '\'' +
                ", receiveName='" + receiveName + '\'' +
                ", receiveAccount='" + receiveAccount + '\'' +
                ", receiveAccountNo='" + receiveAccountNo + '\'' +
                '}';
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written without names, so this order is the whole contract with the
        // reading constructor.
        dest.writeString(this.receiveMsg);
        dest.writeString(this.receiveName);
        dest.writeString(this.receiveAccount);
        dest.writeString(this.receiveAccountNo);
    }

    public PlatformAccountEntity() {
    }

    /**
     * Reads the four strings in the exact order writeToParcel wrote them, and null strings come
     * back as null.
     */
    protected PlatformAccountEntity(Parcel in) {
        this.receiveMsg = in.readString();
        this.receiveName = in.readString();
        this.receiveAccount = in.readString();
        this.receiveAccountNo = in.readString();
    }

    /**
     * Android finds this field by its name CREATOR to rebuild single instances and typed arrays.
     */
    public static final Parcelable.Creator<PlatformAccountEntity> CREATOR = new Parcelable.Creator<PlatformAccountEntity>() {
        @Override
        public PlatformAccountEntity createFromParcel(Parcel source) {
            return new PlatformAccountEntity(source);
        }

        @Override
        public PlatformAccountEntity[] newArray(int size) {
            return new PlatformAccountEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so zero.
        return 0;
    }
}
