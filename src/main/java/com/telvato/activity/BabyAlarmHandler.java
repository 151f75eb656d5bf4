/*
 * Maps message codes to alarm-screen actions: loading the page, showing timed notices, opening and
 * closing the waiting dialog, finishing, and starting the push thread for an item.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class BabyAlarmHandler extends Handler {
	final BabyAlarmActivity activity;

	BabyAlarmHandler(BabyAlarmActivity babyAlarmActivity) {
		this.activity = babyAlarmActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 11:
			this.activity.webView.loadUrl(this.activity.url);// 显示闹钟页面
			break;
		case -1:
			// Notices followed by delayDismiss(1500) close on their own; code 0's notice stays
			// until something else dismisses it.
			this.activity.loadingDialogHelper.show("你还没有家庭圈");
			this.activity.loadingDialogHelper.delayDismiss(1500L);
			break;
		case 0:
			this.activity.loadingDialogHelper.show("正在推送歌曲给玩具..");
			break;
		case 1:
			this.activity.loadingDialogHelper.show("已将歌曲推给玩具 ！");
			this.activity.loadingDialogHelper.delayDismiss(1500L);
			break;
		case -2:
			this.activity.loadingDialogHelper.show("推送失败！玩具连接失败");
			this.activity.loadingDialogHelper.delayDismiss(1500L);
			break;
		case 7:
			this.activity.finish();
			break;
		case 336:
			BabyAlarmActivity.showLoadingDialog(activity);
			break;
		case 337:
			BabyAlarmActivity.dismissLoadingDialog(activity);
			break;
		case 100:
			// Code 100 expects a Bundle holding info and delay. The waiting dialog closes before
			// the notice appears, and a missing info prints as "null".
			BabyAlarmActivity.dismissLoadingDialog(activity);
			Bundle bundle = (Bundle) message.obj;
			String info = bundle.getString("info");
			long delay = bundle.getLong("delay");
			activity.loadingDialogHelper.show(info + "");
			activity.loadingDialogHelper.delayDismiss(delay);
			break;
		case 4:
			String item = (String) message.obj;

			this.activity.startThread(item);
			break;
		}
	}
}
