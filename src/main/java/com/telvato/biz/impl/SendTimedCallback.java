package com.telvato.biz.impl;

import android.os.Message;

import com.easemob.EMCallBack;

final class SendTimedCallback implements EMCallBack {

	SendTimedCallback(SendTimedTask sendTimedTask) {
		    task = sendTimedTask;
	}

    /**
     * Posts message 2 with the error code appended to the text, so SendStatusHandler can show it.
     */
    @Override
    public final void onError(int paramInt, String paramString)
    {
        Message localMessage = Message.obtain();
        localMessage.what = 2;
        localMessage.obj = new StringBuilder("推送失败！无法连接玩具(错误码 ")
        .append(paramInt).append(")").toString();
        task.owner.handler.sendMessage(localMessage);
    }

    @Override
    public final void onProgress(int paramInt, String paramString){}

    @Override
    public final void onSuccess()
    {
        task.owner.handler.sendEmptyMessage(3);
    }
    
    final SendTimedTask task;
}
