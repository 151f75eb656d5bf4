/*
 * Mirrors WebView load progress into SongDetaiActivity's progress bar and hides the bar once
 * progress passes 99, so a report of 100 hides it. SongDetailWebViewClient shows the bar again
 * when a page starts.
 */
package com.telvato.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Web chrome client showing the load progress
final class SongDetailChromeClient extends WebChromeClient {
	final SongDetaiActivity activity;

	public SongDetailChromeClient(SongDetaiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView webview, int progress) {
		activity.progressBar.setProgress(progress);
		if (progress > 99) {
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(webview, progress);
	}

}
