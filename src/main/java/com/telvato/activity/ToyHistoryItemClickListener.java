package com.telvato.activity;

import com.telvato.assistant.ItemClickCallback;

// History play item clicked
final class ToyHistoryItemClickListener implements ItemClickCallback {
	final ToyPlayHistoryActivity activity;

	ToyHistoryItemClickListener(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(String url) {
		new Thread(new ToyHistorySendTask(this, url)).start();
	}

}
