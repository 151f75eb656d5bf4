/*
 * When a MediaPlayer finishes, sends message 0 to the ShareActivity handler, which ShareHandler
 * uses to reset playback, and then plays effect 4 on the shared SoundEffectPlayer.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

import com.telvato.util.SoundEffectPlayer;

// Playback complete
final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {
	final ShareActivity activity;

	PlaybackCompletionListener2(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(final MediaPlayer player) {
		activity.handler.sendEmptyMessage(0);
		SoundEffectPlayer.getInstance().play(4);
	}

}
