/*
 * Handles a failed attempt for one key. It either schedules the same job again on the main handler
 * or gives up and fails every request for that key.
 */
package com.telvato.biz.impl;

final class ErrorReporter implements ErrorListener
{
	final DownloadManager manager;
	private final String key;
	ErrorReporter(DownloadManager manager,String errKey)
	{
		this.manager = manager;
		this.key = errKey;
	}

	@Override
	public final void onError(int errcode, String desc) 
	{
        // A missing entry means the key was already finished, and the error is dropped.
        PendingDownload pending = (PendingDownload) this.manager.tasks.get(key);
        if (pending != null) 
        {
            // retryCount goes from 0 to 3 over the first three failures, each retried after 1000
            // ms; the fourth failure removes the entry and reports errcode, so a key gets four
            // attempts in all.
            if (pending.retryCount < 3) 
            {
                pending.retryCount += 1;
                manager.mainHandler.postDelayed(new RetryRunnable(manager, pending), 1000);
            }
            else {
                this.manager.tasks.remove(key);
                pending.localPath = null;
                pending.errorCode = errcode;
                DownloadManager.notifyListeners(pending);
            }

        }

	}

}
