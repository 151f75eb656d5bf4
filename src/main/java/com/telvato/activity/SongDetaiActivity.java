/*
 * Shows a web page in a WebView and forwards media picked from it to the toy through ToySender.
 * onCreate loads the "url" intent extra, or a bundled asset page when that extra is missing or
 * empty. Before loading, it turns on JavaScript, file access, zoom, DOM storage and the database
 * API, and turns caching off. The page client, the chrome client and the long-click listener each
 * receive this activity. playFromUrl turns an &-separated key=value string into a send call, and
 * onDestroy pauses and then destroys the WebView.
 */
package com.telvato.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.biz.impl.ToySender;
import com.telvato.server.WawaLog;
import com.telvato.widget.TimedDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@SuppressLint("SetJavaScriptEnabled")
public class SongDetaiActivity extends BaseActivity {
	WebView webView;
	ProgressBar progressBar ;
	TimedDialog loadingDialog = null;
	
	String url  = "file:///android_asset/html/index.html";
	String defaultTitle = "FM电台" ;

	Handler handler = new SongDetailHandler(this);
	
	@Override
	public void back(View view) {
		super.back(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_play_activity_layout);
		// A null or empty extra leaves the asset page as the target.
		String tmpurl = getIntent().getStringExtra("url");
		if(!TextUtils.isEmpty(tmpurl)) {
			this.url = tmpurl;
		}
		WawaLog.debug("SongDetaiActivity", " url="+this.url);
		
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("详情页");
		
		webView = (WebView)findViewById(R.id.web_song) ;
		progressBar = (ProgressBar)findViewById(R.id.pb_progress);
		
		webView.setWebViewClient(new SongDetailWebViewClient(this)) ;

		loadingDialog = new TimedDialog(this);
		
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();  
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setAllowFileAccess(true);  
		// 设置支持缩放  
		webSettings.setSupportZoom(true);  
		webSettings.setBuiltInZoomControls(true);  
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置缓存模式  
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  
		webSettings.setDomStorageEnabled(true);  
		// 开启 database storage API 功能  
		webSettings.setDatabaseEnabled(true);  
 
        webView.setWebChromeClient(new SongDetailChromeClient(this));    
        
		webView.cancelLongPress();
        
		webView.setOnLongClickListener(new SongDetailLongClickListener(this));  
	
        // Loading comes last, so the first request already uses the clients and settings set
        // above.
        webView.loadUrl(url);

	}

	@Override
	protected void onDestroy() {
		WawaLog.debug("WebView", "webView onDestroy");
		webView.onPause();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * Parsing happens only when the string contains "&", so "id=7" alone leaves id, src, name and
	 * pic null. For example, "id=7&mp3=a.mp3&name=x" gives id "7", src "a.mp3" and name "x". A key
	 * that appears twice keeps its last value, and a null argument fails on the contains call.
	 */
	public final void playFromUrl(String mediaDetailUrl){
		
		String name = null;
		String src = null;
		String id = null;
		String pic = null;
		
		if(mediaDetailUrl.contains("&")) {
			String[] strs = mediaDetailUrl.split("&");
			for(int i=0;i<strs.length;i++) {
				if(strs[i].contains("=")) {
					// The limit of -1 keeps an empty value, so "pic=" yields "" and not a
					// one-element array. Only the text between the first and second "=" is kept.
					String[] strs1 = strs[i].split("=", -1);
					if("id".equals(strs1[0])){
						id = strs1[1] ;
					}
					if("mp3".equals(strs1[0])){
						src = strs1[1] ;
					}
					if("name".equals(strs1[0])){
						try {
							// A decoding failure prints a stack trace and leaves name null.
							// URLDecoder throws IllegalArgumentException on a malformed % escape,
							// and nothing here catches it.
							name = URLDecoder.decode(strs1[1],"utf-8") ;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					if("pic".equals(strs1[0])){
						pic = strs1[1] ;
					}
					
				}
			}
			
		}
	
		// Both branches make the same call, so pic has no effect on what is sent.
		if(!TextUtils.isEmpty(pic)) {
			new ToySender(this).sendMedia(src, name, id);
		}else {
			new ToySender(this).sendMedia(src, name, id);
		}
		
	}

}
