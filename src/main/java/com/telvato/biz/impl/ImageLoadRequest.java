/*
 * One request for a user's bitmap: the user id, the bitmap once it is set, and the
 * BitmapReadyCallback to notify.
 */
package com.telvato.biz.impl;

import android.graphics.Bitmap;

public final class ImageLoadRequest
{

	Bitmap bitmap;
	String userId;
	BitmapReadyCallback callback;
	final UserInfoManager2 manager;

	public ImageLoadRequest( UserInfoManager2 userManager, Bitmap bitmap, String userId,
			BitmapReadyCallback callback)
	{
		manager = userManager;
		this.bitmap = bitmap;
		this.userId = userId;
		this.callback = callback;
	}
}
