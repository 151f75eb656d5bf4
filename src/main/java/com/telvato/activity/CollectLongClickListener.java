package com.telvato.activity;

import android.view.View;

final class CollectLongClickListener implements View.OnLongClickListener {
	final BabyCollectActivity activity;

	public CollectLongClickListener(
			BabyCollectActivity paramBabyCollectActivity) {
		this.activity = paramBabyCollectActivity;
	}

	@Override
	public final boolean onLongClick(View paramView) {
		return true;
	}
}
