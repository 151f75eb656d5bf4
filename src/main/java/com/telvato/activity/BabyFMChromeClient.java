/*
 * Chrome client for the BabyFM activity's WebView that keeps a reference to the activity and
 * passes each progress change straight to the base class.
 */
package com.telvato.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BabyFMChromeClient extends WebChromeClient {
    final BabyFMActivity activity;

    public BabyFMChromeClient(BabyFMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
