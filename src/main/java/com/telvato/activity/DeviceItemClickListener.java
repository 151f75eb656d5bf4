/*
 * Opens a screen for the device tapped in DeviceManagerActivity's list, choosing the target from
 * the activity's type field. A type of "device" leads to ToyStatusActivity. Any other type, null
 * included, leads to BabyAlarmActivity with a bundled HTML page built for that device.
 */
package com.telvato.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.DemoApplication;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceManagerActivity activity;

    DeviceItemClickListener(DeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final String deviceItem = this.activity.adapter.getName(position);
        Intent intent;
        if ("device".equals(this.activity.type)) {
            intent = new Intent(this.activity, ToyStatusActivity.class);
        } else {
            intent = new Intent(this.activity, BabyAlarmActivity.class);
            final String user = DemoApplication.getInstance().getUserName();
            // For user "u1" and device "d1", the URL ends in clock.html?userid=u1&deviceid=d1;
            // both values are appended exactly as they are.
            final String userid = "?userid=" + user;
            final String devId = "&deviceid=" + deviceItem;
            intent.putExtra("title", "娃娃闹钟");
            intent.putExtra("url", "file:///android_asset/html/clock.html" + userid + devId);
        }
        intent.putExtra("device", deviceItem);
        this.activity.startActivity(intent);
    }
}
