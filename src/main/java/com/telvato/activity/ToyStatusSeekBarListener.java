/*
 * Turns user drags of the volume seek bar into one delayed request. Each move stores the value in
 * the static defaultVolume and reschedules message 1001.
 */
package com.telvato.activity;

import android.widget.SeekBar;

final class ToyStatusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ToyStatusActivity activity;

    ToyStatusSeekBarListener(final ToyStatusActivity toyStatusActivity) {
        this.activity = toyStatusActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Moves made by code, or made while a request is out, send nothing.
        if (!this.activity.statusRequested && fromUser) {
            ToyStatusActivity.defaultVolume = progress;
            // Removing first keeps at most one 1001 pending. For example, moves at 0, 100 and 250
            // ms lead to a single post at 450 ms.
            this.activity.handler.removeMessages(1001);
            this.activity.handler.sendEmptyMessageDelayed(1001, 200);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
