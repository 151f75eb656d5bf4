/*
 * Calls MyActivity.refreshView when the user-info-loaded broadcast arrives; any other action, or a
 * null one, is ignored. FamilyBroadcastReceiver throttles its refresh for this same action, but
 * here every broadcast refreshes.
 */
package com.telvato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvato.server.WawaLog;

final class UserInfoRefreshReceiver extends BroadcastReceiver {
    final MyActivity activity;

    UserInfoRefreshReceiver(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.telvato.parent.get_userinfo_from_db_finish".equals(action)) {
            WawaLog.debug("MyActivity", "收到刷新广播...");
            this.activity.refreshView();
        }
    }
}
