package com.telvato.activity;

import com.easemob.EMCallBack;

/**
 * Send results are ignored; the task posts message 1 regardless of them.
 */
final class ToyListQvoiceSendCallback implements EMCallBack {
	final ToyListQvoiceSendTask task;
	
	ToyListQvoiceSendCallback(ToyListQvoiceSendTask task) {
		this.task = task;
	}

	@Override
	public final void onError(int code, String message) {
		
	}

	@Override
	public void onProgress(int progress, String status) {
		
	}

	@Override
	public final void onSuccess() {
		
	}

}
