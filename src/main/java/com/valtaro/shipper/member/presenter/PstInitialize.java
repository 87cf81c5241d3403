/*
 * Routes the app at startup: reads the saved login text, sets needLogin when that text is empty
 * and tells the view to go to login or home. doInitialize jumps at once when the restart flag is
 * set and clears it; otherwise it waits out a countdown, while doLeadding never waits.
 * jumpToTarget is itself a mapped request, so the view can end the wait early. needLogin and the
 * countdown subscriber are the state these paths share.
 */
package com.valtaro.shipper.member.presenter;

import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpSubscriber;
import com.oxandon.mvp.arch.impl.SimpleSubscriber;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.foundation.utils.RxCountdown;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

@Controller(module = "member", value = PstInitialize.NAME)
public class PstInitialize extends MainHttpPresenter {
    public static final String NAME = "PstInitialize";
    public static final String FUNC_JUMP = NAME + "jumpToTarget";
    public static final String FUNC_INITIALIZE = NAME + "doInitialize";
    public static final String FUNC_LEADING = "func_leading";
    /**
     * Length of the countdown, in seconds, before the automatic jump.
     */
    private final int TIME_SECONDS = 2;
    /**
     * Written by the handlers before they call jumpToTarget; if the view calls FUNC_JUMP before
     * any login text arrives it is still false, and the target is home.
     */
    private boolean needLogin;
    /**
     * Keeps the pending countdown so jumpToTarget can cancel it.
     */
    private SimpleSubscriber<Integer> subscriber;

    public PstInitialize(IMvpDispatcher iMvpDispatcher) {
        super(iMvpDispatcher);
    }

    @Override
    protected boolean needCheckNetwork() {
        return false;
    }

    @RequestMapping(FUNC_INITIALIZE)
    public void doInitialize(IMvpMessage msg) {
        // The Flowable emits the login text once and never completes, so the subscriber acts only
        // on that single item.
        Flowable<String> just = Flowable.create(emitter -> emitter.onNext(globalHandle().getPfcGlobal().loginText()), BackpressureStrategy.LATEST);
        doRxSubscribe(just, new MvpSubscriber<String>(this, msg) {
            @Override
            public void onNext(String text) {
                super.onNext(text);
                needLogin = TextUtils.isEmpty(text);
                // The restart flag is cleared before the jump, so the next launch takes the
                // countdown path.
                if (globalHandle().getPfcGlobal().restart()) {
                    globalHandle().getPfcGlobal().restart(false);
                    jumpToTarget(message());
                } else dispatchTimeInterval(message());
            }
        });
    }

    private void dispatchTimeInterval(IMvpMessage msg) {
        // When the countdown finishes, the jump uses this copy built from msg.
        IMvpMessage m = new MvpMessage.Builder().clone(msg).build();
        subscriber = new SimpleSubscriber<Integer>() {
            @Override
            public void onComplete() {
                jumpToTarget(m);
            }
        };
        RxCountdown.seconds(TIME_SECONDS).subscribe(subscriber);
    }

    @RequestMapping(FUNC_LEADING)
    public void doLeadding(MvpMessage msg) {
        Flowable<String> just = Flowable.create(emitter -> emitter.onNext(globalHandle().getPfcGlobal().loginText()), BackpressureStrategy.LATEST);
        doRxSubscribe(just, new MvpSubscriber<String>(this, msg){
            @Override
            public void onNext(String text) {
                super.onNext(text);
                needLogin = TextUtils.isEmpty(text);
                jumpToTarget(message());
            }
        });
    }

    @RequestMapping(FUNC_JUMP)
    public void jumpToTarget(IMvpMessage msg) {
        // With no countdown pending (never started or already done) the task is removed here;
        // otherwise the running countdown is disposed, which ends the wait when the view asks to
        // jump early.
        if (null == subscriber || subscriber.isDisposed()) removeTask(msg);
        else subscriber.dispose();
        MvpMessage.Builder builder = new MvpMessage.Builder();
        // The view receives "dispatch_go_login" when no login text was stored, otherwise
        // "dispatch_go_home".
        builder.clone(msg).obj(needLogin ? "dispatch_go_login" : "dispatch_go_home");
        builder.what(IMvpMessage.WHAT_SUCCESS);
        dispatcher().dispatchToView(builder.build());
    }
}
