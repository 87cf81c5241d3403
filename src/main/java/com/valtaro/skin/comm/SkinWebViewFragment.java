/*
 * Gives subclasses a page with a title bar and back button around a FoundWebView and a TextView,
 * both taken from skin_webview_layout. Both views are found after the base class has built the
 * layout, and both are released in onDestroyView. The getters return null before onViewCreated and
 * after the view is destroyed.
 */
package com.valtaro.skin.comm;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.valtaro.foundation.uikit.webview.FoundWebView;
import com.valtaro.skin.R;

/**
 * 网页页面: 标题栏 + FoundWebView, 加载出错时在 getTvWebView() 上显示说明
 */
public abstract class SkinWebViewFragment extends SkinFragment {
    private FoundWebView webView;
    private TextView tvWebView;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true).setBack(true).setXml(R.layout.skin_webview_layout);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must follow super.onViewCreated, which is where getLayout gets the inflated content
        // to search.
        webView = (FoundWebView) getLayout().findViewById(R.id.skin_web_view);
        tvWebView = (TextView) getLayout().findViewById(R.id.skin_web_text);
    }

    public FoundWebView getWebView() {
        return webView;
    }

    public TextView getTvWebView() {
        return tvWebView;
    }

    @Override
    public void onDestroyView() {
        // Loading stops and the client is detached before super tears the view down, so no page
        // callbacks reach a fragment whose views are gone.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
        }
        super.onDestroyView();
        webView = null;
        tvWebView = null;
    }
}
