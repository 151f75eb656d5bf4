package com.telvato.biz.impl;

import android.graphics.Bitmap;

public final class ImageLoadRequest
{

	Bitmap bitmap;
	String url;
	BitmapReadyCallback callback;
	final UserInfoManager2 manager;

	public ImageLoadRequest( UserInfoManager2 userManager, Bitmap bitmap, String url,
			BitmapReadyCallback callback)
	{
		manager = userManager;
		this.bitmap = bitmap;
		this.url = url;
		this.callback = callback;
	}
}
