/*
 * Shows a web page in a WebView under a title bar, taking the device id, URL and title from the
 * launching Intent. JavaScript is enabled, and an AlarmWebBridge is exposed to the page under the
 * name Android. The web clients, the long-click listener and the handler are each built with this
 * activity. startThread runs a PushAlarmTask with a JSON string on a new thread. The static
 * helpers create and dismiss a loading dialog, and the back key walks the WebView history before
 * leaving the screen.
 */
package com.telvato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.server.WawaLog;
import com.telvato.widget.TimedDialog;

@SuppressLint("SetJavaScriptEnabled")
public class BabyAlarmActivity extends BaseActivity {

	/**
	 * Overwritten in onCreate by the "url" extra, which is null when the Intent does not carry
	 * one.
	 */
	String url = "http://portal.example/fm/index.html";
	String title = "";

	WebView webView;

	TextView titleView;

	TextView closeView;

	String deviceId;

	TimedDialog loadingDialogHelper = null;

	Handler handler = new BabyAlarmHandler(this);

	Dialog loadingDialog = null;

	/**
	 * Does nothing if no dialog was ever created or if the dialog is already hidden.
	 */
	static void dismissLoadingDialog(BabyAlarmActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	/**
	 * Each call builds a new Dialog and overwrites loadingDialog, so dismissLoadingDialog reaches
	 * only the latest one. The back key cancels it, but a touch outside does not.
	 */
	static void showLoadingDialog(BabyAlarmActivity activity) {
		activity.loadingDialog = new Dialog(activity, R.style.LoadingDialog);
		activity.loadingDialog.setContentView(R.layout.dialog_loading);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.setCancelable(true);
		activity.loadingDialog.show();
	}

	/**
	 * Each call starts a separate thread running a task given this activity and the JSON; nothing
	 * here waits for these threads or limits how many run.
	 */
	public final void startThread(String json) {
		new Thread(new PushAlarmTask(this,json)).start();
	}
	
	@Override
	public void back(View view) {
		super.back(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Extras are read before the layout is set; a missing extra comes back as null.
		deviceId = getIntent().getStringExtra("device");
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.activity_webview);
		webView = (WebView) findViewById(R.id.webview);
		titleView = (TextView) findViewById(R.id.tv_title);
		
		webView.setWebViewClient(new BabyAlarmWebViewClient(this));
		
		loadingDialogHelper = new TimedDialog(this);
		
		closeView = (TextView) findViewById(R.id.tv_alarm_close);
		
		WawaLog.debug("WebViewActivity", " url=" + url);
		
		titleView.setText(title);
		
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);	
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); 
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		

		// The bridge becomes the page's window.Android object; both constructor arguments are this
		// activity.
		AlarmWebBridge jsInterface = new AlarmWebBridge(this,this);
		webView.addJavascriptInterface(jsInterface, "Android");

		webView.setWebChromeClient(new BabyAlarmChromeClient(this));

		webView.setOnLongClickListener(new BabyAlarmLongClickListener(this));
		
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		WawaLog.debug("WebViewActivity","webView onDestroy");
		// Pauses and then destroys the WebView before the activity itself is torn down.
		webView.onPause();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With WebView history available, the back key goes one page back and the event is
        // consumed; otherwise it falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { 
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
