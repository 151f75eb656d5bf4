/*
 * Reacts to a clicked history item by starting a new thread with ToyHistorySendTask. That task
 * posts the command string to ToyPlayHistoryActivity's handler as message 101.
 */
package com.telvato.activity;

import com.telvato.assistant.OnStringActionListener;

// History play item clicked
final class ToyHistoryItemClickListener implements OnStringActionListener {
	final ToyPlayHistoryActivity activity;

	ToyHistoryItemClickListener(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(String command) {
		new Thread(new ToyHistorySendTask(this, command)).start();
	}

}
