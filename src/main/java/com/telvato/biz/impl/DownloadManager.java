/*
 * Coalesces downloads by key. enqueueDownload builds one DownloadJob and one PendingDownload per
 * key and runs the job through JobExecutor, and later requests for a key already in flight only
 * join that PendingDownload's listener list. When the job ends, CompletionCallback, or
 * ErrorReporter after the last retry, removes the entry from tasks and calls notifyListeners,
 * which answers every joined request at once.
 */
package com.telvato.biz.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 下载的总Manager.
 * 
 */
public final class DownloadManager 
{
    static volatile DownloadManager instance = null;
    private static final Object lock = new Object();
    /**
     * Main-looper handler that ErrorReporter uses to delay retries.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each in-flight key to its PendingDownload; an entry lives from the first enqueue until
     * success or the last failed retry.
     */
    final HashMap tasks = new HashMap();
    JobExecutor executor = new JobExecutor(this);
    
    private DownloadManager()
    {
    	
    }
    
    /**
     * Double-checked locking on a volatile field, so only one manager is built.
     */
    public static DownloadManager getInstance(){
        if (instance == null) {
        	
            synchronized (lock) {
                if (instance == null) {
                	
                    instance = new DownloadManager();
                    
                }
            }
        }
            
        return instance;
    }
    /**
     * 将队列中的下载请求一一回调 
     */
    static void notifyListeners(PendingDownload pending)
    {
        // Requests are answered in the order they joined, and each gets the shared path. errorCode
        // 0 means success and any other value means failure; a request with no listener is
        // skipped. Callbacks run on the calling thread.
        Iterator iterator = pending.listeners.iterator();
        while (iterator.hasNext()) {
            DownloadRequest2 request = (DownloadRequest2) iterator.next();
            request.localPath = pending.localPath;
            int errcode = pending.errorCode;
            if (errcode == 0) {
                if (request.listener != null) {
                    request.listener.onSuccess(request);
                }
            }
            else {
                if (request.listener != null) {
                    request.listener.onFailure(request);
                }
            }
        }
    }
    /**
     * 请求下载
     */
    public final DownloadRequest2 enqueueDownload(String key, DownloadListener listener)
    {
        // These two callbacks are handed to a job only when no PendingDownload exists yet for the
        // key.
        CompletionCallback completionCallback = new CompletionCallback(this, key);
        ErrorReporter errorReporter = new ErrorReporter(this, key);
        DownloadRequest2 request = new DownloadRequest2(this, key, listener);
        // Example: two calls with key "k" before the first one finishes give one job; the second
        // request joins the list, and both get the same result.
        PendingDownload pending = (PendingDownload) this.tasks.get(key);
        if (pending != null) 
        {
            pending.addListener(request);
        }
        else 
        {
            DownloadJob job = new DownloadJob(this, key, completionCallback, errorReporter);
           this.tasks.put(key, new PendingDownload(this, job, request));
            this.executor.submit(job);
        }
        return request;
    }
}
