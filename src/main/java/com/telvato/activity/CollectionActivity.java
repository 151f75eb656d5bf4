/*
 * Screen for adding recorded voice clips to the "time capsule" collection. onCreate reads the
 * "paths" extra, shows the current user's avatar and hands the paths to CollectionAudioSaver on
 * the TaskExecutor. writeVoiceFile, readFrameSize and readFrame copy a recording's AMR frames into
 * one output file. onPlay plays playPath through CollectionHandler messages, and onCollect starts
 * FetchUploadTokenTask. uploadVoice, buildVoiceJson and sendServiceKeyRequest read the shared
 * deviceId and voiceLength fields.
 */
package com.telvato.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.auth.request.ServiceKeyRequest;
import com.telvato.biz.impl.GroupManager;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;
import com.telvato.util.Base64UrlUtil;
import com.telvato.util.SystemUtils;
import com.telvato.widget.CircleImageView;
import com.telvato.widget.TimedDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends BaseActivity {

	String deviceId = null;

	MediaPlayer mediaPlayer = null;

	ImageView playIcon;
	CircleImageView avatarView;
	/**
	 * Static, so the last description entered is shared by all instances and outlives the
	 * activity.
	 */
	static String description = null;
	TextView tipView;
	TextView subTipView;
	EditText descriptionInput;
	String[] paths;
	String playPath;
	int voiceLength;
	TimedDialog dialog = null;
	AnimationDrawable animation = null;
	Handler handler = new CollectionHandler(this);

	// Frame size derived from the mode bits of the AMR frame header
	private static int readFrameSize(InputStream in, byte[] head, byte b1_8) {
		int index = b1_8 & 255;
		index = index >> 3;
		index = index & 15;
		int[] br1 = { 4750, 5150, 5900, 6700, 7400, 7950, 10200, 12200 };
		int bitrate = br1[index];
		int frameSize = (int) (bitrate / 50.0 / 8.0 + 0.5) + 1;
		try {
			head[0] = b1_8;
			byte[] buffer = new byte[frameSize - 1];
			if (in.read(buffer, 0, buffer.length) != -1) {
				for (int i = 0; i < buffer.length; i++) {
					if (head.length - 1 > i)
						head[i + 1] = buffer[i];
				}
			} else {
				frameSize = -1;
			}
		} catch (IOException e) {
		}
		return frameSize;
	}

	static void startPlayAnimation(CollectionActivity activity) {
		activity.playIcon.setImageResource(R.anim.voice_from_icon);
		activity.animation = (AnimationDrawable) activity.playIcon.getDrawable();
		activity.animation.start();
	}

	/**
	 * Zeroes frame, then skips bytes until one equals b1_8, so every frame is expected to share
	 * the first frame's header byte. Returns false at end of stream or on IOException, which ends
	 * the caller's copy loop.
	 */
	private static boolean readFrame(InputStream in, byte[] frame, int frameSize,
			byte b1_8) {
		boolean result = true;
		try {
			for (int i = 0; i < frame.length; i++) {
				frame[i] = 0;
			}
			byte[] head = new byte[1];
			while (true) {
				if (in.read(head, 0, head.length) != -1) {
					if (head[0] == b1_8) {
						break;
					}
				} else {
					result = false;
					break;
				}
			}
			if (result == true) {
				byte[] buffer = new byte[frameSize - 1];
				if (in.read(buffer, 0, buffer.length) == -1) {
					result = false;
				} else {
					frame[0] = head[0];
					for (int i = 0; i < buffer.length; i++) {
						if (frame.length - 1 > i) {
							frame[i + 1] = buffer[i];
						}
					}
				}
			}
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Stops and drops any running animation, then restores the static icon; with no animation
	 * running, it only resets the icon.
	 */
	static void stopPlayAnimation(CollectionActivity activity) {
		if (activity.animation != null) {
			activity.animation.stop();
			activity.animation = null;
		}
		activity.playIcon.setImageResource(R.drawable.icon_left);
	}

	/**
	 * Packs the sender's id, name and head URL with the voice URL, deviceId, timestamp as cid,
	 * description and voiceLength into JSON, then URL-safe Base64 encodes it. A JSONException
	 * yields "".
	 */
	public final String buildVoiceJson(String url, long timestamp, String desc) {
		String voiceJson = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userid", DemoApplication.getInstance()
					.getUserName());
			jsonObject.put("nick", UserInfoManager.getInstance(
					CollectionActivity.this).getDisplayName(
					DemoApplication.getInstance().getUserName()));
			jsonObject.put("userpic", UserInfoManager.getInstance(
					CollectionActivity.this).getRemoteHeadUrl(
					DemoApplication.getInstance().getUserName()));
			jsonObject.put("voice", url);
			jsonObject.put("deviceid", deviceId);
			jsonObject.put("cid", timestamp);
			jsonObject.put("desc", desc);
			jsonObject.put("length", voiceLength);
			voiceJson = Base64UrlUtil.encodeUrlSafe(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return voiceJson;
	}

	public final void sendServiceKeyRequest(String voice, long timestamp) {
		// The timestamp serves as both timestamp and cid, matching the cid in buildVoiceJson when
		// both get the same value.
		ServiceKeyRequest request = new ServiceKeyRequest(voice, 2, deviceId);
		request.setTimestamp(timestamp);
		request.setCid(timestamp);
		ServerApi.getInstance(this).sendCustomMessage(request, null);
	}

	/**
	 * Appends the recording at src to dest, so repeated calls with one dest concatenate
	 * recordings. The first frame's size comes from readFrameSize and is written from the
	 * 1024-byte scratch buffer. readFrame then copies each later frame of that size until the
	 * stream ends.
	 */
	public static void writeVoiceFile(String dest, String src) {
		OutputStream voice = null;
		InputStream recording = null;
		try {
			voice = new FileOutputStream(dest, true);
			File file = new File(src);
			recording = new FileInputStream(file);
			byte[] head = new byte[1];
			if (recording.read(head) != -1) {
				// A first byte of 35 starts a header line: bytes are skipped through byte 10, and
				// the following byte becomes the header.
				if (head[0] == 35) {
					while ((head[0] != 10) && (recording.read(head) != -1)) {
					}
					recording.read(head);
				}
				byte b1_8 = head[0];
				byte[] frame = new byte[1024];
				int frameSize = readFrameSize(recording, frame, b1_8);
				WawaLog.warn("CollectionActivity", "音频帧大小:" + frameSize);
				if (frameSize != -1) {
					voice.write(frame, 0, frameSize);
					frame = new byte[frameSize];
					while (readFrame(recording, frame, frameSize, b1_8) != false) {
						voice.write(frame, 0, frame.length);
					}
					// Ends the output with five 6-byte blocks, each 68 followed by five zeros, 30
					// bytes in all.
					frame = new byte[6];
					frame[0] = 68;
					for (int i = 0; i < 5; i++) {
						voice.write(frame, 0, frame.length);
					}
					recording.close();
					voice.flush();
					voice.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (recording != null)
					recording.close();
			} catch (IOException e) {
			}
			try {
				if (voice != null)
					voice.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * UploadVoiceTask takes filePath, token, key, in the reverse of this method's order.
	 */
	public final void uploadVoice(String key, String token, String filePath) {
		TaskExecutor.getInstance().execute(
				new UploadVoiceTask(this, filePath, token, key));
	}

	public void onCollect(View view) {
		// Ignored while SystemUtils.isScrollTooSoon() reports true; an empty trimmed description
		// only shows a toast.
		if (!SystemUtils.isScrollTooSoon()) {
			description = descriptionInput.getText().toString().trim();
			if (!TextUtils.isEmpty(description)) {
				String filename = UUID.randomUUID().toString();
				new Thread(new FetchUploadTokenTask(this, filename)).start();
			} else {
				Toast.makeText(getApplicationContext(), "说点什么吧", 1500).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		paths = getIntent().getStringArrayExtra("paths");
		deviceId = DemoApplication.getInstance().getUserName();
		((TextView) findViewById(R.id.title_string)).setText("收藏到\"时光胶囊\"");
		descriptionInput = (EditText) findViewById(R.id.description);
		tipView = (TextView) findViewById(R.id.tip);
		subTipView = (TextView) findViewById(R.id.subtip);
		playIcon = (ImageView) findViewById(R.id.play);
		avatarView = (CircleImageView) findViewById(R.id.avatar);
		UserInfoManager infoManger = UserInfoManager.getInstance(this);
		int resId = GroupManager.getInstance().containsMember(deviceId) ? R.drawable.jingling1
				: R.drawable.taidier;
		infoManger.displayHead(deviceId, avatarView, resId);
		TaskExecutor.getInstance().execute(
				new CollectionAudioSaver(this, paths));
	}

	@Override
	protected void onDestroy() {
		// Stops only a playing player, but always releases and clears it.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	public void onPlay(View view) {
		if (!SystemUtils.isScrollTooSoon()) {
			// Releases any earlier player first, so repeated taps never leave two players alive.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}

			mediaPlayer = new MediaPlayer();
			try {
				// Message 1 is sent before the source is set; each caught failure then sends
				// message 0.
				handler.sendEmptyMessage(1);
				mediaPlayer.setDataSource(playPath);

				mediaPlayer
						.setOnPreparedListener(new PlayerPreparedListener(this));

				mediaPlayer
						.setOnCompletionListener(new PlaybackCompletionListener(
								this));

				mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
				mediaPlayer.prepare();
			} catch (IllegalArgumentException e) {
				handler.sendEmptyMessage(0);
				e.printStackTrace();
			} catch (SecurityException e) {
				handler.sendEmptyMessage(0);
				e.printStackTrace();
			} catch (IllegalStateException e) {
				handler.sendEmptyMessage(0);
				e.printStackTrace();
			} catch (IOException e) {
				handler.sendEmptyMessage(0);
				e.printStackTrace();
			}

		}

	}

}
