package com.telvato.biz.impl;

import com.telvato.model.track.TrackMeta;

/**
 * Ties a TrackMeta and a key to the TextViewTarget that will display it.
 */
public final class ImageBinding
{
    public ImageBinding(UserInfoManager paramUserInfoManager,TrackMeta paramTrackMeta, TextViewTarget paramTextViewTarget, String paramString)
    {
    	cache = paramUserInfoManager;
        this.response = paramTrackMeta;
        this.key = paramString;
        this.target = paramTextViewTarget;
    }

    String key;

    TextViewTarget target;
    
    final UserInfoManager cache;

    TrackMeta response;
}
