/*
 * Holds a longitude/latitude pair as boxed Doubles, with null meaning unset, and estimates
 * distances in kilometres. The LngLat overload checks for missing values and then delegates to the
 * double overload's flat-earth formula. Parceling uses writeValue/readValue in lng-then-lat order,
 * so nulls survive the round trip.
 */
package com.valtaro.shipper.address.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LngLat implements Parcelable {
    private Double lng;
    private Double lat;

    public boolean hasValidLngLat() {
        return lng != null && lat != null;
    }

    public LngLat() {
    }

    public LngLat(Double lng, Double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * 计算两点空间距离（平面近似）
     *
     * @param longitude2 经度
     * @param latitude2  纬度
     * @return 单位为千米
     */
    public double getDistance(double longitude2, double latitude2) {
        // The longitude difference is scaled by the cosine of the mean latitude. Both degree
        // offsets are turned into metres using radius 6,371,229 m, combined with hypot and divided
        // by 1000. One degree of latitude apart gives about 111.2 km. Both fields must be non-null
        // because they are unboxed.
        return Math.hypot((longitude2 - lng) * Math.PI * 6.371229E06
                * Math.cos((lat + latitude2) / 2.0 * Math.PI / 180.0) / 180.0,
                (latitude2 - lat) * Math.PI * 6.371229E06 / 180.0) / 1000.0;
    }

    /**
     * 计算两点之间的距离
     *
     * @param lngLat 另一点的经纬度
     * @return 单位为千米
     */
    public Double getDistance(LngLat lngLat) {
        if (lngLat == null) {
            return 0.0;
        }
        Double lng2 = lngLat.getLng();
        Double lat2 = lngLat.getLat();
        // A missing coordinate on either point returns 0.0, the same result as two identical
        // points.
        if (lat2 == null || lng2 == null || lat == null || lng == null) {
            return 0.0;
        }
        return getDistance(lng2, lat2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.lng);
        dest.writeValue(this.lat);
    }

    protected LngLat(Parcel in) {
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<LngLat> CREATOR = new Parcelable.Creator<LngLat>() {
        @Override
        public LngLat createFromParcel(Parcel source) {
            return new LngLat(source);
        }

        @Override
        public LngLat[] newArray(int size) {
            return new LngLat[size];
        }
    };
}
