/*
 * Holds one waybill as a plain data object: its identifiers, route, goods and vehicle details,
 * carrier and driver contacts, order and payment status codes, and two epoch-style long
 * timestamps. fastjson maps the instance fields through the getters and setters. The Parcelable
 * half carries the object between Android components by writing and reading the same fields in one
 * fixed order. Helper getters turn the raw strings into display text: a goods style label, a
 * weight unit, a shortened vehicle type, and formatted length and weight.
 */
package com.valtaro.shipper.transit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valtaro.foundation.utils.NumberUtil;
import com.valtaro.foundation.utils.StringUtil;

/**
 * 运单实体类
 */
public class TransitEntity implements Parcelable {

    //货物形态：PH 泡货
    @JSONField(deserialize = false, serialize = false)
    public static final String GOOD_STYLE_PH = "PH";
    //货物形态：ZH 重货
    @JSONField(deserialize = false, serialize = false)
    public static final String GOOD_STYLE_ZH = "ZH";

    //状态：00 运单取消 10调度车辆 20在途运输 30确认到达 50待签收 90完成
    @JSONField(deserialize = false, serialize = false)
    public static final String STATUS_WAIT_SIGN = "50";

    @JSONField(deserialize = false, serialize = false)
    public static final String STATUS_DISPATCH_VECHILE = "10";

    @JSONField(deserialize = false, serialize = false)
    public static final String STATUS_TRANSITING = "20";
    @JSONField(deserialize = false, serialize = false)
    public static final String STATUS_CONFIRM_REACH = "30";
    @JSONField(deserialize = false, serialize = false)
    public static final String STATUS_CANCEL = "00";
    @JSONField(deserialize = false, serialize = false)
    public static final String STATUS_COMPLETE = "90";

    //付款状态：00作废 10待付款 30付款中 90完成付款
    @JSONField(deserialize = false, serialize = false)
    public static final String PAY_STATUS_CANCEL = "00";

    /**
     * isWaitingPay compares paybillStatus against this code, so a payment counts as waiting only
     * when the stored string is exactly "10".
     */
    @JSONField(deserialize = false, serialize = false)
    public static final String PAY_STATUS_WAIT_PAY = "10";

    @JSONField(deserialize = false, serialize = false)
    public static final String PAY_STATUS_PAYING = "30";

    @JSONField(deserialize = false, serialize = false)
    public static final String PAY_STATUS_COMPLETE = "90";

    private String publishId;//货源单ID
    private String publishNum;
    private String transId;
    private String transNum;
    private String deliveryId;
    /**
     * Stored as a two-character code string such as "20", so any comparison must use string
     * equality and not a number.
     */
    private String orderStatus;
    private String startPlateCity;

    private String endPlateCity;

    private String goodTypeDesc;//货物名称
    /**
     * Only the value "PH" is ever tested; null, an empty string or any other code falls into the
     * heavy-goods branch of getGoodStyleDesc and getWeightUnit.
     */
    private String goodsStyle;// 货物形态 PH 泡货 ZH 重货
    private String carLength; //车长
    private String carType;//运单车型
    private String weight;//承运吨数
    /**
     * Both timestamps are primitives, so when JSON or a caller never sets them they read as 0, not
     * null.
     */
    private long takeDeliveryDateLong;//提货时间
    private long createDateLong;//运单生成时间
    private String carrierName;//承运商名称
    private String carrierPhone;//承运商电话
    private String driverID;//司机ID
    private String driverName;//司机名称
    private String driverPhone;//司机电话
    private String vehicleNum;//车牌号
    private String paybillStatus;   //支付状态:10待支付30支付中90已支付

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getPublishNum() {
        return publishNum;
    }

    public void setPublishNum(String publishNum) {
        this.publishNum = publishNum;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransNum() {
        return transNum;
    }

    public void setTransNum(String transNum) {
        this.transNum = transNum;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStartPlateCity() {
        return startPlateCity;
    }

    public void setStartPlateCity(String startPlateCity) {
        this.startPlateCity = startPlateCity;
    }

    public String getEndPlateCity() {
        return endPlateCity;
    }

    public void setEndPlateCity(String endPlateCity) {
        this.endPlateCity = endPlateCity;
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

    /**
     * Calling equals on the constant keeps this null-safe; a null goodsStyle returns 重货.
     */
    public String getGoodStyleDesc() {
        return GOOD_STYLE_PH.equals(goodsStyle) ? "泡货" : "重货";
    }

    public String getCarLength() {
        return carLength;
    }

    /**
     * Formats carLength and not an argument: the raw string goes to NumberUtil.format with 2 and
     * the format flag, and that result goes through StringUtil.subZeroAndDot; with unit true, 米 is
     * appended to whatever text comes back.
     */
    public String getFormatCarLength(boolean format, boolean unit) {
        String subZeroAndDot = StringUtil.subZeroAndDot(NumberUtil.format(carLength, 2, format));

        if (unit) {
            subZeroAndDot += "米";
        }
        return subZeroAndDot;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    /**
     * With isShort false, the stored value is returned unchanged and may be null; with isShort
     * true, the result is never null.
     */
    public String getCarType(boolean isShort) {
        if (isShort) {
            String type = "";
            // A null or empty carType gives "" before any contains call, so the later branches
            // never see null.
            if (TextUtils.isEmpty(carType)) {
                type = "";
            } else if (carType.contains("；")) {
                type = carType.substring(0, carType.indexOf("；")) + "等";
            } else if (carType.contains(";")) {
                type = carType.substring(0, carType.indexOf(";")) + "等";
            } else if (carType.contains("，")) {
                type = carType.substring(0, carType.indexOf("，")) + "等";
            } else if (carType.contains(",")) {
                type = carType.substring(0, carType.indexOf(",")) + "等";
            } else {
                // A single vehicle type with no separator gets no 等 suffix.
                type = carType;
            }

            // The cap of 5 characters is applied after 等 is added and can cut it off: "高栏车冷藏车；平板"
            // becomes "高栏车冷藏车等" (7 characters) and then "高栏车冷藏", while "4.2米；6.8米" gives "4.2米等"
            // (exactly 5) and is kept.
            return type.length() > 5 ? type.substring(0, 5) : type;
        }
        return carType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Formats the argument w and not the weight field, so callers choose which quantity to show;
     * it passes 4 and the format flag to NumberUtil.format, while the unit still follows this
     * entity's goodsStyle.
     */
    public String getFormatWeight(boolean format, boolean unit, String w) {
        String subZeroAndDot = StringUtil.subZeroAndDot(NumberUtil.format(w, 4, format));

        if (unit) {
            subZeroAndDot += getWeightUnit();
        }
        return subZeroAndDot;
    }

    /**
     * "PH" goods are measured by volume and get 立方; every other style, including null, gets 吨.
     */
    public String getWeightUnit() {
        return GOOD_STYLE_PH.equals(goodsStyle) ? "立方" : "吨";
    }

    public long getTakeDeliveryDateLong() {
        return takeDeliveryDateLong;
    }

    public void setTakeDeliveryDateLong(long takeDeliveryDateLong) {
        this.takeDeliveryDateLong = takeDeliveryDateLong;
    }

    public long getCreateDateLong() {
        return createDateLong;
    }

    public void setCreateDateLong(long createDateLong) {
        this.createDateLong = createDateLong;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public String getPaybillStatus() {
        return paybillStatus;
    }

    public void setPaybillStatus(String paybillStatus) {
        this.paybillStatus = paybillStatus;
    }


    /**
     * Null-safe: a null paybillStatus reports false.
     */
    public boolean isWaitingPay() {
        return PAY_STATUS_WAIT_PAY.equals(paybillStatus);
    }

    /**
     * Leaves every string null and both timestamps 0 until setters or JSON mapping fill them.
     */
    public TransitEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.publishId);
        dest.writeString(this.publishNum);
        dest.writeString(this.transId);
        dest.writeString(this.transNum);
        dest.writeString(this.deliveryId);
        dest.writeString(this.orderStatus);
        dest.writeString(this.startPlateCity);
        dest.writeString(this.endPlateCity);
        dest.writeString(this.goodTypeDesc);
        dest.writeString(this.goodsStyle);
        dest.writeString(this.carLength);
        dest.writeString(this.carType);
        dest.writeString(this.weight);
        // The two longs sit between the string groups, so the reader must call readLong at exactly
        // this point.
        dest.writeLong(this.takeDeliveryDateLong);
        dest.writeLong(this.createDateLong);

        dest.writeString(this.carrierName);
        dest.writeString(this.carrierPhone);
        dest.writeString(this.driverID);
        dest.writeString(this.driverName);
        dest.writeString(this.driverPhone);
        dest.writeString(this.vehicleNum);
        dest.writeString(this.paybillStatus);
    }

    /**
     * Mirrors writeToParcel one call per field in the same order; Android reaches it only through
     * CREATOR.
     */
    protected TransitEntity(Parcel in) {
        this.publishId = in.readString();
        this.publishNum = in.readString();
        this.transId = in.readString();
        this.transNum = in.readString();
        this.deliveryId = in.readString();
        this.orderStatus = in.readString();
        this.startPlateCity = in.readString();
        this.endPlateCity = in.readString();
        this.goodTypeDesc = in.readString();
        this.goodsStyle = in.readString();
        this.carLength = in.readString();
        this.carType = in.readString();
        this.weight = in.readString();
        this.takeDeliveryDateLong = in.readLong();
        this.createDateLong = in.readLong();
        this.carrierName = in.readString();
        this.carrierPhone = in.readString();
        this.driverID = in.readString();
        this.driverName = in.readString();
        this.driverPhone = in.readString();
        this.vehicleNum = in.readString();
        this.paybillStatus = in.readString();
    }


    /**
     * Android needs this public static CREATOR field to rebuild the entity from a Parcel and to
     * allocate typed arrays of it.
     */
    public static final Creator<TransitEntity> CREATOR = new Creator<TransitEntity>() {
        @Override
        public TransitEntity createFromParcel(Parcel source) {
            return new TransitEntity(source);
        }

        @Override
        public TransitEntity[] newArray(int size) {
            return new TransitEntity[size];
        }
    };
}
