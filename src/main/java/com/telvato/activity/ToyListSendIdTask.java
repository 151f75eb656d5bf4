/*
 * Sends one controls message, with its listen value set to the given minutes, asynchronously to
 * each selected toy. Each send gets its own ToyListSendIdCallback, which posts 1 or -2 to the
 * activity's handler for that toy.
 */
package com.telvato.activity;

import com.telvato.server.ServerApi;
import com.telvato.setup.model.ControlsMessage;

final class ToyListSendIdTask implements Runnable {
	final ToyListSelectActivity activity;
	private final int minutes;
	
	ToyListSendIdTask(ToyListSelectActivity activity, int minutes) {
		this.activity = activity;
		this.minutes = minutes;
	}

	@Override
	public final void run() {
		ControlsMessage con = new ControlsMessage();
		con.setListen(minutes);
		for (int i=0; i<activity.selectedToyIds.size(); i++) {
			String target = activity.selectedToyIds.get(i);
			ServerApi.getInstance(activity.getApplicationContext()).sendPairedTextAsync(con.toJson(), target, new ToyListSendIdCallback(this));
		}
	}
}
