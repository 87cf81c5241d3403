/*
 * Holds an address text and an optional LngLat, and carries both across Android Parcel boundaries.
 * writeToParcel writes address then lngLat, and the Parcel constructor reads them back in that
 * same order, so the two must stay matched.
 */
package com.valtaro.shipper.address.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressEntity implements Parcelable {
    private String address;
    private LngLat lngLat;

    /**
     * Null-safe: returns false when no LngLat is set or when it lacks either coordinate.
     */
    public boolean hasValidLngLat() {
        return lngLat != null && lngLat.hasValidLngLat();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LngLat getLngLat() {
        return lngLat;
    }

    public void setLngLat(LngLat lngLat) {
        this.lngLat = lngLat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeParcelable(this.lngLat, flags);
    }

    public AddressEntity() {
    }

    protected AddressEntity(Parcel in) {
        this.address = in.readString();
        // LngLat's class loader lets the nested Parcelable be rebuilt, and a null lngLat
        // round-trips as null.
        this.lngLat = in.readParcelable(LngLat.class.getClassLoader());
    }

    public static final Parcelable.Creator<AddressEntity> CREATOR = new Parcelable.Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel source) {
            return new AddressEntity(source);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
