/*
 * Uploads a local voice file with a given upload token and key and only logs the result; nothing
 * is reported to CollectionActivity's handler.
 */
package com.telvato.activity;

import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadVoiceTask implements Runnable {
    final CollectionActivity activity;
    private final String filePath;
    private final String uploadToken;
    private final String uploadKey;

    UploadVoiceTask(CollectionActivity activity, String filePath, String uploadToken, String uploadKey) {
        this.activity = activity;
        this.filePath = filePath;
        this.uploadToken = uploadToken;
        this.uploadKey = uploadKey;
    }

    @Override
    public final void run() {
        ServerApi.getInstance(activity.getApplicationContext());
        // The upload call takes the key before the token, the reverse of the constructor's order.
        final String result = ServerApi.uploadToQiniu(filePath, uploadKey, uploadToken);

        // A null result is dropped without a log entry.
        if (result != null) {
            try {
                final JSONObject json = new JSONObject(result);
                // A response without errcode counts as -1011 and falls to default. Only 0 and
                // -1012 produce a log line.
                switch (json.optInt("errcode", -1011)) {
                    case 0:
                        WawaLog.debug("CollectionActivity", "upload voice success!");
                        break;
                    case -1012:
                        WawaLog.debug("CollectionActivity", "upload voice failed!");
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
