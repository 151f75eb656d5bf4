/*
 * Starts the MediaPlayer once it reports itself prepared; the held ShareActivity is not used by
 * this callback.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

// Starts playback once prepared
final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	final ShareActivity activity;

	PlaybackPreparedListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(final MediaPlayer player) {
		player.start();
	}

}
