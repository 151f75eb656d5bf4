/*
 * Background load of one session's play history. It reads every stored entry for the session's
 * device and merges in the entries already held in memory. The merged map becomes the session's
 * records, and missing ids are added to recordIds. It then sorts the ids newest first and
 * broadcasts the change. A null result from the store leaves the session untouched.
 */
package com.telvato.biz.impl;

import android.content.Intent;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.activity.ToyPlayHistoryActivity;
import com.telvato.ui.CacheEntry;

import java.util.Iterator;
import java.util.Map;

final class PlayHistoryLoadTask implements Runnable {
	final ToyPlaySession session;

	PlayHistoryLoadTask(ToyPlaySession session) {
		this.session = session;
	}

	@Override
	public final void run() {
		Map map = session.historyStore.getAllHistorys(session.deviceId);
		if (map != null) {
			// Plays recorded while the table was read are kept.
			map.putAll(session.records);
			session.records = map;
			Iterator iterator = map.values().iterator();

			while (iterator.hasNext()) {
				CacheEntry dbPlayHistory = (CacheEntry) iterator.next();
				// The contains check stops an id from being added twice when it is both in memory
				// and in the database.
				if (!session.recordIds.contains(dbPlayHistory.getMediaId()))
					session.recordIds.add(dbPlayHistory.getMediaId());
			}

			session.sortRecordIds();
			Intent intent = new Intent(ToyPlayHistoryActivity.ACTION_SONGS_FINISHED);
			DemoApplication.applicationContext.sendBroadcast(intent);
		}

	}
}
