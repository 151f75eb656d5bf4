/*
 * Exposes two methods to the alarm page's JavaScript. One closes the activity; the other forwards
 * an alarm item string to the activity handler as message 4, which BabyAlarmHandler hands to
 * startThread.
 */
package com.telvato.activity;

import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;
import com.telvato.util.SystemUtils;

/**
 * js交互类
 * 
 */
final class AlarmWebBridge {
	private Context context;
	final BabyAlarmActivity activity;

	public AlarmWebBridge(BabyAlarmActivity babyAlarmActivity,
			Context context) {
		this.activity = babyAlarmActivity;
		this.context = context;
	}

	@JavascriptInterface
	public final void onFinish(int code) {
		WawaLog.debug("WebViewActivity", "onFinish..." + code);
		// 1.退出
		if (code == 1) {
			activity.finish();
		}
	}

	@JavascriptInterface
	public final void saveAlarmInfo(String item) {
		WawaLog.debug("WebViewActivity", TimeUtils.formatServerNow()
				+ "  saveAlarmInfo() item=" + item);
		// The item is sent only when SystemUtils.isScrollTooSoon() returns false; otherwise it is
		// dropped without notice.
		if (!SystemUtils.isScrollTooSoon()) {
			Message msg = Message.obtain();
			msg.what = 4;// 推荐闹钟
			msg.obj = item;
			activity.handler.sendMessage(msg);
		}
	}

}
