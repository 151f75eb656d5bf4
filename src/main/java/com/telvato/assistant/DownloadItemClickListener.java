package com.telvato.assistant;

import android.view.View;

import com.telvato.ui.DownloadTask;

final class DownloadItemClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    DownloadTask item;

    public DownloadItemClickListener(DownloadListAdapter paramCollectionListAdapter,
                                     DownloadTask paramMOnurl) {
        this.adapter = paramCollectionListAdapter;
        this.item = paramMOnurl;
    }

    @Override
    public final void onClick(View paramView) {
        if (adapter.listener != null)
            adapter.listener.onClick(this.item);
    }
}
