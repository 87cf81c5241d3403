/*
 * Turns each HttpResult emitted by a request into a message for the view. Code 999 is checked
 * first. If a session token is stored, it reports failure -1 and sends the user to login.
 * Otherwise code 1 goes to onSuccess and any other code goes to onFailure. Both clone the original
 * request message, tag it WHAT_SUCCESS or WHAT_FAILURE, and dispatch it through the presenter's
 * dispatcher.
 */
package com.valtaro.shipper.common.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpPresenter;
import com.oxandon.mvp.arch.impl.MvpSubscriber;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.common.remote.HttpResult;

public class HttpSubscriber<T> extends MvpSubscriber<HttpResult> {
    public HttpSubscriber(MainHttpPresenter presenter, IMvpMessage message) {
        super(presenter, message);
    }

    public HttpSubscriber(@NonNull MvpPresenter presenter, @NonNull IMvpMessage message, String dialogContent, boolean cancelable) {
        super(presenter, message, dialogContent, cancelable);
    }

    /**
     * Returns true when the result has been consumed here, so onNext skips both normal branches.
     * Being protected, it can be overridden to consume more codes.
     */
    protected boolean onNextIntercept(HttpResult result) {
        GlobalHandle handle = GlobalHandle.get();
        // 999: the session token is no longer valid
        if (result.getCode() == 999) {

            if (!TextUtils.isEmpty(handle.getPfcGlobal().sessionToken())) {
                onFailure(-1, "身份验证失效，请重新登录");
                GlobalHandle.get().goToLogin();
            }

            // Code 999 is consumed even when the stored token is empty; in that case the view gets
            // no message at all.
            return true;
        }
        return false;


    }


    /**
     * Final, so subclasses change behaviour through onNextIntercept, onSuccess and onFailure. For
     * example, code 1 reaches onSuccess, while code 0 with message m becomes onFailure(0, m).
     */
    @Override
    public final void onNext(HttpResult result) {
        super.onNext(result);

        if (!onNextIntercept(result)) {
            if (result.getCode() == 1) {
                onSuccess(result);
            } else {
                onFailure(result.getCode(), result.getMessage());
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected void onSuccess(HttpResult result) {


        // The payload the view receives is the result's obj, set beforehand by the caller, not its
        // raw data string.
        IMvpMessage response = new MvpMessage.Builder()
                .clone(message())
                .what(IMvpMessage.WHAT_SUCCESS)
                .obj(result.getObj())
                .msg(result.getMessage())
                .build();

        presenter().dispatcher().dispatchToView(response);
    }

    @SuppressWarnings("WeakerAccess")
    protected void onFailure(int errorCode, String message) {
        // The error code travels as the message obj, for example -1 for an expired session.
        IMvpMessage response = new MvpMessage.Builder()
                .clone(message())
                .what(IMvpMessage.WHAT_FAILURE)
                .obj(errorCode)
                .msg(message)
                .build();

        presenter().dispatcher().dispatchToView(response);
    }
}
