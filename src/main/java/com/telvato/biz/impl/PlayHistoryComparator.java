package com.telvato.biz.impl;

import java.util.Comparator;

import com.telvato.ui.CacheEntry;

public final class PlayHistoryComparator implements Comparator {

	final ToyPlaySession session;

	public PlayHistoryComparator(ToyPlaySession session) {
		super();
		this.session = session;
	}

	/**
	 * Newest first: a larger getPlayTime sorts earlier. Keys without a record sort after all keys
	 * with one. Records are looked up at compare time.
	 */
	@Override
	public final int compare(Object obj1, Object obj2) {
		String key1 = (String) obj1;
		String key2 = (String) obj2;
		CacheEntry record1 = (CacheEntry) session.records.get(key1);
		CacheEntry record2 = (CacheEntry) session.records.get(key2);

		int flag;
		if (record1 == null && record2 == null) {
			flag = 0;
		} else if (record1 == null) {
			flag = 1;
		} else if (record2 == null) {
			flag = -1;
		} else if (record1.getPlayTime() > record2.getPlayTime()) {
			flag = -1;
		} else if (record1.getPlayTime() < record2.getPlayTime()) {
			flag = 1;
		} else {
			flag = 0;
		}

		return flag;
	}
}
