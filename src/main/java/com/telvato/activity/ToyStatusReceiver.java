/*
 * Applies a toy status report, sent as a JSON string in the broadcast's "data" extra, to the toy
 * status screen. Switch states go to the toggle panel. Volume, battery, version and MAC go to the
 * player panel, and storage goes to the speed panel. Storage, version and MAC are also saved per
 * device in UserInfoManager2 under the static ToyStatusActivity.deviceId. A bad storage number
 * throws NumberFormatException, which is caught and printed, and every step after the storage
 * block is then skipped, including the dialog dismissal.
 */
package com.telvato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class ToyStatusReceiver extends BroadcastReceiver {
    final ToyStatusActivity activity;

    ToyStatusReceiver(final ToyStatusActivity toyStatusActivity) {
        this.activity = toyStatusActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        try {
            // A malformed payload throws JSONException, and nothing is applied.
            JSONObject json = new JSONObject(data);
            int volume = json.optInt("vol", -1);
            int battery = json.optInt("battery");
            String storage = json.optString("storage");
            int shakeSwitch = json.optInt("shake_switch");
            int lowPowerValue = json.optInt("lowpower_value");
            int blnSwitch = json.optInt("bln_switch");
            int playMode = json.optInt("play_mode");
            // A missing ver_code becomes Integer.MAX_VALUE, and that value is still saved and
            // passed to setVersionBadge below.
            int versionCode = json.optInt("ver_code", Integer.MAX_VALUE);
            // The null default lets saveMac be skipped when no MAC is sent; setInfoText still
            // receives the null.
            String mac = json.optString("mac", null);
            this.activity.toggleFragment.setShakeSwitchState(shakeSwitch);
            this.activity.toggleFragment.setLightSwitchState(blnSwitch);
            // Any positive lowpower_value shows the switch on, so 15 gives 1. Zero, a negative
            // value or an absent value gives 0.
            if (lowPowerValue > 0) {
                this.activity.toggleFragment.setLowPowerSwitchState(1);
            } else {
                this.activity.toggleFragment.setLowPowerSwitchState(0);
            }
            // -1 leaves the panel's current value in place, and so does an absent volume. An
            // absent battery yields 0, which is shown.
            if (volume != -1) {
                this.activity.playerFragment.setSeekProgress(volume);
            }
            if (battery != -1) {
                this.activity.playerFragment.setBatteryIcon(battery);
            }
            // Storage arrives as used::total. For example, "1.5::8" gives used 1.5 and total 8.0,
            // which are saved and shown. A string without "::" leaves the storage panel untouched,
            // and so does an absent field, which optString turns into an empty string.
            if (storage.contains("::")) {
                // Limit -1 keeps trailing empty fields, so "1.5::" yields two entries and
                // Float.valueOf("") throws NumberFormatException rather than an index error. Only
                // the first two parts are read.
                String[] split = storage.split("::", -1);
                float usedSpace = Float.valueOf(split[0]).floatValue();
                float totalSpace = Float.valueOf(split[1]).floatValue();
                // A total of zero or less is not saved; the panel shows the last values saved for
                // this device instead.
                if (totalSpace <= 0.0f) {
                    this.activity.speedFragment.setStorage(UserInfoManager2.getInstance(this.activity.getApplicationContext()).getStorageUsed(ToyStatusActivity.deviceId), UserInfoManager2.getInstance(this.activity.getApplicationContext()).getStorageTotal(ToyStatusActivity.deviceId));
                } else {
                    UserInfoManager2.getInstance(this.activity.getApplicationContext()).setStorageTotal(ToyStatusActivity.deviceId, totalSpace);
                    UserInfoManager2.getInstance(this.activity.getApplicationContext()).setStorageUsed(ToyStatusActivity.deviceId, usedSpace);
                    this.activity.speedFragment.setStorage(usedSpace, totalSpace);
                }
            }
            // Cancels the pending 1003 message and clears statusRequested before the refresh. Clearing it
            // also lets seek bar moves send volume again.
            this.activity.handler.removeMessages(1003);
            this.activity.statusRequested = false;
            this.activity.dismissProgressDialog();
            // The play mode is stored through a static setter that takes no device id.
            AppConfig.setMusicPlayMode(playMode);
            // This saved version is the one VersionCheckTask2 compares against the server's
            // ver_code.
            UserInfoManager2.getInstance(this.activity.getApplicationContext()).setVerCode(ToyStatusActivity.deviceId, versionCode);
            this.activity.playerFragment.setVersionBadge(versionCode);
            this.activity.playerFragment.setInfoText(mac);
            if (mac != null) {
                UserInfoManager2.getInstance(this.activity.getApplicationContext()).saveMac(ToyStatusActivity.deviceId, mac);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
    }
}
