/*
 * Builds one notification message and sends it asynchronously to each selected toy. Its item joins
 * qvId, a qvoice marker and qvUrl with @; for example, id 12 and url u give "12@qvoice@u". Each
 * target gets its own callback, so a result message arrives per toy.
 */
package com.telvato.activity;

import com.telvato.server.ServerApi;
import com.telvato.setup.model.NotificationMessage;

final class ToyListQvoiceSendTask implements Runnable {
	final ToyListSelectActivity activity;
	
	ToyListQvoiceSendTask(ToyListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		NotificationMessage msg = new NotificationMessage();
		msg.setAlarm(0);
		msg.setMode(0);
		msg.setItem(activity.qvId + "@" + "qvoice@" + activity.qvUrl);
		for (int i=0; i<activity.selectedToyIds.size(); i++) {
			String target = activity.selectedToyIds.get(i);
			ServerApi.getInstance(activity).sendPairedTextAsync(msg.toJson(), target, new ToyListQvoiceSendCallback(this));
		}
	}

}
