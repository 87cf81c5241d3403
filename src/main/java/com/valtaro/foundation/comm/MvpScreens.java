/*
 * Sends screen requests to a presenter and sorts the presenter's replies back to the screen by
 * their what value. quickFunction builds one message whose sender and receiver URIs share the same
 * path and params. dispatchToView gives each reply to the matching callback, and runs finish after
 * a success or a failure.
 */
package com.valtaro.foundation.comm;

import android.support.annotation.Nullable;

import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpSdk;
import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.oxandon.mvp.ui.widget.IHintView;

import java.util.Map;

/**
 * FoundActivity 与 FoundFragment 共用的请求与结果分发
 */
final class MvpScreens {
    /**
     * One handler per reply kind; path is null when the message has no receiver URI.
     */
    interface Callback {
        void on(IMvpMessage message, String path);
    }

    private MvpScreens() {
    }

    /**
     * 向 presenter 发出请求, 请求的输入由界面的 provide(message) 提供
     */
    static void quickFunction(String viewId, String presenter, String path, @Nullable Map<String, Object> params) {
        IMvpMessage message = new MvpMessage.Builder()
                .from(new MvpUri(viewId, path, params))
                .to(new MvpUri(presenter, path, params))
                .build();
        MvpSdk.dispatcher().dispatchToPresenter(message);
    }

    /**
     * 按 what 交给界面: 成功、失败(之后 finish)、进度; 需要确认时提示 msg(), 确定后把带着 obj() 的请求再发给 presenter
     */
    static void dispatchToView(IMvpMessage message, IHintView hintView, Callback success, Callback failure,
                               Callback finish, Callback progress) {
        String path = message.to() == null ? null : message.to().path();
        switch (message.what()) {
            case IMvpMessage.WHAT_SUCCESS:
                success.on(message, path);
                finish.on(message, path);
                break;
            case IMvpMessage.WHAT_FAILURE:
                failure.on(message, path);
                finish.on(message, path);
                break;
            // Progress replies never run finish, so finish follows only a success or a failure.
            case IMvpMessage.WHAT_PROGRESS:
                progress.on(message, path);
                break;
            case IMvpMessage.WHAT_CONFIRM:
                AlertTemple temple = new AlertTemple("提示", message.msg());
                // The clone keeps the original routing and replaces only what, with 0. hintView
                // must be non-null for this case, and only the positive button resends.
                temple.setPositiveClick(v -> MvpSdk.dispatcher().dispatchToPresenter(new MvpMessage.Builder().clone(message).what(0).build()));
                hintView.showAlert(temple, true);
                break;
            // Any other what value is ignored.
            default:
                break;
        }
    }
}
