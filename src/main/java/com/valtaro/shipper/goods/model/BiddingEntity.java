/*
 * Holds one bid quotation as a Parcelable so it can be passed between Android components. The
 * field comments say a bid carries either a total amount or a per-ton or per-cubic-metre price,
 * selected by chargeMode. The format methods turn whichever value is present into display text
 * through StringUtil.getFormatMoney, and getFormatPrice appends the unit that getPriceUnit derives
 * from goodsStyle. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.valtaro.shipper.goods.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valtaro.foundation.utils.StringUtil;

public class BiddingEntity implements Parcelable {
    /**
     * Rebuilds entities through the protected Parcel constructor; newArray returns an array of
     * nulls for the framework to fill.
     */
    public static final Creator<BiddingEntity> CREATOR = new Creator<BiddingEntity>() {
        @Override
        public BiddingEntity createFromParcel(Parcel in) {
            return new BiddingEntity(in);
        }

        @Override
        public BiddingEntity[] newArray(int size) {
            return new BiddingEntity[size];
        }
    };
    /**
     * 按立方计价的运输种类
     */
    @JSONField(serialize = false, deserialize = false)
    public static final String TYPE_PH = "PH";
    /**
     * 按吨计价的运输种类
     */
    @JSONField(serialize = false, deserialize = false)
    public static final String TYPE_ZH = "ZH";
    /**
     * 吨/立方价格
     */
    @JSONField(serialize = false, deserialize = false)
    public static final String CHARGE_MODE_UNIT = "01";
    /**
     * 总报价
     */
    @JSONField(serialize = false, deserialize = false)
    public static final String CHARGE_MODE_TOTAL = "02";
    /**
     * 竞价唯一标识
     */
    private String quotationId;
    /**
     * 报价日期
     */
    private long quoteDateLong;
    /**
     * 报价公司名称
     */
    private String companyName;
    /**
     * 联系电话
     */
    private String contactMobile;
    /**
     * 报价
     */
    private String amount;
    /**
     * 吨/立方报价
     */
    private String price;
    /**
     * 报价类型
     *
     * @see #CHARGE_MODE_UNIT
     * @see #CHARGE_MODE_TOTAL
     */
    private String chargeMode;
    /**
     * 运输种类
     *
     * @see #TYPE_PH
     * @see #TYPE_ZH
     */
    private String goodsStyle;
    /**
     * 货单重量
     */
    private String weight;
    /**
     * 状态
     */
    private String status;
    /**
     * 备注
     */
    private String remark;

    public String getQuotationId() {
        return quotationId;
    }

    public void setQuotationId(String quotationId) {
        this.quotationId = quotationId;
    }

    public long getQuoteDateLong() {
        return quoteDateLong;
    }

    public void setQuoteDateLong(long quoteDateLong) {
        this.quoteDateLong = quoteDateLong;
    }

    /**
     * 当报价类型为总报价（{@link #chargeMode} == 02）时，单位为：元，否则为空
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * A null or empty amount gives an empty string, so callers can bind the result directly;
     * otherwise multi and unit pass straight to the money formatter, and the two middle flags are
     * fixed to true.
     */
    public String getFormatAmount(boolean multi, boolean unit) {
        return TextUtils.isEmpty(amount) ? "" : StringUtil.getFormatMoney(amount, multi, true, true, unit);
    }

    /**
     * 当报价类型为单位报价（{@link #chargeMode} == 01）时，单位为：元/立方、元/吨，否则为空
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The price is formatted with the formatter's own unit flag off, and getPriceUnit is appended
     * only when isWithUnit is true. For example, goodsStyle "PH" gives the formatted price
     * followed by 元/立方, while any other goodsStyle, including null, gives 元/吨.
     */
    public String getFormatPrice(boolean multi, boolean isWithUnit) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        String value = StringUtil.getFormatMoney(price, multi, true, true, false);
        if (isWithUnit) {
            value += getPriceUnit();
        }
        return value;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    /**
     * 获取价格的单位
     *
     * @return 按运输种类返回单位
     * @see #TYPE_PH
     * @see #TYPE_ZH
     */
    public String getPriceUnit() {
        // equals is called on the constant, so a null goodsStyle falls through to the per-ton unit
        // instead of throwing.
        return TYPE_PH.equals(goodsStyle) ? "元/立方" : "元/吨";
    }

    public String getGoodsStyle() {
        return goodsStyle;
    }

    public void setGoodsStyle(String goodsStyle) {
        this.goodsStyle = goodsStyle;
    }

    /**
     * 货单中的重量
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public BiddingEntity() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the Parcel constructor reads the same eleven values in
        // the same sequence, so a new field must go at the same position in both.
        dest.writeString(this.quotationId);
        dest.writeLong(this.quoteDateLong);
        dest.writeString(this.companyName);
        dest.writeString(this.contactMobile);
        dest.writeString(this.amount);
        dest.writeString(this.price);
        dest.writeString(this.chargeMode);
        dest.writeString(this.goodsStyle);
        dest.writeString(this.weight);
        dest.writeString(this.status);
        dest.writeString(this.remark);
    }

    protected BiddingEntity(Parcel in) {
        this.quotationId = in.readString();
        // quoteDateLong is a primitive, so it travels through the long methods rather than as a
        // string, and an unset value parcels as 0.
        this.quoteDateLong = in.readLong();
        this.companyName = in.readString();
        this.contactMobile = in.readString();
        this.amount = in.readString();
        this.price = in.readString();
        this.chargeMode = in.readString();
        this.goodsStyle = in.readString();
        this.weight = in.readString();
        this.status = in.readString();
        this.remark = in.readString();
    }
}
