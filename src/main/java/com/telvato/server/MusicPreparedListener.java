/*
 * Prepared callback for OnlineMusicPlayListener's asynchronous prepare. It logs and then starts
 * the player, so playback begins only after prepareAsync has completed.
 */
package com.telvato.server;

import android.media.MediaPlayer;
import android.util.Log;

final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    final OnlineMusicPlayListener onlineMusicPlayListener;

    MusicPreparedListener(OnlineMusicPlayListener onlineMusicPlayListener) {
        this.onlineMusicPlayListener = onlineMusicPlayListener;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        Log.i("ChatOnlineMusicPalyListener", "start playing.....");
        mp.start();
    }
}
