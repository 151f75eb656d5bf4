/*
 * Forwards a tap on a download row's number view to the adapter's listener, passing the task
 * captured when the row was bound; with no listener set, the tap does nothing.
 */
package com.telvato.assistant;

import android.view.View;

import com.telvato.ui.DownloadTask;

final class DownloadItemClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    DownloadTask item;

    public DownloadItemClickListener(DownloadListAdapter adapter,
                                     DownloadTask item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onClick(this.item);
    }
}
