/*
 * Posted with a delay by ErrorReporter; it resubmits the same DownloadJob, so the retry keeps its
 * key, callbacks and target file.
 */
package com.telvato.biz.impl;

final class RetryRunnable implements Runnable
{
	final DownloadManager manager;
	private final PendingDownload pending;
	
	RetryRunnable(DownloadManager manager,PendingDownload p)
	{
		this.manager = manager;
		this.pending = p;
	}
	@Override
	public final void run() 
	{
		manager.executor.submit(pending.job);
	}

}
