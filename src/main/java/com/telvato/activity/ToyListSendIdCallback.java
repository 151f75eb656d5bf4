package com.telvato.activity;

import com.easemob.EMCallBack;

/**
 * Per-target send results are ignored; the task posts message 1 regardless.
 */
final class ToyListSendIdCallback implements EMCallBack {
	final ToyListSendIdTask task;
	
	ToyListSendIdCallback(ToyListSendIdTask task) {
		this.task = task;
	}

	@Override
	public final void onError(int code, String error) {
		
	}

	@Override
	public void onProgress(int progress, String status) {
		
	}

	@Override
	public final void onSuccess() {
		
	}

}
