/*
 * Runnable that sends a ControlsMessage carrying the listen minutes to one paired device.
 */
package com.telvato.biz.impl;

import com.telvato.server.ServerApi;
import com.telvato.setup.model.ControlsMessage;

final class SendTimedTask implements Runnable {
	SendTimedTask(ToySender toySender, int minutes, String deviceId) {
		    owner = toySender;
        this.minutes = minutes;
        this.deviceId = deviceId;
	}

	@Override
	public final void run() {
		ControlsMessage message = new ControlsMessage();
		message.setListen(this.minutes);
		// The outcome arrives later through SendTimedCallback, which posts code 2 or 3 to the
		// owner's main-looper handler.
		ServerApi.getInstance(owner.activity).sendPairedTextAsync(
				message.toJson(), deviceId,
				new SendTimedCallback(this));
	}
	
	private final String deviceId;
	private final int minutes;
	final ToySender owner;
}
