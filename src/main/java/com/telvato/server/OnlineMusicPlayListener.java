/*
 * Toggles a chat message's online music when its view is clicked. Static fields hold the active
 * listener, whether anything is playing and the playing music id, while
 * MessageRecylerAdapter.playMusicId holds the playing message id. A click on the item matching
 * both ids only stops it. Any other click while playing stops the current player, then this
 * listener marks itself current, shows the pause background and prepares a new MediaPlayer
 * asynchronously. MusicPreparedListener starts playback, and completion or a setup failure calls
 * reset().
 */
package com.telvato.server;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.R;
import com.easemob.chatuidemo.adapter.MessageRecylerAdapter;

public final class OnlineMusicPlayListener implements
        android.view.View.OnClickListener {

    public static OnlineMusicPlayListener currentPlayer = null;
    public static boolean playing = false;
    public static String playingId = "";
    ImageView imageView;
    String url;
    Activity activity;

    MediaPlayer mediaPlayer = null;
    EMMessage message;

    public String musicId = "";

    public OnlineMusicPlayListener(String url, ImageView imageView,
                                   Activity activity, EMMessage message, String musicId) {
        this.imageView = imageView;
        this.url = url;
        this.activity = activity;
        this.message = message;
        this.musicId = musicId;
    }

    /**
     * Stops the player only if it is playing, then releases it and clears the shared flag and
     * message id. A second call finds mediaPlayer null and only resets the flags.
     */
    public void reset() {

        if (imageView != null) {
            // 设置播放图片
            imageView.setBackgroundResource(R.drawable.bg_play);

        }
        if (mediaPlayer != null) {
            // 停止播放
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        MessageRecylerAdapter.playMusicId = null;
    }

    @Override
    public void onClick(View view) {

        // 如果正在播放音乐则点击暂停

        if (playing) {
            // Example: the same message with a different musicId counts as another item, so
            // playback switches instead of stopping.
            if (MessageRecylerAdapter.playMusicId != null && MessageRecylerAdapter.playMusicId.equals(message.getMsgId())
                    && musicId.equals(playingId)) {
                // 同一条消息即停止播放
                WawaLog.debug("ChatOnlineMusicPalyListener", "同一个...");
                currentPlayer.reset();
                imageView.setBackgroundResource(R.drawable.bg_play);
                return;
            } else {
                currentPlayer.reset();
            }
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        WawaLog.debug("ChatOnlineMusicPalyListener", "play music..url=" + url);
        MessageRecylerAdapter.playMusicId = message.getMsgId();
        playing = true;
        playingId = musicId;
        currentPlayer = this;
        //播放中
        imageView.setBackgroundResource(R.drawable.bg_pause);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reset();
            e.printStackTrace();
        }
    }

    /**
     * Created with each instance and registered on every new player in onClick.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MusicPreparedListener(
            this);
}
