/*
 * Receives Wi-Fi broadcasts for ToySettingActivity. Network state changes refresh
 * activity.wifiSsid from the current connection. The config_wifi_success and config_wifi_failed
 * actions end setup by stopping the config task and tone, then either query the device or show the
 * failure page.
 */
package com.telvato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

/**
 * wifi状态改变广播接受者
 *
 */
class WifiStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

			if (null != parcelableExtra) {
				//获取联网状态的NetWorkInfo对象
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;

				//获取的State对象则代表着连接成功与否等状态
				State state = networkInfo.getState();

				//判断网络是否已经连接
				if (state != State.DISCONNECTED && state == State.CONNECTED) {
					// Android reports the SSID in double quotes when it is valid UTF-8. Every
					// quote is stripped, so the quoted name home is stored as home.
					String ssid = activity.wifiManager.getConnectionInfo().getSSID();
					if(ssid != null) {
						if(ssid.startsWith("\"")) {
							activity.wifiSsid = ssid.replace("\"", "");
						}
						else {
							activity.wifiSsid = ssid;
						}
					}
				}
			}
		} else if ("com.telvato.parent.config_wifi_success".equals(intent.getAction())) {
			//设置成功
			activity.dismissProgressDialog();
			activity.configuring = false;
			activity.stopConfigTask();
			activity.stopAudio();
			// A missing groupid extra becomes an empty string, so queryDevice always gets a
			// non-null id.
			String groupId = intent.getStringExtra("groupid");
			if(groupId == null) {
				groupId = "";
			}
			activity.queryDevice(groupId);
		} else if ("com.telvato.parent.config_wifi_failed".equals(intent.getAction())) {
			//设置失败
			activity.dismissProgressDialog();
			activity.configuring = false;
			activity.stopConfigTask();
			activity.stopAudio();
			activity.showWifiFailedFragment();
		}
	}

	WifiStateReceiver(ToySettingActivity activity) {
		this.activity = activity;
	}

	final ToySettingActivity activity;
}
