package com.telvato.biz.impl;

import android.os.Message;

import com.easemob.EMCallBack;

final class SendQVoiceCallback implements EMCallBack {

	SendQVoiceCallback(SendQVoiceTask sendQVoiceTask) {
		    task = sendQVoiceTask;
	}

    @Override
    public final void onError(int paramInt, String paramString)
    {
        // Message 2 carries the error code in its text; SendStatusHandler shows it and then
        // dismisses the dialog.
        Message localMessage = Message.obtain();
        localMessage.what = 2;
        localMessage.obj = new StringBuilder("推送失败！无法连接玩具(错误码 ")
        .append(paramInt).append(")").toString();
        task.owner.handler.sendMessage(localMessage);
    }

	@Override
	public final void onProgress(int paramInt, String paramString) {
	}

	@Override
	public final void onSuccess() {
		task.owner.handler.sendEmptyMessage(3);
		
	}



	final SendQVoiceTask task;
}
