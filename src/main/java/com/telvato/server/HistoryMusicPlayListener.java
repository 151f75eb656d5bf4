/*
 * Toggles a history item's audio when its view is clicked. If something is playing and the shared
 * playing URL equals this item's url, the click only stops it. If a different item is playing, the
 * click stops that item and goes on to start this one. Starting records the url, marks this
 * listener as current, switches the icon to pause and prepares a new MediaPlayer asynchronously
 * with preparedListener registered. Completion or a failure during setup runs reset().
 */
package com.telvato.server;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chatuidemo.R;
import com.telvato.activity.ToyPlayHistoryActivity;

/**
 * Play/stop handler for history items. The URL of the playing item is kept in
 * ToyPlayHistoryActivity.playingUrl, and static fields allow only one player at a time.
 */
public final class HistoryMusicPlayListener implements
        android.view.View.OnClickListener {
    /**
     * Shared by all instances, so a click on one item can stop the player owned by another.
     */
    public static HistoryMusicPlayListener currentPlayer = null;
    public static boolean playing = false;
    public static String playingKey = "";
    ImageView imageView;
    public static String playingUrl = "";
    MediaPlayer mediaPlayer;
    public MediaPlayer.OnPreparedListener preparedListener;
    String url;

    /**
     * release() frees the player in any state, so no stop() comes first. Clearing playingUrl
     * means no item counts as playing.
     */
    public final void reset() {
        if (imageView != null)
            imageView.setImageResource(R.drawable.bg_play);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        ToyPlayHistoryActivity.playingUrl = null;
    }

    @Override
    public final void onClick(View view) {

        // 如果正在播放音乐则点击暂停

        if (playing) {
            if (ToyPlayHistoryActivity.playingUrl != null
                    && ToyPlayHistoryActivity.playingUrl.equals(url)) {
                // 同一个url即停止播放
                WawaLog.debug("HistoryOnlineMusicPalyListener", "同一个...");
                currentPlayer.reset();
                imageView.setImageResource(R.drawable.bg_play);
                return;
            } else {
                // Stopping the other item's player first keeps only one MediaPlayer alive.
                currentPlayer.reset();
            }
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        WawaLog.debug("HistoryOnlineMusicPalyListener", "playMusic url=" + url);
        // State is set before preparation finishes, so a second click on the same item during
        // prepareAsync already counts as playing and stops it.
        ToyPlayHistoryActivity.playingUrl = url;
        playing = true;
        currentPlayer = this;
        //播放中
        imageView.setImageResource(R.drawable.bg_pause);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnCompletionListener(new HistoryCompletionListener(this));
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reset();
            e.printStackTrace();
        }
    }

}
