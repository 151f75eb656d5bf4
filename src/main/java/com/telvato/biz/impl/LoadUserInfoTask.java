package com.telvato.biz.impl;

import android.text.TextUtils;

import com.telvato.model.track.TrackInfo;
import com.telvato.server.ServerApi;
import com.telvato.server.WawaLog;
import com.telvato.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves one user's info for request.listener. A DB row that has
 * a nick is used as it is; otherwise the server is asked.
 */
final class LoadUserInfoTask implements Runnable
{
    private final DownloadRequest request;
    final UserInfoManager2 manager;

    LoadUserInfoTask(UserInfoManager2 manager, DownloadRequest request)
    {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void run()
    {
        WawaLog.debug("DeviceInfoManager", "getUserInfoDB");
        TrackInfo mediaInfo = null;
        // 从数据库加载
        mediaInfo = manager.usersDao.getToyByDeviceId(request.userId);
        // A row with an empty nick counts as missing, so a row holding only a head path still
        // leads to a server fetch.
        if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getNick()))
        {
            // 从服务器重新获取用户信息
            if (mediaInfo == null)
            {
                mediaInfo = new TrackInfo();
            }

            mediaInfo.setDeviceId(request.userId);
            mediaInfo.setRefreshDate("" + TimeUtils.getServerTimeMillis());
         
            // The refresh date is written before the request, so it is recorded even when the
            // fetch fails.
            manager.usersDao
                .updateRefreshDate(request.userId, TimeUtils.getServerTimeMillis());

            ServerApi serverApi = ServerApi
                .getInstance(UserInfoManager2.appContext);
            final String result1 = serverApi.getUserInfo2(
                request.userId, 1);
            if (result1 != null)
            {
                WawaLog.warn(
                    "DeviceInfoManager",
                    "getUserInfoFromSrv() have result:"
                        + result1);

                JSONObject jsonnObject;

                try
                {
                    // getString throws for any missing key. All three fields must be present, or
                    // the listener gets -2 and none of them is applied.
                    jsonnObject = new JSONObject(result1);
                    String nick = jsonnObject
                        .getString("user_nickname");
                    String userRelation = jsonnObject
                        .getString("user_relation");
                    String avatar = jsonnObject
                        .getString("user_headimgurl");

                    mediaInfo.setImgUrl(avatar);
                    mediaInfo.setNick(nick);
                    mediaInfo.setRole(userRelation);
                    
                    // The listener is called before ApplyResultTask is queued, so it runs before
                    // that task.
                    if (request.listener != null)
                    {
                        request.listener.onSuccess(mediaInfo);
                    }
                    
                    if (mediaInfo != null)
                    {
                        Runnable task = new ApplyResultTask(manager, mediaInfo);
                        TaskExecutor.getInstance().execute(task);
                    }
                } catch (JSONException e)
                {
                    if (request.listener != null)
                    {
                        request.listener.onError(-2, "解析出错");
                    }
                }
            } else
            {
                // A null response is reported as -1.
                if (request.listener != null)
                {
                    request.listener.onError(-1, "网络错误");
                }
            }
        } else
        {
            if (request.listener != null)
            {
                request.listener.onSuccess(mediaInfo);                
            }
        }
    }
}
