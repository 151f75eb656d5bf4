package com.telvato.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ChickoutChromeClient extends WebChromeClient {
	final BabyChickoutActivity activity;

	public ChickoutChromeClient(BabyChickoutActivity paramBabyChickoutActivity) {
		this.activity = paramBabyChickoutActivity;
	}

	@Override
	public final void onProgressChanged(WebView paramWebView, int paramInt) {
		activity.progressBar.setProgress(paramInt);
		if (paramInt > 99)
			activity.progressBar.setVisibility(View.GONE);
		super.onProgressChanged(paramWebView, paramInt);
	}
}
