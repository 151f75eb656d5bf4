package com.telvato.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CollectChromeClient extends WebChromeClient {
	final BabyCollectActivity activity;

	public CollectChromeClient(BabyCollectActivity paramBabyCollectActivity) {
		this.activity = paramBabyCollectActivity;
	}

	@Override
	public final void onProgressChanged(WebView paramWebView, int paramInt) {
		activity.progressBar.setProgress(paramInt);
		if (paramInt > 99)
			activity.progressBar.setVisibility(View.GONE);
		super.onProgressChanged(paramWebView, paramInt);
	}
}
