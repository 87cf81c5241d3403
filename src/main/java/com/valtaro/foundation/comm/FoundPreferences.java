/*
 * Gives each subclass a private SharedPreferences store and an IParcelFormat for turning objects
 * into text. editor() opens a fresh Editor on every call, and its changes persist only after
 * commit() or apply().
 */
package com.valtaro.foundation.comm;

import android.content.Context;
import android.content.SharedPreferences;

import com.oxandon.mvp.env.FoundEnvironment;
import com.oxandon.mvp.parcel.IParcelFormat;
import com.oxandon.mvp.parcel.ParcelFormatImpl;

/**
 * 偏好设置基类: 每个子类一个 SharedPreferences 文件(以类名命名), 对象以 JSON 文字保存(iParcelFormat)
 */
public abstract class FoundPreferences {
    protected final IParcelFormat iParcelFormat = new ParcelFormatImpl();

    /**
     * Fetched again from the application on every call, keyed by the concrete subclass's class
     * name.
     */
    protected final SharedPreferences spf() {
        return FoundEnvironment.getApplication().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    protected final SharedPreferences.Editor editor() {
        return spf().edit();
    }
}
