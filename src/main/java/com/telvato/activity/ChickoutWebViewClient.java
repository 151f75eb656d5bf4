/*
 * Shows the progress bar when a page starts, hides it when the page finishes, and keeps navigation
 * inside the same WebView.
 */
package com.telvato.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvato.server.WawaLog;

final class ChickoutWebViewClient extends WebViewClient {
	final BabyChickoutActivity activity;

	ChickoutWebViewClient(
			BabyChickoutActivity babyChickoutActivity) {
		this.activity = babyChickoutActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		WawaLog.debug("BabyChickoutActivity", "web OverrideUrlLoading url=" + url);
		// Returning true in every case blocks default handling; a URL containing "tel:" anywhere
		// is neither loaded nor passed on.
		if (!url.contains("tel:")) {
			view.loadUrl(url);
		}
		return true;
	}

}
