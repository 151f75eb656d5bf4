/*
 * Keeps alarm-page navigation inside the WebView and logs when each page starts and finishes.
 */
package com.telvato.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvato.server.WawaLog;

final class BabyAlarmWebViewClient extends WebViewClient {
	final BabyAlarmActivity activity;

	BabyAlarmWebViewClient(BabyAlarmActivity babyAlarmActivity) {
		this.activity = babyAlarmActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		WawaLog.debug("WebViewActivity", "web onPageFinished(): url=" + url);
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		WawaLog.debug("WebViewActivity", "web onPageStarted(): url=" + url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		WawaLog.debug("WebViewActivity", "web OverrideUrlLoading(): url="
				+ url);
		// Returning true means the WebView never navigates on its own. URLs without "tel:" are
		// loaded here, and any URL containing "tel:" anywhere is dropped.
		if (!url.contains("tel:")) {
			view.loadUrl(url);
		}
		return true;
	}
}
