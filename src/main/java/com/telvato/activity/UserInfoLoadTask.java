/*
 * Starts an asynchronous fetch for the static targetHxid and userType. Its UserInfoLoadCallback
 * reports back through this task's activity.
 */
package com.telvato.activity;

import com.telvato.server.ServerApi;

final class UserInfoLoadTask implements Runnable {
    final UserInfoActivity activity;

    UserInfoLoadTask(final UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public final void run() {
        ServerApi.getInstance(this.activity).fetchUserInfoAsync(UserInfoActivity.targetHxid, UserInfoActivity.userType, new UserInfoLoadCallback(this));
    }
}
