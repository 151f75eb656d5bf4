/*
 * Posts 103 to the history activity's handler when local playback ends, so the list clears its
 * playing song.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.handler.sendEmptyMessage(103);
	}

	CompletionListener(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}

	final ToyPlayHistoryActivity activity;
}
