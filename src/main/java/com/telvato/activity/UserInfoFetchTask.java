package com.telvato.activity;

import com.telvato.biz.impl.UserInfoManager;
import com.telvato.biz.impl.UserInfoManager2;

final class UserInfoFetchTask implements Runnable {

    final UserInfoActivity activity;
    private final String userId;
    
    UserInfoFetchTask(final UserInfoActivity userInfoActivity, final String str) {
        this.activity = userInfoActivity;
        this.userId = str;
    }

    @Override
    public final void run() {
        String str = this.userId;
        String userRole = null;
        String userDesc;
        // Type 1 reads the head URL from UserInfoManager2 and leaves the role null. Other types
        // read role and remote head URL from UserInfoManager.
        if (UserInfoActivity.userType == 1) {
            userDesc = UserInfoManager2.getInstance(this.activity).getHeadUrl(UserInfoActivity.targetHxid);
        } else {
            userRole = UserInfoManager.getInstance(this.activity.getApplicationContext()).getUserRole(UserInfoActivity.targetHxid);
            userDesc = UserInfoManager.getInstance(this.activity.getApplicationContext()).getRemoteHeadUrl(UserInfoActivity.targetHxid);
        }
        // The id given to the constructor passes through unchanged as the third argument.
        this.activity.updateUserInfo(UserInfoActivity.targetHxid, UserInfoActivity.userType, str, userRole, userDesc);
    }
}
