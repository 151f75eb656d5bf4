/*
 * Holds a pending list and a busy flag for the manager; busy starts false and the list starts
 * empty.
 */
package com.telvato.biz.impl;

import java.util.ArrayList;
import java.util.List;

public final class SongsInfoState {

	List pending;
	final SongsInfoManager manager;
	boolean busy;

	public SongsInfoState(SongsInfoManager songsinfomanager) {
		manager = songsinfomanager;
		busy = false;
		pending = new ArrayList();
	}
}
