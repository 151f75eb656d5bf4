/*
 * Requests a ticket from the server for the current user and the first sorted group member, and
 * reports the outcome to MyActivity's handler. Message 15 is sent before the request. An empty
 * response, a non-zero errcode or unparsable JSON sends 16, and success sends 17 with the ticket
 * string as obj.
 */
package com.telvato.activity;

import android.os.Message;
import android.text.TextUtils;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.GroupManager;
import com.telvato.config.AppConfig;
import com.telvato.server.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchTicketTask implements Runnable {
    final MyActivity activity;

    FetchTicketTask(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.handler.sendEmptyMessage(15);
        // The instance is obtained but not kept; the request below is a static call.
        ServerApi.getInstance(activity.getApplicationContext());
        final String json = ServerApi.getWxTicket(DemoApplication.getInstance().getUserName(), "FF:FF:FF:FF:FF:FF", (String) GroupManager.getInstance().getSortedMembers().get(0), AppConfig.getWeixinToken());

        if (TextUtils.isEmpty(json)) {
            this.activity.handler.sendEmptyMessage(16);
        } else {
            try {
                final JSONObject obj = new JSONObject(json);

                // A missing errcode or ticket field throws JSONException and also ends in message
                // 16.
                if (obj.getInt("errcode") != 0) {
                    this.activity.handler.sendEmptyMessage(16);
                } else {
                    final String ticket = obj.getString("ticket");
                    final Message msg = Message.obtain();
                    msg.obj = ticket;
                    msg.what = 17;
                    this.activity.handler.sendMessage(msg);
                }

            } catch (final JSONException e) {
                this.activity.handler.sendEmptyMessage(16);
                e.printStackTrace();
            }
        }
    }
}
