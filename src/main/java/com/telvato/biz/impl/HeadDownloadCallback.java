/*
 * Receives the outcome of a FetchHeadTask for one user and hands the head bitmap to every view
 * waiting in manager.headJobs. On success it decodes the file, caches the bitmap and records the
 * path in memory and, through SaveHeadPathTask2, in the database; failures go to
 * manager.onHeadError.
 */
package com.telvato.biz.impl;

import android.graphics.Bitmap;

import com.easemob.chatuidemo.utils.ImageCache;
import com.telvato.model.track.TrackInfo;
import com.telvato.server.WawaLog;
import com.telvato.util.bitmap.ThumbnailDecoder;

final class HeadDownloadCallback implements StringLoadListener
{
    private final String userId;
    final UserInfoManager2 manager;

    HeadDownloadCallback(UserInfoManager2 manager, String userId)
    {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public final void onError(int result, String message)
    {
        manager.onHeadError(userId);
    }

    @Override
    public final void onSuccess(String path)
    {
        WawaLog.error("toyhead", "onGetHeadSuccess():user=" + userId
            + " path=" + path);
        Bitmap bitmap = ThumbnailDecoder.extractThumbnail(path, true);
        // A file that fails to decode is neither cached nor saved as the user's path. Waiting
        // views then receive a null bitmap, so HeadViewUpdater falls back to its default resource.
        if (bitmap != null)
        {
            ImageCache.getInstance().put(userId, bitmap);

            TrackInfo mediaInfo = null;
            if (manager.userInfoCache.containsKey(userId))
            {
                mediaInfo = (TrackInfo) manager.userInfoCache.get(userId);
            }

            if (mediaInfo != null)
            {
                mediaInfo.setImgPath(path);
            }
            
            WawaLog.warn("toyhead", "onGetHeadSuccess(): usersDao.updateImgPath");
            Runnable task = new SaveHeadPathTask2(manager, userId, path);
            TaskExecutor.getInstance().execute(task);
        }

        // 读取头像图片任务队列
        BitmapEntry job = (BitmapEntry) manager.headJobs.remove(userId);
        if (job != null)
        {
            job.bitmap = bitmap;
            manager.dispatchHeadResponse(userId, job);
        }
    }
}
