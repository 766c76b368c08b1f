package com.eltatro.erp;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Keeps the last page the app handed to a WebView, which is how the app prints its reports and
 * vouchers. Tests that print use it with @Config(shadows = PrintCapture.class).
 */
@Implements(WebView.class)
public class PrintCapture extends ShadowWebView {
    public static String lastHtml;

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        lastHtml = data;
    }
}
