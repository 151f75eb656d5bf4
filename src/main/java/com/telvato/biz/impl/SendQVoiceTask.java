/*
 * Runnable that sends one voice item to a paired device as a NotificationMessage with alarm and
 * mode both 0, reporting back through SendQVoiceCallback.
 */
package com.telvato.biz.impl;

import com.telvato.server.ServerApi;
import com.telvato.setup.model.NotificationMessage;

final class SendQVoiceTask implements Runnable {

	SendQVoiceTask(ToySender toySender, int qvId, String url,
			String deviceId) {
		    owner = toySender;
        this.qvId = qvId;
        this.url = url;
        this.deviceId = deviceId;
	}

	@Override
	public final void run() {
		NotificationMessage message = new NotificationMessage();
		message.setAlarm(0);
		message.setMode(0);
		// The item is the id, then "@qvoice@", then the url; qvId 7 with url "v" gives
		// "7@qvoice@v".
		message.setItem(
				new StringBuilder(
						String.valueOf(this.qvId)).append(
						"@").toString()
						+ "qvoice@" + this.url);
		ServerApi.getInstance(owner.activity).sendPairedTextAsync(
				message.toJson(), deviceId,
				new SendQVoiceCallback(this));
		
	}

	private final String deviceId;
	private final int qvId;
	final ToySender owner;
	private final String url;

}
