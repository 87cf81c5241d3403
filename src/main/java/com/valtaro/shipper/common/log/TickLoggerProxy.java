package com.valtaro.shipper.common.log;

import android.support.annotation.NonNull;

import com.oxandon.mvp.arch.impl.MvpSubscriber;
import com.valtaro.skin.logs.entity.TickLogAccount;
import com.valtaro.skin.logs.entity.TickLogResult;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TickLoggerProxy {
    private static TickLogAccount getLoggerAccount() {
        return new TickLogAccount();
    }

    public static void log(int type, String msg) {


    }


    public static void logs() {

    }

    public static void append(int id, String msg) {

    }

    public static void feedBack(String msg, @NonNull MvpSubscriber<TickLogResult> subscriber) {
        TickLogResult result = new TickLogResult();
        result.setSt(1);
        Flowable.just(result).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
