/*
 * Holds one bank account record with its company, contact, bank and audit details, plus two
 * client-side values: a selection flag and an extra amount. fastjson is told to skip those two
 * client-side fields in both directions, so JSON only ever touches the rest. For passing between
 * Android components, writeToParcel flattens all twenty-six fields in one fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two orders
 * are the only link between writer and reader, so any field that is added, removed or moved must
 * change in both places together.
 */
package com.valtaro.shipper.finance.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BankCardEntity implements Parcelable {

    public static final String GR = "GR";
    public static final String GS = "GS";

    // 公司抬头
    private String companyTitle;
    // 户名
    private String companyBankZjxx;
    // 联系人
    private String contactName;
    // 联系电话
    private String contactTele;
    private String companyNo;
    // 银行名称
    private String companyBankName;
    // 银行账号
    private String companyBankNo;
    // 开户地址
    private String companyBankAddress;
    // 账户类型
    private String accountType;
    private String userNo;
    // 银行id
    private Long companyBankId;
    private Long companyId;
    // 银行属性名
    private String companyBankNatureDis;
    // 银行属性
    private String companyBankNature;
    // 状态
    private String status;
    private String createPersonName;
    private String createDate;
    private String updatePersonName;
    private String updateDate;
    private String createPersonId;
    private String modifyPersonName;
    private String modifyDate;
    private String companyName;
    private String modifyPersonId;

    // 是否选中，仅本地使用，不参与 JSON 序列化
    @JSONField(serialize = false, deserialize = false)
    private boolean isChecked;
    /**
     * Excluded from JSON the same way as isChecked, so it is null after parsing until a caller
     * sets it; writeToParcel still carries it as the final string.
     */
    @JSONField(serialize = false, deserialize = false)
    private String extraAmount;

    public String getCompanyTitle() {
        return companyTitle;
    }

    public void setCompanyTitle(String companyTitle) {
        this.companyTitle = companyTitle;
    }

    public String getCompanyBankZjxx() {
        return companyBankZjxx;
    }

    public void setCompanyBankZjxx(String companyBankZjxx) {
        this.companyBankZjxx = companyBankZjxx;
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

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getCompanyBankName() {
        return companyBankName;
    }

    public void setCompanyBankName(String companyBankName) {
        this.companyBankName = companyBankName;
    }

    public String getCompanyBankNo() {
        return companyBankNo;
    }

    public void setCompanyBankNo(String companyBankNo) {
        this.companyBankNo = companyBankNo;
    }

    public String getCompanyBankAddress() {
        return companyBankAddress;
    }

    public void setCompanyBankAddress(String companyBankAddress) {
        this.companyBankAddress = companyBankAddress;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public Long getCompanyBankId() {
        return companyBankId;
    }

    public void setCompanyBankId(Long companyBankId) {
        this.companyBankId = companyBankId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyBankNatureDis() {
        return companyBankNatureDis;
    }

    public void setCompanyBankNatureDis(String companyBankNatureDis) {
        this.companyBankNatureDis = companyBankNatureDis;
    }

    public String getCompanyBankNature() {
        return companyBankNature;
    }

    public void setCompanyBankNature(String companyBankNature) {
        this.companyBankNature = companyBankNature;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatePersonName() {
        return createPersonName;
    }

    public void setCreatePersonName(String createPersonName) {
        this.createPersonName = createPersonName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdatePersonName() {
        return updatePersonName;
    }

    public void setUpdatePersonName(String updatePersonName) {
        this.updatePersonName = updatePersonName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreatePersonId() {
        return createPersonId;
    }

    public void setCreatePersonId(String createPersonId) {
        this.createPersonId = createPersonId;
    }

    public String getModifyPersonName() {
        return modifyPersonName;
    }

    public void setModifyPersonName(String modifyPersonName) {
        this.modifyPersonName = modifyPersonName;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getModifyPersonId() {
        return modifyPersonId;
    }

    public void setModifyPersonId(String modifyPersonId) {
        this.modifyPersonId = modifyPersonId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getExtraAmount() {
        return extraAmount;
    }

    public void setExtraAmount(String extraAmount) {
        this.extraAmount = extraAmount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyTitle);
        dest.writeString(this.companyBankZjxx);
        dest.writeString(this.contactName);
        dest.writeString(this.contactTele);
        dest.writeString(this.companyNo);
        dest.writeString(this.companyBankName);
        dest.writeString(this.companyBankNo);
        dest.writeString(this.companyBankAddress);
        dest.writeString(this.accountType);
        dest.writeString(this.userNo);
        // The boxed ids go through writeValue, which records a type tag before the value, so a
        // null id round-trips as null instead of failing on unboxing; the reader must use
        // readValue for these same two slots.
        dest.writeValue(this.companyBankId);
        dest.writeValue(this.companyId);
        dest.writeString(this.companyBankNatureDis);
        dest.writeString(this.companyBankNature);
        dest.writeString(this.status);
        dest.writeString(this.createPersonName);
        dest.writeString(this.createDate);
        dest.writeString(this.updatePersonName);
        dest.writeString(this.updateDate);
        dest.writeString(this.createPersonId);
        dest.writeString(this.modifyPersonName);
        dest.writeString(this.modifyDate);
        dest.writeString(this.companyName);
        dest.writeString(this.modifyPersonId);
        // The flag is stored as a single byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.extraAmount);
    }

    /**
     * Leaves every reference field null and isChecked false, giving fastjson and callers an empty
     * instance to fill through the setters.
     */
    public BankCardEntity() {
    }

    /**
     * Android locates this public static field by its name when unparceling, so it must stay named
     * CREATOR. createFromParcel hands the Parcel to the protected constructor, and newArray
     * allocates a typed array of null slots, e.g. newArray(3) gives three nulls.
     */
    public static final Parcelable.Creator<BankCardEntity> CREATOR = new Parcelable.Creator<BankCardEntity>() {
        @Override
        public BankCardEntity createFromParcel(Parcel source) {
            return new BankCardEntity(source);
        }

        @Override
        public BankCardEntity[] newArray(int size) {
            return new BankCardEntity[size];
        }
    };

    /**
     * Must consume exactly the twenty-six values writeToParcel produced, in the same order,
     * because the Parcel read position only moves forward.
     */
    protected BankCardEntity(Parcel in) {
        this.companyTitle = in.readString();
        this.companyBankZjxx = in.readString();
        this.contactName = in.readString();
        this.contactTele = in.readString();
        this.companyNo = in.readString();
        this.companyBankName = in.readString();
        this.companyBankNo = in.readString();
        this.companyBankAddress = in.readString();
        this.accountType = in.readString();
        this.userNo = in.readString();
        // readValue returns null for a null written by writeValue, so the cast yields a null Long
        // rather than 0.
        this.companyBankId = (Long) in.readValue(Long.class.getClassLoader());
        this.companyId = (Long) in.readValue(Long.class.getClassLoader());
        this.companyBankNatureDis = in.readString();
        this.companyBankNature = in.readString();
        this.status = in.readString();
        this.createPersonName = in.readString();
        this.createDate = in.readString();
        this.updatePersonName = in.readString();
        this.updateDate = in.readString();
        this.createPersonId = in.readString();
        this.modifyPersonName = in.readString();
        this.modifyDate = in.readString();
        this.companyName = in.readString();
        this.modifyPersonId = in.readString();
        // Any non-zero byte counts as checked, matching the 1 or 0 written above.
        this.isChecked = in.readByte() != 0;
        this.extraAmount = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors, which fits because every field
        // is a string, a boxed number or a byte.
        return 0;
    }
}
