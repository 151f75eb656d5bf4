/*
 * Posts 104 on a playback error; returning false makes MediaPlayer also call its completion
 * listener, if one is set.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

class ErrorListener implements  MediaPlayer.OnErrorListener {
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.handler.sendEmptyMessage(104);
		return false;
	}

	ErrorListener(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}

	final ToyPlayHistoryActivity activity;
}
