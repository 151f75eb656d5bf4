package com.telvato.biz.impl;

/**
 * Persists one toy's play time for a device; submitted to the pool by recordPlay.
 */
final class PlayHistorySaveTask implements Runnable {
	final ToyPlaySession session;
	private final String toyId;
	private final String deviceId;
	private final long playTime;

	PlayHistorySaveTask(ToyPlaySession session, String toyId, String deviceId, long playTime) {
		this.session = session;
		this.toyId = toyId;
		this.deviceId = deviceId;
		this.playTime = playTime;
	}

	@Override
	public final void run() {
		session.historyStore.updatePlayHistory(toyId, deviceId, playTime);
	}
}
