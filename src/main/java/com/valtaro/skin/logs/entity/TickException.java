/*
 * Holds one error record (the reporting class and line, a type tag and a stack-trace string) that
 * can travel in an Android Parcel. The main constructor finds the caller by scanning the current
 * thread's stack, and the other two constructors delegate to it, so each instance is stamped with
 * where it was created.
 */
package com.valtaro.skin.logs.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.oxandon.mvp.parcel.ParcelFormatImpl;
import com.valtaro.foundation.utils.IoUtil;

/**
 * 错误信息
 */
public class TickException implements Parcelable {
    /**
     * Both type constants are excluded from fastjson in both directions; they are values for the
     * type field, not record data.
     */
    @JSONField(deserialize = false, serialize = false)
    public static final String TYPE_API = "api";
    @JSONField(deserialize = false, serialize = false)
    public static final String TYPE_RUN = "run";

    /**
     * Android uses this creator to rebuild instances through the protected Parcel constructor and
     * to allocate arrays of them.
     */
    public static final Creator<TickException> CREATOR = new Creator<TickException>() {
        @Override
        public TickException createFromParcel(Parcel in) {
            return new TickException(in);
        }

        @Override
        public TickException[] newArray(int size) {
            return new TickException[size];
        }
    };
    private String page;//错误的page
    private String type;//类型
    private String row;//错误的代码行
    private String exception;//错误的堆栈信息

    /**
     * Frames before this class's first frame, such as the Thread.getStackTrace machinery, are
     * skipped. The first later frame whose class name does not start with this class's name
     * becomes page and row. startsWith also skips nested classes and the delegating constructors.
     * Example: new TickException("run", e) called in MainActivity gives frames for the delegating
     * constructor, this one, then MainActivity, so page becomes MainActivity's name. If no frame
     * qualifies, page and row stay null.
     */
    public TickException(String type, String stackTrace) {
        String self = TickException.class.getName();
        // 取调用栈中第一个位于本类之外的调用者
        int i = 0;
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            if (i != 0) {
                if (!e.getClassName().startsWith(self)) {
                    this.page = e.getClassName();
                    this.row = e.getLineNumber() + "";
                    break;
                }
            } else if (e.getClassName().startsWith(self)) {
                i = 1;
            }
        }
        this.type = type;
        this.exception = stackTrace;
    }

    @Override
    public String toString() {
        return new ParcelFormatImpl()
                .string(this)
                .supply();
    }

    public TickException(String type,Exception e) {
        this(type, IoUtil.stackTrace(e));
    }

    public TickException() {
        this("", "");
    }

    /**
     * Each getter here turns null into "", so readers never see null.
     */
    public String getPage() {
        return page == null? "" : page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRow() {
        return row == null ? "" : row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getException() {
        return exception == null ? "" : exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or values shift
        // between fields.
        dest.writeString(this.page);
        dest.writeString(this.type);
        dest.writeString(this.row);
        dest.writeString(this.exception);
    }

    protected TickException(Parcel in) {
        this.page = in.readString();
        this.type = in.readString();
        this.row = in.readString();
        this.exception = in.readString();
    }

}
