/*
 * Turns result codes from the user info tasks into UI. 5 refreshes the profile, 11 to 13 drive the
 * upload dialog, and -1012 and -3 show fixed texts. Before any case runs, the screen's loading
 * dialog is dismissed for every message, including 11.
 */
package com.telvato.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvato.widget.LoadingDialog;

final class UserInfoMessageHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoMessageHandler(final UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        UserInfoActivity.dismissLoadingDialog(this.activity);
        switch (message.what) {
        	case -1012:
                //服务器连接失败
                Toast.makeText(this.activity, "连接不到服务器", Toast.LENGTH_SHORT).show();
                break;
            case -3:
                this.activity.actionDialog.show("账号未通过验证，请重新登陆! 错误码 -3");
                this.activity.actionDialog.delayDismiss(1500);
                break;
            case 5:
                this.activity.refreshUserInfo();
                break;
            case 11:
                LoadingDialog.show(this.activity,"正在上传...");
                break;
            case 12:
                LoadingDialog.dismiss();
                break;
            case 13:
                LoadingDialog.dismiss();
                this.activity.actionDialog.show("更新失败！");
                this.activity.actionDialog.delayDismiss(1500);
                break;
            default:
                // Every code not listed ends up here, including UserInfoUpdateTask's -1001. A null
                // obj prints as "null". Example: code 7 with "busy" shows busy!(错误码 7).
                String str = (String) message.obj;
                this.activity.actionDialog.show(str + "!(错误码 " + message.what + ")");
                this.activity.actionDialog.delayDismiss(1500);
                break;
        }
    }
}
