/*
 * Main-thread callback for a session: message 3 starts the history load on the pool, and message 1
 * ends playback when the scheduled end time arrives.
 */
package com.telvato.biz.impl;

import android.os.Handler;
import android.os.Message;

final class PlaySessionHandler implements Handler.Callback {
	final ToyPlaySession session;

	PlaySessionHandler(ToyPlaySession session) {
		this.session = session;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 3:
			TaskExecutor.getInstance().execute(
					new PlayHistoryLoadTask(this.session));
			break;
		case 1:
			this.session.stopPlaying();
			// Drops any other stop messages still queued for this session.
			this.session.handler.removeMessages(1);
		}

		return true;
	}
}
