/*
 * Runs FindMoreActivity's messages on the handler's thread. -1 hides the loading dialog and shows
 * a toy-unreachable hint for 2 seconds, 0 only hides the dialog, 10 starts a scan, and other codes
 * are ignored.
 */
package com.telvato.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class FindMoreHandler extends Handler {
    final FindMoreActivity activity;

    FindMoreHandler(FindMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                activity.dismissLoadingDialog();
                activity.hintView.show("无法连接到玩具");
                activity.hintView.delayDismiss(2000L);
                return;
            case 0:
                activity.dismissLoadingDialog();
                return;
            case 10:
                activity.startScan();
                return;
            default:
                return;
        }
    }
}
