/*
 * Main-thread handler for ToyStatusActivity that turns posted codes into UI steps, with
 * statusRequested as the shared guard. Clean and reset requests (101, 102) run only when no status
 * request is outstanding. Code 0 arms a 7-second timeout, 1003, that shows the failed page. Codes
 * 1004, 1005 and 1009 handle update checks.
 */
package com.telvato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * UI处理中心
 *
 */
class ToyStatusHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 101:
				if (!activity.statusRequested) {
					activity.sendClean();
				}
				break;
			case 1003:
				activity.dismissProgressDialog();
				activity.showFailedPage();
				break;
			// -1 cancels the pending 1003 timeout so showFailedPage runs only once.
			case -1:
				activity.dismissProgressDialog();
				activity.handler.removeMessages(1003);
				activity.statusRequested = false;
				activity.showFailedPage();
				break;
			case 1:
				activity.dismissProgressDialog();
				activity.statusRequested = false;
				break;
			case 0:
				activity.statusRequested = false;
				activity.handler.removeMessages(1003);
				// Removing before reposting restarts the timeout, so repeated 0 messages leave a
				// single 1003, due 7000 ms after the last one.
				activity.handler.sendEmptyMessageDelayed(1003, 7000L);
				break;
			case 102:
				if (!activity.statusRequested) {
					activity.reset();
				}
				break;
			case 1005:
				activity.dismissProgressDialog();
				// 1005 expects a Bundle with title, desc, info and vercode, and a missing vercode
				// is stored as -1. The update dialog is started for result with request code 1.
				Bundle data = (Bundle) msg.obj;
				String title = data.getString("title");
				String message = data.getString("desc");
				activity.updateInfo = data.getString("info");				 
				activity.newVersionCode = data.getInt("vercode", -1);
				Intent intent = new Intent(activity,UpdatesAlertDialog.class);		
				intent.putExtra("msg", message);
				intent.putExtra("title", title);
				activity.startActivityForResult(intent, 1);
				break;		
			case 1009:
				activity.dismissProgressDialog();
				Intent updateingIntent = new Intent(activity,ToyUpdateingActivity.class);
				activity.startActivity(updateingIntent);
				activity.finish();
				break;	
			case 1004:
				activity.dismissProgressDialog();
				activity.timedDialog.show("已是最新版本!");
				activity.timedDialog.delayDismiss(1500L);
				break;	
			case 1001:
				activity.vol();
				break;			
		}
	}

	ToyStatusHandler(ToyStatusActivity activity) {
		this.activity = activity;
	}

	final ToyStatusActivity activity;
}
