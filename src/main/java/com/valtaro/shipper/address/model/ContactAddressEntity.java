/*
 * Parcelable holder of one contact address, with names and ids for province, city and district.
 * writeToParcel and the Parcel constructor move all eleven String fields in one fixed order.
 * CREATOR rebuilds instances from a parcel or allocates arrays of them. The no-argument
 * constructor and the setters serve code that fills the fields one by one.
 */
package com.valtaro.shipper.address.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 常用联系地址（启运地/目的地）
 */
public class ContactAddressEntity implements Parcelable {
    private String addressId;//地址ID
    private String contactName;//联系人
    private String contactTele;//联系电话
    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String districtName;
    private String districtId;
    private String address;//详细地址
    /**
     * Held as text, so comparisons must use the strings "10" and "20", not ints.
     */
    private String addressType;//10 启运地 20 目的地

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly, so a new field
     * goes at the same position in both. writeString accepts null, and readString gives it back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressId);
        dest.writeString(this.contactName);
        dest.writeString(this.contactTele);
        dest.writeString(this.provinceName);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityName);
        dest.writeString(this.cityId);
        dest.writeString(this.districtName);
        dest.writeString(this.districtId);
        dest.writeString(this.address);
        dest.writeString(this.addressType);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor.
     */
    public ContactAddressEntity() {
    }

    /**
     * Reads in writeToParcel's order; swapping two reads would, for example, silently put the
     * contactTele value into contactName.
     */
    protected ContactAddressEntity(Parcel in) {
        this.addressId = in.readString();
        this.contactName = in.readString();
        this.contactTele = in.readString();
        this.provinceName = in.readString();
        this.provinceId = in.readString();
        this.cityName = in.readString();
        this.cityId = in.readString();
        this.districtName = in.readString();
        this.districtId = in.readString();
        this.address = in.readString();
        this.addressType = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android finds this static field by name to recreate
     * instances on the receiving side.
     */
    public static final Parcelable.Creator<ContactAddressEntity> CREATOR = new Parcelable.Creator<ContactAddressEntity>() {
        @Override
        public ContactAddressEntity createFromParcel(Parcel source) {
            return new ContactAddressEntity(source);
        }

        @Override
        public ContactAddressEntity[] newArray(int size) {
            return new ContactAddressEntity[size];
        }
    };
}
