/*
 * Reports the result of the nickname update started by SyncUserInfoTask to MyActivity's handler.
 * Any result other than 0 sends message 13 and skips the local update. The result object is
 * ignored in both cases.
 */
package com.telvato.activity;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.ResultCallback;
import com.telvato.biz.impl.UserInfoManager;

final class SyncUserInfoCallback implements ResultCallback {
    /**
     * The task is kept only to reach its MyActivity.
     */
    final SyncUserInfoTask task;
    private final String nickname;

    SyncUserInfoCallback(SyncUserInfoTask task, String nickname) {
        this.task = task;
        this.nickname = nickname;
    }

    @Override
    public final void onResult(int what, Object result) {
        switch (what) {
            case 0:
                // On success, nickname is stored locally through updateUserNick2 before message
                // 14 is sent.
                UserInfoManager.getInstance(this.task.activity.getApplicationContext()).updateUserNick2(DemoApplication.getInstance().getUserName(), this.nickname);
                this.task.activity.handler.sendEmptyMessage(14);
                return;
            default:
                this.task.activity.handler.sendEmptyMessage(13);
                return;
        }
    }
}
