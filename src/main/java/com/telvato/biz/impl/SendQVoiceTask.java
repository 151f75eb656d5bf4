package com.telvato.biz.impl;

import com.telvato.server.ServerApi;
import com.telvato.setup.model.NotificationMessage;

final class SendQVoiceTask implements Runnable {

	SendQVoiceTask(ToySender toySender, int paramInt, String paramString1,
			String paramString2) {
		    owner = toySender;
        this.qvId = paramInt;
        this.url = paramString1;
        this.deviceId = paramString2;
	}

	@Override
	public final void run() {
		NotificationMessage localNotificationMessage = new NotificationMessage();
		localNotificationMessage.setAlarm(0);
		localNotificationMessage.setMode(0);
		// The item is qvId@qvoice@url with no trailing @; qvId 7 and url "u" give "7@qvoice@u".
		localNotificationMessage.setItem(
				new StringBuilder(
						String.valueOf(this.qvId)).append(
						"@").toString()
						+ "qvoice@" + this.url);
		ServerApi.getInstance(owner.activity).sendPairedTextAsync(
				localNotificationMessage.toJson(), deviceId,
				new SendQVoiceCallback(this));
		
	}

	private final String deviceId;
	private final int qvId;
	final ToySender owner;
	private final String url;

}
