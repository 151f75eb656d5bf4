/*
 * Relays a chat SDK result to the toy status handler as an empty message. It shares error code -1
 * with the other toy status callbacks and differs from them only in its success code.
 */
package com.telvato.activity;

import com.easemob.EMCallBack;

/**
 * 1 on success, -1 on error, progress ignored.
 */
final class ToyStatusChatCallbackAlt implements EMCallBack {
    final ToyStatusActivity activity;

    ToyStatusChatCallbackAlt(final ToyStatusActivity toyStatusActivity) {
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
        this.activity.handler.sendEmptyMessage(1);
    }
}
