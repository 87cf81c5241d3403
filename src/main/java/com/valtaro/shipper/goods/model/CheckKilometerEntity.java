/*
 * Holds the outcome of checking a quoted price against the platform's recent average, together
 * with a ton-kilometre figure and an optional reason. getVerifyResultDesc turns this into the
 * confirmation question asked before an order is placed. A non-empty reason takes priority;
 * otherwise the text is chosen from verifyResult. The three strings are parcelled in a fixed order
 * that the Parcel constructor mirrors.
 */
package com.valtaro.shipper.goods.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckKilometerEntity implements Parcelable {
    public static final Creator<CheckKilometerEntity> CREATOR = new Creator<CheckKilometerEntity>() {
        @Override
        public CheckKilometerEntity createFromParcel(Parcel in) {
            return new CheckKilometerEntity(in);
        }

        @Override
        public CheckKilometerEntity[] newArray(int size) {
            return new CheckKilometerEntity[size];
        }
    };

    /**
     * 高于平均价格
     */
    @JSONField(serialize = false, deserialize = false)
    public static final String ABOVE_AVERAGE_PRICE = "00";
    /**
     * 相当于平均价格
     */
    @JSONField(serialize = false, deserialize = false)
    public static final String SAME_AVERAGE_PRICE = "01";
    /**
     * 低于平均价格
     */
    @JSONField(serialize = false, deserialize = false)
    public static final String BELOW_AVERAGE_PRICE = "02";
    /**
     * 吨公里数
     */
    private String tonKilometer;
    /**
     * 验证结果
     *
     * @see #ABOVE_AVERAGE_PRICE
     * @see #SAME_AVERAGE_PRICE
     * @see #BELOW_AVERAGE_PRICE
     */
    private String verifyResult;
    /**
     * 验证原因
     */
    private String verifyResultReason;

    public String getVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(String verifyResult) {
        this.verifyResult = verifyResult;
    }

    public String getTonKilometer() {
        return tonKilometer;
    }

    public void setTonKilometer(String tonKilometer) {
        this.tonKilometer = tonKilometer;
    }

    public String getVerifyResultReason() {
        return verifyResultReason;
    }

    public void setVerifyResultReason(String verifyResultReason) {
        this.verifyResultReason = verifyResultReason;
    }

    /**
     * Example: with an empty reason, verifyResult "02" gives the below-average question, while
     * "01", null or any unknown code gives the within-range question, because only "00" and "02"
     * are matched explicitly.
     */
    public String getVerifyResultDesc() {
        if (TextUtils.isEmpty(verifyResultReason)) {
            // 验证原因为空，根据验证结果给出描述
            String desc;
            if (ABOVE_AVERAGE_PRICE.equals(verifyResult)) {
                // 高于平均价格
                desc = "该报价高于平台近期成交均价，是否确认下单？";
            } else if (BELOW_AVERAGE_PRICE.equals(verifyResult)) {
                // 低于平均价格
                desc = "该报价低于平台近期成交均价，是否确认下单？";
            } else {
                // 相当于平均价格或者其它结果
                desc = "该报价在平台近期成交价范围内，是否确认下单？";
            }
            return desc;
        }

        // Any non-empty reason is returned unchanged, even when verifyResult is also set.
        return verifyResultReason;
    }

    public CheckKilometerEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is verifyResult, tonKilometer, then the reason, which differs from the
        // declaration order; the Parcel constructor must keep this exact sequence.
        dest.writeString(this.verifyResult);
        dest.writeString(this.tonKilometer);
        dest.writeString(this.verifyResultReason);
    }

    protected CheckKilometerEntity(Parcel in) {
        this.verifyResult = in.readString();
        this.tonKilometer = in.readString();
        this.verifyResultReason = in.readString();
    }
}
