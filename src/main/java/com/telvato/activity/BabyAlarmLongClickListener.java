/*
 * Consumes every long press by returning true, so no default long-click action runs on its view.
 */
package com.telvato.activity;

import android.view.View;

final class BabyAlarmLongClickListener implements View.OnLongClickListener {
	final BabyAlarmActivity activity;

	BabyAlarmLongClickListener(
			BabyAlarmActivity babyAlarmActivity) {
		this.activity = babyAlarmActivity;
	}

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
}
