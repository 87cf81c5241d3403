/*
 * Carries a bid count, kept as a string, and parcels it as a single string so it can travel
 * between Android components.
 */
package com.valtaro.shipper.goods.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BiddingNumEntity implements Parcelable {
    public static final Creator<BiddingNumEntity> CREATOR = new Creator<BiddingNumEntity>() {
        @Override
        public BiddingNumEntity createFromParcel(Parcel in) {
            return new BiddingNumEntity(in);
        }

        @Override
        public BiddingNumEntity[] newArray(int size) {
            return new BiddingNumEntity[size];
        }
    };
    /**
     * 竞价数量
     */
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public BiddingNumEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the only value the Parcel constructor reads back, and a null count
        // round-trips as null.
        dest.writeString(this.count);
    }

    protected BiddingNumEntity(Parcel in) {
        this.count = in.readString();
    }
}
