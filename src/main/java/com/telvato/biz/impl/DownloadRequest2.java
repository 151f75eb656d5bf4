/*
 * One caller's handle on a keyed download; notifyListeners writes localPath into it, null on
 * failure, before calling its listener.
 */
package com.telvato.biz.impl;

public final class DownloadRequest2 
{
	final DownloadManager manager;
    int state;
    String key;
    DownloadListener listener;
    String localPath;
    
    public DownloadRequest2(DownloadManager manager, String key, DownloadListener listener)
    {
    	this.manager = manager;
        this.state = 0;
        this.key = key;
        this.listener = listener;
        this.localPath = null;
    }
}
