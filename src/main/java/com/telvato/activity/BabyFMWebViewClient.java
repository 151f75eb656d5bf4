/*
 * Keeps page navigation inside BabyFMActivity's WebView. Each requested URL is logged and loaded
 * into the same view, except URLs containing "tel:", which are dropped.
 */
package com.telvato.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvato.server.WawaLog;

final class BabyFMWebViewClient extends WebViewClient {

	final BabyFMActivity babyFmActivity;
	
	BabyFMWebViewClient(BabyFMActivity fmActivity) {
		babyFmActivity = fmActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		WawaLog.debug("BabyFMActivity","web OverrideUrlLoading url="+url);			

        // Returning true without loading consumes the request, so a tel: link neither dials nor
        // navigates.
        if (url.contains("tel:")) {
            return true;
        }
        // Loading the URL here and returning true keeps it in this WebView instead of handing it
        // to another app.
        view.loadUrl(url);
        return true;
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
}
