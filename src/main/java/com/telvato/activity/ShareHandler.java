/*
 * Runs ShareActivity's UI work from message codes that playback listeners and background tasks
 * post to it. Code 3 carries ShareTokenTask's Bundle. For it, the handler requests the share,
 * builds a voice payload stamped with server time, uploads it and passes a share page URL carrying
 * that payload to shareWechat2. Code 5 follows ShareVoiceInitTask and shows the joined voice's
 * length, and code 4 reports failure with a toast.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvato.server.WawaLog;
import com.telvato.util.TicketMarks;
import com.telvato.util.TimeUtils;

final class ShareHandler extends Handler {
	final ShareActivity activity;

	ShareHandler(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {

		case 0: // playback ended
			ShareActivity.resetPlayback(activity);
			break;

		case 1:
			ShareActivity.startPlayback(activity);
			break;

		case 3:
			final Bundle bundle = (Bundle) msg.obj;
			String token = bundle.getString("token");
			// The "url" entry holds the filename that came with the upload token.
			String url = bundle.getString("url");
			String key = bundle.getString("key");
			activity.requestShare(activity.voicePath, key, token);
			// One timestamp feeds both the payload and the upload call, so the two agree.
			long timeInMillis = TimeUtils.getServerTimeMillis();
			final String info = activity.buildVoicePayload(url, timeInMillis, activity.getShareType());
			activity.uploadVoice(info,timeInMillis, activity.getShareType());
			final String url_share = new StringBuilder("http://www.toyapp.example/share/index.html?info=").append(info).toString();
			WawaLog.debug("wgg", "share url="+url_share);
			activity.shareWechat2(url_share, ShareActivity.shareChannel);

			break;
		case 5:// 初始化转换完成
			// The length is shown as digits followed by a double quote; for example, 12 becomes
			// 12".
			activity.subtitleText.setText(new StringBuilder(String.valueOf(activity.voiceLength)).append("\"").toString());
			activity.titleText.setText(TicketMarks.marksFor(activity.voiceLength));
			break;
		case 4:
			Toast.makeText(activity, "操作失败", 1000).show();
			break;
		default:
			break;

		}
	}

}
