/*
 * Turns the EMCallBack result of a media push into a message on the owning ToySender's handler,
 * which SendStatusHandler then displays.
 */
package com.telvato.biz.impl;

import android.os.Message;

import com.easemob.EMCallBack;

final class SendMediaCallback implements EMCallBack {

	SendMediaCallback(SendMediaTask sendMediaTask) {
		    task = sendMediaTask;
	}

    @Override
    public final void onError(int code, String error)
    {
        Message message = Message.obtain();
        message.what = 2;
        // Failure posts code 2 with a text ending in the numeric code; for example, code 5 makes
        // the text end in "5)".
        message.obj = new StringBuilder("推送失败！无法连接玩具(错误码 ")
        .append(code).append(")").toString();
        task.owner.handler.sendMessage(message);
    }

	@Override
	public final void onProgress(int progress, String status) {
	}

	@Override
	public final void onSuccess() {
		// Success posts an empty code 3; progress updates are dropped.
		task.owner.handler.sendEmptyMessage(3);
	}

	final SendMediaTask task;
}
