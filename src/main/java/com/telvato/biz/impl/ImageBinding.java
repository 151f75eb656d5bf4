/*
 * Groups a user id, its TrackMeta response and the TextViewTarget to fill. SendBatch collects
 * these in its items list.
 */
package com.telvato.biz.impl;

import com.telvato.model.track.TrackMeta;

public final class ImageBinding
{
    public ImageBinding(UserInfoManager userInfoManager,TrackMeta response, TextViewTarget target, String userId)
    {
    	cache = userInfoManager;
        this.response = response;
        this.key = userId;
        this.target = target;
    }

    String key;

    TextViewTarget target;
    
    final UserInfoManager cache;

    TrackMeta response;
}
