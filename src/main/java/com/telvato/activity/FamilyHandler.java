/*
 * Shows the outcome of failed family actions on the UI thread, always dismissing the loading
 * dialog first. what -3 closes any registered chat screen and returns to the login home, -1012
 * shows a server-unreachable toast, and any other code shows obj as text with the code appended.
 */
package com.telvato.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.LoginHomeActivityV2;

final class FamilyHandler extends Handler {
    final FamilyActivity activity;

    FamilyHandler(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.dismissLoadingDialog();
        switch (message.what) {
            case -3:
                if (DemoApplication.getInstance().activits.containsKey("ChatActivity")) {
                    DemoApplication.getInstance().activits.get("ChatActivity").finish();
                }
                activity.startActivity(new Intent(activity, LoginHomeActivityV2.class));
                activity.finish();
                break;
            case -1012:
                Toast.makeText(activity, "连接不到服务器", Toast.LENGTH_SHORT).show();
                break;
            default:
                // For obj "denied" and what 5, the toast reads "denied(错误码  5)".
                Toast.makeText(activity, (String) message.obj + "(错误码  " + message.what + ")", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
