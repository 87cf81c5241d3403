/*
 * Holds one carrier team as read from JSON and passed between Android components as a Parcelable.
 * The checked flag is excluded from JSON by its JSONField settings but still travels in the
 * parcel, so a local selection survives being handed to another screen while server data never
 * sets it. The parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.valtaro.shipper.carrier.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 承运组实体类
 */

public class CarrierGroupEntity implements Parcelable {

    /**
     * carrierTeamId : 352612
     * carrierTeamName : 承运组XX
     * carrierNum : 2
     */

    private String carrierTeamId;
    private String carrierTeamName;
    private int carrierNum;
    /**
     * Local selection state only; objects built from JSON start with false.
     */
    @JSONField(serialize = false,deserialize = false)
    private boolean checked=false;

    public CarrierGroupEntity() {
    }

    protected CarrierGroupEntity(Parcel in) {
        carrierTeamId = in.readString();
        carrierTeamName = in.readString();
        carrierNum = in.readInt();
        // Read back from the single byte written below, where 1 means true and 0 means false.
        checked = in.readByte() != 0;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCarrierTeamId() {
        return carrierTeamId;
    }

    public void setCarrierTeamId(String carrierTeamId) {
        this.carrierTeamId = carrierTeamId;
    }

    public String getCarrierTeamName() {
        return carrierTeamName;
    }

    public void setCarrierTeamName(String carrierTeamName) {
        this.carrierTeamName = carrierTeamName;
    }

    public int getCarrierNum() {
        return carrierNum;
    }

    public void setCarrierNum(int carrierNum) {
        this.carrierNum = carrierNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carrierTeamId);
        dest.writeString(carrierTeamName);
        dest.writeInt(carrierNum);
        // A boolean goes into the parcel as one byte, which the constructor above turns back into
        // true when it is non-zero.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android framework to rebuild instances from a parcel through the protected
     * constructor, and to create typed arrays.
     */
    public static final Creator<CarrierGroupEntity> CREATOR = new Creator<CarrierGroupEntity>() {
        @Override
        public CarrierGroupEntity createFromParcel(Parcel in) {
            return new CarrierGroupEntity(in);
        }

        @Override
        public CarrierGroupEntity[] newArray(int size) {
            return new CarrierGroupEntity[size];
        }
    };
}
