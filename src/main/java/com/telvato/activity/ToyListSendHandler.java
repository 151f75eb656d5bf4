/*
 * Drives ToyListSelectActivity's loading dialog during a send and then closes the screen. Success
 * (1) and failure (-2) each show a text, schedule a dismissal after 1500 and queue -100 after the
 * same delay. Message -100 finishes the activity, and code 0 shows the sending text.
 */
package com.telvato.activity;

import android.os.Handler;
import android.os.Message;

final class ToyListSendHandler extends Handler {
	final ToyListSelectActivity activity;

	ToyListSendHandler(ToyListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case -2:
				activity.loadingDialog.show("推送失败！玩具连接失败");
				activity.loadingDialog.delayDismiss(1500L);
				activity.handler.sendEmptyMessageDelayed(-100, 1500);
				break;
			case 0:
				activity.loadingDialog.show("正在推送给玩具..");
				break;
			case 1:
				activity.loadingDialog.show("已推给玩具 ！");
				activity.loadingDialog.delayDismiss(1500L);
				activity.handler.sendEmptyMessageDelayed(-100, 1500);
				break;
			case -100:
				activity.finish();
				break;
		}
	}
}
