/*
 * Callback for a tapped download row; it receives that row's task.
 */
package com.telvato.assistant;

import com.telvato.ui.DownloadTask;

public interface OnCollectionItemClickListener {
    void onClick(DownloadTask task);
}
