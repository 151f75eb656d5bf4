/*
 * Delivers one finished head job to all of its waiting requests. It copies the job's bitmap into
 * each non-null request and calls that request's callback; the bitmap is null after an error.
 * notifyHeadJob posts this task to the main-looper handler, so the callbacks may update views.
 */
package com.telvato.biz.impl;

import com.telvato.server.WawaLog;

import java.util.Iterator;
import java.util.LinkedList;

final class HeadNotifyTask implements Runnable {
	HeadNotifyTask(UserInfoManager manager,
			ImageLoadEntry headJob) {
		this.manager = manager;
		this.headJob = headJob;
	}

	final UserInfoManager manager;
	private final ImageLoadEntry headJob;

	@Override
	@SuppressWarnings("unchecked")
	public final void run() {
		LinkedList requests = this.headJob.requests;
		Iterator iterator = requests.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return;
			}
			ImageLoadRequest2 request = (ImageLoadRequest2) iterator
					.next();
			if (request == null)
				continue;
			WawaLog.error("head",request.userId
					+ " refresh headListener, mBitmap=null? "
					+ (this.headJob.bitmap == null));
			request.bitmap = this.headJob.bitmap;
			request.callback.onLoaded(request);
		}
	}
}
