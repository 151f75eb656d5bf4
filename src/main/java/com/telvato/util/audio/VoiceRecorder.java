package com.telvato.util.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.telvato.config.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * Records one AMR voice file at a time under AppConfig.getAudioDir(). While recording,
 * AmplitudePoller sends the microphone level (0..13) to the handler as msg.what.
 */
public final class VoiceRecorder {
	MediaRecorder mediaRecorder;
	boolean recording = false;
	final Handler handler;
	private long startTime;
	private File file;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	public final String startRecording(String toChatUsername) throws IOException {
		file = new File(AppConfig.getAudioFile(toChatUsername + System.currentTimeMillis()));
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setOutputFile(file.getAbsolutePath());
		mediaRecorder.prepare();
		mediaRecorder.start();
		recording = true;
		startTime = SystemClock.elapsedRealtime();
		new Thread(new AmplitudePoller(this)).start();
		return file.getAbsolutePath();
	}

	// false when the recorder got no sound (stop throws then) and the file is unusable
	private boolean release() {
		recording = false;
		boolean stopped = true;
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			stopped = false;
		}
		mediaRecorder.release();
		mediaRecorder = null;
		return stopped;
	}

	public final void cancelRecording() {
		if (mediaRecorder != null) {
			release();
			file.delete();
		}
	}

	/**
	 * Returns the length in whole seconds, or -1 when nothing usable was recorded.
	 */
	public final int stopRecording() {
		if (!release()) {
			file.delete();
			return -1;
		}
		return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
	}

	public final boolean isRecording() {
		return recording;
	}

	public final String getVoiceFilePath() {
		return file.getAbsolutePath();
	}
}
