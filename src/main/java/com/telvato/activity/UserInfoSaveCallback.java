/*
 * Handles the save result. The loading dialog is dismissed on the UI thread in every case. Code 0
 * then removes targetHxid from GroupManager and closes the screen, and any other code goes to
 * updateHandler with its object.
 */
package com.telvato.activity;

import android.os.Message;

import com.telvato.biz.ResultCallback;
import com.telvato.biz.impl.GroupManager;

final class UserInfoSaveCallback implements ResultCallback {
    final UserInfoActivity activity;

    UserInfoSaveCallback(final UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public final void onResult(int code, Object object) {
        this.activity.runOnUiThread(new UserInfoSaveFinishTask(this));
        if (code == 0) {
            GroupManager.getInstance().removeMember(UserInfoActivity.targetHxid);
            this.activity.finish();
            return;
        }
        Message message = new Message();
        message.what = code;
        message.obj = object;
        this.activity.updateHandler.sendMessage(message);
    }
}
