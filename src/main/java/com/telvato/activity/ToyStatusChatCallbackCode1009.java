/*
 * Posts 1009 to the toy status handler when the chat SDK reports success and -1 on failure.
 * Progress reports are dropped, so only the final outcome reaches the screen.
 */
package com.telvato.activity;

import com.easemob.EMCallBack;

final class ToyStatusChatCallbackCode1009 implements EMCallBack {
    final ToyStatusActivity activity;

    ToyStatusChatCallbackCode1009(final ToyStatusActivity toyStatusActivity) {
        this.activity = toyStatusActivity;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.handler.sendEmptyMessage(-1);
    }

    @Override
    public final void onProgress(int progress, String status) {
    }

    @Override
    public final void onSuccess() {
        this.activity.handler.sendEmptyMessage(1009);
    }
}
