/*
 * Receives the result of the chat-service logout for MyActivity. Only success has an effect: it
 * posts LogoutCleanupTask to the UI thread, while errors and progress are ignored.
 */
package com.telvato.activity;

import com.easemob.EMCallBack;

final class ImLogoutCallback implements EMCallBack {
    final MyActivity activity;

    ImLogoutCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onProgress(int progress, String status) {
    }

    @Override
    public final void onSuccess() {
        activity.runOnUiThread(new LogoutCleanupTask(this));
    }
}
