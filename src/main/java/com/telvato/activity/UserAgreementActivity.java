/*
 * Shows the user agreement from the bundled asset user_agreement.htm in a WebView. JavaScript is
 * on, caching is off and the layout is a single column fitted to the screen. Navigation is handled
 * by UserAgreementWebViewClient and long clicks by UserAgreementLongClickListener. onDestroy hides
 * the WebView and destroys it before the activity itself is torn down.
 */
package com.telvato.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.server.WawaLog;

@SuppressLint("SetJavaScriptEnabled") public class UserAgreementActivity extends BaseActivity {

	WebView webView;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		webView = (WebView) findViewById(R.id.user_agreement_web);
		titleView = (TextView) findViewById(R.id.title);
		webView.setWebViewClient(new UserAgreementWebViewClient(this));
		titleView.setText("童趣伙伴信息存储空间服务协议");
		
		// Scrollbars are drawn inside the content, so they take no layout space.
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE loads the page from its source every time instead of using the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A wide viewport combined with overview mode zooms the page out to fit the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		// The asset is decoded as UTF-8 by default.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		
		//WebView Settings
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		
		// A plain WebChromeClient is set so that the page's JavaScript UI calls go through the
		// WebView's Chrome client.
		webView.setWebChromeClient(new WebChromeClient());
		// Disable long click
		webView.setOnLongClickListener(new UserAgreementLongClickListener(this));
		// Load page
		webView.loadUrl("file:///android_asset/user_agreement.htm");
	}

	@Override
	protected void onDestroy() {
		WawaLog.debug("UserAgreementActivity", "webView onDestroy");
		// The WebView is hidden and destroyed before super.onDestroy so that it is released while
		// the activity still exists.
		webView.setVisibility(View.GONE);
		webView.destroy();
		super.onDestroy();
	}
}
