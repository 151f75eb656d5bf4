/*
 * Refreshes FamilyActivity's member list when one of three app broadcasts arrives. A first switch
 * maps the action string to a small case number, and a second switch acts on it. A group change
 * also decides whether the owner-only view is shown, a user-head update simply redraws the list,
 * and a user-info load redraws it under a throttle based on the activity's lastRefreshTime. Other
 * actions do nothing.
 */
package com.telvato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.GroupManager;
import com.telvato.server.WawaLog;

final class FamilyBroadcastReceiver extends BroadcastReceiver {
    final FamilyActivity activity;

    FamilyBroadcastReceiver(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        WawaLog.debug("FamilyActivity", "收到刷新广播...action=" + intent.getAction());
        String action = intent.getAction();
        char c = '\uffff';
        // Each case confirms its hash match with equals, so a colliding string cannot select the
        // wrong branch.
        switch (action.hashCode()) {
            case -674643822:
                if (action.equals("com.telvato.parent.get_userinfo_from_db_finish")) {
                    c = 2;
                    break;
                }
                break;
            case -1626690856:
                if (action.equals("com.telvato.parent.group_changer")) {
                    c = 0;
                    break;
                }
                break;
            case 1219871889:
                if (action.equals("com.telvato.parent.get_user_head_finish")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                // The view is visible only when the current user owns the group and the adapter
                // holds at least two entries; an owner with one entry sees it hidden.
                if (DemoApplication.getInstance().getUserName().equals(GroupManager.getInstance().getOwnerId()) && this.activity.familyAdapter.getDataCount() >= 2) {
                    this.activity.ownerView.setVisibility(View.VISIBLE);
                } else {
                    this.activity.ownerView.setVisibility(View.INVISIBLE);
                }
                this.activity.familyAdapter.notifyDataSetChanged();
                this.activity.listView.invalidate();
                return;
            case 1:
                this.activity.familyAdapter.notifyDataSetChanged();
                return;
            case 2:
                // Refresh at most once every 3 seconds
                if (System.currentTimeMillis() - activity.lastRefreshTime > 3000) {
                    // Only a redraw moves the timestamp, so broadcasts arriving once a second
                    // redraw at 0 s and 4 s; a gap of exactly 3000 ms is not enough.
                    activity.lastRefreshTime = System.currentTimeMillis();
                    activity.familyAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
