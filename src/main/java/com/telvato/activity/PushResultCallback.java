/*
 * Turns a push result into a handler message carrying a Bundle with a 1500 ms delay and an info
 * text.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.os.Message;

import com.telvato.biz.ResultCallback;

/**
 * 闹钟推荐回调
 */
final class PushResultCallback implements ResultCallback {

	final PushAlarmTask task;

	public PushResultCallback(PushAlarmTask pushAlarmTask) {
		this.task = pushAlarmTask;
	}

	@Override
	public final void onResult(int status, Object obj) {
		long delay = 1500;
		Bundle b = new Bundle();
		b.putLong("delay", delay);
		Message message = Message.obtain();
		// Status 0 sends 7, which BabyAlarmHandler handles by finishing without reading the
		// bundle. Any other status sends 100 with obj, cast to String, as the notice.
		if (status == 0) {
			b.putString("info", "操作成功");
			message.what = 7;// finish
		} else {
			b.putString("info", (String) obj);
			message.what = 100;// dismiss
		}
		message.obj = b;
		task.activity.handler.sendMessage(message);
	}
}
