/*
 * Plain data holder for a share card: image bytes plus six text fields, each with a getter and
 * setter and no checks. Weight and vehicle length are Strings, so no number or unit format is
 * imposed here.
 */
package com.valtaro.shipper.common.model;

/**
 * 货源的微信分享卡片: 小程序码图片和货源摘要(admin/regist.wechatImg 的 data)
 */
public class WXCodeEntity {
    /** 码图片(JSON 中为 base64) */
    private byte[] imageBytes;
    private String from;
    private String to;
    private String goodsName;
    private String weight;
    private String vehicleLength;
    private String vehicleType;

    /**
     * Returns the stored array itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    public byte[] getImageBytes() {
        return imageBytes;
    }

    /**
     * Keeps the caller's array reference as given.
     */
    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
