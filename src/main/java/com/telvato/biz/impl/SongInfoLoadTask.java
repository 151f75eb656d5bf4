/*
 * Resolves one SongInfoTask by checking the local songsDao first. On a hit it calls the task's
 * callback directly; on a miss it hands the task to the manager's server lookup.
 */
package com.telvato.biz.impl;

import com.telvato.ui.UserProfile;

final class SongInfoLoadTask implements Runnable {

	private final SongInfoTask task;
	final SongsInfoManager manager;

	SongInfoLoadTask(SongsInfoManager songsinfomanager, SongInfoTask songinfotask) {
		manager = songsinfomanager;
		task = songinfotask;
	}

	@Override
	public final void run() {
		UserProfile userprofile = manager.songsDao.getSong(task.songId);
		if (userprofile != null) {
			try {
				// An IllegalArgumentException thrown by the callback is printed and swallowed, so
				// the task still ends normally.
				task.callback.onInfoReceived(task.songId, userprofile);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else {
			// A null from the store is treated as not cached, and the fetch moves to the server
			// path.
			manager.getSongInfoFromServer(task);
		}
	}
}
