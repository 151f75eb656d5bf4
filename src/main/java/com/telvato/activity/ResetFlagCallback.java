/*
 * Clears the history activity's requesting flag once an EMCallBack finishes, whether it succeeds
 * or fails; progress is ignored.
 */
package com.telvato.activity;

import com.easemob.EMCallBack;

class ResetFlagCallback implements EMCallBack {
	@Override
	public void onError(int code, String message) {
		activity.requesting = false;
	}
	@Override
	public void onProgress(int progress, String status) {
	}
	@Override
	public void onSuccess() {
		activity.requesting = false;
	}

	ResetFlagCallback(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}

	final ToyPlayHistoryActivity activity;
}
