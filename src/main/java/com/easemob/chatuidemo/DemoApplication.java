/*
 * Application object that sets up process-wide services at start: an image loader backed by a
 * Volley request queue and an in-memory bitmap cache, the crash handler, the IM helper (whose
 * constructor makes it the HXSDKHelper instance) and the push SDK. It also registers a receiver
 * that asks the server for a token whenever its action is broadcast. Static fields expose the
 * context and the instance to code that has neither. The IM account name and password live in the
 * private "user" preferences file.
 */
package com.easemob.chatuidemo;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.igexin.sdk.PushManager;
import com.telvato.crash.CrashHandler;
import com.telvato.server.ServerApi;
import com.telvato.util.bitmap.BitmapMemoryCache;

import java.util.HashMap;
import java.util.Map;

public class DemoApplication extends Application {

	public static Context applicationContext;
	private static DemoApplication instance;
	/** -1 until AppConfig.getUid reads or setUid stores the uid. */
	public static int UID = -1;

	/**
	 * Live activities keyed by name, so one screen can finish another; activities put and remove
	 * their own entries, e.g. "ChatActivity".
	 */
	public final Map<String, Activity> activits = new HashMap<String, Activity>();
	public ImageLoader mImageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = this;
		instance = this;
		mImageLoader = new ImageLoader(Volley.newRequestQueue(this), new BitmapMemoryCache());
		CrashHandler.getInstance().init(this);
		new DemoHXSDKHelper().onInit(this);
		PushManager.getInstance().initialize(this);
		// 语音下载需要的微信access token
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ServerApi.getInstance(context).fetchWeixinTokenAsync();
			}
		}, new IntentFilter("com.telvato.parent.get_token_from_server"));
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	/** The signed-in user's IM name, or "" when nobody is signed in. */
	public String getUserName() {
		return getSharedPreferences("user", MODE_PRIVATE).getString("username", "");
	}

	public void setUserName(String username) {
		getSharedPreferences("user", MODE_PRIVATE).edit().putString("username", username).commit();
	}

	public String getPassword() {
		return getSharedPreferences("user", MODE_PRIVATE).getString("password", "");
	}

	public void setPassword(String password) {
		getSharedPreferences("user", MODE_PRIVATE).edit().putString("password", password).commit();
	}
}
