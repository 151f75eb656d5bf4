/*
 * Routes an EMCallBack login result onto the ToySettingActivity UI thread. Failure runs
 * LoginFailRunnable, success runs LoginSuccessRunnable with the stored text, and progress is
 * ignored.
 */
package com.telvato.activity;

import com.easemob.EMCallBack;

class LoginCallback implements EMCallBack {
	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(new LoginFailRunnable(this));
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new LoginSuccessRunnable(this,text));
	}

	private final String text;

	LoginCallback(ToySettingActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	final ToySettingActivity activity;
}
