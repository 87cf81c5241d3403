/*
 * Holds one filter group: a title, the parameter key, whether several options may be chosen, and
 * its list of FiltrateChildEntity options. It is parcelled field by field in a fixed order, with
 * the options written as a typed list. That list goes through FiltrateChildEntity.CREATOR, so both
 * classes must keep their parcel formats in step.
 */
package com.valtaro.skin.filtrate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 筛选菜单中的一组选项，由 assets 中的筛选 json 解析而来（title、key、multi、child）
 */
public class FiltrateParentEntity implements Parcelable {
    private String title;//组标题
    private String key;//提交时的参数名
    private boolean multi;//是否多选
    private ArrayList<FiltrateChildEntity> child;//选项

    public FiltrateParentEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    /**
     * Returns the list itself, so callers that change it change this group.
     */
    public ArrayList<FiltrateChildEntity> getChild() {
        return child;
    }

    public void setChild(ArrayList<FiltrateChildEntity> child) {
        this.child = child;
    }

    /**
     * The child list prints through ArrayList.toString, which calls each option's own toString.
     */
    @Override
    public String toString() {
        return "FiltrateParentEntity{" +
                "title='" + title + '\'' +
                ", key='" + key + '\'' +
                ", multi=" + multi +
                ", child=" + child +
                '}';
    }

    @Override public int describeContents() { return 0; }

    /**
     * The write order title, key, multi, child must match the Parcel constructor's read order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.key);
        dest.writeByte(this.multi ? (byte) 1 : (byte) 0);
        // writeTypedList writes the size and then each option; a null list is written as -1.
        dest.writeTypedList(this.child);
    }

    /**
     * Reads the fields back in the order they were written.
     */
    protected FiltrateParentEntity(Parcel in) {
        this.title = in.readString();
        this.key = in.readString();
        this.multi = in.readByte() != 0;
        // For a list written as null, createTypedArrayList returns null, so a null child survives
        // the round trip.
        this.child = in.createTypedArrayList(FiltrateChildEntity.CREATOR);
    }

    public static final Parcelable.Creator<FiltrateParentEntity> CREATOR = new Parcelable.Creator<FiltrateParentEntity>() {
        @Override public FiltrateParentEntity createFromParcel(Parcel source) { return new FiltrateParentEntity(source); }

        @Override public FiltrateParentEntity[] newArray(int size) { return new FiltrateParentEntity[size]; }
    };
}
