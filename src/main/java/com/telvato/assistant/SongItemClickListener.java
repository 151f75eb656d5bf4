package com.telvato.assistant;

import android.view.View;

final class SongItemClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    String song;

    public SongItemClickListener(SongListAdapter paramSongListAdapter,
                                 String paramString) {
        this.adapter = paramSongListAdapter;
        this.song = paramString;
    }

    @Override
    public final void onClick(View paramView) {
        if (adapter.listener != null)
            adapter.listener.onClick(this.song);
    }
}
