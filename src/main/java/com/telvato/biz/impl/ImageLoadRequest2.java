package com.telvato.biz.impl;

import android.graphics.Bitmap;

/**
 * Pairs a user id with the callback that is handed this request; the bitmap is whatever was
 * passed in.
 */
public final class ImageLoadRequest2
{

    public ImageLoadRequest2(UserInfoManager paramUserInfoManager, Bitmap paramBitmap, String userId, ImageCallback paramImageCallback)
    {
    	    cache = paramUserInfoManager;
        this.bitmap = paramBitmap;
        this.userId = userId;
        this.callback = paramImageCallback;
    }
    
    Bitmap bitmap;
    final UserInfoManager cache;
    ImageCallback callback;
    String userId;
}
