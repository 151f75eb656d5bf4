/*
 * Updates ToyPlayHistoryActivity from three broadcasts, matched by action. A songs-finished
 * broadcast refreshes the history list and sends message 3. A play-status broadcast sends message
 * 3 only when its deviceid matches the activity's device. A status broadcast carries JSON: its vol
 * moves the volume seek bar and its play_mode picks the mode icon.
 */
package com.telvato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.telvato.server.WawaLog;

final class ToyHistoryReceiver extends BroadcastReceiver {
	final ToyPlayHistoryActivity activity;

	ToyHistoryReceiver(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (ToyPlayHistoryActivity.ACTION_SONGS_FINISHED.equals(intent.getAction())) {
			WawaLog.debug("ToyPlayHistoryActivity", "songsupdatesReceiver 收到刷新广播...");
			activity.historyAdapter.notifyDataSetChanged();
			activity.handler.sendEmptyMessage(3);
		} else if ("com.telvato.parent.update_toy_playstatus".equals(intent.getAction())) {
			String deviceId = intent.getStringExtra("deviceid");
			// Calling equals on activity.deviceId means a broadcast without a deviceid extra
			// simply fails to match.
			if (activity.deviceId.equals(deviceId)) {
				activity.handler.sendEmptyMessage(3);
			}
		} else if ("com.telvato.parent.receiv.status".equals(intent.getAction())) {
			String data = intent.getStringExtra("data");
			try {
				JSONObject obj = new JSONObject(data);
				// A missing key or -1 skips the volume. Other values are clamped to 0..100, e.g.
				// 130 shows as 100.
				int vol = obj.optInt("vol", -1);
				// A missing play_mode reads as 0 and still updates the icon.
				int playMode = obj.optInt("play_mode");
				if (vol != -1) {
					if (vol > 100) {
						vol = 100;
					}
					if (vol < 0) {
						vol = 0;
					}
					activity.progressSeekBar.setProgress(vol);
				}
				activity.updateModeIcon(playMode);
			} catch (JSONException e) {
				// If the data cannot be parsed, neither the seek bar nor the icon changes.
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
	}
}
