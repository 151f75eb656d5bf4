/*
 * Listener for one user's LoadUserInfoTask, created by loadNickInto. On success it caches the
 * TrackInfo, posts message 3 with the user id to manager.handler and hands the info to the views
 * waiting in userInfoJobs. On failure those views get a null result, and any head job still
 * waiting for the same user is failed too.
 */
package com.telvato.biz.impl;

import android.os.Message;

import com.telvato.model.track.TrackInfo;
import com.telvato.server.WawaLog;

final class UserInfoCallback2 implements ImageListener
{
    private final String userId;
    final UserInfoManager2 manager;

    UserInfoCallback2(UserInfoManager2 manager, String userId)
    {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public final void onError(int result, String mess)
    {
        WawaLog.info("DeviceInfoManager", "onGetUserinfoError():user=" + userId);
        BitmapLoadEntry job = (BitmapLoadEntry) manager.userInfoJobs.remove(userId);
        // Without the info there is no cached URL to fetch the head from, so the head job is
        // failed here rather than left in headJobs.
        if (manager.headJobs.containsKey(userId))
        {
            manager.onHeadError(userId);
        }
        if (job != null)
        {
            job.loadState = result;
            manager.dispatchUserInfo(job);
        }
    }

    @Override
    public final void onSuccess(TrackInfo mediaInfo)
    {
        WawaLog.info("toynick", "onGetUserinfoSuccess():user=" + userId
            + " name=" + mediaInfo.getNick());
        // The cache entry is written before the message and the dispatch, so whatever they trigger
        // already finds the info.
        manager.userInfoCache.put(userId, mediaInfo);
        Message message = Message.obtain();
        message.what = 3;
        message.obj = userId;
        manager.handler.sendMessage(message);
        
        // 昵称任务队列
        BitmapLoadEntry job = (BitmapLoadEntry) manager.userInfoJobs.remove(userId);
        if (job != null)
        {
            job.result = mediaInfo;
            manager.dispatchUserInfo(job);
        }
    }
}
