/*
 * Completion callback that hands a finished MediaPlayer back to its HistoryMusicPlayListener,
 * whose reset() releases the player and restores the play icon.
 */
package com.telvato.server;

import android.media.MediaPlayer;

final class HistoryCompletionListener implements MediaPlayer.OnCompletionListener {
    final HistoryMusicPlayListener historyMusicPlayListener;

    HistoryCompletionListener(HistoryMusicPlayListener historyMusicPlayListener) {
        this.historyMusicPlayListener = historyMusicPlayListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        historyMusicPlayListener.reset();
    }
}
