/*
 * When MediaPlayer playback ends, sends message 0 to CollectionActivity's handler and then plays
 * sound effect 4 through SoundEffectPlayer.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

import com.telvato.util.SoundEffectPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CollectionActivity activity;

    PlaybackCompletionListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        activity.handler.sendEmptyMessage(0);
        SoundEffectPlayer.getInstance().play(4);
    }
}
