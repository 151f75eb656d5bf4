/*
 * Reads the current user's remote head URL, role and address from UserInfoManager and passes them,
 * with the new nickname, to ServerApi.updateUserInfoAsync. The outcome arrives in
 * SyncUserInfoCallback, which carries the same nickname for the local update once the server
 * accepts it.
 */
package com.telvato.activity;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.server.ServerApi;

/**
 * Sends the new nickname for the current user, together with the values already stored for them.
 */
final class SyncUserInfoTask implements Runnable {
    final MyActivity activity;
    private final String nickname;

    SyncUserInfoTask(MyActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public final void run() {
        final String hxid = DemoApplication.getInstance().getUserName();
        final String headUrl = UserInfoManager.getInstance(activity.getApplicationContext()).getRemoteHeadUrl(hxid);
        final String oldRole = UserInfoManager.getInstance(activity.getApplicationContext()).getUserRole(hxid);
        final String oldAddress = UserInfoManager.getInstance(activity.getApplicationContext()).getAddress(hxid);
        ServerApi.getInstance(activity.getApplicationContext()).updateUserInfoAsync(hxid, nickname, headUrl, oldRole, oldAddress, new SyncUserInfoCallback(this, nickname));
    }
}
