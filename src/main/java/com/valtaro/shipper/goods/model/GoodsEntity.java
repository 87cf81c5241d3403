/*
 * Holds one goods record's route, vehicle, weight, date and status fields and turns them into
 * display text and yes/no answers. goodsStyle drives two derived values, the style label and the
 * weight unit, so changing it changes both getGoodStyleDesc and getFormatWeight output. Status
 * codes are compared with the constants at the top, and any unmatched value, null included, counts
 * as the negative case. The object crosses Android components as a Parcelable, so writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.valtaro.shipper.goods.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valtaro.foundation.utils.NumberUtil;
import com.valtaro.foundation.utils.StringUtil;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class GoodsEntity implements Parcelable {

    // The status strings come in pairs, and only the first of each pair (OVER_DUE_YES,
    // SELECT_QUOTE_ENABLE, QUOTE_DETAIL_ENABLE) is checked by the boolean methods below; the
    // others serve only as labels for the opposite value.
    @JSONField(serialize = false, deserialize = false)
    public static final String OVER_DUE_YES = "00";
    @JSONField(serialize = false, deserialize = false)
    public static final String OVER_DUE_NO = "01";
    @JSONField(serialize = false, deserialize = false)
    public static final String SELECT_QUOTE_ENABLE = "01";
    @JSONField(serialize = false, deserialize = false)
    public static final String SELECT_QUOTE_DISENABLE = "00";
    @JSONField(serialize = false, deserialize = false)
    public static final String QUOTE_DETAIL_ENABLE = "10";
    @JSONField(serialize = false, deserialize = false)
    public static final String QUOTE_DETAIL_DISENABLE = "20";
    /**
     * 货物类型:ZH重,PH泡
     */
    @JSONField(serialize = false, deserialize = false)
    public static final String TYPE_PH = "PH";
    @JSONField(serialize = false, deserialize = false)
    public static final String TYPE_ZH = "ZH";
    @JSONField(serialize = false, deserialize = false)
    public static final String GOOD_STYLE_ZH = "ZH";
    @JSONField(serialize = false, deserialize = false)
    public static final String GOOD_STYLE_PH = "PH";
    // Rebuilds instances through the protected Parcel constructor; newArray only allocates,
    // leaving every slot null.
    public static final Creator<GoodsEntity> CREATOR = new Creator<GoodsEntity>() {
        @Override
        public GoodsEntity createFromParcel(Parcel in) {
            return new GoodsEntity(in);
        }

        @Override
        public GoodsEntity[] newArray(int size) {
            return new GoodsEntity[size];
        }
    };
    private String publishId;
    private String publishNum;
    private String orderStatus;
    private String startPlateCity;
    private String endPlateCity;
    private String goodTypeDesc;
    /**
     * GOOD_STYLE_ZH 重货 GOOD_STYLE_PH 泡货
     */
    private String goodsStyle;
    private String carLength;
    private String carType;
    /**
     * 重货重量 单位：吨，泡货 单位：立方
     */
    private String weight;
    // Both dates are primitive longs, so an absent value is 0, not null.
    private long takeDeliveryDateLong;
    private long createDateLong;
    private String showQuoteStatus;
    private String selectQuoteStatus;
    private String overdueStatus;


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

    // Only an exact "PH" yields the bulk label; "ZH", null or any other code falls through to the
    // heavy label.
    public String getGoodStyleDesc() {
        return GOOD_STYLE_PH.equals(goodsStyle) ? "泡货" : "重货";
    }

    public String getCarLength() {
        return carLength;
    }

    // The raw string goes to NumberUtil.format with 2 as the digit argument and the caller's round
    // flag, then through StringUtil.subZeroAndDot; the metre suffix is appended afterwards and
    // only when withUnit is true, so it never reaches the number helpers.
    public String getFormatCarLength(boolean round, boolean withUnit) {
        String length = StringUtil.subZeroAndDot(NumberUtil.format(carLength, 2, round));
        if (withUnit) {
            length += "米";
        }
        return length;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * omit 为 true 时只保留第一个车型并加“等”，最多 5 个字
     */
    public String getCarType(boolean omit) {
        // Separators are tried in a fixed order: full-width semicolon, ASCII semicolon, full-width
        // comma, then ASCII comma. The first kind present wins, and the text is cut at its first
        // occurrence with "等" appended, so "A,B；C" gives "A,B等". Null or empty gives "".
        if (omit) {
            String car = TextUtils.isEmpty(carType) ? "" :
                    carType.contains("；") ? carType.substring(0, carType.indexOf("；")) + "等" :
                            carType.contains(";") ? carType.substring(0, carType.indexOf(";")) + "等" :
                                    carType.contains("，") ? carType.substring(0, carType.indexOf("，")) + "等" :
                                            carType.contains(",") ? carType.substring(0, carType.indexOf(",")) + "等" :
                                                    carType;
            // The 5-character cap is applied after "等" is added, so it can cut the suffix off:
            // "冷藏保温车；高栏" becomes "冷藏保温车等" (6 chars) and then "冷藏保温车". Text with no separator is
            // cut the same way.
            if(car.length() > 5) {
                car = car.substring(0, 5);
            }
            return car;
        }
        // With omit false the stored value is returned untouched, null included.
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

    // Same pipeline as getFormatCarLength but with 4 as the digit argument. The unit comes from
    // getWeightUnit, so it follows goodsStyle at call time. The local variable shadows the field,
    // which is why the field is read as this.weight.
    public String getFormatWeight(boolean round, boolean withUnit) {
        String weight = StringUtil.subZeroAndDot(NumberUtil.format(this.weight, 4, round));
        if (withUnit) {
            weight += getWeightUnit();
        }
        return weight;
    }

    // Like getGoodStyleDesc, only "PH" selects cubic metres; everything else, null included,
    // reports tonnes.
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

    public String getShowQuoteStatus() {
        return showQuoteStatus;
    }

    public void setShowQuoteStatus(String showQuoteStatus) {
        this.showQuoteStatus = showQuoteStatus;
    }

    // True only for "10"; "20", null or any unknown code all deny viewing.
    public boolean canLookQuoteDetail() {
        return QUOTE_DETAIL_ENABLE.equals(showQuoteStatus);
    }

    public String getSelectQuoteStatus() {
        return selectQuoteStatus;
    }

    public void setSelectQuoteStatus(String selectQuoteStatus) {
        this.selectQuoteStatus = selectQuoteStatus;
    }

    // Only "01" enables selection; "00", null or anything else disables it.
    public boolean canSelectQuote() {
        return SELECT_QUOTE_ENABLE.equals(selectQuoteStatus);
    }

    public String getOverdueStatus() {
        return overdueStatus;
    }

    public void setOverdueStatus(String status) {
        this.overdueStatus = status;
    }

    // Here "00" means overdue, the reverse of the select-quote codes, where "00" is the disabled
    // value.
    public boolean isOverdue() {
        return OVER_DUE_YES.equals(overdueStatus);
    }

    // Leaves every string null and both dates 0 until setters run.
    public GoodsEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes fifteen values in declaration order, with the two longs between weight and
    // showQuoteStatus. A new field must be inserted at the same position here and in the Parcel
    // constructor, or every later read shifts.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.publishId);
        dest.writeString(this.publishNum);
        dest.writeString(this.orderStatus);
        dest.writeString(this.startPlateCity);
        dest.writeString(this.endPlateCity);
        dest.writeString(this.goodTypeDesc);
        dest.writeString(this.goodsStyle);
        dest.writeString(this.carLength);
        dest.writeString(this.carType);
        dest.writeString(this.weight);
        dest.writeLong(this.takeDeliveryDateLong);
        dest.writeLong(this.createDateLong);
        dest.writeString(this.showQuoteStatus);
        dest.writeString(this.selectQuoteStatus);
        dest.writeString(this.overdueStatus);
    }

    // Reads in exactly the order writeToParcel writes; a mismatch would put values into the wrong
    // fields.
    protected GoodsEntity(Parcel in) {
        this.publishId = in.readString();
        this.publishNum = in.readString();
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
        this.showQuoteStatus = in.readString();
        this.selectQuoteStatus = in.readString();
        this.overdueStatus = in.readString();
    }
}
