/*
 * Drives the activity's progress bar from page-load progress and hides it once progress passes 99,
 * which happens only at 100; CollectWebViewClient shows it again when a page starts.
 */
package com.telvato.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CollectChromeClient extends WebChromeClient {
	final BabyCollectActivity activity;

	public CollectChromeClient(BabyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		if (newProgress > 99)
			activity.progressBar.setVisibility(View.GONE);
		super.onProgressChanged(view, newProgress);
	}
}
