/*
 * Shared state of one in-flight key: the requests waiting on it in arrival order, the job being
 * run, the result path and code written just before notifyListeners, and the retry count kept by
 * ErrorReporter.
 */
package com.telvato.biz.impl;

import java.util.LinkedList;

final class PendingDownload 
{
	final DownloadManager manager;
    LinkedList listeners;
    DownloadJob job;
    String localPath;
    int errorCode;
    int retryCount;
    
    public PendingDownload(DownloadManager manager,DownloadJob job,DownloadRequest2 request)
    {
    	this.manager = manager;
        this.errorCode = 0;
        this.retryCount = 0;
        this.listeners = new LinkedList();
        this.listeners.add(request);
        this.job = job;
    }
    
    public final void addListener(DownloadRequest2 listener)
    {
        this.listeners.add(listener);
    }
}
