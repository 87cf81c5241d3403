/*
 * Holds an id, name and rate for one invoice option and hands out non-null values. Each getter
 * replaces a null field with a default and stores it, so the first read changes the object. rate
 * is excluded from fastjson serialization in both directions by its annotation, yet it still
 * travels through the Parcel, which writes rate, id and name in that order.
 */
package com.valtaro.shipper.goods.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class InvoiceEntity implements Parcelable {
    private String id;
    private String name;
    @JSONField(serialize = false, deserialize = false)
    private String rate;

    public String getId() {
        // A null id becomes an empty string, and the default stays in the field.
        if (id == null) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        // A missing name is shown as "未命名"; an empty string set explicitly is kept as is.
        if (name == null) {
            name = "未命名";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRate() {
        if (rate == null) {
            rate = "";
        }
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public InvoiceEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rate);
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Must read rate, id and name in the order writeToParcel writes them. Fields still null are
     * carried as null, because the defaults are applied only when a getter is called.
     */
    protected InvoiceEntity(Parcel in) {
        this.rate = in.readString();
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<InvoiceEntity> CREATOR = new Creator<InvoiceEntity>() {
        @Override
        public InvoiceEntity createFromParcel(Parcel source) {
            return new InvoiceEntity(source);
        }

        @Override
        public InvoiceEntity[] newArray(int size) {
            return new InvoiceEntity[size];
        }
    };
}
