/*
 * Stores user-made seek bar changes in activity.volume and schedules 1001 for the handler;
 * programmatic changes are ignored.
 */
package com.telvato.activity;

import android.widget.SeekBar;

import com.telvato.server.WawaLog;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			WawaLog.debug("ToyPlayHistoryActivity", "onProgressChanged:" + progress);
			activity.volume = progress;
			// Removing the pending 1001 before reposting it means rapid drags send one update, 200
			// ms after the last change.
			activity.handler.removeMessages(1001);		
			activity.handler.sendEmptyMessageDelayed(1001, 200L);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	SeekBarListener(ToyPlayHistoryActivity activity) {
		this.activity = activity;
	}

	final ToyPlayHistoryActivity activity;
}
