package com.telvato.activity;

import com.easemob.EMCallBack;

/**
 * Each target's send result reaches the screen: message 1 on success, -2 on failure.
 */
final class ToyListQvoiceSendCallback implements EMCallBack {
	final ToyListQvoiceSendTask task;
	
	ToyListQvoiceSendCallback(ToyListQvoiceSendTask task) {
		this.task = task;
	}

	@Override
	public final void onError(int code, String message) {
		task.activity.handler.sendEmptyMessage(-2);
	}

	@Override
	public void onProgress(int progress, String status) {
		
	}

	@Override
	public final void onSuccess() {
		task.activity.handler.sendEmptyMessage(1);
	}

}
