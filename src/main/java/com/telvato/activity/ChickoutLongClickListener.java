/*
 * Consumes every long press by returning true, so no default long-click action runs on its view.
 */
package com.telvato.activity;

import android.view.View;

final class ChickoutLongClickListener implements View.OnLongClickListener {
	final BabyChickoutActivity activity;

	public ChickoutLongClickListener(BabyChickoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
}
