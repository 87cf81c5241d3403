/*
 * Holds paging and filter state for a query: a fromRow start, a toRow value defaulting to 20, a
 * status, a what code defaulting to -1, and a map of extra parameters. It is Parcelable, but the
 * parcel carries only the four scalar fields, so the map is lost when the object is parcelled.
 */
package com.valtaro.shipper.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public final class SearchLimit implements Parcelable {

    private long fromRow;

    private long toRow = 20;

    private String status;

    private int what = -1;

    private HashMap<String, Object> map;

    public SearchLimit() {

    }

    public SearchLimit(long toRow) {
        this.toRow = toRow;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. Changing one method without
     * the other would shift every later field.
     */
    protected SearchLimit(Parcel in) {
        fromRow = in.readLong();
        toRow = in.readLong();
        status = in.readString();
        what = in.readInt();
    }

    public static final Creator<SearchLimit> CREATOR = new Creator<SearchLimit>() {
        @Override
        public SearchLimit createFromParcel(Parcel in) {
            return new SearchLimit(in);
        }

        @Override
        public SearchLimit[] newArray(int size) {
            return new SearchLimit[size];
        }
    };

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public String getStatus() {
        // Returns an empty string when status is null, so callers can use the result without a
        // null check.
        return status==null?"":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getFromRow() {
        return fromRow;
    }

    public void setFromRow(long fromRow) {
        this.fromRow = fromRow;
    }

    public long getToRow() {
        return toRow;
    }

    public void setToRow(long toRow) {
        this.toRow = toRow;
    }

    public HashMap<String, Object> getMap() {
        // The map is created on first access, so callers can put entries straight away. After
        // setMap(null), the next call creates a fresh empty map.
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(fromRow);
        dest.writeLong(toRow);
        dest.writeString(status);
        dest.writeInt(what);
    }
}
