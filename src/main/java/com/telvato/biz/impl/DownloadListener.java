/*
 * Receives the outcome of one DownloadRequest2, whose localPath is set before either call.
 */
package com.telvato.biz.impl;

public interface DownloadListener 
{
	public void onSuccess(DownloadRequest2 request);
	public void onFailure(DownloadRequest2 request);
}
