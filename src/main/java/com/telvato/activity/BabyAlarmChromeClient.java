/*
 * A chrome client for the alarm page that passes progress changes straight to the default
 * WebChromeClient behaviour, without touching the activity.
 */
package com.telvato.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BabyAlarmChromeClient extends WebChromeClient {
	final BabyAlarmActivity activity;

	public BabyAlarmChromeClient(BabyAlarmActivity babyAlarmActivity) {
		this.activity = babyAlarmActivity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
