/*
 * Logs MediaPlayer errors and clears the owner's playing flag. Returning false tells MediaPlayer
 * to also call its completion listener, if one is set.
 */
package com.telvato.util;

import android.media.MediaPlayer;

import com.telvato.server.WawaLog;

final class VoicePlayerErrorListener implements MediaPlayer.OnErrorListener {
	
	final VoicePlayer owner;

	VoicePlayerErrorListener(VoicePlayer player) {
		owner = player;
	}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra) {
		WawaLog.debug("VoicePlayer", "onError what=" + what + "  extra=" + extra);
		owner.playing = false;
		return false;
	}
}
