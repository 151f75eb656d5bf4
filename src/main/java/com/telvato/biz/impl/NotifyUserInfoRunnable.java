package com.telvato.biz.impl;

import com.telvato.server.WawaLog;

import java.util.LinkedList;

/**
 * Runs on the main thread through handler. Each waiting request gets the loaded info (null after
 * an error) and its target is called. requests must be a LinkedList or the cast throws.
 */
final class NotifyUserInfoRunnable implements Runnable
{
    private final BitmapLoadEntry job;
    final UserInfoManager2 manager;

    NotifyUserInfoRunnable(UserInfoManager2 manager, BitmapLoadEntry lg)
    {
        this.manager = manager;
        job = lg;
    }

    @Override
    public final void run()
    {
        LinkedList<ImageRequest> reqList = (LinkedList<ImageRequest>) job.requests;
        for (ImageRequest ir : reqList)
        {
            if (ir != null)
            {
                WawaLog.verbose("toynick", "container.onResponse(bir.nick);");
                ir.mediaInfo = job.result;
                ir.target.onImageLoaded(ir);
            }
        }
    }
}
