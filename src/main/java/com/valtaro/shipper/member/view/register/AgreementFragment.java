/*
 * Loads a fixed agreement page into the skin's web view and shows a loading hint while it loads.
 * On failure it writes the error description into the text view. The client's callbacks work on
 * the fragment's own hint view.
 */
package com.valtaro.shipper.member.view.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.valtaro.foundation.uikit.webview.FoundWebViewClient;
import com.valtaro.skin.comm.SkinWebViewFragment;

public class AgreementFragment extends SkinWebViewFragment {

    /**
     * onSuccess and onFailure both call clientReset and hide the loading hint, so the hint shown
     * in onWebStart is cleared whichever way the load ends.
     */
    private FoundWebViewClient webClient = new FoundWebViewClient() {
        @Override
        protected void onWebStart(WebView webView, String successUrl) {
            getHintView().showLoading("请稍候...", true);
        }

        @Override
        protected void onSuccess(WebView webView, String successUrl) {
            super.onSuccess(webView, successUrl);
            clientReset();
            getHintView().hideLoading();
        }

        @Override
        protected void onFailure(int code, String description) {
            super.onFailure(code, description);
            clientReset();
            getHintView().hideLoading();
            getTvWebView().setText(description);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getWebView().loadUrl("http://www.shipper-portal.example/management/login/images/registAgreement.html");
        getWebView().setWebViewClient(webClient);
    }

    @Override
    public String getName() {
        return "软件许可及服务协议";
    }

}
