/*
 * Turns an EMCallBack result into handler messages for the history activity. Success posts -2 and
 * error posts -3; both clear requesting and close the stop dialog.
 */
package com.telvato.activity;

import com.easemob.EMCallBack;

class NotifyStateCallback implements EMCallBack {
	@Override
	public void onError(int code, String message) {
		activity.handler.sendEmptyMessage(-3);
	}
	@Override
	public void onProgress(int progress, String status) {
	}
	@Override
	public void onSuccess() {
		activity.handler.sendEmptyMessage(-2);
	}
	NotifyStateCallback(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}

	final ToyPlayHistoryActivity activity;
}
