/*
 * Routes taps on the find-more screen's entries to their screens, dispatching on the view id. Two
 * entries open web pages that send the current user name as both username and deviceid, one opens
 * a comic page, and the settings entry opens AboutMoreActivity. The alarm entry first checks for a
 * group. Without one it asks the activity's handler to start a scan, with several sorted members
 * it lets the user pick in DeviceManagerActivity, and otherwise it opens the alarm page for the
 * one member directly.
 */
package com.telvato.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.WebViewActivity;
import com.telvato.biz.impl.GroupManager;
import com.telvato.parent.R;

import java.util.List;

final class FindMoreClickListener implements View.OnClickListener {
    final FindMoreActivity activity;

    FindMoreClickListener(FindMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.out_area: {
                String user = DemoApplication.getInstance().getUserName();
                String userid = "?username=" + user;
                // Here the user name doubles as the device id, unlike the alarm page, which takes
                // its device from the group members.
                String devId = "&deviceid=" + user;
                Intent it = new Intent(activity, BabyChickoutActivity.class);
                it.putExtra("title", "切克闹");
                it.putExtra("url", "http://toyapp.example/v2_query/query.html" + userid + devId);
                activity.startActivity(it);
                break;
            }
            case R.id.capsules_area: {
                String user = DemoApplication.getInstance().getUserName();
                String userid = "?username=" + user;
                String devId = "&deviceid=" + user;
                Intent it = new Intent(activity, BabyCollectActivity.class);
                it.putExtra("title", "时光胶囊");
                it.putExtra("url", "http://www.toyapp.example/v2_query/timeCapsules.html" + userid + devId);
                activity.startActivity(it);
                break;
            }
            case R.id.alarm_area: {
                if (!GroupManager.getInstance().hasGroup()) {
                    // Message 10 is the code FindMoreHandler maps to startScan.
                    activity.handler.sendEmptyMessage(10);
                    break;
                }
                List devices = GroupManager.getInstance().getSortedMembers();
                // With several devices the user picks one first
                if (devices.size() > 1) {
                    // Any type other than "device" makes DeviceItemClickListener open the alarm
                    // page for the picked device instead of the toy status screen.
                    Intent deviceItent = new Intent(activity, DeviceManagerActivity.class).putExtra("type", "alarm");
                    activity.startActivity(deviceItent);
                } else {
                    String deviceItem = (String) devices.get(0);
                    String user = DemoApplication.getInstance().getUserName();
                    String userid = "?userid=" + user;
                    String devId = "&deviceid=" + deviceItem;
                    Intent it = new Intent(activity, BabyAlarmActivity.class);
                    it.putExtra("title", "娃娃闹钟");
                    // These extras match the ones DeviceItemClickListener builds for a picked
                    // device, so both paths open the same page for a given device.
                    it.putExtra("url", "file:///android_asset/html/clock.html" + userid + devId);
                    it.putExtra("device", deviceItem);
                    activity.startActivity(it);
                }
                break;
            }
            case R.id.elec_comic_area: {
                Intent it = new Intent(activity, WebViewActivity.class);
                it.putExtra("title", "原创漫画集");
                it.putExtra("url", "http://xiaoqu.qq.com/mobile/article_detail.html?useCacheImg=&_bid=&_wv=1027#bid=162958&pid=1048814-1435565850&source=barindex&viewPreLoad=0&from=wsqjump&webview=1");
                activity.startActivity(it);
                break;
            }
            case R.id.setting_area:
                activity.startActivity(new Intent(activity, AboutMoreActivity.class));
                break;
            default:
                break;
        }
    }
}
