/*
 * Fetches upload credentials for a voice clip and hands them to CollectionActivity's handler. On
 * errcode 0 it sends message 3, whose obj is a Bundle with the keys token, key and url; url takes
 * the response's filename field. A null result, any other errcode or a JSON error sends message 4.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.os.Message;

import com.telvato.server.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchUploadTokenTask implements Runnable {
    final CollectionActivity activity;
    private final String voiceId;

    FetchUploadTokenTask(CollectionActivity activity, String voiceId) {
        this.activity = activity;
        this.voiceId = voiceId;
    }

    @Override
    public final void run() {
        try {
            // The instance is obtained but not kept; getUploadToken is then called statically with
            // the voice id and 1.
            ServerApi.getInstance(activity);
            final JSONObject result = ServerApi.getUploadToken(voiceId, 1);

            if (result != null) {
                // A missing token, key or filename field throws, and then message 4 is sent.
                if (result.getInt("errcode") == 0) {
                    String upToken = result.getString("token");
                    String key = result.getString("key");
                    String fileName = result.getString("filename");

                    final Bundle b = new Bundle();
                    b.putString("token", upToken);
                    b.putString("key", key);
                    b.putString("url", fileName);

                    final Message m = Message.obtain();
                    m.what = 3;
                    m.obj = b;

                    activity.handler.sendMessage(m);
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
