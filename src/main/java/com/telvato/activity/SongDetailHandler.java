/*
 * Shows SongDetaiActivity's loading dialog for push-status messages posted from other threads. The
 * failure, missing-family and completion codes show a fixed text and schedule a dismissal with
 * delay 1500. Code 0 shows a sending text without any dismissal, so a later code has to replace
 * it. Code 4 is accepted and ignored.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

// UI event handler
final class SongDetailHandler extends Handler {
	final SongDetaiActivity activity;
	
    SongDetailHandler(SongDetaiActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -2: // send failed
            	activity.loadingDialog.show("推送失败！玩具连接失败");
            	activity.loadingDialog.delayDismiss(1500L);
                break;
            case -1: // familyid missing
            	activity.loadingDialog.show("你还没有家庭圈");
            	activity.loadingDialog.delayDismiss(1500L);
                break;
            case 0: // sending
            	activity.loadingDialog.show("正在推送歌曲给玩具..");
                break;
            case 1: // send complete
            	activity.loadingDialog.show("已将歌曲推给玩具 ！");
            	activity.loadingDialog.delayDismiss(1500L);
                break;
            case 4:
                break;
            case 100: // custom text with delay
            	// Code 100 expects msg.obj to be a Bundle with an "info" string and a "delay"
            	// long, which is passed straight to delayDismiss.
            	Bundle bundle = (Bundle) msg.obj;
            	String info = bundle.getString("info");
            	long delay = bundle.getLong("delay");
            	// Appending to a StringBuilder turns a missing info into the text "null" rather
            	// than throwing.
            	activity.loadingDialog.show(new StringBuilder().append(info).toString());
            	activity.loadingDialog.delayDismiss(delay);
                break;
	        default:
	        	break;
        }
    }
}
