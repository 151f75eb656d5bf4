/*
 * Main-thread handler for ToySettingActivity's Wi-Fi setup. Background tasks and listeners post
 * codes here to play the generated tone (45, 46) and count Cooee sends (1). Other codes run the
 * countdown (23), end setup on timeout (0, 3), or report a missing smart-link library (5).
 */
package com.telvato.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvato.server.ServerApi;

class SettingHandler extends Handler {		
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 45:
				// obj is the int result from WifiConfigTask; 0 plays the tone file at lastTag, and
				// any other value is ignored.
				int status = (Integer) msg.obj;
				if (status == 0) {
					activity.playAudio(ToySettingActivity.lastTag);
				}
				break;
			case 1:
				// Starting from 0, counts 1, 2 and 3 do nothing. The fourth message makes it 4,
				// resets it to 0 and calls checkBindsAsync, so binding is polled every four sends.
				activity.sendCount += 1;
				if (activity.sendCount > 3) {
					activity.sendCount = 0;
					ServerApi.getInstance(activity).checkBindsAsync();
				}
				break;
			case 0:
				activity.configuring = false;
				if(activity.progressDialog != null) {
					activity.progressDialog.dismiss();
					activity.progressDialog.cancel();
					activity.progressDialog = null;
				}
				activity.showWifiTimeoutFragment();
				//停止wifi配置
				activity.stopConfigTask();
				activity.stopAudio();
				break;
			case 3:
				if(activity.progressDialog != null) {
					activity.progressDialog.dismiss();
					activity.progressDialog.cancel();
					activity.progressDialog = null;
				}
				activity.showWifiTimeoutFragment();
				break;
			case 23:
				// Reposts itself every second until 23 is removed (CooeeSendTask or stopConfigTask).
				activity.wifiConfiguringPage.setBindingProgress(activity.timeoutSeconds);
				activity.wifiApConfiguringPage.setBindingProgress(activity.timeoutSeconds);
				activity.timeoutSeconds--;
				activity.handler.sendEmptyMessageDelayed(23, 1000L);
				break;
			case 5:
				Toast.makeText(activity, "当前机型无法加载smart-link", Toast.LENGTH_LONG).show();
				activity.showWifiTimeoutFragment();
				break;
			case 46:
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.start();
				}
				break;
		}
	}

	SettingHandler(ToySettingActivity activity) {
		this.activity = activity;
	}

	final ToySettingActivity activity;
}
