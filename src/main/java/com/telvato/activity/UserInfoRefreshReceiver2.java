/*
 * Reloads the user info screen, after logging, when a broadcast with action
 * com.telvato.parent.get_userinfo_from_db_finish arrives; any other action is ignored.
 */
package com.telvato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvato.server.WawaLog;

final class UserInfoRefreshReceiver2 extends BroadcastReceiver {
    final UserInfoActivity activity;

    UserInfoRefreshReceiver2(final UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action simply fails to match.
        if ("com.telvato.parent.get_userinfo_from_db_finish".equals(intent.getAction())) {
            WawaLog.debug("UserInfoActivity", "收到刷新广播...");
            this.activity.refreshUserInfo();
        }
    }
}
