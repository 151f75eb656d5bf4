/*
 * Loops the setup tone while mediaPlaying is 1. Each completion replaces any pending 46 with one
 * due in 500 ms, and 46 restarts the player.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

class ToneCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (ToySettingActivity.mediaPlaying == 1) {
			activity.handler.removeMessages(46);
			activity.handler.sendEmptyMessageDelayed(46, 500L);
		}
	}

	ToneCompletionListener(ToySettingActivity activity) {
		this.activity = activity;
	}

	final ToySettingActivity activity;
}
