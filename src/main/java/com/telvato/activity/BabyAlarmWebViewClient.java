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
	public final void onPageFinished(WebView paramWebView, String paramString) {
		WawaLog.debug("WebViewActivity", "web onPageFinished(): url=" + paramString);
		super.onPageFinished(paramWebView, paramString);
	}

	@Override
	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		WawaLog.debug("WebViewActivity", "web onPageStarted(): url=" + paramString);
		super.onPageStarted(paramWebView, paramString, paramBitmap);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
		WawaLog.debug("WebViewActivity", "web OverrideUrlLoading(): url="
				+ paramString);
		if (!paramString.contains("tel:")) {
			paramWebView.loadUrl(paramString);
		}
		return true;
	}
}
