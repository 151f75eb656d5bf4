/*
 * Reports the group music send back to ToyListSelectActivity by posting message 1 on success or -2
 * on failure to its handler. Progress updates are ignored.
 */
package com.telvato.activity;

import com.easemob.EMCallBack;

final class ToyListSendMusicCallback implements EMCallBack {
	final ToyListSendMusicTask task;
	
	ToyListSendMusicCallback(ToyListSendMusicTask task) {
		this.task = task;
	}

	@Override
	public final void onError(int code, String error) {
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
