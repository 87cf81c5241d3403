/*
 * Holds the detailed view of a goods entry on top of GoodsEntity: the route, the contacts,
 * packing, pickup time, charging, receipt, carrier team and invoice fields. Several fields hold
 * short string codes, and helper getters turn them into flags, a display label or a list of
 * CarrierGroupEntity objects. The start and end place getters pass their fields through
 * NonNullUtil.opt, while the other getters return the raw field, which may be null. The Parcel
 * constructor and writeToParcel must read and write fields in the same order for the entity to
 * survive being passed between Android components.
 */
package com.valtaro.shipper.goods.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valtaro.foundation.utils.NonNullUtil;
import com.valtaro.shipper.carrier.model.CarrierGroupEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The static String constants below are the codes that requiredReceipt, chargeMode and paymentType
 * are compared against.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class GoodsDetailEntity extends GoodsEntity {

    // Marks each code constant so fastjson neither writes nor reads it as part of the JSON form of
    // this entity.
    @JSONField(serialize = false, deserialize = false)
    public static final String REQUIRE_RECEIPT = "1";
    @JSONField(serialize = false, deserialize = false)
    public static final String NOT_REQUIRE_RECEIPT = "0";
    @JSONField(serialize = false, deserialize = false)
    public static final String CHARGE_MODE_UNIT = "01";
    @JSONField(serialize = false, deserialize = false)
    public static final String CHARGE_MODE_TOTAL = "02";
    @JSONField(serialize = false, deserialize = false)
    public static final String PAY_TO_DRIVER = "1";
    @JSONField(serialize = false, deserialize = false)
    public static final String PAY_TO_CARRIER = "0";
    // Android looks up this public static field to rebuild parcelled instances; each instance
    // comes from the protected Parcel constructor, so the read order lives in one place.
    public static final Creator<GoodsDetailEntity> CREATOR = new Creator<GoodsDetailEntity>() {
        @Override
        public GoodsDetailEntity createFromParcel(Parcel in) {
            return new GoodsDetailEntity(in);
        }

        @Override
        public GoodsDetailEntity[] newArray(int size) {
            return new GoodsDetailEntity[size];
        }
    };
    private String startPlateProvince;
    private String startPlateDistrict;
    private String endPlateProvince;
    private String endPlateDistrict;
    private String startPlate;
    private String sender;
    private String senderMobile;
    private String endPlate;
    private String receiver;
    private String receiverMobile;
    private String packingType;
    // Stays 0 when neither the setter nor a parcel has supplied a value.
    private long pickupDateLong;
    private String chargeMode;
    private String requiredReceipt;
    private String remark;
    private String dependNum;
    // carrierIds and carrierTeams are parallel comma-separated lists, paired by position in
    // getCarrierGroups.
    private String carrierIds;
    private String carrierTeams;
    private String invoiceId;
    private String invoiceCompany;
    private String invoiceBank;
    private String paymentType;

    public String getStartPlateProvince() {
        return NonNullUtil.opt(startPlateProvince);
    }

    public void setStartPlateProvince(String startPlateProvince) {
        this.startPlateProvince = startPlateProvince;
    }

    public String getStartPlateDistrict() {
        return NonNullUtil.opt(startPlateDistrict);
    }

    public void setStartPlateDistrict(String startPlateDistrict) {
        this.startPlateDistrict = startPlateDistrict;
    }

    public String getEndPlateProvince() {
        return NonNullUtil.opt(endPlateProvince);
    }

    public void setEndPlateProvince(String endPlateProvince) {
        this.endPlateProvince = endPlateProvince;
    }

    public String getEndPlateDistrict() {
        return NonNullUtil.opt(endPlateDistrict);
    }

    public void setEndPlateDistrict(String endPlateDistrict) {
        this.endPlateDistrict = endPlateDistrict;
    }

    public String getStartPlate() {
        return NonNullUtil.opt(startPlate);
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

    public String getEndPlate() {
        return NonNullUtil.opt(endPlate);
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

    public String getPackingType() {
        return packingType;
    }

    public void setPackingType(String packingType) {
        this.packingType = packingType;
    }

    public long getPickupDateLong() {
        return pickupDateLong;
    }

    public void setPickupDateLong(long pickupDateLong) {
        this.pickupDateLong = pickupDateLong;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    // Only the CHARGE_MODE_UNIT code "01" gives the first label; "02", null or any other value
    // gives the second. Calling equals on the constant keeps a null chargeMode from throwing.
    public String getChargeModeDesc() {
        return CHARGE_MODE_UNIT.equals(chargeMode) ? "单价" : "整车价";
    }

    public String getRequiredReceipt() {
        return requiredReceipt;
    }

    public void setRequiredReceipt(String requiredReceipt) {
        this.requiredReceipt = requiredReceipt;
    }

    // True only for exactly "1"; "0", null or any other value reads as no receipt required.
    public boolean isRequireReceipt() {
        return REQUIRE_RECEIPT.equals(requiredReceipt);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDependNum() {
        return dependNum;
    }

    public void setDependNum(String dependNum) {
        this.dependNum = dependNum;
    }

    public String getCarrierIds() {
        return carrierIds;
    }

    public void setCarrierIds(String carrierIds) {
        this.carrierIds = carrierIds;
    }

    public String getCarrierTeams() {
        return carrierTeams;
    }

    public void setCarrierTeams(String carrierTeams) {
        this.carrierTeams = carrierTeams;
    }

    // Zips the two comma-separated fields into a new list of groups, one per position, each
    // holding the id and name found at the same index.
    public ArrayList<CarrierGroupEntity> getCarrierGroups() {
        ArrayList<CarrierGroupEntity> groups = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // When either string is null or empty, the method returns an empty list, so callers always
        // get a list and never null.
        if (TextUtils.isEmpty(carrierIds) || TextUtils.isEmpty(carrierTeams)) {
            return groups;
        }

        // String.split drops trailing empty strings, so "a,b," gives two ids, while "a,,b" keeps
        // an empty id in the middle.
        ids.addAll(Arrays.asList(carrierIds.split(",")));
        names.addAll(Arrays.asList(carrierTeams.split(",")));
        // Entries beyond the shorter list are dropped. For example, ids "7,8,9" and names "A,B"
        // give size 2, which yields the groups (7,A) and (8,B), and id 9 is ignored.
        int size = Math.min(ids.size(), names.size());
        for (int i = 0; i < size; i++) {
            CarrierGroupEntity group = new CarrierGroupEntity();
            group.setCarrierTeamId(ids.get(i));
            group.setCarrierTeamName(names.get(i));
            groups.add(group);
        }
        return groups;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceCompany() {
        return invoiceCompany;
    }

    public void setInvoiceCompany(String invoiceCompany) {
        this.invoiceCompany = invoiceCompany;
    }

    public String getInvoiceBank() {
        return invoiceBank;
    }

    public void setInvoiceBank(String invoiceBank) {
        this.invoiceBank = invoiceBank;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    // True only for exactly "0". A null or unknown paymentType gives false, so this is not simply
    // the opposite of a check against PAY_TO_DRIVER.
    public boolean isPayToCarrier() {
        return PAY_TO_CARRIER.equals(this.paymentType);
    }

    // Leaves every field of this class null and pickupDateLong at 0, so the values have to come
    // from setters or deserialization.
    public GoodsDetailEntity() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first because the Parcel constructor calls super(in) before
        // reading anything else. The write order here, with startPlate ahead of its province and
        // district and not in declaration order, is the order the constructor must read back.
        super.writeToParcel(dest, flags);
        dest.writeString(this.startPlate);
        dest.writeString(this.startPlateProvince);
        dest.writeString(this.startPlateDistrict);
        dest.writeString(this.sender);
        dest.writeString(this.senderMobile);
        dest.writeString(this.endPlate);
        dest.writeString(this.endPlateProvince);
        dest.writeString(this.endPlateDistrict);
        dest.writeString(this.receiver);
        dest.writeString(this.receiverMobile);
        dest.writeString(this.packingType);
        // The one long in the sequence; the constructor must read it with readLong at this exact
        // position, or every later field shifts.
        dest.writeLong(this.pickupDateLong);
        dest.writeString(this.chargeMode);
        dest.writeString(this.requiredReceipt);
        dest.writeString(this.remark);
        dest.writeString(this.dependNum);
        dest.writeString(this.carrierIds);
        dest.writeString(this.carrierTeams);
        dest.writeString(this.invoiceId);
        dest.writeString(this.invoiceCompany);
        dest.writeString(this.invoiceBank);
        dest.writeString(this.paymentType);
    }

    // Reads the fields in the same order writeToParcel wrote them. A new field must be added at
    // the same position in both methods, or values land in the wrong fields.
    protected GoodsDetailEntity(Parcel in) {
        super(in);
        this.startPlate = in.readString();
        this.startPlateProvince = in.readString();
        this.startPlateDistrict = in.readString();
        this.sender = in.readString();
        this.senderMobile = in.readString();
        this.endPlate = in.readString();
        this.endPlateProvince = in.readString();
        this.endPlateDistrict = in.readString();
        this.receiver = in.readString();
        this.receiverMobile = in.readString();
        this.packingType = in.readString();
        this.pickupDateLong = in.readLong();
        this.chargeMode = in.readString();
        this.requiredReceipt = in.readString();
        this.remark = in.readString();
        this.dependNum = in.readString();
        this.carrierIds = in.readString();
        this.carrierTeams = in.readString();
        this.invoiceId = in.readString();
        this.invoiceCompany = in.readString();
        this.invoiceBank = in.readString();
        this.paymentType = in.readString();
    }
}
