/*
 * Starts a MediaPlayer for CollectionActivity as soon as the player reports that it is prepared.
 */
package com.telvato.activity;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final CollectionActivity activity;

    PlayerPreparedListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
