/*
 * Collects the ImageBinding items that share one SendTask, with a retry counter that starts at
 * zero and a response slot this class never fills. addItem appends after the constructor's first
 * binding.
 */
package com.telvato.biz.impl;

import com.telvato.model.track.TrackMeta;

import java.util.LinkedList;

final class SendBatch
{

    public SendBatch(UserInfoManager userInfoManager, ImageBinding binding, SendTask task)
    {
    	    cache = userInfoManager;
        this.retryCount = 0;
        this.task = null;
        this.items = new LinkedList();
        this.task = task;
        this.items.add(binding);
    }
    
    public final void addItem(ImageBinding binding)
    {
        this.items.add(binding);
    }
    
    final UserInfoManager cache;

    final LinkedList items;

    TrackMeta response;

    int retryCount;

    SendTask task;
}
