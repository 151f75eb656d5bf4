/*
 * Carries one key's download between DownloadRunnable runs: the key, the URL and local path that
 * DownloadRunnable fills in, and the success and error callbacks. The same job object is
 * resubmitted on each retry.
 */
package com.telvato.biz.impl;

/**
 * 下载任务
 * 
 */
final class DownloadJob 
{
	final DownloadManager manager;
	String url;
	String key;
	String localPath;
	ErrorListener errorListener;
	FileCallback completionCallback;
	public DownloadJob(DownloadManager manager,String key,FileCallback completionCallback,ErrorListener errorListener)
	{
		this.manager = manager;
		this.key = key;
		this.errorListener = errorListener;
		this.completionCallback = completionCallback;
	}
}
