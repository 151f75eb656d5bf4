/*
 * Holder pairing one DownloadRequest with the ImageRequests waiting on it, plus a load state that
 * starts at 0 and a TrackInfo result. The constructor adds the first request, and addRequest
 * appends the rest in order.
 */
package com.telvato.biz.impl;

import com.telvato.model.track.TrackInfo;

import java.util.LinkedList;

final class BitmapLoadEntry
{
	
	int loadState;
	TrackInfo result;
	DownloadRequest request;
	final LinkedList requests;
	final UserInfoManager2 manager;

	public BitmapLoadEntry( UserInfoManager2 userManager, ImageRequest imageRequest,
			DownloadRequest downloadRequest)
	{
		manager = userManager;
		loadState = 0;
		request = null;
		requests = new LinkedList();
		request = downloadRequest;
		requests.add(imageRequest);
	}

	public final void addRequest( ImageRequest imageRequest)
	{
		requests.add(imageRequest);
	}
}
