package com.telvato.activity;

import android.media.MediaPlayer;
import android.os.Message;

/**
 * Starts playback once prepared, then posts 102 so the list marks this song as playing.
 */
class PreparedUrlListener implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mp) {

		mp.start();

		Message msg = Message.obtain();
		msg.obj = songId;
		msg.what = 102;
		activity.handler.sendMessage(msg);
	}

	private final String songId;

	PreparedUrlListener(ToyPlayHistoryActivity activity,String songId) {
		this.activity = activity;
		this.songId = songId;
	}

	final ToyPlayHistoryActivity activity;
}
