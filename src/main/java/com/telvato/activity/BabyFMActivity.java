/*
 * Hosts a WebView that runs a bundled asset page by default, or the "url" extra when it is
 * non-empty, and lets that page drive navigation. Page scripts reach FMJsBridge through the
 * JavaScript object named "Android". Both the title-bar back() and the hardware back key call the
 * page's goBack() function instead of closing the activity. The activity also creates a
 * TimedDialog and a BabyFMHandler, and onDestroy posts message 5 to that handler after the system
 * zoom-controls timeout.
 */
package com.telvato.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.server.WawaLog;
import com.telvato.widget.TimedDialog;

@SuppressLint("SetJavaScriptEnabled")
public class BabyFMActivity extends BaseActivity {
	/**
	 * Read once when the class loads; it is used only as the delay for the message posted in
	 * onDestroy.
	 */
	private static final long zoomControlsTimeout = ViewConfiguration
			.getZoomControlsTimeout();
	WebView webView;
	String url = "file:///android_asset/html/index.html";
	String title = "FM电台";
	BabyFMHandler handler;

	TimedDialog dialog = null;

	@Override
	public void back(View view) {
		webView.loadUrl("javascript:goBack()");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_baby_fm);

		String initUrl = getIntent().getStringExtra("url");
		// An empty or missing extra keeps the bundled asset page.
		if (!TextUtils.isEmpty(initUrl)) {
			url = initUrl;
		}
		WawaLog.debug("BabyFMActivity", " url=" + url);
		webView = (WebView) findViewById(R.id.webview);
		dialog = new TimedDialog(this);
		handler = new BabyFMHandler(this);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.addJavascriptInterface(new FMJsBridge(this, this), "Android"); // 注册js监听机制
		webView.cancelLongPress();
		webView.setOnLongClickListener(new FMLongClickListener(this));
		webView.setWebChromeClient(new BabyFMChromeClient(this));
		webView.setWebViewClient(new BabyFMWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// The message is posted with a delay, so the handler receives it after this activity has
		// been destroyed.
		handler.sendEmptyMessageDelayed(5, zoomControlsTimeout);
		WawaLog.debug("BabyFMActivity", "onDestroy..timeout:"
				+ zoomControlsTimeout);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the back key never reaches the default activity
			// handling here.
			webView.loadUrl("javascript:goBack()");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
