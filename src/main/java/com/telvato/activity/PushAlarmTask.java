/*
 * Builds a clock message from a JSON alarm item and sends it through ServerApi to the activity's
 * device; PushResultCallback reports the outcome to the activity handler.
 */
package com.telvato.activity;

import com.telvato.biz.ResultCallback;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;
import com.telvato.ui.PlaybackRequest;
import com.telvato.setup.model.ClockMessage;
import com.telvato.auth.request.ServiceKeyRequest;
import com.telvato.util.Base64UrlUtil;
import com.telvato.util.TimeUtils;

import org.json.JSONObject;

final class PushAlarmTask implements Runnable {
	final BabyAlarmActivity activity;
	private final String json;

	PushAlarmTask(BabyAlarmActivity babyAlarmActivity, String json) {
		this.activity = babyAlarmActivity;
		this.json = json;
	}

	@Override
	public final void run() {
		try {
			activity.handler.sendEmptyMessage(336);// 显示请稍后
			// A missing time, freq, item or mode makes getString throw; the catch then sends 337,
			// so the waiting dialog opened by 336 closes.
			JSONObject rootObject = new JSONObject(this.json);

			ClockMessage msg = new ClockMessage();

			PlaybackRequest request = msg.getFirstClock();
			request.setTime(rootObject.getString("time"));
			request.setFreq(rootObject.getString("freq"));
			request.setItem(rootObject.getString("item"));
			request.setMode(rootObject.getString("mode"));

			// The clock JSON is Base64-encoded with the URL-safe alphabet before it goes into the
			// request with the activity's deviceId.
			String base64 = Base64UrlUtil.encodeUrlSafe(msg.toJson());
			WawaLog.debug("base64", TimeUtils.formatServerNow()
					+ "before base64 info=" + base64);

			ServiceKeyRequest r = new ServiceKeyRequest(base64, 3,
					activity.deviceId);

			ResultCallback cb = new PushResultCallback(this);

			ServerApi.getInstance(activity).sendCustomMessage(r, cb);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(337);// 隐藏请稍后
		}
	}
}
