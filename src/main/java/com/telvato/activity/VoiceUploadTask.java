/*
 * Uploads a local voice file with the given key and token on a background thread and only logs the
 * outcome; nothing is reported back to the activity.
 */
package com.telvato.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;

// Uploads the voice file and logs the result
final class VoiceUploadTask implements Runnable {

	final ShareActivity activity;
	private final String token;
	private final String key;
	private final String filePath;

	VoiceUploadTask(ShareActivity activity, String token, String key, String filePath) {
		super();
		this.activity = activity;
		this.token = token;
		this.key = key;
		this.filePath = filePath;
	}

	@Override
	public final void run() {
		ServerApi.getInstance(activity.getApplicationContext());
		String result = ServerApi.uploadToQiniu(filePath, key, token);

		// A null result, or a reply that is not valid JSON, ends with no log entry apart from the
		// stack trace.
		if (result != null) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				// A reply without errcode reads as -1011, which logs nothing, as does any code
				// other than 0 and -1012.
				int errcode = json.optInt("errcode", -1011);
				switch (errcode) {
					case 0: {
						WawaLog.debug("ShareActivity", "upload voice success!");
						break;
					}
					case -1012: {
						WawaLog.debug("ShareActivity", "upload voice failed!");
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
