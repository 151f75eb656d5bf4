/*
 * Forwards the result of a voice push to the ToySender handler: failure posts code 2 with the
 * error code appended to its text, and success posts code 3.
 */
package com.telvato.biz.impl;

import android.os.Message;

import com.easemob.EMCallBack;

final class SendQVoiceCallback implements EMCallBack {

	SendQVoiceCallback(SendQVoiceTask sendQVoiceTask) {
		    task = sendQVoiceTask;
	}

    @Override
    public final void onError(int code, String error)
    {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = new StringBuilder("推送失败！无法连接玩具(错误码 ")
        .append(code).append(")").toString();
        task.owner.handler.sendMessage(message);
    }

	/**
	 * Progress callbacks are ignored, so only the final outcome reaches the status handler.
	 */
	@Override
	public final void onProgress(int progress, String status) {
	}

	@Override
	public final void onSuccess() {
		task.owner.handler.sendEmptyMessage(3);
		
	}



	final SendQVoiceTask task;
}
