/*
 * Starts the setup tone at full left and right volume as soon as the MediaPlayer finishes
 * preparing.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

class SettingPreparedListener implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setVolume(1.0f, 1.0f);
		mp.start();
	}

	SettingPreparedListener(ToySettingActivity activity) {
		this.activity = activity;
	}

	final ToySettingActivity activity;
}
