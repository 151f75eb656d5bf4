/*
 * Fans a finished nick job out to its queued bindings. Each non-null binding receives the job's
 * response and is bound to its target. notifyNickJob posts this task to the main-looper handler,
 * so targets may update views.
 */
package com.telvato.biz.impl;

import java.util.Iterator;
import java.util.LinkedList;

final class NickNotifyTask implements Runnable {
	NickNotifyTask(UserInfoManager manager,
			SendBatch nickJob) {
		this.manager = manager;
		this.nickJob = nickJob;
	}

	final UserInfoManager manager;
	private final SendBatch nickJob;

	@Override
	@SuppressWarnings("unchecked")
	public final void run() {
		LinkedList items = this.nickJob.items;
		Iterator iterator = items.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			ImageBinding binding = (ImageBinding) iterator
					.next();
			if (binding == null)
				continue;
			binding.response = this.nickJob.response;
			binding.target.bind(binding);
		}
	}
}
