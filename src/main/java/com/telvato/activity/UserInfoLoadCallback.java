/*
 * Reports the async user info load to updateHandler. Code 0 becomes message 5, which refreshes the
 * profile. Any other code is passed on as the message code with its result object, for
 * UserInfoMessageHandler to show.
 */
package com.telvato.activity;

import android.os.Message;

import com.telvato.biz.ResultCallback;

final class UserInfoLoadCallback implements ResultCallback {
    final UserInfoLoadTask loadTask;

    UserInfoLoadCallback(final UserInfoLoadTask userInfoLoadTask) {
        this.loadTask = userInfoLoadTask;
    }

    @Override
    public final void onResult(int code, Object object) {
        if (code == 0) {
            this.loadTask.activity.updateHandler.sendEmptyMessage(5);
            return;
        }
        Message message = new Message();
        message.what = code;
        message.obj = object;
        this.loadTask.activity.updateHandler.sendMessage(message);
    }
}
