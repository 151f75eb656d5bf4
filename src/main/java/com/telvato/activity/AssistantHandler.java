/*
 * A handler for AssistantActivity whose handleMessage is empty, so any message delivered to it is
 * ignored.
 */
package com.telvato.activity;

import android.os.Handler;
import android.os.Message;

final class AssistantHandler extends Handler {
	final AssistantActivity activity;

	AssistantHandler(AssistantActivity assistantActivity) {
		this.activity = assistantActivity;
	}

	@Override
	public final void handleMessage(Message message) {
	}
}
