/*
 * Holds one recharge request in two groups: the values a user submits (amount, remark, payment
 * picture, phone) and a second group describing a stored request (recharge amount, status, picture
 * path, and creation and audit details). Only the four submission getters turn null into an empty
 * string; every other getter returns the field as stored. writeToParcel and the Parcel constructor
 * move all fifteen strings between Android components in declaration order, writing the raw fields
 * rather than getter results.
 */
package com.valtaro.shipper.finance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeEntity implements Parcelable {
    public static final int MAX_IMG_SIZE = 1;

    private String amount; //充值金额
    private String remark; // 充值备注
    private String bankAmountPic; //付款截图
    private String contactTele; //联系电话

    private String companyName; //公司名称

    /**
     * Kept apart from amount; nothing in this class copies one into the other.
     */
    private String rechargeAmount; //充值金额
    private String statusDesc;//申请状态描述
    private String rechargePicPath;//付款截图路径
    private String createDate;//创建日期
    private String createPerson;//创建人
    private String createRemark;//创建备注

    private String auditDate;//审核日期
    private String auditPerson;//审核人
    private String auditRemark;//审核备注
    private String status;//审核状态

    /**
     * Null is mapped to "" only on read and the field itself stays null, e.g. a new instance gives
     * getAmount() equal to "" while the Parcel still receives null.
     */
    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBankAmountPic() {
        return bankAmountPic == null ? "" : bankAmountPic;
    }

    public void setBankAmountPic(String bankAmountPic) {
        this.bankAmountPic = bankAmountPic;
    }

    public String getContactTele() {
        return contactTele == null ? "" : contactTele;
    }

    public void setContactTele(String contactTele) {
        this.contactTele = contactTele;
    }

    /**
     * From here on the getters return the raw field, so unlike the four above these may return
     * null.
     */
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getRechargePicPath() {
        return rechargePicPath;
    }

    public void setRechargePicPath(String rechargePicPath) {
        this.rechargePicPath = rechargePicPath;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public String getCreateRemark() {
        return createRemark;
    }

    public void setCreateRemark(String createRemark) {
        this.createRemark = createRemark;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getAuditPerson() {
        return auditPerson;
    }

    public void setAuditPerson(String auditPerson) {
        this.auditPerson = auditPerson;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Every field starts null, yet the four null-safe getters still return "" on such an instance.
     */
    public RechargeEntity() { }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        dest.writeString(this.remark);
        dest.writeString(this.bankAmountPic);
        dest.writeString(this.contactTele);
        dest.writeString(this.companyName);
        dest.writeString(this.rechargeAmount);
        dest.writeString(this.statusDesc);
        dest.writeString(this.rechargePicPath);
        dest.writeString(this.createDate);
        dest.writeString(this.createPerson);
        dest.writeString(this.createRemark);
        dest.writeString(this.auditDate);
        dest.writeString(this.auditPerson);
        dest.writeString(this.auditRemark);
        dest.writeString(this.status);
    }

    public static final Parcelable.Creator<RechargeEntity> CREATOR = new Parcelable.Creator<RechargeEntity>() {
        @Override
        public RechargeEntity createFromParcel(Parcel source) {
            return new RechargeEntity(source);
        }

        @Override
        public RechargeEntity[] newArray(int size) {
            return new RechargeEntity[size];
        }
    };

    /**
     * Reads the fifteen strings back in write order. Because every slot has the same type, a shift
     * would pass silently, for example putting the statusDesc text into rechargeAmount.
     */
    protected RechargeEntity(Parcel in) {
        this.amount = in.readString();
        this.remark = in.readString();
        this.bankAmountPic = in.readString();
        this.contactTele = in.readString();
        this.companyName = in.readString();
        this.rechargeAmount = in.readString();
        this.statusDesc = in.readString();
        this.rechargePicPath = in.readString();
        this.createDate = in.readString();
        this.createPerson = in.readString();
        this.createRemark = in.readString();
        this.auditDate = in.readString();
        this.auditPerson = in.readString();
        this.auditRemark = in.readString();
        this.status = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so zero.
        return 0;
    }
}
