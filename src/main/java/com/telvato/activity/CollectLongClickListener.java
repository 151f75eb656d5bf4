/*
 * Consumes every long press by returning true, so no default long-click action runs on its view.
 */
package com.telvato.activity;

import android.view.View;

final class CollectLongClickListener implements View.OnLongClickListener {
	final BabyCollectActivity activity;

	public CollectLongClickListener(
			BabyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
}
