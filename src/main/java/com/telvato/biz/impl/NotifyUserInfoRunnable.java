/*
 * Runs on the main thread after dispatchUserInfo posts it and hands the job's TrackInfo to each
 * waiting ImageRequest's target. After a failed load, job.result stays null, so NickTextUpdater
 * shows the bare user id.
 */
package com.telvato.biz.impl;

import com.telvato.server.WawaLog;

import java.util.LinkedList;

final class NotifyUserInfoRunnable implements Runnable
{
    private final BitmapLoadEntry job;
    final UserInfoManager2 manager;

    NotifyUserInfoRunnable(UserInfoManager2 manager, BitmapLoadEntry job)
    {
        this.manager = manager;
        this.job = job;
    }

    @Override
    public final void run()
    {
        LinkedList<ImageRequest> reqList = (LinkedList<ImageRequest>) job.requests;
        for (ImageRequest request : reqList)
        {
            if (request != null)
            {
                WawaLog.verbose("toynick", "container.onResponse(bir.nick);");
                request.mediaInfo = job.result;
                request.target.onImageLoaded(request);
            }
        }
    }
}
