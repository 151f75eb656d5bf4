/*
 * Passes a tap on a song row to the adapter's listener with the song string bound to that row; if
 * no listener is set, the tap does nothing.
 */
package com.telvato.assistant;

import android.view.View;

final class SongItemClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    String song;

    public SongItemClickListener(SongListAdapter adapter,
                                 String song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onClick(this.song);
    }
}
