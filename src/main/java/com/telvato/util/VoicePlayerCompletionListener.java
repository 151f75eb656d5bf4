/*
 * When playback ends, plays sound effect 4 (the play_completed sound) and then has the owner stop,
 * which redraws the row.
 */
package com.telvato.util;

import android.media.MediaPlayer;

final class VoicePlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VoicePlayer owner;
	
	VoicePlayerCompletionListener(VoicePlayer player) {
		owner = player;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		// 语音播放完毕，播放提示音
		SoundEffectPlayer.getInstance().play(4);
		owner.stop();
	}
}
