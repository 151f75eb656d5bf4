package com.telvato.activity;

import android.view.View;

final class ChickoutLongClickListener implements View.OnLongClickListener {
	final BabyChickoutActivity activity;

	public ChickoutLongClickListener(BabyChickoutActivity paramBabyChickoutActivity) {
		this.activity = paramBabyChickoutActivity;
	}

	@Override
	public final boolean onLongClick(View paramView) {
		return true;
	}
}
