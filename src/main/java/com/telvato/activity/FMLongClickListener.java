package com.telvato.activity;

import android.view.View;

final class FMLongClickListener implements View.OnLongClickListener {

	final BabyFMActivity activity;

	public FMLongClickListener(BabyFMActivity paramBabyFMActivity) {
		this.activity = paramBabyFMActivity;
	}

	@Override
	public final boolean onLongClick(View paramView) {
		return true;
	}
}
