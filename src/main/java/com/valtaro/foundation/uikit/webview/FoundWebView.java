/*
 * A WebView that tracks whether a page is still loading. Both loadUrl overloads set the flag
 * before loading, and each draw resets it from the content height, so callers can poll
 * isRequesting.
 */
package com.valtaro.foundation.uikit.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

public class FoundWebView extends WebView {
    private boolean requesting;

    public FoundWebView(Context context) {
        this(context, null);
    }

    public FoundWebView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FoundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        requesting = false;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        requesting = true;
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        requesting = true;
        super.loadUrl(url);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A content height of zero or less counts as still loading, so a draw can set the flag
        // back to true without any loadUrl call.
        requesting = getContentHeight() <= 0;
    }

    public boolean isRequesting() {
        return requesting;
    }
}
