/*
 * Reads the chosen song's media id, url and name from the activity's bundle and posts message 0 so
 * the dialog shows a sending state. It then calls sendMusicMsg and sends one group message to all
 * selected toys, which shares a single callback. Without a bundle, nothing is sent or posted.
 */
package com.telvato.activity;

import com.telvato.server.ServerApi;

final class ToyListSendMusicTask implements Runnable {
	final ToyListSelectActivity activity;
	
	ToyListSendMusicTask(ToyListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.bundle != null) {
			final String mediaid = activity.bundle.getString("mediaid");
			final String musicUrl = activity.bundle.getString("url");
			final String musicName = activity.bundle.getString("name");
			activity.bundle.getString("imgUrl");
			activity.handler.sendEmptyMessage(0);
			final ServerApi instance = ServerApi.getInstance(activity);
			instance.sendMusicMsg(musicUrl, mediaid,musicName);
			ServerApi.getInstance(activity.getApplicationContext()).sendGroupMessagesAsync(musicUrl, mediaid, activity.selectedToyIds, new ToyListSendMusicCallback(this));
		}
		
	}
}
