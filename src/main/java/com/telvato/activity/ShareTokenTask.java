/*
 * Runs off the UI thread to fetch an upload token for one voice id and answers through
 * ShareActivity's handler. On errcode 0 it packs the token, key and filename into a Bundle. That
 * Bundle goes out as message 3, which ShareHandler turns into the share and the upload. A null
 * response, a non-zero errcode or a JSON error sends message 4 instead.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.telvato.server.ServerApi;

// Requests an upload token and hands it to the handler
final class ShareTokenTask implements Runnable {
	final ShareActivity activity;
	private final String voiceId;
	
	ShareTokenTask(ShareActivity activity, String voiceId) {
		super();
		this.activity = activity;
		this.voiceId = voiceId;
	}

	@Override
	public final void run() {
		try {
			// The returned instance is discarded, and getUploadToken is then called statically.
			ServerApi.getInstance(activity);
			final JSONObject jsonObject = ServerApi.getUploadToken(voiceId, 1);
			if (jsonObject!=null) {
				int errcode = jsonObject.getInt("errcode");
				if (errcode==0) {
					String token = jsonObject.getString("token");
					String key = jsonObject.getString("key");
					String filename = jsonObject.getString("filename");
					Bundle bundle = new Bundle();
					bundle.putString("token", token);
					bundle.putString("key", key);
					// The filename is stored under "url", the key that ShareHandler reads it back
					// from.
					bundle.putString("url", filename);
					
					final Message message = Message.obtain();
					message.what = 3;
					message.obj = bundle;
					activity.handler.sendMessage(message);
				} else {
					activity.handler.sendEmptyMessage(4);
				}
			} else {
				activity.handler.sendEmptyMessage(4);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(4);
		}
	}
}
