package com.telvato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a toy status broadcast to the activity. The "data" extra holds a JSON object whose
 * values go to the control, status and rating panels and to the stored data for this device.
 */
final class ToyStatusReceiver extends BroadcastReceiver {
    final ToyStatusActivity activity;

    ToyStatusReceiver(final ToyStatusActivity toyStatusActivity) {
        this.activity = toyStatusActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("data");
        try {
            // A malformed payload throws JSONException, and nothing is applied.
            JSONObject jSONObject = new JSONObject(stringExtra);
            int optInt = jSONObject.optInt("vol", -1);
            int optInt2 = jSONObject.optInt("battery");
            String string = jSONObject.optString("storage");
            int shakeSwitch = jSONObject.optInt("shake_switch");
            int lowPowerValue = jSONObject.optInt("lowpower_value");
            int blnSwitch = jSONObject.optInt("bln_switch");
            int optInt3 = jSONObject.optInt("play_mode");
            // An absent ver_code becomes Integer.MAX_VALUE, and that value is still stored and
            // shown as the version.
            int optInt4 = jSONObject.optInt("ver_code", 2147483647);
            String optString = jSONObject.optString("mac", null);
            this.activity.toggleFragment.setSwitchAState(shakeSwitch);
            this.activity.toggleFragment.setSwitchCState(blnSwitch);
            // Any positive threshold turns low-power mode on. Zero or an absent key turns it off.
            if (lowPowerValue > 0) {
                this.activity.toggleFragment.setSwitchBState(1);
            } else {
                this.activity.toggleFragment.setSwitchBState(0);
            }
            // -1 leaves the panel's current value in place, and so does an absent volume. An
            // absent battery yields 0, which is shown.
            if (optInt != -1) {
                this.activity.playerFragment.setSeekProgress(optInt);
            }
            if (optInt2 != -1) {
                this.activity.playerFragment.setSignalIcon(optInt2);
            }
            // Storage is two floats joined by "::", e.g. "1.5::8" gives 1.5 and 8. Without the
            // separator the rating panel is not touched. A non-numeric part throws
            // NumberFormatException.
            if (string.contains("::")) {
                String[] split = string.split("::", -1);
                float floatValue = Float.valueOf(split[0]).floatValue();
                float floatValue2 = Float.valueOf(split[1]).floatValue();
                // A second value of zero or less is not stored. The panel shows the values saved
                // earlier for this device instead.
                if (floatValue2 <= 0.0f) {
                    this.activity.speedFragment.setSpeeds(UserInfoManager2.getInstance(this.activity.getApplicationContext()).getUserRate(ToyStatusActivity.deviceId), UserInfoManager2.getInstance(this.activity.getApplicationContext()).getUserScore(ToyStatusActivity.deviceId));
                } else {
                    UserInfoManager2.getInstance(this.activity.getApplicationContext()).updateUserFloat(ToyStatusActivity.deviceId, floatValue2);
                    UserInfoManager2.getInstance(this.activity.getApplicationContext()).setUserFloat(ToyStatusActivity.deviceId, floatValue);
                    this.activity.speedFragment.setSpeeds(floatValue, floatValue2);
                }
            }
            // Cancels the pending 1003 message and clears statusRequested before the refresh. Clearing it
            // also lets seek bar moves send volume again.
            this.activity.handler.removeMessages(1003);
            this.activity.statusRequested = false;
            this.activity.dismissProgressDialog();
            AppConfig.setMusicPlayMode(optInt3);
            UserInfoManager2.getInstance(this.activity.getApplicationContext()).setUserInt(ToyStatusActivity.deviceId, optInt4);
            this.activity.playerFragment.setVersionBadge(optInt4);
            this.activity.playerFragment.setInfoText(optString);
            // A null mac still goes to the panel but is never saved.
            if (optString != null) {
                UserInfoManager2.getInstance(this.activity.getApplicationContext()).saveUserExtra(ToyStatusActivity.deviceId, optString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
    }
}
