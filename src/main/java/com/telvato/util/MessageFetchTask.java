/*
 * Asks EMChatManager to fetch the message off the main thread. When that call returns, what=1 goes
 * to the owner's handler so the row at the owner's position is redrawn.
 */
package com.telvato.util;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

final class MessageFetchTask extends AsyncTask<Void, Void, Void> {
	final VoicePlayer owner;
	private final EMMessage message;

	MessageFetchTask(VoicePlayer owner, EMMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	protected Void doInBackground(Void[] params) {
		EMChatManager.getInstance().asyncFetchMessage(message);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		owner.handler.sendEmptyMessage(1);
	}
}
