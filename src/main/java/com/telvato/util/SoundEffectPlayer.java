/*
 * Process-wide player for short sound effects. The constructor loads six raw sounds into a
 * SoundPool under indexes 0 to 5. play(index) plays one of them, passing the music stream's
 * maximum volume value for both channels.
 */
package com.telvato.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.R;

import java.util.HashMap;

public final class SoundEffectPlayer {

	private static SoundEffectPlayer instance = null;

	public static SoundEffectPlayer getInstance() {
		if (instance == null) {
			instance = new SoundEffectPlayer();
		}
		return instance;
	}

	private Context context = null;
	private SoundPool soundPool = null;
	private HashMap soundIds = null;
	int volume = 0;

	private SoundEffectPlayer() {
		this.context = DemoApplication.applicationContext;
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 80);
		soundIds = new HashMap();

		AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// 加载音效资源
		loadSound(R.raw.start, 0);
		loadSound(R.raw.complete, 1);
		loadSound(R.raw.time_limit, 2);
		loadSound(R.raw.talkroom_up, 3);
		loadSound(R.raw.play_completed, 4);
		loadSound(R.raw.bdspeech_speech_end, 5);
	}

	private void loadSound(int resId, int index) {
		// The index also serves as the load priority, and the SoundPool id returned is stored
		// under that index.
		soundIds.put(index, soundPool.load(context, resId, index));
	}

	public final void play(int index) {
		// An index with no loaded sound gives null here, and unboxing it throws
		// NullPointerException.
		soundPool.play((Integer)soundIds.get(index), volume, volume, 1, 0, 1.0F);
	}
}
