/*
 * Carries the outcome of one filter group (a title, a key and the chosen child entries) and can be
 * sent through a Parcel; it is the result type handed to OnFiltrateClickListener.
 */
package com.valtaro.skin.filtrate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FiltrateResultEntity implements Parcelable {
    private String title;
    private String key;
    private ArrayList<FiltrateChildEntity> childs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<FiltrateChildEntity> getChilds() {
        // Never returns null: when childs is unset, each call returns a new empty list, so
        // anything added to that list is not stored.
        return childs==null? new ArrayList<FiltrateChildEntity>() : childs;
    }

    public void setChilds(ArrayList<FiltrateChildEntity> childs) {
        this.childs = childs;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "FiltrateResultEntity{" +
                "title='" + title + '\'' +
                ", key='" + key + '\'' +
                ", childs=" + childs +
                '}';
    }

    @Override public int describeContents() { return 0; }

    /**
     * Fields are written as title, key, childs, and the Parcel constructor must read them back in
     * this same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.key);
        dest.writeTypedList(this.childs);
    }

    public FiltrateResultEntity() {}

    protected FiltrateResultEntity(Parcel in) {
        this.title = in.readString();
        this.key = in.readString();
        // A null childs list is written as a null marker and read back as null.
        this.childs = in.createTypedArrayList(FiltrateChildEntity.CREATOR);
    }

    public static final Parcelable.Creator<FiltrateResultEntity> CREATOR = new Parcelable.Creator<FiltrateResultEntity>() {
        @Override public FiltrateResultEntity createFromParcel(Parcel source) { return new FiltrateResultEntity(source); }

        @Override public FiltrateResultEntity[] newArray(int size) { return new FiltrateResultEntity[size]; }
    };
}
