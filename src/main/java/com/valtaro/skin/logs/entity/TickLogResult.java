/*
 * Holds the log service's reply, an int st and a message in, as a Parcelable. Its Parcel form is
 * st then in, and both sides follow that order.
 */
package com.valtaro.skin.logs.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日志接口返回值
 */
public class TickLogResult implements Parcelable {
    private int st;                       // 状态
    private String in;                    // 响应信息

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    /**
     * For st 1 and in "ok" this yields "st=1, in=ok". A null message prints as "in=null".
     */
    @Override
    public String toString() {
        return "st=" + st + ", in=" + in;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.st);
        dest.writeString(this.in);
    }

    public TickLogResult() {
    }

    /**
     * Reads the int before the string, matching writeToParcel.
     */
    protected TickLogResult(Parcel in) {
        this.st = in.readInt();
        this.in = in.readString();
    }

    public static final Parcelable.Creator<TickLogResult> CREATOR = new Parcelable.Creator<TickLogResult>() {
        @Override
        public TickLogResult createFromParcel(Parcel source) {
            return new TickLogResult(source);
        }

        @Override
        public TickLogResult[] newArray(int size) {
            return new TickLogResult[size];
        }
    };
}
