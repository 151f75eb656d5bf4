/*
 * Completion callback that passes a finished MediaPlayer back to its OnlineMusicPlayListener,
 * whose reset() stops and releases it and restores the play background.
 */
package com.telvato.server;

import android.media.MediaPlayer;

final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final OnlineMusicPlayListener onlineMusicPlayListener;

    MusicCompletionListener(OnlineMusicPlayListener onlineMusicPlayListener) {
        this.onlineMusicPlayListener = onlineMusicPlayListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        onlineMusicPlayListener.reset();
    }
}
