/*
 * Gathers profile fields for the static UserInfoActivity.targetHxid and hands them to the
 * activity's updateUserInfo. When userType is 1, only the head URL is read, from UserInfoManager2,
 * and the role stays null. Any other type reads both the role and the remote head URL from
 * UserInfoManager.
 */
package com.telvato.activity;

import com.telvato.biz.impl.UserInfoManager;
import com.telvato.biz.impl.UserInfoManager2;

final class UserInfoFetchTask implements Runnable {

    final UserInfoActivity activity;
    private final String nickname;
    
    UserInfoFetchTask(final UserInfoActivity userInfoActivity, final String nickname) {
        this.activity = userInfoActivity;
        this.nickname = nickname;
    }

    @Override
    public final void run() {
        String nickname = this.nickname;
        String userRole = null;
        String headUrl;
        // Both static fields are read when the task runs, not when it is built.
        if (UserInfoActivity.userType == 1) {
            headUrl = UserInfoManager2.getInstance(this.activity).getHeadUrl(UserInfoActivity.targetHxid);
        } else {
            userRole = UserInfoManager.getInstance(this.activity.getApplicationContext()).getUserRole(UserInfoActivity.targetHxid);
            headUrl = UserInfoManager.getInstance(this.activity.getApplicationContext()).getRemoteHeadUrl(UserInfoActivity.targetHxid);
        }
        // The nickname given to the constructor passes through unchanged as the third argument.
        this.activity.updateUserInfo(UserInfoActivity.targetHxid, UserInfoActivity.userType, nickname, userRole, headUrl);
    }
}
