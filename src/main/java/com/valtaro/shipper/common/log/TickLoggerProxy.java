/*
 * Forwards logging, log listing, appended entries and feedback to the shared TickLogger instance.
 * Each call attaches a freshly built TickLogAccount.
 */
package com.valtaro.shipper.common.log;

import android.support.annotation.NonNull;

import com.oxandon.mvp.arch.impl.MvpSubscriber;
import com.valtaro.skin.logs.TickLogger;
import com.valtaro.skin.logs.entity.TickLog;
import com.valtaro.skin.logs.entity.TickLogAccount;
import com.valtaro.skin.logs.entity.TickLogResult;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TickLoggerProxy {
    /**
     * A new default account is built on every call, so no account state is kept or shared between
     * calls.
     */
    private static TickLogAccount getLoggerAccount() {
        return new TickLogAccount();
    }

    public static void log(int level, String msg) {
        TickLogger.get().log(getLoggerAccount(), level, msg);

    }


    public static void logs() {
        TickLogger.get().logs(getLoggerAccount());
    }

    /**
     * Unlike log, this wraps the account, level and text into a TickLog entity before handing it
     * over.
     */
    public static void append(int level, String msg) {
        TickLogger.get().append(new TickLog(getLoggerAccount(), level, msg));
    }

    /**
     * The feedback outcome reaches the caller through the given subscriber as a TickLogResult.
     */
    public static void feedBack(String msg, @NonNull MvpSubscriber<TickLogResult> subscriber) {
        TickLogger.get().feedBack(getLoggerAccount(), msg, subscriber);
    }
}
