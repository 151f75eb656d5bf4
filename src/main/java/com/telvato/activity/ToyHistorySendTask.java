package com.telvato.activity;

import android.os.Message;

final class ToyHistorySendTask implements Runnable {
	final ToyHistoryItemClickListener task;
	private final String songId;
	
	ToyHistorySendTask(ToyHistoryItemClickListener task, String songId) {
		this.task = task;
		this.songId = songId;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		message.what = 101;
		message.obj = songId;
		task.activity.handler.sendMessage(message);
	}

}
