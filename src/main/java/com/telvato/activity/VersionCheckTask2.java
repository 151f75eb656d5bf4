/*
 * Fetches the latest toy update info and compares its ver_code with the version saved for
 * ToyStatusActivity.deviceId. A null reply, or no newer version, posts 1004 to the toy status
 * handler. A newer version posts 1005 with a Bundle of title, desc, the info array as a JSON
 * string and the numeric version.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.os.Message;

import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.server.ServerApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckTask2 implements Runnable {
    final ToyStatusActivity activity;

    VersionCheckTask2(final ToyStatusActivity toyStatusActivity) {
        this.activity = toyStatusActivity;
    }

    @Override
    public final void run() {
        JSONObject reply = ServerApi.getInstance(this.activity).checkToyUpdates();
        try {
            if (reply != null) {
                // errcode is compared as a string; any other errcode posts nothing.
                if ("0".equals(reply.getString("errcode"))) {
                    int verCode;
                    String string = reply.getString("ver_code");
                    try {
                        // An unparsable ver_code becomes -1 and is treated as no update. Example:
                        // a server value of "12" with 10 stored gives 1005, and with 12 stored
                        // gives 1004.
                        verCode = Integer.valueOf(string).intValue();
                    } catch (Exception e) {
                        verCode = -1;
                    }
                    if (verCode == -1 || UserInfoManager2.getInstance(this.activity.getApplicationContext()).getVerCode(ToyStatusActivity.deviceId) >= verCode) {
                        this.activity.handler.sendEmptyMessage(1004);
                    } else {
                        // title, desc and info must all be present. A missing one throws
                        // JSONException, which is swallowed, and nothing is posted.
                        string = reply.getString("title");
                        String desc = reply.getString("desc");
                        JSONArray info = reply.getJSONArray("info");
                        Bundle bundle = new Bundle();
                        bundle.putString("info", info.toString());
                        bundle.putString("desc", desc);
                        bundle.putString("title", string);
                        bundle.putInt("vercode", verCode);
                        Message message = Message.obtain();
                        message.what = 1005;
                        message.obj = bundle;
                        this.activity.handler.sendMessage(message);
                    }
                }
            } else {
                this.activity.handler.sendEmptyMessage(1004);
            }
        } catch (JSONException e) {
        }
    }
}
