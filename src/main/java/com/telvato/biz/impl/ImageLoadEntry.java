/*
 * Gathers the ImageLoadRequest2 objects that share one ImageFetchTask. The constructor seeds the
 * list with the first request, and addRequest appends later ones in arrival order.
 */
package com.telvato.biz.impl;

import android.graphics.Bitmap;

import java.util.LinkedList;

final class ImageLoadEntry {

    public ImageLoadEntry(UserInfoManager userInfoManager, ImageLoadRequest2 request,
			ImageFetchTask fetchTask) {
    	    cache = userInfoManager;
        this.requests = new LinkedList();
        this.fetchTask = fetchTask;
        this.requests.add(request);
	}

	public final void addRequest(ImageLoadRequest2 request)
    {
        this.requests.add(request);
    }

    final UserInfoManager cache;
    Bitmap bitmap;
    ImageFetchTask fetchTask;
    LinkedList requests;
}
