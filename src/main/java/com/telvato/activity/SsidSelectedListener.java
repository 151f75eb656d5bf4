/*
 * Copies the SSID of a selected scan result into the Wi-Fi page, removing surrounding quotes.
 */
package com.telvato.activity;

import android.net.wifi.ScanResult;

class SsidSelectedListener implements ScanResultCallback {
	@Override
	public void onScanResult(ScanResult scanResult) {
		//设置选中的SSID
		String cached = scanResult.SSID;

		//将ssid双引号剔除
		if(cached.startsWith("\"")) {
			// Drops the first and last characters, so the six-character quoted SSID "home" becomes
			// home.
			cached = cached.substring(1,cached.length()-1);
		}

		activity.wifiMainPage.setSsid(cached);
	}

	SsidSelectedListener(ToySettingActivity activity) {
		this.activity = activity;
	}

	final ToySettingActivity activity;
}
