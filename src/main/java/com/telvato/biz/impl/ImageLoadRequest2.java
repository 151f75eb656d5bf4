package com.telvato.biz.impl;

import android.graphics.Bitmap;

/**
 * Pairs a user id with the callback that is handed this request; the bitmap is whatever was
 * passed in.
 */
public final class ImageLoadRequest2
{

    public ImageLoadRequest2(UserInfoManager userInfoManager, Bitmap bitmap, String userId, ImageCallback callback)
    {
    	    cache = userInfoManager;
        this.bitmap = bitmap;
        this.userId = userId;
        this.callback = callback;
    }
    
    Bitmap bitmap;
    final UserInfoManager cache;
    ImageCallback callback;
    String userId;
}
