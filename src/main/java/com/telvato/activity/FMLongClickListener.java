/*
 * Consumes every long press by returning true, so no default long-click action follows on its
 * view.
 */
package com.telvato.activity;

import android.view.View;

final class FMLongClickListener implements View.OnLongClickListener {

	final BabyFMActivity activity;

	public FMLongClickListener(BabyFMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
}
