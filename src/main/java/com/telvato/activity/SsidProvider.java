/*
 * Exposes the activity's current wifiSsid, read fresh on each call.
 */
package com.telvato.activity;

public final class SsidProvider {
	public String getSsid() {
		return activity.wifiSsid;
	}

	public SsidProvider(ToySettingActivity activity) {
		this.activity = activity;
	}

	final ToySettingActivity activity;
}
