/*
 * Runs each DownloadJob as a new DownloadRunnable on the shared TaskExecutor.
 */
package com.telvato.biz.impl;

final class JobExecutor 
{

	final DownloadManager manager;
	JobExecutor(DownloadManager downloadManager)
	{
		this.manager = downloadManager;
	}
	
    public final void submit(DownloadJob job)
    {
    	TaskExecutor.getInstance().execute(new DownloadRunnable(manager, job));
    }
}
