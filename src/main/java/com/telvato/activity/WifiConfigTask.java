/*
 * Background task that encodes the SSID, password, security type and uid into a tone file with
 * WQToneGeneror. It posts the result code as message 45, and the handler plays the file only when
 * the code is 0.
 */
package com.telvato.activity;

import android.os.Message;
import android.text.TextUtils;

import com.telvato.config.AppConfig;
import com.telvato.server.WawaLog;
import com.wgx.tone.WQToneGeneror;

class WifiConfigTask implements Runnable {
	@Override
	public void run() {
		// The result stays -2 when no tone file path is configured, so 45 is still posted and the
		// handler skips playback.
		int result = -2;
		WQToneGeneror generator = new WQToneGeneror();
		String file = AppConfig.getToneFilePath();

		if (!TextUtils.isEmpty(file)) {
			ToySettingActivity.lastTag = file;
			int security = ToySettingActivity.getSecurityType(activity, ssid);
			result = generator.generate(ssid, password, security, uid, file);

			WawaLog.debug("ToySettingActivity", "超声波配置wifi.."
					+ "ssid=" + ssid 
					+ " pwd=***"
					+ " security="+ security 
					+ " uid=" + uid 
					+ " path=" + file);
		}

		Message msg = Message.obtain();
		msg.what = 45;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}

	private final String ssid;
	private final String password;
	private final int uid;
	
	WifiConfigTask(ToySettingActivity activity,String ssid, String password, int uid) {
		this.activity = activity;
		this.ssid = ssid;
		this.password = password;
		this.uid = uid;
	}

	final ToySettingActivity activity;
}
