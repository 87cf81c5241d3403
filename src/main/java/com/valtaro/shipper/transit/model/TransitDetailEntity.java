/*
 * Carries the detail of one transit order on top of the fields inherited from TransitEntity, with
 * helpers that turn code values into display labels and formatted money. Instances are filled
 * through setters and are passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must both handle the parent data first and then the fields here, in one
 * shared order. The code constants are annotated so fastjson neither writes nor reads them.
 */
package com.valtaro.shipper.transit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.valtaro.foundation.utils.NonNullUtil;
import com.valtaro.foundation.utils.StringUtil;

/**
 * 运输单详情
 */
public class TransitDetailEntity extends TransitEntity {
    /**
     * With serialize and deserialize both false, fastjson skips these constants when converting to
     * or from JSON, so they act only as code values to compare against.
     */
    @JSONField(serialize = false, deserialize = false)
    public static final String FLOAT_TYPE_KK = "KK";  // 扣款
    @JSONField(serialize = false, deserialize = false)
    public static final String FLOAT_TYPE_BK = "BK";  // 补款
    @JSONField(serialize = false, deserialize = false)
    public static final String CHARGE_MODE_UNIT = "01";  // 单价
    @JSONField(serialize = false, deserialize = false)
    public static final String CHARGE_MODE_TOTAL = "02";  // 整车

    @JSONField(serialize = false, deserialize = false)
    public static final String REQUIRE_RECEIPT = "1";  // 需要回单
    @JSONField(serialize = false, deserialize = false)
    public static final String NOT_REQUIRE_RECEIPT = "0";  // 不需要回单

    private String startPlate;   // 出 发 地
    private String sender;       // 发 货 人
    private String senderMobile; // 发货人手机号
    private String endPlate;     // 目 的 地
    private String receiver;     // 收 货 人
    private String receiverMobile;
    private String packingType;          // 包装类型
    private long pickupDateLong;         // 取货时间-毫秒
    private long sendCarDateLong;        // 派车时间-毫秒
    private String chargeMode;           // 计价模式
    private String quoteId;              // 报价Id
    private String price;                // 单价
    private String amount;               // 总价
    private String orderAmount;          // 运输总量
    private String floatType;            // 浮动类型：KK扣款；BK补款
    private String floatAmount;          // 浮动费用
    private String auditId;              // 审核id
    private String receiptPic;           // 验收照片
    private String requiredReceipt;      // 回单类型：1需要，0不需要
    private String remark;               // 备注
    private String receiveRemark;        // 回单备注
    private String truckLoadingWeight; //装车重量
    private String takeDeliveryWeight; //收货地收货重量

    /**
     * These identifiers are stored and parcelled like the other fields but have no helper logic
     * here.
     */
    private String dependNum;
    private String invoiceId;
    private String invoiceCompany;
    private String invoiceBank;
    private String payBillId;
    private String payBillNum;
    private String paymentType;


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

    public long getSendCarDateLong() {
        return sendCarDateLong;
    }

    public void setSendCarDateLong(long sendCarDateLong) {
        this.sendCarDateLong = sendCarDateLong;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    /**
     * Only CHARGE_MODE_UNIT yields the unit-price label; CHARGE_MODE_TOTAL, null and any unknown
     * code all fall to the whole-vehicle label, the same split isUnitChargeMode uses.
     */
    public String getChargeModeDesc() {
        return CHARGE_MODE_UNIT.equals(chargeMode) ? "单价" : "整车价";
    }

    /**
     * Calling equals on the constant keeps a null mode from throwing and returns false instead.
     */
    public boolean isUnitChargeMode() {
        return CHARGE_MODE_UNIT.equals(chargeMode);
    }

    public String getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * getGoodsStyle comes from TransitEntity; only the exact code "PH" selects the per-cubic-metre
     * unit, and every other value, null included, gets the per-ton unit.
     */
    public String getPriceUnit() {
        return "PH".equals(getGoodsStyle()) ? "元/立方" : "元/吨";
    }

    /**
     * The local price shadows the field, so this.price is needed to read the stored value. The
     * unit from getPriceUnit is appended only when withUnit is true, e.g. a formatted price
     * followed by "元/吨" when the goods style is not "PH".
     */
    public String getFormatPrice(boolean deleteZero, boolean withUnit) {
        String price = StringUtil.getFormatMoney(this.price, deleteZero, true, true, false);
        return withUnit ? price + getPriceUnit() : price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Formats the money argument rather than the amount field, so the caller chooses which string
     * to show. addLeftSign goes in the last getFormatMoney flag, where getFormatPrice always
     * passes false; the two middle flags are fixed true in both.
     */
    public String getFormatAmount(boolean deleteZero, boolean addLeftSign, String money) {
        return StringUtil.getFormatMoney(money, deleteZero, true, true, addLeftSign);
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getFloatType() {
        return floatType;
    }

    public void setFloatType(String floatType) {
        this.floatType = floatType;
    }

    public String getFloatAmount() {
        return floatAmount;
    }

    public void setFloatAmount(String floatAmount) {
        this.floatAmount = floatAmount;
    }

    public String getReceiptPic() {
        return receiptPic;
    }

    public void setReceiptPic(String receiptPic) {
        this.receiptPic = receiptPic;
    }

    public String getRequiredReceipt() {
        return requiredReceipt;
    }

    public void setRequiredReceipt(String requiredReceipt) {
        this.requiredReceipt = requiredReceipt;
    }

    /**
     * Only "1" means a receipt is required; null and any other value are handled like
     * NOT_REQUIRE_RECEIPT.
     */
    public boolean isRequireReceipt() {
        return REQUIRE_RECEIPT.equals(requiredReceipt);
    }

    /**
     * Unlike most getters here, the remark passes through NonNullUtil.opt before it is returned.
     */
    public String getRemark() {
        return NonNullUtil.opt(remark);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReceiveRemark() {
        return receiveRemark;
    }

    public void setReceiveRemark(String receiveRemark) {
        this.receiveRemark = receiveRemark;
    }

    public String getTruckLoadingWeight() {
        return truckLoadingWeight;
    }

    public void setTruckLoadingWeight(String truckLoadingWeight) {
        this.truckLoadingWeight = truckLoadingWeight;
    }

    public String getTakeDeliveryWeight() {
        return takeDeliveryWeight;
    }

    public void setTakeDeliveryWeight(String takeDeliveryWeight) {
        this.takeDeliveryWeight = takeDeliveryWeight;
    }

    public String getDependNum() {
        return dependNum;
    }

    public void setDependNum(String dependNum) {
        this.dependNum = dependNum;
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

    public String getPayBillId() {
        return payBillId;
    }

    public void setPayBillId(String payBillId) {
        this.payBillId = payBillId;
    }

    public String getPayBillNum() {
        return payBillNum;
    }

    public void setPayBillNum(String payBillNum) {
        this.payBillNum = payBillNum;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    /**
     * Public no-arg constructor for an empty entity that is then filled through setters; the
     * protected Parcel constructor below is only for unparcelling.
     */
    public TransitDetailEntity() {
        super();
    }


    /**
     * Android finds this public static field by its exact name CREATOR when unparcelling.
     * createFromParcel delegates to the Parcel constructor, and newArray allocates an array of
     * nulls for the framework.
     */
    public static final Parcelable.Creator<TransitDetailEntity> CREATOR = new Parcelable.Creator<TransitDetailEntity>() {
        @Override
        public TransitDetailEntity createFromParcel(Parcel in) {
            return new TransitDetailEntity(in);
        }

        @Override
        public TransitDetailEntity[] newArray(int size) {
            return new TransitDetailEntity[size];
        }
    };

    /**
     * Writes the parent's data first through super, then each field here. Each write's position
     * and method must match the reads in the Parcel constructor, because a Parcel is read back by
     * position. For example, pickupDateLong and sendCarDateLong are the two longs written right
     * after packingType, and reading either of them with readString would misalign every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(startPlate);
        dest.writeString(sender);
        dest.writeString(senderMobile);
        dest.writeString(endPlate);
        dest.writeString(receiver);
        dest.writeString(receiverMobile);
        dest.writeString(packingType);
        dest.writeLong(pickupDateLong);
        dest.writeLong(sendCarDateLong);
        dest.writeString(chargeMode);
        dest.writeString(quoteId);
        dest.writeString(price);
        dest.writeString(amount);
        dest.writeString(orderAmount);
        dest.writeString(floatType);
        dest.writeString(floatAmount);
        dest.writeString(auditId);
        dest.writeString(receiptPic);
        dest.writeString(requiredReceipt);
        dest.writeString(remark);
        dest.writeString(receiveRemark);
        dest.writeString(truckLoadingWeight);
        dest.writeString(takeDeliveryWeight);
        dest.writeString(dependNum);
        dest.writeString(invoiceId);
        dest.writeString(invoiceCompany);
        dest.writeString(invoiceBank);
        dest.writeString(payBillId);
        dest.writeString(payBillNum);
        dest.writeString(paymentType);
    }

    /**
     * Zero because nothing written here is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super(in) must run first so the parent consumes its own values before these reads begin.
     * Adding a field means adding its read at the same position as its write.
     */
    protected TransitDetailEntity(Parcel in) {
        super(in);
        startPlate = in.readString();
        sender = in.readString();
        senderMobile = in.readString();
        endPlate = in.readString();
        receiver = in.readString();
        receiverMobile = in.readString();
        packingType = in.readString();
        // readLong mirrors the two writeLong calls for the millisecond values.
        pickupDateLong = in.readLong();
        sendCarDateLong = in.readLong();
        chargeMode = in.readString();
        quoteId = in.readString();
        price = in.readString();
        amount = in.readString();
        orderAmount = in.readString();
        floatType = in.readString();
        floatAmount = in.readString();
        auditId = in.readString();
        receiptPic = in.readString();
        requiredReceipt = in.readString();
        remark = in.readString();
        receiveRemark = in.readString();
        truckLoadingWeight = in.readString();
        takeDeliveryWeight = in.readString();
        dependNum = in.readString();
        invoiceId = in.readString();
        invoiceCompany = in.readString();
        invoiceBank = in.readString();
        payBillId = in.readString();
        payBillNum = in.readString();
        // paymentType is written last, so it is read last; a new field added after it must also be
        // written after paymentType.
        paymentType = in.readString();
    }
}
