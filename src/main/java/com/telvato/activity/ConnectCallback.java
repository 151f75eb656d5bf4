/*
 * Moves a DataCallback result onto the UI thread. Success and failure both call
 * showWifiSuccessFragment: success with the stored text, failure with errMsg.
 */
package com.telvato.activity;

import com.telvato.biz.DataCallback;

class ConnectCallback implements DataCallback {
	@Override
	public void onComplete() {
		activity.runOnUiThread(new ReportRunnable(this, text));
	}

	@Override
	public void onFailed(String errMsg) {
		activity.runOnUiThread(new MessageRunnable(this, errMsg));
	}

	private final String text;

	ConnectCallback(ToySettingActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	final ToySettingActivity activity;
}
