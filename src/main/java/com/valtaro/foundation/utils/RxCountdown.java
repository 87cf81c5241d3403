package com.valtaro.foundation.utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * usage : testButton = findViewById(R.id.test_countdown);
 *         RxCountdown.seconds(10)
 *                 .subscribe(new Consumer<Integer>() {
 *                     @Override
 *                     public void accept(Integer times) throws Exception {
 *                         testButton.setText("" + times + "s");
 *                         testButton.setEnabled(false);
 *                     }
 *                 })
 */
public final class RxCountdown {
    public static Flowable<Integer> down(final int times, int period, TimeUnit u) {
        final int t = times < 0 ? 0 : times;
        return Flowable.interval(0, period, u)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return t - aLong.intValue();
                    }
                })
                .take(t + 1);
    }

    public static Flowable<Integer> seconds(int second) {
        return down(second, 1, TimeUnit.SECONDS);
    }
}
