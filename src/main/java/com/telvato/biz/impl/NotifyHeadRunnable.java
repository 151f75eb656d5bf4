package com.telvato.biz.impl;

import com.telvato.server.WawaLog;

import java.util.LinkedList;

/**
 * Runs on the main thread through handler. Each waiting request gets the job's bitmap (null after
 * an error) and its callback is called. requests must be a LinkedList or the cast throws.
 */
final class NotifyHeadRunnable implements Runnable
{
    private final BitmapEntry job;
    final UserInfoManager2 manager;

    NotifyHeadRunnable(UserInfoManager2 manager, BitmapEntry lg)
    {
        this.manager = manager;
        job = lg;
    }

    @Override
    public final void run()
    { // 通知有新的Bitmap分发
        LinkedList<ImageLoadRequest> reqList = (LinkedList<ImageLoadRequest>) job.requests;
        for (ImageLoadRequest ir : reqList)
        {
            if (ir != null)
            {
                WawaLog.error("toyhead", ir.userId + " refresh headListener, mBitmap=null? "
                    + (job.bitmap == null));
                ir.bitmap = job.bitmap;
                ir.callback.onBitmapReady(ir);
            }
        }
    }
}
