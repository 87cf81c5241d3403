package com.valtaro.shipper.goods;

import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpSdk;
import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpView;
import com.oxandon.mvp.ui.widget.IHintView;
import com.valtaro.foundation.comm.FoundActivity;

import static com.valtaro.shipper.AppRun.until;

/**
 * Calls one of the app's presenters as a screen would, for a handler that no screen calls today (PstWxSdk) or input
 * that no screen gives (a presenter's own checks): provides the input, shows hints on the screen it stands on, and
 * hands back the presenter's reply (what 200 success, 500 failure).
 */
final class Caller implements IMvpView {
    private final FoundActivity screen;
    private final Object input;
    /**
     * Written by dispatchToView and read by the until poll in call(). volatile makes a write from
     * another thread visible.
     */
    private volatile IMvpMessage reply;

    Caller(FoundActivity screen, Object input) {
        this.screen = screen;
        this.input = input;
    }

    IMvpMessage call(String presenter, String path) {
        // Attached before dispatching so the reply can reach this view. Detached in finally so a
        // call that never gets a reply does not stay registered.
        MvpSdk.dispatcher().attach(this);
        try {
            MvpSdk.dispatcher().dispatchToPresenter(new MvpMessage.Builder()
                    .from(new MvpUri(viewId(), path)).to(new MvpUri(presenter, path)).build());
            return until(() -> reply);
        } finally {
            MvpSdk.dispatcher().detach(this);
        }
    }

    @Override
    public String viewId() {
        // The id is tied to this instance's identity hash, with the path appended to the sender's
        // uri.
        return "caller@" + System.identityHashCode(this);
    }

    @Override
    public Object provide(IMvpMessage message) {
        // Every request from the presenter gets the same input.
        return input;
    }

    @Override
    public void dispatchToView(IMvpMessage message) {
        // Only a success or a failure ends the wait in call(). Other messages are ignored.
        if (message.what() == IMvpMessage.WHAT_SUCCESS || message.what() == IMvpMessage.WHAT_FAILURE) reply = message;
    }

    @Override
    public IHintView getHintView() {
        return screen.getHintView();
    }
}
