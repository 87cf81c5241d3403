/*
 * Holds the form data for one goods publication as strings and two dates, with getters and
 * setters, and moves it between Android components through Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because a Parcel carries no
 * field names. A new field therefore has to be inserted at the same position in both. Dates travel
 * as epoch milliseconds, with -1 standing for null. The platform uses CREATOR to rebuild instances
 * from a Parcel.
 */
package com.valtaro.shipper.goods.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PublishGoodEntity implements Parcelable {

    /**
     * Values for requiredReceipt, matching the 0/1 meaning in that field's comment. They are
     * strings, so compare them with equals rather than ==.
     */
    public static final String NOT_REQUIRE_RECEIPT = "0";

    public static final String REQUIRE_RECEIPT = "1";

    public static final String GOOD_ZH = "ZH";

    public static final String GOOD_PH = "PH";

    /**
     * Values for chargeMode, in the two-digit form ("01", not "1") that the field's comment lists,
     * so a setter call must pass them exactly.
     */
    public static final String CHARGE_SINGLE = "01";

    public static final String CHARGE_WHOLE = "02";

    /**
     * Origin address, split into province, city and district plus the full startPlate string. Each
     * part is set on its own and none is derived from the others.
     */
    private String startPlateProvince;

    private String startPlateCity;

    private String startPlateDistrict;

    private String startPlate;

    private String sender;

    private String senderMobile;

    /**
     * Destination address, in the same four-part layout as the origin fields above.
     */
    private String endPlateProvince;

    private String endPlateCity;

    private String endPlateDistrict;

    private String endPlate;

    private String receiver;

    private String receiverMobile;

    private String goodTypeDesc;

    private String goodsStyle;

    /**
     * Kept as text, not a number, so this class applies no unit check or parsing.
     */
    private String weight;

    private String packingType;

    private String carLength;

    private String carType;

    //01按单收费/02统一收费
    private String chargeMode;

    /**
     * A date plus a separate free-form time string. The two are set independently and nothing here
     * combines them.
     */
    private Date takeDeliveryDate;

    private String takeDeliveryTime;

    //0不需要回单 1需要回单
    private String requiredReceipt;

    /**
     * Same split into a date and a time string as takeDeliveryDate.
     */
    private Date pickupDate;

    private String pickupTime;

    private String dependNum;

    private String remark;

    /**
     * Held as one string; this class does not split or validate it.
     */
    private String carrierIds;

    private String invoiceId;

    private String paymentType;

    public String getStartPlateProvince() {
        return startPlateProvince;
    }

    public void setStartPlateProvince(String startPlateProvince) {
        this.startPlateProvince = startPlateProvince;
    }

    public String getStartPlateCity() {
        return startPlateCity;
    }

    public void setStartPlateCity(String startPlateCity) {
        this.startPlateCity = startPlateCity;
    }

    public String getStartPlateDistrict() {
        return startPlateDistrict;
    }

    public void setStartPlateDistrict(String startPlateDistrict) {
        this.startPlateDistrict = startPlateDistrict;
    }

    public String getStartPlate() {
        return startPlate;
    }

    public void setStartPlate(String startPlate) {
        this.startPlate = startPlate;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public String getEndPlateProvince() {
        return endPlateProvince;
    }

    public void setEndPlateProvince(String endPlateProvince) {
        this.endPlateProvince = endPlateProvince;
    }

    public String getEndPlateCity() {
        return endPlateCity;
    }

    public void setEndPlateCity(String endPlateCity) {
        this.endPlateCity = endPlateCity;
    }

    public String getEndPlateDistrict() {
        return endPlateDistrict;
    }

    public void setEndPlateDistrict(String endPlateDistrict) {
        this.endPlateDistrict = endPlateDistrict;
    }

    public String getEndPlate() {
        return endPlate;
    }

    public void setEndPlate(String endPlate) {
        this.endPlate = endPlate;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getGoodTypeDesc() {
        return goodTypeDesc;
    }

    public void setGoodTypeDesc(String goodTypeDesc) {
        this.goodTypeDesc = goodTypeDesc;
    }

    public String getGoodsStyle() {
        return goodsStyle;
    }

    public void setGoodsStyle(String goodsStyle) {
        this.goodsStyle = goodsStyle;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPackingType() {
        return packingType;
    }

    public void setPackingType(String packingType) {
        this.packingType = packingType;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public Date getTakeDeliveryDate() {
        return takeDeliveryDate;
    }

    public void setTakeDeliveryDate(Date takeDeliveryDate) {
        this.takeDeliveryDate = takeDeliveryDate;
    }

    public String getTakeDeliveryTime() {
        return takeDeliveryTime;
    }

    public void setTakeDeliveryTime(String takeDeliveryTime) {
        this.takeDeliveryTime = takeDeliveryTime;
    }

    public String getRequiredReceipt() {
        return requiredReceipt;
    }

    public void setRequiredReceipt(String requiredReceipt) {
        this.requiredReceipt = requiredReceipt;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getDependNum() {
        return dependNum;
    }

    public void setDependNum(String dependNum) {
        this.dependNum = dependNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCarrierIds() {
        return carrierIds;
    }

    public void setCarrierIds(String carrierIds) {
        this.carrierIds = carrierIds;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Leaves every field null, so a form is filled by calling setters. It also allows an empty
     * instance to be built outside the Parcel path.
     */
    public PublishGoodEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only special content this
        // value marks.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startPlateProvince);
        dest.writeString(this.startPlateCity);
        dest.writeString(this.startPlateDistrict);
        dest.writeString(this.startPlate);
        dest.writeString(this.sender);
        dest.writeString(this.senderMobile);
        dest.writeString(this.endPlateProvince);
        dest.writeString(this.endPlateCity);
        dest.writeString(this.endPlateDistrict);
        dest.writeString(this.endPlate);
        dest.writeString(this.receiver);
        dest.writeString(this.receiverMobile);
        dest.writeString(this.goodTypeDesc);
        dest.writeString(this.goodsStyle);
        dest.writeString(this.weight);
        dest.writeString(this.packingType);
        dest.writeString(this.carLength);
        dest.writeString(this.carType);
        dest.writeString(this.chargeMode);
        // A null date is written as -1 and a set date as its getTime(). For example, new Date(0)
        // is written as 0 and read back as the epoch, while null comes back as null.
        dest.writeLong(this.takeDeliveryDate != null ? this.takeDeliveryDate.getTime() : -1);
        dest.writeString(this.takeDeliveryTime);
        dest.writeString(this.requiredReceipt);
        dest.writeLong(this.pickupDate != null ? this.pickupDate.getTime() : -1);
        dest.writeString(this.pickupTime);
        dest.writeString(this.dependNum);
        dest.writeString(this.remark);
        dest.writeString(this.carrierIds);
        dest.writeString(this.invoiceId);
        dest.writeString(this.paymentType);
    }

    /**
     * Reads in exactly the order of writeToParcel. Reading one value out of place shifts every
     * later field, and reading a long where a string was written garbles the rest. The constructor
     * is protected, so instances come back through CREATOR.
     */
    protected PublishGoodEntity(Parcel in) {
        this.startPlateProvince = in.readString();
        this.startPlateCity = in.readString();
        this.startPlateDistrict = in.readString();
        this.startPlate = in.readString();
        this.sender = in.readString();
        this.senderMobile = in.readString();
        this.endPlateProvince = in.readString();
        this.endPlateCity = in.readString();
        this.endPlateDistrict = in.readString();
        this.endPlate = in.readString();
        this.receiver = in.readString();
        this.receiverMobile = in.readString();
        this.goodTypeDesc = in.readString();
        this.goodsStyle = in.readString();
        this.weight = in.readString();
        this.packingType = in.readString();
        this.carLength = in.readString();
        this.carType = in.readString();
        this.chargeMode = in.readString();
        long tmpTakeDeliveryDate = in.readLong();
        // -1 is the null marker written above, so any other value, including 0, becomes a Date.
        this.takeDeliveryDate = tmpTakeDeliveryDate == -1 ? null : new Date(tmpTakeDeliveryDate);
        this.takeDeliveryTime = in.readString();
        this.requiredReceipt = in.readString();
        long tmpPickupDate = in.readLong();
        this.pickupDate = tmpPickupDate == -1 ? null : new Date(tmpPickupDate);
        this.pickupTime = in.readString();
        this.dependNum = in.readString();
        this.remark = in.readString();
        this.carrierIds = in.readString();
        this.invoiceId = in.readString();
        this.paymentType = in.readString();
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the given size with every slot null.
     */
    public static final Creator<PublishGoodEntity> CREATOR = new Creator<PublishGoodEntity>() {
        @Override
        public PublishGoodEntity createFromParcel(Parcel source) {
            return new PublishGoodEntity(source);
        }

        @Override
        public PublishGoodEntity[] newArray(int size) {
            return new PublishGoodEntity[size];
        }
    };

}
