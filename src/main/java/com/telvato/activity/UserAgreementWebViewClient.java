/*
 * Keeps link navigation inside the agreement WebView. A URL without "tel:" is loaded in place and
 * one containing it is dropped. Returning true stops the system from handling either.
 */
package com.telvato.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UserAgreementWebViewClient extends WebViewClient {
    final UserAgreementActivity activity;

    UserAgreementWebViewClient(final UserAgreementActivity userAgreementActivity) {
        this.activity = userAgreementActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (!url.contains("tel:")) {
            webView.loadUrl(url);
        }
        return true;
    }
}
