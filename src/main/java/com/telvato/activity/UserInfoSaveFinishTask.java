/*
 * Dismisses the user info loading dialog; UserInfoSaveCallback posts it through runOnUiThread, so
 * the dialog is touched on the UI thread.
 */
package com.telvato.activity;

final class UserInfoSaveFinishTask implements Runnable {
    final UserInfoSaveCallback saveCallback;

    UserInfoSaveFinishTask(final UserInfoSaveCallback userInfoSaveCallback) {
        this.saveCallback = userInfoSaveCallback;
    }

    @Override
    public final void run() {
        UserInfoActivity.dismissLoadingDialog(this.saveCallback.activity);
    }
}
