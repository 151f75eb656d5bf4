package com.telvato.biz.impl;

import android.graphics.Bitmap;

/**
 * Pairs an image URL with the callback that is handed this request; the bitmap is whatever was
 * passed in.
 */
public final class ImageLoadRequest2
{

    public ImageLoadRequest2(UserInfoManager paramUserInfoManager, Bitmap paramBitmap, String paramString, ImageCallback paramImageCallback)
    {
    	    cache = paramUserInfoManager;
        this.bitmap = paramBitmap;
        this.url = paramString;
        this.callback = paramImageCallback;
    }
    
    Bitmap bitmap;
    final UserInfoManager cache;
    ImageCallback callback;
    String url;
}
