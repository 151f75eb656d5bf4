/*
 * Shows a web page under a title bar, taking both from the intent extras.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvato.R;

/**
 * 打开网页，extras: url, title
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		WebView webView = (WebView) findViewById(R.id.webview);
		((TextView) findViewById(R.id.title_string)).setText(getIntent().getStringExtra("title"));
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
