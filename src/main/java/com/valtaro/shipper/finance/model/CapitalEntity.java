/*
 * Carries one document record for a company: its number, type code and description, amount, memo,
 * creation time and person, and an audit remark. The values are plain fields behind getters and
 * setters, and toString builds a readable dump. writeToParcel and the Parcel constructor move all
 * nine fields between Android components in one fixed order that both sides must share.
 */
package com.valtaro.shipper.finance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CapitalEntity implements Parcelable {
    private String companyName;//公司名称

    private String docuNum;// 凭证号

    private String docuType;// 凭证类型

    private String docuTypeDesc;// 凭证类型描述

    /**
     * Boxed, so a missing amount stays null, and writeValue with readValue keeps that null through
     * a Parcel.
     */
    private Double amount;// 凭证金额

    private String docuMemo;// 凭证备注

    private String createDate;// 创建时间
    private String auditRemark;
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDocuNum() {
        return docuNum;
    }

    public void setDocuNum(String docuNum) {
        this.docuNum = docuNum;
    }

    public String getDocuType() {
        return docuType;
    }

    public void setDocuType(String docuType) {
        this.docuType = docuType;
    }

    public Double  getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDocuMemo() {
        return docuMemo;
    }

    public void setDocuMemo(String docuMemo) {
        this.docuMemo = docuMemo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Declared after the accessors but still part of the parcel layout: it is written and read
     * eighth, between createDate and auditRemark.
     */
    private String createPerson;

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public String getDocuTypeDesc() {
        return docuTypeDesc;
    }

    public void setDocuTypeDesc(String docuTypeDesc) {
        this.docuTypeDesc = docuTypeDesc;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    @Override
    public String toString() {
        // Every value is wrapped in quotes, so an amount of 12.5 prints as amount='12.5' and a
        // null field prints the text null inside quotes, e.g. docuNum='null'.
        return "CapitalEntity{" +
                "companyName='" + companyName + '\'' +
                ", docuNum='" + docuNum + '\'' +
                ", docuType='" + docuType + '\'' +
                ", docuTypeDesc='" + docuTypeDesc + '\'' +
                ", amount='" + amount + '\'' +
                ", docuMemo='" + docuMemo + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createPerson='" + createPerson + '\'' +
                '}';
    }

    public CapitalEntity() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        dest.writeString(this.docuNum);
        dest.writeString(this.docuType);
        dest.writeString(this.docuTypeDesc);
        dest.writeValue(this.amount);
        dest.writeString(this.docuMemo);
        dest.writeString(this.createDate);
        dest.writeString(this.createPerson);
        dest.writeString(this.auditRemark);
    }

    public static final Creator<CapitalEntity> CREATOR = new Creator<CapitalEntity>() {
        @Override
        public CapitalEntity createFromParcel(Parcel source) {
            return new CapitalEntity(source);
        }

        @Override
        public CapitalEntity[] newArray(int size) {
            return new CapitalEntity[size];
        }
    };

    protected CapitalEntity(Parcel in) {
        this.companyName = in.readString();
        this.docuNum = in.readString();
        this.docuType = in.readString();
        this.docuTypeDesc = in.readString();
        // readValue returns the boxed Double written by writeValue, or null when amount was null,
        // so the cast never has to unbox.
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.docuMemo = in.readString();
        this.createDate = in.readString();
        this.createPerson = in.readString();
        this.auditRemark = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so the result is zero.
        return 0;
    }
}
