/*
 * Has the chat SDK fetch the given message on a background thread, then sends what=1 to the
 * owner's main-thread handler, which redraws the adapter row at the owner's current position.
 */
package com.telvato.util;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

final class MessageFetchRetryTask extends AsyncTask<Void, Void, Void> {
	final VoicePlayer owner;
	
	private final EMMessage message;

	MessageFetchRetryTask(VoicePlayer owner, EMMessage message) {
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
