/*
 * Holds one option of a filter group, filled either through setters or from a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (name, value,
 * check), and CREATOR exposes that constructor to Android.
 */
package com.valtaro.skin.filtrate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 筛选菜单中一组里的一个选项，由 assets 中的筛选 json 解析而来（name、value、check）
 */
public class FiltrateChildEntity implements Parcelable {
    private String name;//显示的名称
    private String value;//提交的值
    private boolean check;//是否选中

    /**
     * Leaves name and value null and check false until the setters fill them.
     */
    public FiltrateChildEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "FiltrateChildEntity{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", check=" + check +
                '}';
    }

    @Override public int describeContents() { return 0; }

    /**
     * The write order here must match the read order in the Parcel constructor; if they differ,
     * fields get swapped or misread. check is written as byte 1 or 0.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected FiltrateChildEntity(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        // Any non-zero byte reads as true.
        this.check = in.readByte() != 0;
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling, both for a single option
     * and for arrays.
     */
    public static final Parcelable.Creator<FiltrateChildEntity> CREATOR = new Parcelable.Creator<FiltrateChildEntity>() {
        @Override public FiltrateChildEntity createFromParcel(Parcel source) { return new FiltrateChildEntity(source); }

        @Override public FiltrateChildEntity[] newArray(int size) { return new FiltrateChildEntity[size]; }
    };
}
