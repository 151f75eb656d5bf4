/*
 * Turns messages posted for BabyFMActivity into actions on its dialog and WebView. The message
 * code selects one of three kinds of action: a status text that may be dismissed after a delay,
 * destroying the WebView, or sending media to the toy through ToySender. Every handled case reads
 * the activity's fields, so those fields must be set when a message arrives.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telvato.biz.impl.ToySender;
import com.telvato.server.WawaLog;

final class BabyFMHandler extends Handler {
    final BabyFMActivity activity;

    BabyFMHandler(BabyFMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Code 4 and any code not listed here do nothing.
        switch (msg.what) {

        case -2:// 推送失败
            activity.dialog.show("推送失败！玩具连接失败");
            activity.dialog.delayDismiss(1500L);
            break;
        case -1:// 没有家庭圈
            activity.dialog.show("你还没有家庭圈");
            activity.dialog.delayDismiss(1500L);
            break;
        case 0: // 正在推送
            activity.dialog.show("正在推送歌曲给玩具..");
            break;
        case 1: // 推送成功
            activity.dialog.show("已将歌曲推给玩具 ！");
            activity.dialog.delayDismiss(1500L);
            break;
        case 4:
            break;
        case 5:  //销毁WebView
            WawaLog.debug("BabyFMActivity", "webView onDestroy..");
            activity.webView.destroy();
            break;

        case 6:
            // msg.obj must be a Bundle carrying url, name and mediaid, since any other object
            // fails the cast.
            Bundle data = (Bundle) msg.obj;
            ToySender sender = new ToySender(activity);
            String url = data.getString("url");
            String name = data.getString("name");
            String mediaId = data.getString("mediaid");
            data.getString("imgUrl");
            sender.sendMedia(url, name, mediaId);

            break;

        case 100:
            // The Bundle gives the text and the delay in milliseconds; a missing delay reads as 0
            // from getLong, and a missing info shows as the text null through the concatenation.
            Bundle data1 = (Bundle) msg.obj;
            String string = data1.getString("info");
            long time = data1.getLong("delay");
            activity.dialog.show(string + "");
            activity.dialog.delayDismiss(time);
            break;
        }

    }

}
