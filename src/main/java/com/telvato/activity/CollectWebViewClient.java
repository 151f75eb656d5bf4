package com.telvato.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvato.server.WawaLog;

final class CollectWebViewClient extends WebViewClient {
	final BabyCollectActivity activity;

	CollectWebViewClient(
			BabyCollectActivity babyCollectActivity) {
		this.activity = babyCollectActivity;
	}

	@Override
	public final void onPageFinished(WebView paramWebView, String paramString) {
		activity.progressBar.setVisibility(View.GONE);
		super.onPageFinished(paramWebView, paramString);
	}

	@Override
	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(paramWebView, paramString, paramBitmap);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		WawaLog.debug("BabyCollectActivity", "web OverrideUrlLoading url=" + paramString);
		if (!paramString.contains("tel:")) {
			paramWebView.loadUrl(paramString);
		}
		return true;
	}
}
