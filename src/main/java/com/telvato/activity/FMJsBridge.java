/*
 * Exposes methods to the FM page's JavaScript and turns each call into a message for the activity
 * handler. Media clicks become message 6 with a Bundle of mediaid, url, name and imgUrl. Alarm
 * saves become message 4 with mode, time, freq and item. Posting to the handler moves the work off
 * the WebView's JavaScript thread, where these methods are called.
 */
package com.telvato.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.telvato.server.WawaLog;
import com.telvato.util.SystemUtils;
import com.telvato.util.TimeUtils;

final class FMJsBridge {
	private Context context;
	final BabyFMActivity activity;

	public FMJsBridge(BabyFMActivity babyFMActivity, Context context) {
		this.activity = babyFMActivity;
		this.context = context;
	}

	/**
	 * The three-argument form sets imgUrl to null, so the receiver sees the same four keys from
	 * either overload.
	 */
	@JavascriptInterface
	public final void onClick(String url, String name,
			String mediaId) {
		WawaLog.error("wgg", "url:" + url);
		WawaLog.error("wgg", "name:" + name);
		WawaLog.error("wgg", "id:" + mediaId);

		Bundle bundle = new Bundle();
		bundle.putString("mediaid", mediaId);
		bundle.putString("url", url);
		bundle.putString("name", name);
		bundle.putString("imgUrl", null);

		Message message = Message.obtain();
		message.what = 6;
		message.obj = bundle;
		activity.handler.sendMessage(message);
	}

	@JavascriptInterface
	public final void onClick(String url, String name,
			String mediaId, String imgUrl) {
		WawaLog.error("BabyFMActivity", "url:" + url);
		WawaLog.error("BabyFMActivity", "name:" + name);
		WawaLog.error("BabyFMActivity", "id:" + mediaId);
		WawaLog.error("BabyFMActivity", "pic:" + imgUrl);

		Bundle bundle = new Bundle();
		bundle.putString("mediaid", mediaId);
		bundle.putString("url", url);
		bundle.putString("name", name);
		bundle.putString("imgUrl", imgUrl);

		Message message = Message.obtain();
		message.what = 6;
		message.obj = bundle;
		activity.handler.sendMessage(message);
	}

	@JavascriptInterface
	public final void onFinish(int code) {
		// Only code 1 finishes the activity; any other code is just logged.
		WawaLog.debug("BabyFMActivity", "onFinish..." + code);
		// 1.退出
		if (code == 1)
			activity.finish();
	}

	@JavascriptInterface
	public final void onPage(int page) {
		WawaLog.debug("BabyFMActivity", "onPage..." + page);
	}

	@JavascriptInterface
	public final void saveAlarmInfo(String mode, String time,
			String freq, String item) {
		WawaLog.debug("BabyFMActivity", TimeUtils.formatServerNow()
				+ "  saveAlarmInfo()  mode=" + mode + " time="
				+ time + " freq=" + freq + " item="
				+ item);
		// The bundle is sent only when SystemUtils.isScrollTooSoon() returns false; other calls
		// are dropped.
		if (!SystemUtils.isScrollTooSoon()) {
			Bundle bundle = new Bundle();
			bundle.putString("mode", mode);
			bundle.putString("time", time);
			bundle.putString("freq", freq);
			bundle.putString("item", item);

			Message message = Message.obtain();
			message.what = 4;// 推荐闹钟
			message.obj = bundle;
			activity.handler.sendMessage(message);
		}
	}
}
