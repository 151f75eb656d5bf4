package com.telvato.activity;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.server.ServerApi;

/**
 * Sends the new voice path for the current user, together with the values already stored for them.
 */
final class SyncUserInfoTask implements Runnable {
    final MyActivity activity;
    private final String voicePath;

    SyncUserInfoTask(MyActivity activity, String voicePath) {
        this.activity = activity;
        this.voicePath = voicePath;
    }

    @Override
    public final void run() {
        final String hxid = DemoApplication.getInstance().getUserName();
        final String oldVoicePath = UserInfoManager.getInstance(activity.getApplicationContext()).getRemoteHeadUrl(hxid);
        final String oldRole = UserInfoManager.getInstance(activity.getApplicationContext()).getUserRole(hxid);
        // The stored local head path is passed as the last field, whatever the variable's name
        // says.
        final String oldUserNick = UserInfoManager.getInstance(activity.getApplicationContext()).getLocalHeadPath(hxid);
        ServerApi.getInstance(activity.getApplicationContext()).updateUserInfoAsync(hxid, voicePath, oldVoicePath, oldRole, oldUserNick, new SyncUserInfoCallback(this, voicePath));
    }
}
