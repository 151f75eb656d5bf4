/*
 * Handles a MediaPlayer error by sending message 0, which ShareHandler treats as the end of
 * playback.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

// Playback error
final class PlaybackErrorListener2 implements MediaPlayer.OnErrorListener {
	final ShareActivity activity;

	PlaybackErrorListener2(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra) {
		activity.handler.sendEmptyMessage(0);
		// False lets MediaPlayer go on to call its completion listener, if one is set.
		return false;
	}
}
