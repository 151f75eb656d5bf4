package com.telvato.biz.impl;

import com.telvato.server.ServerApi;
import com.telvato.setup.model.ControlsMessage;

final class SendTimedTask implements Runnable {
	SendTimedTask(ToySender toySender, int paramInt, String paramString) {
		    owner = toySender;
        this.time = paramInt;
        this.deviceId = paramString;
	}

	/**
	 * Runs on the executor; the outcome reaches the user only through SendTimedCallback posting to
	 * the owner's handler.
	 */
	@Override
	public final void run() {
		ControlsMessage localControlsMessage = new ControlsMessage();
		localControlsMessage.setListen(this.time);
		ServerApi.getInstance(owner.activity).sendPairedTextAsync(
				localControlsMessage.toJson(), deviceId,
				new SendTimedCallback(this));
	}
	
	private final String deviceId;
	private final int time;
	final ToySender owner;
}
