/*
 * When playback fails, sends CollectionActivity's handler the same message 0 that normal
 * completion sends.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final CollectionActivity activity;

    PlaybackErrorListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        activity.handler.sendEmptyMessage(0);
        // Returning false makes MediaPlayer also call its OnCompletionListener, so a completion
        // listener can run after this one.
        return false;
    }
}
