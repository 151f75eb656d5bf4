/*
 * Share screen for a voice clip. onCreate hands the paths extra to ShareVoiceInitTask on
 * TaskExecutor. onPlay replays voicePath, with an icon animation driven through handler messages.
 * onShare records the chosen scene in the static shareChannel and starts ShareTokenTask on a new
 * thread with a random UUID. requestShare queues VoiceUploadTask. buildVoicePayload and
 * uploadVoice build and send the server record. shareWechat2 sends a webpage message to WeChat and
 * closes the screen. The single MediaPlayer is released before each new playback and in onDestroy.
 */
package com.telvato.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.telvato.R;
import com.telvato.auth.request.ServiceKeyRequest;
import com.telvato.biz.impl.TaskExecutor;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.config.AppConfig;
import com.telvato.server.ServerApi;
import com.telvato.util.Base64UrlUtil;
import com.telvato.util.SystemUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the chosen chat voices into one clip, plays it back, uploads it and shares its page on
 * WeChat, to a friend (scene 0) or to the moments (scene 1).
 */
public class ShareActivity extends BaseActivity {
	/**
	 * The field is static, so the last chosen scene is shared by all instances and read back by
	 * getShareType.
	 */
	static int shareChannel = 0;
	String deviceId;
	String voicePath;
	int voiceLength;
	TextView titleText, subtitleText;
	ImageView playIcon;
	AnimationDrawable animation;
	MediaPlayer mediaPlayer;
	Handler handler = new ShareHandler(this);

	/**
	 * Swaps in the animated icon and starts it; resetPlayback undoes this and stops the animation
	 * only if one was started.
	 */
	static void startPlayback(ShareActivity activity) {
		activity.playIcon.setImageResource(R.anim.voice_from_icon);
		// The drawable set just above must be an AnimationDrawable, or this cast throws.
		activity.animation = (AnimationDrawable) activity.playIcon.getDrawable();
		activity.animation.start();
	}

	static void resetPlayback(ShareActivity activity) {
		if (activity.animation != null) {
			activity.animation.stop();
			activity.animation = null;
		}
		activity.playIcon.setImageResource(R.drawable.icon_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		deviceId = DemoApplication.getInstance().getUserName();
		((TextView) findViewById(R.id.title_string)).setText("分享到微信");
		titleText = (TextView) findViewById(R.id.tip);
		subtitleText = (TextView) findViewById(R.id.subtip);
		playIcon = (ImageView) findViewById(R.id.play);
		TaskExecutor.getInstance().execute(new ShareVoiceInitTask(this, getIntent().getStringArrayExtra("paths")));
	}

	/**
	 * Delegates to CollectionActivity.writeVoiceFile, keeping the (dest, src) argument order.
	 */
	final void convertToAmr(String dest, String src) {
		CollectionActivity.writeVoiceFile(dest, src);
	}

	final int getShareType() {
		return shareChannel;
	}

	public void onPlay(View view) {
		// Taps that SystemUtils judges too soon after the last one are ignored.
		if (SystemUtils.isScrollTooSoon()) {
			return;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		try {
			// Message 1 goes to the handler before the data source is set. Any IOException or
			// IllegalStateException sends message 0 instead of leaving the exception unhandled.
			handler.sendEmptyMessage(1);
			mediaPlayer.setDataSource(voicePath);
			mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener2(this));
			mediaPlayer.setOnErrorListener(new PlaybackErrorListener2(this));
			mediaPlayer.prepare();
		} catch (IOException | IllegalStateException e) {
			handler.sendEmptyMessage(0);
		}
	}

	public void onShare(View view) {
		// Any view other than share_timeline counts as a friend share, scene 0.
		shareChannel = view.getId() == R.id.share_timeline ? 1 : 0;
		// A fresh random UUID is generated for each share and handed to the token task.
		new Thread(new ShareTokenTask(this, UUID.randomUUID().toString())).start();
	}

	final void requestShare(String filePath, String key, String token) {
		TaskExecutor.getInstance().execute(new VoiceUploadTask(this, token, key, filePath));
	}

	/**
	 * The JSON holds userid, nick, voice, cid, length and type, and cid reuses the timestamp. The
	 * JSON text is then Base64 encoded in the url-safe form.
	 */
	final String buildVoicePayload(String url, long timestamp, int type) {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", deviceId);
			json.put("nick", UserInfoManager.getInstance(this).getDisplayName(deviceId));
			json.put("voice", url);
			json.put("cid", timestamp);
			json.put("length", voiceLength);
			json.put("type", type);
		} catch (JSONException e) {
			// With constant keys and these values the exception is not expected; if it came, the
			// partly filled object would still be encoded.
			e.printStackTrace();
		}
		return Base64UrlUtil.encodeUrlSafe(json.toString());
	}

	/** Records the share on the server (servicekey 1, its category the share type). */
	final void uploadVoice(String info, long timestamp, int type) {
		// Timestamp and cid are both set to the same value, and the category is the share type.
		ServiceKeyRequest request = new ServiceKeyRequest(info, 1, deviceId);
		request.setCategory(type);
		request.setTimestamp(timestamp);
		request.setCid(timestamp);
		// No callback is given, so the outcome is not reported back to this screen.
		ServerApi.getInstance(this).sendCustomMessage(request, null);
	}

	final void shareWechat2(String url, int scene) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = "听听我们的声音";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = message;
		req.scene = scene;
		// A new WeChat API object is created for each share, and the screen closes right after the
		// request is sent.
		WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId).sendReq(req);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Releasing here frees the native player if the screen closes during playback.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
