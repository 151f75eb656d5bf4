/*
 * When a dialog is dismissed, stops Wi-Fi configuration, but only while GlobalFlags.enabled is
 * set; otherwise the dismissal is only logged.
 */
package com.telvato.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.telvato.config.GlobalFlags;

class SettingDismissListener implements DialogInterface.OnDismissListener {
	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.d("ToySettingActivity", "对话框被取消...");

		if (GlobalFlags.enabled) {
			activity.configuring = false;
			dialog.cancel();
		}
	}

	final ToySettingActivity activity;

	SettingDismissListener(ToySettingActivity activity) {
		this.activity = activity;
	}
}
