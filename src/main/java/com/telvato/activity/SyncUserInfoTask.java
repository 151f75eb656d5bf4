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
        final String oldAddress = UserInfoManager.getInstance(activity.getApplicationContext()).getAddress(hxid);
        ServerApi.getInstance(activity.getApplicationContext()).updateUserInfoAsync(hxid, voicePath, oldVoicePath, oldRole, oldAddress, new SyncUserInfoCallback(this, voicePath));
    }
}
