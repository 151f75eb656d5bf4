/*
 * Plays chat voice messages through MediaPlayer and keeps the chat list in step by posting refresh
 * codes to a main-thread handler. Code 1 redraws the row being played, and code 2 redraws the row
 * that was playing when stop() ran. play() either starts the local file or, when the file is
 * missing or fails, marks the message and asks for a new download. Known users with a wx_media_id
 * attribute go through ReceiveMsgManager, and the others go through a chat SDK fetch task. The
 * listeners and fetch tasks call back into this object's fields.
 */
package com.telvato.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.adapter.MessageRecylerAdapter;
import com.telvato.biz.impl.ReceiveMsgManager;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.server.WawaLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Singleton that plays voice messages one at a time. The most recent Activity passed is used for
 * later calls.
 */
public final class VoicePlayer {
	/**
	 * Volatile so the double-checked locking in getInstance sees a fully built instance.
	 */
	static volatile VoicePlayer instance;
	static Object lock = new Object();
	
	MediaPlayer mediaPlayer = null;			// 媒体播放器
	MessageRecylerAdapter adapter = null;	// 消息列表的适配器
	boolean playing = false;				// 播放标志
	int position = 0;						// 播放的列表位置
	int lastPosition = 0;					// 前一次播放的列表位置
	EMMessage message = null;				// 当前播放的消息
	Handler handler = null;
	Activity activity = null;
	
	public static VoicePlayer getInstance(Activity activity) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					WawaLog.debug("VoicePlayer", "AdapterManager init..");
					instance = new VoicePlayer(activity);
				}
			}
		}
		// Every call swaps in the given Activity, which is used later for the audio service and
		// toasts.
		instance.activity = activity;
		return instance;
	}
	
	private VoicePlayer(Activity activity) {
		this.activity = activity;
		// The handler is on the main looper, so refreshes posted from any thread run on the UI
		// thread.
		handler = new Handler(Looper.getMainLooper(), new VoicePlayerHandlerCallback(this));
	}

	// 播放指定路径的语音
	private boolean playFile(String path) {
		WawaLog.debug("VoicePlayer", "playVoice filepath=" + path);
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}

		// 设置播放语音的扬声器
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The previous player is released before a new one is built, so only one plays at a time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		// Speaker mode plays on the music stream; otherwise the in-call mode and voice-call stream
		// route sound to the earpiece.
		if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} 
		else {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}
		
		try {
			mediaPlayer.setOnErrorListener(new VoicePlayerErrorListener(this));
			mediaPlayer.setDataSource(path);
			// prepare() is synchronous, and the completion listener is attached only after it
			// succeeds.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new VoicePlayerCompletionListener(this));
			mediaPlayer.start();
			playing = true;
			
		} 
		catch (IllegalStateException e) {
			// stop() clears the flag, resets the audio mode and redraws the old row before false
			// is returned.
			stop();
			e.printStackTrace();
			return false;
		} 
		catch (IOException e) {
			stop();
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	// 播放的入口
	public final void play(EMMessage message, MessageRecylerAdapter adapter, int position) {
		if (message == null) {
			return;
		}

		// A tap on the message already playing only stops it; a tap on another message stops the
		// current one and goes on to play the new one.
		if (this.playing) {
			stop();
			if (message.getMsgId().equals(this.message.getMsgId())) {
				// 如果相同id就直接返回
				return;
			}
		}

		VoiceMessageBody messageBody = (VoiceMessageBody) message.getBody();
		String localUrl = messageBody.getLocalUrl();
		this.position = position;
		this.adapter = adapter;
		this.message = message;

		// 文件不存在时重新下载
		File file = new File(localUrl);
		WawaLog.debug("VoicePlayer", "play path=" + localUrl);
		if (!file.exists()) {
			String from = message.getFrom();
			// 已知用户的语音从微信重新下载
			if (UserInfoManager2.getInstance(activity).hasUserInfo(from)) {
				// A non-empty wx_media_id starts a re-download and marks the message in progress;
				// without one the message is marked failed.
				String wxMediaId = message.getStringAttribute("wx_media_id", null);
				if (!TextUtils.isEmpty(wxMediaId)) {
					WawaLog.debug("VoicePlayer", "从微信下载..." + message.status);
					message.status = Status.INPROGRESS;
					handler.sendEmptyMessage(1);
					ReceiveMsgManager.getInstance().reDownloadVoice2(wxMediaId,	message.getMsgId());
					Toast.makeText(activity, "正在下载，请稍后", Toast.LENGTH_SHORT).show();
				} 
				else {
					Toast.makeText(activity, "文件已损坏！", Toast.LENGTH_SHORT).show();
					message.status = Status.FAIL;
					handler.sendEmptyMessage(1);
				}
			}
			else {
				WawaLog.debug("VoicePlayer", "从环信下载..." + message.status);
				// Only a failed message starts an SDK fetch; any other status returns with no
				// feedback.
				if (message.status == Status.FAIL) {
					MessageFetchTask fetchTask = new MessageFetchTask(this,message);
					fetchTask.execute(new Void[0]);
					Toast.makeText(activity, "正在下载，请稍后", Toast.LENGTH_SHORT).show();
				}
			}
			return;
		} 
		
		// 文件存在，播放语音
		boolean succ = playFile(localUrl);
		// 在UI界面中写"已经播放"
		if (succ) {
			// Only received messages carry a listened flag to set.
			if (this.message.direct == Direct.RECEIVE) {
				if (!this.message.isListened()) {
					EMChatManager.getInstance().setMessageListened(message);
				}
			}
			handler.sendEmptyMessage(1);
		} 
		else {
			try {
				File invalidFile = new File(localUrl);
				FileInputStream fis = new FileInputStream(invalidFile);
				byte[] buffer = new byte[1];
				int n;
				try {
					// n is -1 for an empty file, so that file skips the '#' check and is deleted
					// below.
					n = fis.read(buffer);
				}
				finally {
					fis.close();
				}
				// 无效文件标志
				if (n != -1 && buffer[0] == '#') {
					Toast.makeText(activity, "语音无法播放", Toast.LENGTH_SHORT).show();
					return;
				}
				// Removing the file means the next play() takes the missing-file path if no new
				// copy has arrived.
				file.delete();
				
				String from = message.getFrom();
				// 已知用户的语音从微信重新下载
				if (UserInfoManager2.getInstance(activity).hasUserInfo(from)) {
					String wxMediaId = message.getStringAttribute("wx_media_id", null);
					if (!TextUtils.isEmpty(wxMediaId)) {
						WawaLog.debug("VoicePlayer", "从微信下载..." + message.status);
						message.status = Status.INPROGRESS;
						handler.sendEmptyMessage(1);
						ReceiveMsgManager.getInstance().reDownloadVoice2(wxMediaId, message.getMsgId());
						Toast.makeText(activity, "正在下载，请稍后", Toast.LENGTH_SHORT).show();
					} 
					else {
						Toast.makeText(activity, "文件已损坏！", Toast.LENGTH_SHORT).show();
						message.status = Status.FAIL;
						handler.sendEmptyMessage(1);
					}
				}
				else {
					WawaLog.debug("VoicePlayer", "播放失败，从环信下载..." + message.status);
					if (message.status == Status.FAIL) {
						MessageFetchRetryTask retryTask = new MessageFetchRetryTask(this, message);
						retryTask.execute(new Void[0]);
						Toast.makeText(activity, "正在下载，请稍后", Toast.LENGTH_SHORT).show();
					}
				}
				
			} 
			catch (FileNotFoundException e) {
				e.printStackTrace();
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final boolean isPlaying() {
		return playing;
	}
	
	public final String getPlayingMessageId() {
		// Needs a message to have been given to play() first; before that, message is null and
		// this throws NullPointerException.
		return message.getMsgId();
	}
	
	public final void stop() {
		this.playing = false;
		// Remembered so that what=2 redraws the row that was playing, even after position changes.
		lastPosition = position;
		// 将原来的播放状态修改
		handler.sendEmptyMessage(2);
		if (this.mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			// Returning to MODE_NORMAL undoes the in-call mode that playFile may have set for
			// earpiece playback.
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}
}
