/*
 * Hosts a WebView that loads the page and shows the title given in the launching intent's "url"
 * and "title" extras. onCreate attaches ChickoutWebViewClient, ChickoutChromeClient and
 * ChickoutLongClickListener, each given this activity. It also enables JavaScript, DOM storage and
 * zoom, with caching off. The back key walks the WebView's history first, and onDestroy tears the
 * WebView down before the activity.
 */
package com.telvato.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.server.WawaLog;

@SuppressLint("SetJavaScriptEnabled")
public class BabyChickoutActivity extends BaseActivity{
	WebView webView;
	ProgressBar progressBar;
	String url = "http://weixin.example/fm/index.html";
	String title = "";
	TextView titleView;

	@Override
	public void back(View view) {
		super.back(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		
		titleView = (TextView) findViewById(R.id.title_string);
		
		webView.setWebViewClient(new ChickoutWebViewClient(this));
		// The field's initial URL is always replaced here; if the extra is absent, getStringExtra
		// yields null.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
		
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE makes every load go to the network instead of reusing cached pages.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.setOnLongClickListener(new ChickoutLongClickListener(this));
		webView.setWebChromeClient(new ChickoutChromeClient(this));
		webView.loadUrl(url);
	}



	@Override
	protected void onDestroy() {
		WawaLog.debug("wgg", "webView onDestroy");
		// Hiding and pausing the WebView before destroy() stops its drawing and scripts before its
		// native resources are released.
		webView.setVisibility(View.GONE);
		webView.onPause();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when the WebView has no page to return to does the key reach the default activity
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { 
		     webView.goBack(); 
		     return true; 
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
