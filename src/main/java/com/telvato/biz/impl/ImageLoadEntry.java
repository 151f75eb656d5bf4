package com.telvato.biz.impl;

import android.graphics.Bitmap;

import java.util.LinkedList;

/**
 * Collects every request waiting on one fetch; the list is never empty, because the constructor
 * adds the first request.
 */
final class ImageLoadEntry {

    public ImageLoadEntry(UserInfoManager paramUserInfoManager, ImageLoadRequest2 paramImageLoadRequest2,
			ImageFetchTask paramImageFetchTask) {
    	    cache = paramUserInfoManager;
        this.requests = new LinkedList();
        this.fetchTask = paramImageFetchTask;
        this.requests.add(paramImageLoadRequest2);
	}

	public final void addRequest(ImageLoadRequest2 paramImageLoadRequest)
    {
        this.requests.add(paramImageLoadRequest);
    }

    final UserInfoManager cache;
    Bitmap bitmap;
    ImageFetchTask fetchTask;
    LinkedList requests;
}
