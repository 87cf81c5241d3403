/*
 * Routes WebView page events into three overridable hooks: onWebStart, onSuccess and onFailure.
 * The count field makes onWebStart fire only on the first page start after construction or after
 * clientReset, so redirects and later loads do not repeat it. onSuccess fires from onPageFinished
 * only when the view is a FoundWebView whose isRequesting() is false. Main-frame network and HTTP
 * errors report codes 1 and 2, and every SSL error reports code 3.
 */
package com.valtaro.foundation.uikit.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FoundWebViewClient extends WebViewClient {
    protected final int CODE_COMM_ERROR = 1;
    protected final int CODE_HTTP_ERROR = 2;
    protected final int CODE_SAFE_ERROR = 3;
    private int count = 0;

    /**
     * Every URL is loaded in this same view, and returning true stops the default handling from
     * taking it elsewhere.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The first start gives count 1 and calls onWebStart; a redirect then gives 2 and is
        // skipped until clientReset sets count back to 0.
        count++;
        if (1 == count) {
            onWebStart(view, url);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Any other WebView subclass never reaches onSuccess.
        if (view instanceof FoundWebView) {
            if (!((FoundWebView) view).isRequesting()) {
                onSuccess(view, url);
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors from sub-resources such as images or scripts are ignored; only the page itself
        // counts as a failure.
        if (request.isForMainFrame()) {
            onFailure(CODE_COMM_ERROR, "请求出错啦");
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request.isForMainFrame()) {
            onFailure(CODE_HTTP_ERROR, "HTTP请求出错啦");
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base implementation cancels the load, and the failure is reported whichever frame
        // raised it.
        super.onReceivedSslError(view, handler, error);
        onFailure(CODE_SAFE_ERROR, "SSL安全异常");
    }

    protected void onWebStart(WebView view, String url) {
    }

    protected void onSuccess(WebView view, String url) {
    }

    protected void onFailure(int code, String message) {
    }

    /**
     * Call this before a new load so that its first onPageStarted reaches onWebStart again.
     */
    public final void clientReset() {
        count = 0;
    }
}
