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

	public FMJsBridge(BabyFMActivity babyFMActivity, Context paramContext) {
		this.activity = babyFMActivity;
		this.context = paramContext;
	}

	@JavascriptInterface
	public final void onClick(String paramString1, String paramString2,
			String paramString3) {
		WawaLog.error("wgg", "url:" + paramString1);
		WawaLog.error("wgg", "name:" + paramString2);
		WawaLog.error("wgg", "id:" + paramString3);

		Bundle localBundle = new Bundle();
		localBundle.putString("mediaid", paramString3);
		localBundle.putString("url", paramString1);
		localBundle.putString("name", paramString2);
		localBundle.putString("imgUrl", null);

		Message localMessage = Message.obtain();
		localMessage.what = 6;
		localMessage.obj = localBundle;
		activity.handler.sendMessage(localMessage);
	}

	@JavascriptInterface
	public final void onClick(String paramString1, String paramString2,
			String paramString3, String paramString4) {
		WawaLog.error("BabyFMActivity", "url:" + paramString1);
		WawaLog.error("BabyFMActivity", "name:" + paramString2);
		WawaLog.error("BabyFMActivity", "id:" + paramString3);
		WawaLog.error("BabyFMActivity", "pic:" + paramString4);

		Bundle localBundle = new Bundle();
		localBundle.putString("mediaid", paramString3);
		localBundle.putString("url", paramString1);
		localBundle.putString("name", paramString2);
		localBundle.putString("imgUrl", paramString4);

		Message localMessage = Message.obtain();
		localMessage.what = 6;
		localMessage.obj = localBundle;
		activity.handler.sendMessage(localMessage);
	}

	@JavascriptInterface
	public final void onFinish(int paramInt) {
		WawaLog.debug("BabyFMActivity", "onFinish..." + paramInt);
		// 1.退出
		if (paramInt == 1)
			activity.finish();
	}

	@JavascriptInterface
	public final void onPage(int paramInt) {
		WawaLog.debug("BabyFMActivity", "onPage..." + paramInt);
	}

	@JavascriptInterface
	public final void saveAlarmInfo(String paramString1, String paramString2,
			String paramString3, String paramString4) {
		WawaLog.debug("BabyFMActivity", TimeUtils.formatServerNow()
				+ "  saveAlarmInfo()  mode=" + paramString1 + " time="
				+ paramString2 + " freq=" + paramString3 + " item="
				+ paramString4);
		if (!SystemUtils.isScrollTooSoon()) {
			Bundle localBundle = new Bundle();
			localBundle.putString("mode", paramString1);
			localBundle.putString("time", paramString2);
			localBundle.putString("freq", paramString3);
			localBundle.putString("item", paramString4);

			Message localMessage = Message.obtain();
			localMessage.what = 4;// 推荐闹钟
			localMessage.obj = localBundle;
			activity.handler.sendMessage(localMessage);
		}
	}
}
