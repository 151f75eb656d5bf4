package com.telvato.activity;

import com.easemob.EMCallBack;

/**
 * Turns the chat SDK result into handler messages: 0 (wait for the toy's status) on success, -1 on
 * error. Progress is ignored.
 */
final class ToyStatusChatCallback implements EMCallBack {
    final ToyStatusActivity activity;

    ToyStatusChatCallback(final ToyStatusActivity toyStatusActivity) {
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
        this.activity.handler.sendEmptyMessage(0);
    }
}
