/*
 * Marks one key's download as finished. It takes the PendingDownload out of the manager's task map
 * and reports success, with the file path, to every request waiting on that key.
 */
package com.telvato.biz.impl;

final class CompletionCallback implements FileCallback 
{
	final DownloadManager manager;
    private final String key;
    
    CompletionCallback(DownloadManager manager, String cbKey)
    {
    	this.manager = manager;
    	this.key = cbKey;
    }
    
    @Override
    public final void onComplete(String path)
    {
        // Removing the entry lets a later enqueueDownload for the same key start a fresh job; if
        // the entry is already gone, nobody is notified.
        PendingDownload pending = (PendingDownload) manager.tasks.remove(key);
        if (pending != null) {
            pending.localPath = path;
            pending.errorCode = 0;
            DownloadManager.notifyListeners(pending);
        }
    }
}
