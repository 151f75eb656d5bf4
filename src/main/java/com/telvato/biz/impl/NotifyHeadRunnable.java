/*
 * Delivers one finished head job on the main thread after dispatchHeadResponse posts it. Each
 * waiting ImageLoadRequest gets the job's bitmap, which is null on failure, and then its callback
 * is invoked.
 */
package com.telvato.biz.impl;

import com.telvato.server.WawaLog;

import java.util.LinkedList;

final class NotifyHeadRunnable implements Runnable
{
    private final BitmapEntry job;
    final UserInfoManager2 manager;

    NotifyHeadRunnable(UserInfoManager2 manager, BitmapEntry job)
    {
        this.manager = manager;
        this.job = job;
    }

    @Override
    public final void run()
    { // 通知有新的Bitmap分发
        // job.requests must be a LinkedList, or this cast throws ClassCastException.
        LinkedList<ImageLoadRequest> reqList = (LinkedList<ImageLoadRequest>) job.requests;
        for (ImageLoadRequest request : reqList)
        {
            if (request != null)
            {
                WawaLog.error("toyhead", request.userId + " refresh headListener, mBitmap=null? "
                    + (job.bitmap == null));
                request.bitmap = job.bitmap;
                request.callback.onBitmapReady(request);
            }
        }
    }
}
