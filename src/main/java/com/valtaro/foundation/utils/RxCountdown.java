/*
 * Builds a main-thread countdown stream. down maps Flowable.interval ticks to the remaining count
 * and completes after emitting zero, and seconds is the one-second shorthand.
 */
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
    public static Flowable<Integer> down(final int times, int period, TimeUnit unit) {
        // A negative count is clamped to 0, so the stream then emits a single 0 and completes.
        final int count = times < 0 ? 0 : times;
        // The first tick fires at once, so seconds(3) emits 3, 2, 1 and 0 over three seconds.
        // take(count + 1) then ends the stream after 0.
        return Flowable.interval(0, period, unit)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return count - aLong.intValue();
                    }
                })
                .take(count + 1);
    }

    public static Flowable<Integer> seconds(int second) {
        return down(second, 1, TimeUnit.SECONDS);
    }
}
