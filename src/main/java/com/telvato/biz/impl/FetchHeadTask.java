/*
 * Finds a local image file for one user's head and reports it to job.listener;
 * UserInfoManager2.fetchHead queues it on TaskExecutor. It reads the user's TrackInfo from
 * manager.userInfoCache. A stored imgPath whose file exists is used first; otherwise the file
 * named from imgUrl under AppConfig.getImgDir() is reused, or downloaded with NetHelper. A user
 * with no cached info gets an error only when no info load for that user is pending in
 * manager.userInfoJobs.
 */
package com.telvato.biz.impl;

import android.text.TextUtils;

import com.telvato.config.AppConfig;
import com.telvato.model.track.TrackInfo;
import com.telvato.net.NetHelper;
import com.telvato.server.WawaLog;

import java.io.File;

final class FetchHeadTask implements Runnable
{
    private final RequestTicket job;
    final UserInfoManager2 manager;

    FetchHeadTask(UserInfoManager2 manager,RequestTicket rj)
    {
        this.manager = manager;
        job = rj;
    }

    @Override
    public final void run()
    {
        // 请求头像信息
        // 本地是否已经存在。
        if (manager.userInfoCache.containsKey(job.userId))
        {
            WawaLog.error("DeviceInfoManager", "开始拉取用户头像信息：" + job.userId);
            TrackInfo mediaInfo = (TrackInfo) manager.userInfoCache.get(job.userId);
            String path = mediaInfo.getImgPath();
            String avatar = mediaInfo.getImgUrl();

            // An empty path goes straight to the URL. A non-empty path whose file is gone also
            // falls through to the URL branch below, so a moved or deleted file is fetched again.
            if (!TextUtils.isEmpty(path))
            {
                WawaLog.debug("DeviceInfoManager", job.userId
                    + "数据库存在头像地址！path=" + path);

                // 头像已经存在
                if ((new File(path)).exists())
                {
                    if (job.listener != null)
                    {
                        // 本地存在头像！path
                        job.listener.onSuccess(path);
                    }
                    return;
                }
                // 路径错误
                WawaLog.debug("DeviceInfoManager", job.userId
                    + "该用户头像地址损坏！path=" + path);
            }
            if (!TextUtils.isEmpty(avatar))
            { // 头像未下载
                WawaLog.debug("DeviceInfoManager", job.userId
                    + "头像未下载！即将下载!url=" + avatar);
                // The download target depends only on the URL, so two users with the same imgUrl
                // share one file. A file already on disk is reused without checking its contents.
                String headPath = AppConfig.getImgDir() + File.separator
                    + AppConfig.getPicFileName(avatar);
                if (!(new File(headPath)).exists())
                {
                    // 下载图片
                    WawaLog.debug("DeviceInfoManager", "本地不存在文件！path="
                        + headPath);
                    int result = NetHelper.getInstance().fetchFile(avatar,
                        headPath);
                    // fetchFile returns 0 for success; any other value is passed to onError as the
                    // error code.
                    if (result == 0)
                    {
                        if (job.listener != null)
                        {
                            job.listener.onSuccess(headPath);
                        }
                    } else
                    {
                        if (job.listener != null)
                        {
                            job.listener.onError(result, "出错了");
                        }
                    }
                } else
                {
                    WawaLog.debug("DeviceInfoManager", "文件已存在！path="
                        + headPath);
                    if (job.listener != null)
                    {
                        job.listener.onSuccess(headPath);
                    }
                    // 文件存在
                }
            } else
            {
                WawaLog.error("DeviceInfoManager", "该用户没有设置头像和昵称！user="
                    + job.userId);
                if (job.listener != null)
                {
                    job.listener.onError(-1, "该用户没有设置头像和昵称");
                }
            }
        } else
        {
            // While an info load is still pending for this user, nothing is reported here; -2 is
            // sent only when the user is neither cached nor being loaded.
            if (!manager.userInfoJobs.containsKey(job.userId))
            {
                WawaLog.error("DeviceInfoManager", "该用户不包含在集合中！user="
                    + job.userId);
                if (job.listener != null)
                {
                    job.listener.onError(-2, "没有该用户的信息");
                }
            }
        }
    }
}
