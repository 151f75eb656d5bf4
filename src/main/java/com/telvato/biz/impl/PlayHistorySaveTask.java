package com.telvato.biz.impl;

/**
 * Persists one media item's play time for a device; submitted to the pool by recordPlay.
 */
final class PlayHistorySaveTask implements Runnable {
	final ToyPlaySession session;
	private final String mediaId;
	private final String deviceId;
	private final long playTime;

	PlayHistorySaveTask(ToyPlaySession session, String mediaId, String deviceId, long playTime) {
		this.session = session;
		this.mediaId = mediaId;
		this.deviceId = deviceId;
		this.playTime = playTime;
	}

	@Override
	public final void run() {
		session.historyStore.updatePlayHistory(mediaId, deviceId, playTime);
	}
}
