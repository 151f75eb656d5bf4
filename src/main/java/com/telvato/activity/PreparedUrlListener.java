package com.telvato.activity;

import android.media.MediaPlayer;
import android.os.Message;

/**
 * Starts playback once prepared, then posts 102 so the list marks this url as playing.
 */
class PreparedUrlListener implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mp) {

		mp.start();

		Message msg = Message.obtain();
		msg.obj = url;
		msg.what = 102;
		activity.handler.sendMessage(msg);
	}

	private final String url;

	PreparedUrlListener(ToyPlayHistoryActivity activity,String url) {
		this.activity = activity;
		this.url = url;
	}

	final ToyPlayHistoryActivity activity;
}
