/*
 * Holds a start and end date that can travel through an Android Parcel. Each date is written as
 * its epoch-millisecond long, with -1 standing for null, and the Parcel constructor reads the two
 * longs back in the same start-then-end order that writeToParcel wrote them.
 */
package com.valtaro.skin.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class CalendarEntity implements Parcelable {

    private Date startDate;
    private Date endDate;

    public CalendarEntity() {
    }

    public CalendarEntity(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "CalendarEntity{" +
                "startDate=" + startDate +
                ", endDate=" + endDate +
                '}';
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A date whose time is exactly -1 ms is written the same as null, so it reads back as
        // null.
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
    }

    /**
     * The read order must match the write order in writeToParcel, or the start and end dates come
     * back swapped.
     */
    protected CalendarEntity(Parcel in) {
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
    }

    /**
     * Android uses this to rebuild instances, including arrays, when unparcelling.
     */
    public static final Parcelable.Creator<CalendarEntity> CREATOR = new Parcelable.Creator<CalendarEntity>() {
        @Override
        public CalendarEntity createFromParcel(Parcel source) {
            return new CalendarEntity(source);
        }

        @Override
        public CalendarEntity[] newArray(int size) {
            return new CalendarEntity[size];
        }
    };
}
