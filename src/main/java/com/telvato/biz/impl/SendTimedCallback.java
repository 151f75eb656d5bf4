/*
 * Relays the result of a listen-timer push to the ToySender handler. An error becomes code 2 with
 * the numeric code appended to the text, success becomes an empty code 3, and progress is dropped.
 */
package com.telvato.biz.impl;

import android.os.Message;

import com.easemob.EMCallBack;

final class SendTimedCallback implements EMCallBack {

	SendTimedCallback(SendTimedTask sendTimedTask) {
		    task = sendTimedTask;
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

    @Override
    public final void onProgress(int progress, String status){}

    @Override
    public final void onSuccess()
    {
        task.owner.handler.sendEmptyMessage(3);
    }
    
    final SendTimedTask task;
}
