/*
 * Dismisses the user info loading dialog after UserInfoUpdateTask gets its server reply; it is
 * posted through runOnUiThread.
 */
package com.telvato.activity;

final class UserInfoUpdateDoneTask implements Runnable {
    final UserInfoUpdateTask updateTask;

    UserInfoUpdateDoneTask(final UserInfoUpdateTask userInfoUpdateTask) {
        this.updateTask = userInfoUpdateTask;
    }

    @Override
    public final void run() {
        UserInfoActivity.dismissLoadingDialog(this.updateTask.activity);
    }
}
