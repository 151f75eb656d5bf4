package com.telvato.biz.impl;

import com.telvato.model.track.TrackMeta;

import java.util.LinkedList;

/**
 * Starts with one binding and a retry count of zero; later bindings are appended in arrival order.
 */
final class SendBatch
{

    public SendBatch(UserInfoManager paramUserInfoManager, ImageBinding paramImageBinding, SendTask paramSendTask)
    {
    	    cache = paramUserInfoManager;
        this.retryCount = 0;
        this.task = null;
        this.items = new LinkedList();
        this.task = paramSendTask;
        this.items.add(paramImageBinding);
    }
    
    public final void addItem(ImageBinding paramImageBinding)
    {
        this.items.add(paramImageBinding);
    }
    
    final UserInfoManager cache;

    final LinkedList items;

    TrackMeta response;

    int retryCount;

    SendTask task;
}
