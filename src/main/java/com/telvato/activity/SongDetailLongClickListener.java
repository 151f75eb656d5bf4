package com.telvato.activity;

import android.view.View;

// Consumes long clicks on the song detail page
final class SongDetailLongClickListener implements View.OnLongClickListener {
	final SongDetaiActivity activity;

	SongDetailLongClickListener(SongDetaiActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
