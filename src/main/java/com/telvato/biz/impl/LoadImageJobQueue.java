/*
 * Wraps the list of pending ImageFetchTask jobs. ImageLoadHandler appends to it and takes from
 * index 0 while synchronized on that list.
 */
package com.telvato.biz.impl;

import java.util.ArrayList;
import java.util.List;

final class LoadImageJobQueue
{

    private LoadImageJobQueue(UserInfoManager paramUserInfoManager)
    {
        cache = paramUserInfoManager;
        this.jobs = new ArrayList();
    }
    
    LoadImageJobQueue(UserInfoManager paramUserInfoManager, byte paramByte)
    {
        this(paramUserInfoManager);
    }

    final UserInfoManager cache;

    final List jobs;

}
