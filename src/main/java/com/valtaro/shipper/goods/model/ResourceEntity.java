/*
 * Holds one record's worth of mostly nullable values (boxed numbers, Strings and Dates) behind
 * plain getters and setters, and carries that whole record across Android component or process
 * boundaries as a Parcelable. Callers fill it through the setters or the no-arg constructor, send
 * it with writeToParcel, and get it back through CREATOR, which passes the Parcel to the protected
 * constructor. The Parcel format has no field names, only positions, so writeToParcel and the
 * Parcel constructor must handle the same fields with matching Parcel methods in the same order.
 * No state is shared between instances: the only statics are three String constants, which
 * fastjson annotations keep out of JSON, and CREATOR.
 */
package com.valtaro.shipper.goods.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * Parcelable lets an instance be put into an Intent or Bundle. Every field starts as null, and
 * nothing in this class works one field out from another or checks that related fields agree, so
 * keeping values such as weight, price and amount consistent is up to the callers.
 */
public class ResourceEntity implements Parcelable {

    // 按单价
    @JSONField(serialize = false, deserialize = false)
    public static final String UNIT_PRICE_MODE = "01";
    // 按总价
    @JSONField(serialize = false, deserialize = false)
    public static final String TOTAL_PRICE_MODE = "02";
    /**
     * This value is "1" with no leading zero, so an equals check against it does not match "01"
     * and cannot be mixed up with the two price-mode values above.
     */
    @JSONField(serialize = false, deserialize = false)
    public static final String QB_TYPE_BIDDING = "1";

    /**
     * Ids and counts are boxed Integer and measurements are boxed Double, so each can be null.
     * Unboxing a getter result, as in int id = getPublishId() on a new instance, throws
     * NullPointerException.
     */
    private Integer publishId;
    private String publishNum;
    private Double weight;
    private Double qty;
    private Double amount;
    private String status;
    private String platformId;
    /**
     * Date fields (this one, pickupDate and the three delivery dates further down) travel in the
     * Parcel as epoch milliseconds, with -1 meaning null. Other time-like fields such as
     * startDeliveryDate and limitTime are plain Strings and are never parsed.
     */
    private Date createDate;
    private String remark;
    private String dependNum;
    private Double price;
    private String startPlate;
    private String getOrderPlate;
    private String endPlate;
    private String departure;
    private String destination;
    private String getOrderAddress;
    private Integer userId;
    /**
     * Coordinates are kept as separate Double longitude and latitude pairs for departure,
     * destination and the getOrder address. Nothing here checks ranges or that both halves of a
     * pair are set.
     */
    private Double departureLng;
    private Double departureLat;
    private Double destinationLng;
    private Double destinationLat;
    private Double getOrderAddressLng;
    private Double getOrderAddressLat;
    /**
     * Integer, while estimateKM and distinceKm are Double: a value like 12.5 fits those two but
     * has to be rounded by the caller before it can be stored here.
     */
    private Integer sendkm;
    private String sender;
    private String senderMobile;
    private String receiverMobile;
    private String receiver;
    private Integer goodType;
    private String goodTypeDesc;
    private String billSender;
    private String billSenderMobile;
    private String billTaker;
    private String billTakerMobile;
    /**
     * Flag-like fields here and below (detachable, ifConfirm, ifAutoConfirm, ifRob, ifQuote and
     * others) are Strings, while ifPublish and ifPublishId are Integer. Compare each with a value
     * of its own type, since "1" never equals Integer 1.
     */
    private String detachable;
    private Double heavyPiece;
    private String ifConfirm;
    private String detachableDis;
    private Date pickupDate;
    private Integer appointCompanyId;
    private String prodDesc;
    private String qbType;
    private Double floorPrice;
    private Double maxPrice;
    private String ifAutoConfirm;
    private String ifShowFloorPrice;
    private Integer priceTimeCycle;
    private Integer bidTimes;
    private String ifQuote;
    private Double estimateKM;
    private String appointTeamType;
    private Double distinceKm;
    private String startPc;
    private String endPc;
    /**
     * The sec-prefixed fields mirror weight, price, goodTypeDesc, amount, startPc and endPc. They
     * are stored and parceled on their own, and no code here copies or works out one set from the
     * other.
     */
    private Double secWeight;
    private Double secPrice;
    private String secGoodTypeDesc;
    private Double secAmount;
    private String docuType;
    private String docuPriSec;
    private Integer combinedNumber;
    private Integer priPublishId;
    private Double singleCarWeight;
    private String secStartPc;
    private String secEndPc;
    /**
     * A String, unlike the Date fields around it, so it goes through the Parcel with writeString
     * and keeps whatever text format the caller used.
     */
    private String startDeliveryDate;
    private String ifFragment;
    private Double curPrice;
    private String ifRob;
    private Integer ifPublish;
    private String goodsStyle;
    private String packingType;
    /**
     * Dimensions are Strings, as is carLength. Any arithmetic on them needs parsing first, and
     * empty or non-numeric text is kept exactly as given.
     */
    private String length;
    private String width;
    private Double bgAmount;
    private String appointPersonInfo; //指派发布的运单指定那些人接单
    private String initAmount; //运单被保险投保的第一个货品保单总价值
    private String invoiceRate; //指定运单费率

    private Date startTakeDeliveryDate; //货品开始提货时间
    private Date takeDeliveryDate;//货品结束提货时间
    private Date unloadingDate;//货品要求卸货时间

    private String carType;//车型
    private String carLength;//要求车长

    private Integer ifPublishId; //是否发布中的运单
    private String appointTeamId;//指派车队id
    private String appointTeamName;//指派车队名称

    /**
     * These two were added to the Parcel after the appoint-team fields, and the reader must read
     * them at that same point.
     */
    private String limitTime;
    private String height;

    /**
     * Also a String, and the last value written to and read from the Parcel. A new field has to be
     * added at the end of both writeToParcel and the Parcel constructor, or every read after the
     * gap shifts.
     */
    private String chargeMode;

    /**
     * Accessors neither copy nor validate anything: each getter returns the field as stored, and
     * each setter overwrites it, null included.
     */
    public String getAppointTeamName() {
        return appointTeamName;
    }

    public void setAppointTeamName(String appointTeamName) {
        this.appointTeamName = appointTeamName;
    }

    public String getAppointTeamId() {
        return appointTeamId;
    }

    public void setAppointTeamId(String appointTeamId) {
        this.appointTeamId = appointTeamId;
    }

    public Integer getIfPublishId() {
        return ifPublishId;
    }

    public void setIfPublishId(Integer ifPublishId) {
        this.ifPublishId = ifPublishId;
    }

    /**
     * Returns the stored Date object itself, so a caller that calls setTime on it also changes
     * this entity's value.
     */
    public Date getStartTakeDeliveryDate() {
        return startTakeDeliveryDate;
    }

    /**
     * Keeps the caller's Date reference, not a copy. Later changes to that Date by the caller show
     * up here and in the next writeToParcel.
     */
    public void setStartTakeDeliveryDate(Date startTakeDeliveryDate) {
        this.startTakeDeliveryDate = startTakeDeliveryDate;
    }

    public Date getTakeDeliveryDate() {
        return takeDeliveryDate;
    }

    public void setTakeDeliveryDate(Date takeDeliveryDate) {
        this.takeDeliveryDate = takeDeliveryDate;
    }

    public Date getUnloadingDate() {
        return unloadingDate;
    }

    public void setUnloadingDate(Date unloadingDate) {
        this.unloadingDate = unloadingDate;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getInvoiceRate() {
        return invoiceRate;
    }

    public void setInvoiceRate(String invoiceRate) {
        this.invoiceRate = invoiceRate;
    }

    public String getInitAmount() {
        return initAmount;
    }

    public void setInitAmount(String initAmount) {
        this.initAmount = initAmount;
    }

    public String getAppointPersonInfo() {
        return appointPersonInfo;
    }

    public void setAppointPersonInfo(String appointPersonInfo) {
        this.appointPersonInfo = appointPersonInfo;
    }

    /**
     * May return null. Unlike initAmount, which is a String, this amount is a Double and goes
     * through the Parcel with writeValue.
     */
    public Double getBgAmount() {
        return bgAmount;
    }

    public void setBgAmount(Double bgAmount) {
        this.bgAmount = bgAmount;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getPackingType() {
        return packingType;
    }

    public void setPackingType(String packingType) {
        this.packingType = packingType;
    }

    public String getGoodsStyle() {
        return goodsStyle;
    }

    public void setGoodsStyle(String goodsStyle) {
        this.goodsStyle = goodsStyle;
    }

    public Integer getIfPublish() {
        return ifPublish;
    }

    public void setIfPublish(Integer ifPublish) {
        this.ifPublish = ifPublish;
    }

    public String getIfRob() {
        return ifRob;
    }

    public void setIfRob(String ifRob) {
        this.ifRob = ifRob;
    }

    public Double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(Double curPrice) {
        this.curPrice = curPrice;
    }

    public String getIfFragment() {
        return ifFragment;
    }

    public void setIfFragment(String ifFragment) {
        this.ifFragment = ifFragment;
    }

    /**
     * Returns the raw String. Unlike the Date fields, it is never turned into milliseconds or
     * back.
     */
    public String getStartDeliveryDate() {
        return startDeliveryDate;
    }

    public void setStartDeliveryDate(String startDeliveryDate) {
        this.startDeliveryDate = startDeliveryDate;
    }

    public String getSecStartPc() {
        return secStartPc;
    }

    public void setSecStartPc(String secStartPc) {
        this.secStartPc = secStartPc;
    }

    public String getSecEndPc() {
        return secEndPc;
    }

    public void setSecEndPc(String secEndPc) {
        this.secEndPc = secEndPc;
    }

    public Double getSingleCarWeight() {
        return singleCarWeight;
    }

    public void setSingleCarWeight(Double singleCarWeight) {
        this.singleCarWeight = singleCarWeight;
    }

    public Integer getPriPublishId() {
        return priPublishId;
    }

    public void setPriPublishId(Integer priPublishId) {
        this.priPublishId = priPublishId;
    }

    public String getDocuPriSec() {
        return docuPriSec;
    }

    public void setDocuPriSec(String docuPriSec) {
        this.docuPriSec = docuPriSec;
    }

    public Integer getCombinedNumber() {
        return combinedNumber;
    }

    public void setCombinedNumber(Integer combinedNumber) {
        this.combinedNumber = combinedNumber;
    }

    public String getDocuType() {
        return docuType;
    }

    public void setDocuType(String docuType) {
        this.docuType = docuType;
    }

    public Double getSecAmount() {
        return secAmount;
    }

    public void setSecAmount(Double secAmount) {
        this.secAmount = secAmount;
    }

    public String getStartPc() {
        return startPc;
    }

    public void setStartPc(String startPc) {
        this.startPc = startPc;
    }

    public String getEndPc() {
        return endPc;
    }

    public void setEndPc(String endPc) {
        this.endPc = endPc;
    }

    public Double getSecWeight() {
        return secWeight;
    }

    public void setSecWeight(Double secWeight) {
        this.secWeight = secWeight;
    }

    public Double getSecPrice() {
        return secPrice;
    }

    public void setSecPrice(Double secPrice) {
        this.secPrice = secPrice;
    }

    public String getSecGoodTypeDesc() {
        return secGoodTypeDesc;
    }

    public void setSecGoodTypeDesc(String secGoodTypeDesc) {
        this.secGoodTypeDesc = secGoodTypeDesc;
    }

    /**
     * Double, so it keeps fractions that the Integer sendkm cannot hold. It is null until set or
     * read from a Parcel.
     */
    public Double getDistinceKm() {
        return distinceKm;
    }

    public void setDistinceKm(Double distinceKm) {
        this.distinceKm = distinceKm;
    }

    public String getAppointTeamType() {
        return appointTeamType;
    }

    public void setAppointTeamType(String appointTeamType) {
        this.appointTeamType = appointTeamType;
    }

    public Double getEstimateKM() {
        return estimateKM;
    }

    public void setEstimateKM(Double estimateKM) {
        this.estimateKM = estimateKM;
    }

    public String getIfQuote() {
        return ifQuote;
    }

    public void setIfQuote(String ifQuote) {
        this.ifQuote = ifQuote;
    }

    public Double getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(Double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getIfAutoConfirm() {
        return ifAutoConfirm;
    }

    public void setIfAutoConfirm(String ifAutoConfirm) {
        this.ifAutoConfirm = ifAutoConfirm;
    }

    public String getIfShowFloorPrice() {
        return ifShowFloorPrice;
    }

    public void setIfShowFloorPrice(String ifShowFloorPrice) {
        this.ifShowFloorPrice = ifShowFloorPrice;
    }

    public Integer getPriceTimeCycle() {
        return priceTimeCycle;
    }

    public void setPriceTimeCycle(Integer priceTimeCycle) {
        this.priceTimeCycle = priceTimeCycle;
    }

    public Integer getBidTimes() {
        return bidTimes;
    }

    public void setBidTimes(Integer bidTimes) {
        this.bidTimes = bidTimes;
    }

    public String getQbType() {
        return qbType;
    }

    public void setQbType(String qbType) {
        this.qbType = qbType;
    }

    public String getProdDesc() {
        return prodDesc;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public Integer getAppointCompanyId() {
        return appointCompanyId;
    }

    public void setAppointCompanyId(Integer appointCompanyId) {
        this.appointCompanyId = appointCompanyId;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getDetachableDis() {
        return detachableDis;
    }

    public void setDetachableDis(String detachableDis) {
        this.detachableDis = detachableDis;
    }

    public String getIfConfirm() {
        return ifConfirm;
    }

    public void setIfConfirm(String ifConfirm) {
        this.ifConfirm = ifConfirm;
    }

    public String getDetachable() {
        return detachable;
    }

    public void setDetachable(String detachable) {
        this.detachable = detachable;
    }

    public Double getHeavyPiece() {
        return heavyPiece;
    }

    public void setHeavyPiece(Double heavyPiece) {
        this.heavyPiece = heavyPiece;
    }

    public Integer getPublishId() {
        return publishId;
    }

    public void setPublishId(Integer publishId) {
        this.publishId = publishId;
    }

    /**
     * Null until set. The Parcel round trip keeps null, because writeValue writes a null tag that
     * readValue turns back into null.
     */
    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    /**
     * Returns the stored Date or null. After a Parcel round trip this is a new Date object with
     * the same millisecond value.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getStartPlate() {
        return startPlate;
    }

    public void setStartPlate(String startPlate) {
        this.startPlate = startPlate;
    }

    public String getGetOrderPlate() {
        return getOrderPlate;
    }

    public void setGetOrderPlate(String getOrderPlate) {
        this.getOrderPlate = getOrderPlate;
    }

    public String getEndPlate() {
        return endPlate;
    }

    public void setEndPlate(String endPlate) {
        this.endPlate = endPlate;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getGetOrderAddress() {
        return getOrderAddress;
    }

    public void setGetOrderAddress(String getOrderAddress) {
        this.getOrderAddress = getOrderAddress;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Double getDepartureLng() {
        return departureLng;
    }

    public void setDepartureLng(Double departureLng) {
        this.departureLng = departureLng;
    }

    public Double getDepartureLat() {
        return departureLat;
    }

    public void setDepartureLat(Double departureLat) {
        this.departureLat = departureLat;
    }

    public Double getDestinationLng() {
        return destinationLng;
    }

    public void setDestinationLng(Double destinationLng) {
        this.destinationLng = destinationLng;
    }

    public Double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(Double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public Double getGetOrderAddressLng() {
        return getOrderAddressLng;
    }

    public void setGetOrderAddressLng(Double getOrderAddressLng) {
        this.getOrderAddressLng = getOrderAddressLng;
    }

    public Double getGetOrderAddressLat() {
        return getOrderAddressLat;
    }

    public void setGetOrderAddressLat(Double getOrderAddressLat) {
        this.getOrderAddressLat = getOrderAddressLat;
    }

    public Integer getSendkm() {
        return sendkm;
    }

    public void setSendkm(Integer sendkm) {
        this.sendkm = sendkm;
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

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Integer getGoodType() {
        return goodType;
    }

    public void setGoodType(Integer goodType) {
        this.goodType = goodType;
    }

    public String getGoodTypeDesc() {
        return goodTypeDesc;
    }

    public void setGoodTypeDesc(String goodTypeDesc) {
        this.goodTypeDesc = goodTypeDesc;
    }

    public String getBillSender() {
        return billSender;
    }

    public void setBillSender(String billSender) {
        this.billSender = billSender;
    }

    public String getBillSenderMobile() {
        return billSenderMobile;
    }

    public void setBillSenderMobile(String billSenderMobile) {
        this.billSenderMobile = billSenderMobile;
    }

    public String getBillTaker() {
        return billTaker;
    }

    public void setBillTaker(String billTaker) {
        this.billTaker = billTaker;
    }

    public String getBillTakerMobile() {
        return billTakerMobile;
    }

    public void setBillTakerMobile(String billTakerMobile) {
        this.billTakerMobile = billTakerMobile;
    }

    public Double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Double maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * Stored and parceled as a String, separate from the Integer publishId. Nothing here ties the
     * two together.
     */
    public String getPublishNum() {
        return publishNum;
    }

    public void setPublishNum(String publishNum) {
        this.publishNum = publishNum;
    }

    /**
     * Leaves every field null, giving fastjson and other callers a way to build an empty instance
     * that is then filled through the setters.
     */
    public ResourceEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the number, so a null publishId is sent as a null
        // tag rather than failing on unboxing.
        dest.writeValue(this.publishId);
        dest.writeString(this.publishNum);
        dest.writeValue(this.weight);
        dest.writeValue(this.qty);
        dest.writeValue(this.amount);
        dest.writeString(this.status);
        dest.writeString(this.platformId);
        // Null becomes -1 and any other Date becomes its getTime(). Example: new Date(1000) is
        // written as 1000 and read back as new Date(1000); a null Date is written as -1 and read
        // back as null. A Date whose getTime() is exactly -1 also reads back as null.
        dest.writeLong(this.createDate != null ? this.createDate.getTime() : -1);
        dest.writeString(this.remark);
        dest.writeString(this.dependNum);
        dest.writeValue(this.price);
        dest.writeString(this.startPlate);
        dest.writeString(this.getOrderPlate);
        dest.writeString(this.endPlate);
        dest.writeString(this.departure);
        dest.writeString(this.destination);
        dest.writeString(this.getOrderAddress);
        dest.writeValue(this.userId);
        dest.writeValue(this.departureLng);
        dest.writeValue(this.departureLat);
        dest.writeValue(this.destinationLng);
        dest.writeValue(this.destinationLat);
        dest.writeValue(this.getOrderAddressLng);
        dest.writeValue(this.getOrderAddressLat);
        dest.writeValue(this.sendkm);
        dest.writeString(this.sender);
        dest.writeString(this.senderMobile);
        dest.writeString(this.receiverMobile);
        dest.writeString(this.receiver);
        dest.writeValue(this.goodType);
        dest.writeString(this.goodTypeDesc);
        dest.writeString(this.billSender);
        dest.writeString(this.billSenderMobile);
        dest.writeString(this.billTaker);
        dest.writeString(this.billTakerMobile);
        dest.writeString(this.detachable);
        dest.writeValue(this.heavyPiece);
        dest.writeString(this.ifConfirm);
        dest.writeString(this.detachableDis);
        // pickupDate uses the same -1 marker as createDate. Its slot sits between detachableDis
        // and appointCompanyId, and the reader must keep that position.
        dest.writeLong(this.pickupDate != null ? this.pickupDate.getTime() : -1);
        dest.writeValue(this.appointCompanyId);
        dest.writeString(this.prodDesc);
        dest.writeString(this.qbType);
        dest.writeValue(this.floorPrice);
        dest.writeValue(this.maxPrice);
        dest.writeString(this.ifAutoConfirm);
        dest.writeString(this.ifShowFloorPrice);
        dest.writeValue(this.priceTimeCycle);
        dest.writeValue(this.bidTimes);
        dest.writeString(this.ifQuote);
        dest.writeValue(this.estimateKM);
        dest.writeString(this.appointTeamType);
        dest.writeValue(this.distinceKm);
        dest.writeString(this.startPc);
        dest.writeString(this.endPc);
        dest.writeValue(this.secWeight);
        dest.writeValue(this.secPrice);
        dest.writeString(this.secGoodTypeDesc);
        dest.writeValue(this.secAmount);
        dest.writeString(this.docuType);
        dest.writeString(this.docuPriSec);
        dest.writeValue(this.combinedNumber);
        dest.writeValue(this.priPublishId);
        dest.writeValue(this.singleCarWeight);
        dest.writeString(this.secStartPc);
        dest.writeString(this.secEndPc);
        dest.writeString(this.startDeliveryDate);
        dest.writeString(this.ifFragment);
        dest.writeValue(this.curPrice);
        dest.writeString(this.ifRob);
        dest.writeValue(this.ifPublish);
        dest.writeString(this.goodsStyle);
        dest.writeString(this.packingType);
        dest.writeString(this.length);
        dest.writeString(this.width);
        dest.writeValue(this.bgAmount);
        dest.writeString(this.appointPersonInfo);
        dest.writeString(this.initAmount);
        dest.writeString(this.invoiceRate);

        // The three delivery dates are written as three separate longs, each with -1 for null, in
        // the order start, take, unloading. The constructor reads them back in that order.
        dest.writeLong(this.startTakeDeliveryDate != null ? this.startTakeDeliveryDate.getTime() : -1);
        dest.writeLong(this.takeDeliveryDate != null ? this.takeDeliveryDate.getTime() : -1);
        dest.writeLong(this.unloadingDate != null ? this.unloadingDate.getTime() : -1);

        dest.writeString(this.carType);
        dest.writeString(this.carLength);
        // Writes the same field as this.ifPublishId, as a tagged Integer so null survives.
        dest.writeValue(ifPublishId);
        dest.writeString(this.appointTeamId);
        dest.writeString(this.appointTeamName);

        // These trailing Strings are the newest part of the layout. Anything added later goes
        // after chargeMode, here and in the constructor.
        dest.writeString(this.limitTime);
        dest.writeString(this.height);
        dest.writeString(this.chargeMode);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, reading each value back in the
     * same order and with the matching method. Only CREATOR and subclasses call it, so callers go
     * through CREATOR rather than calling it directly.
     */
    protected ResourceEntity(Parcel in) {
        // readValue returns the tagged Integer, or null for a null tag. The cast cannot fail as
        // long as the read order matches the write order. The class loader argument only matters
        // for types that need a class lookup, not for Integer or Double.
        this.publishId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.publishNum = in.readString();
        this.weight = (Double) in.readValue(Double.class.getClassLoader());
        this.qty = (Double) in.readValue(Double.class.getClassLoader());
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.status = in.readString();
        this.platformId = in.readString();
        // The long is read into a temporary first because -1 has to be checked before a Date is
        // built.
        long tmpCreateDate = in.readLong();
        // -1 means null. Any other value, including 0, becomes a Date with that many milliseconds
        // since the epoch.
        this.createDate = tmpCreateDate == -1 ? null : new Date(tmpCreateDate);
        this.remark = in.readString();
        this.dependNum = in.readString();
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.startPlate = in.readString();
        this.getOrderPlate = in.readString();
        this.endPlate = in.readString();
        this.departure = in.readString();
        this.destination = in.readString();
        this.getOrderAddress = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.departureLng = (Double) in.readValue(Double.class.getClassLoader());
        this.departureLat = (Double) in.readValue(Double.class.getClassLoader());
        this.destinationLng = (Double) in.readValue(Double.class.getClassLoader());
        this.destinationLat = (Double) in.readValue(Double.class.getClassLoader());
        this.getOrderAddressLng = (Double) in.readValue(Double.class.getClassLoader());
        this.getOrderAddressLat = (Double) in.readValue(Double.class.getClassLoader());
        this.sendkm = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sender = in.readString();
        this.senderMobile = in.readString();
        this.receiverMobile = in.readString();
        this.receiver = in.readString();
        this.goodType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goodTypeDesc = in.readString();
        this.billSender = in.readString();
        this.billSenderMobile = in.readString();
        this.billTaker = in.readString();
        this.billTakerMobile = in.readString();
        this.detachable = in.readString();
        this.heavyPiece = (Double) in.readValue(Double.class.getClassLoader());
        this.ifConfirm = in.readString();
        this.detachableDis = in.readString();
        long tmpPickupDate = in.readLong();
        this.pickupDate = tmpPickupDate == -1 ? null : new Date(tmpPickupDate);
        this.appointCompanyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.prodDesc = in.readString();
        this.qbType = in.readString();
        this.floorPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.maxPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.ifAutoConfirm = in.readString();
        this.ifShowFloorPrice = in.readString();
        this.priceTimeCycle = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bidTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ifQuote = in.readString();
        this.estimateKM = (Double) in.readValue(Double.class.getClassLoader());
        this.appointTeamType = in.readString();
        this.distinceKm = (Double) in.readValue(Double.class.getClassLoader());
        this.startPc = in.readString();
        this.endPc = in.readString();
        this.secWeight = (Double) in.readValue(Double.class.getClassLoader());
        this.secPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.secGoodTypeDesc = in.readString();
        this.secAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.docuType = in.readString();
        this.docuPriSec = in.readString();
        this.combinedNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.priPublishId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.singleCarWeight = (Double) in.readValue(Double.class.getClassLoader());
        this.secStartPc = in.readString();
        this.secEndPc = in.readString();
        this.startDeliveryDate = in.readString();
        this.ifFragment = in.readString();
        this.curPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.ifRob = in.readString();
        this.ifPublish = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goodsStyle = in.readString();
        this.packingType = in.readString();
        this.length = in.readString();
        this.width = in.readString();
        this.bgAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.appointPersonInfo = in.readString();
        this.initAmount = in.readString();
        this.invoiceRate = in.readString();
        // Each delivery date gets its own temporary and -1 check, in the same start, take,
        // unloading order used by writeToParcel.
        long tmpStartTakeDeliveryDate = in.readLong();
        this.startTakeDeliveryDate = tmpStartTakeDeliveryDate == -1 ? null : new Date(tmpStartTakeDeliveryDate);
        long tmpTakeDeliveryDate = in.readLong();
        this.takeDeliveryDate = tmpTakeDeliveryDate == -1 ? null : new Date(tmpTakeDeliveryDate);
        long tmpUnloadingDate = in.readLong();
        this.unloadingDate = tmpUnloadingDate == -1 ? null : new Date(tmpUnloadingDate);

        this.carType = in.readString();
        this.carLength = in.readString();
        // Read as a tagged value to match the writeValue call in writeToParcel, so a null
        // ifPublishId stays null.
        this.ifPublishId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.appointTeamId = in.readString();
        this.appointTeamName= in.readString();

        // These last three reads must stay in step with the last three writes. A missing read here
        // leaves data unread in the Parcel; an extra read takes values that belong to whatever
        // follows.
        this.limitTime = in.readString();
        this.height = in.readString();
        this.chargeMode = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR by reflection when it unparcels the
     * type, so the name and modifiers must stay as they are.
     */
    public static final Creator<ResourceEntity> CREATOR = new Creator<ResourceEntity>() {
        @Override
        public ResourceEntity createFromParcel(Parcel source) {
            // Hands the Parcel to the protected constructor, which reads every field in
            // writeToParcel's order.
            return new ResourceEntity(source);
        }

        @Override
        public ResourceEntity[] newArray(int size) {
            // Returns an array of the given size with every slot null. The framework fills it when
            // unparceling arrays of this type.
            return new ResourceEntity[size];
        }
    };
}
