/*
 * Posts the clicked command to ToyPlayHistoryActivity's handler as message 101, with the string in
 * msg.obj. It reaches the activity through the listener that created it.
 */
package com.telvato.activity;

import android.os.Message;

final class ToyHistorySendTask implements Runnable {
	final ToyHistoryItemClickListener task;
	private final String command;
	
	ToyHistorySendTask(ToyHistoryItemClickListener task, String command) {
		this.task = task;
		this.command = command;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		message.what = 101;
		message.obj = command;
		task.activity.handler.sendMessage(message);
	}

}
