/*
 * Keeps navigation inside the song detail WebView and shows the activity's progress bar from page
 * start to page finish. Every link is intercepted. Links to the app's detail page lose that page
 * prefix, and the rest goes to playFromUrl. Other links load in the same WebView, and links
 * containing tel: are dropped.
 */
package com.telvato.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvato.server.WawaLog;

// Web view client
final class SongDetailWebViewClient extends WebViewClient {
	final SongDetaiActivity activity;

	SongDetailWebViewClient(SongDetaiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView webview, String url) {
		activity.progressBar.setVisibility(View.GONE);
		super.onPageFinished(webview, url);
	}

	@Override
	public final void onPageStarted(WebView webview, String url,Bitmap bitmap) {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(webview, url, bitmap);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		WawaLog.debug("SongDetaiActivity", "web OverrideUrlLoading url="+url);
		if (!url.contains("tel:")) {
			if (url.contains("http://www.toyapp.example/h5/app/detail.html?")) {
				// Only the text after the prefix, such as its query string, reaches playFromUrl.
				String newUrl = url.replace("http://www.toyapp.example/h5/app/detail.html?", "");
				activity.playFromUrl(newUrl);
			} else {
				webview.loadUrl(url);
			}
		}
		// True means the WebView never navigates by itself; any load happens through the calls
		// above.
		return true;
	}
}
