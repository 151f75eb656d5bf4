/*
 * Runs on TaskExecutor for one DownloadRequest taken from the user info queue and reports a
 * TrackInfo or an error code to request.listener; in loadNickInto that listener is a
 * UserInfoCallback2. A server result is parsed from JSON into the TrackInfo and then written back
 * through ApplyResultTask; a database hit needs no write.
 */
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
        TrackInfo userInfo = null;
        // 从数据库加载
        userInfo = manager.usersDao.getToyByDeviceId(request.userId);
        // A row with an empty nick counts as missing, so a row holding only a head path still
        // leads to a server fetch.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getNick()))
        {
            // 从服务器重新获取用户信息
            if (userInfo == null)
            {
                userInfo = new TrackInfo();
            }

            // The refresh date is stamped in memory and in the database before the request is
            // made, so a failed server call still records the time of the attempt.
            userInfo.setDeviceId(request.userId);
            userInfo.setRefreshDate("" + TimeUtils.getServerTimeMillis());
         
            manager.usersDao
                .updateRefreshDate(request.userId, TimeUtils.getServerTimeMillis());

            ServerApi serverApi = ServerApi
                .getInstance(UserInfoManager2.appContext);
            final String result = serverApi.getUserInfo2(
                request.userId, 1);
            // A null result counts as a network failure and is reported as -1.
            if (result != null)
            {
                WawaLog.warn(
                    "DeviceInfoManager",
                    "getUserInfoFromSrv() have result:"
                        + result);

                JSONObject json;

                try
                {
                    json = new JSONObject(result);
                    // getString throws when a key is absent, so user_nickname, user_relation and
                    // user_headimgurl must all be present. Otherwise the whole result is rejected
                    // with -2 and nothing is written.
                    String nick = json
                        .getString("user_nickname");
                    String userRelation = json
                        .getString("user_relation");
                    String avatar = json
                        .getString("user_headimgurl");

                    // Only imgUrl, nick and role are overwritten; other fields of a DB row that
                    // had an empty nick, such as its imgPath, are kept.
                    userInfo.setImgUrl(avatar);
                    userInfo.setNick(nick);
                    userInfo.setRole(userRelation);
                    
                    // The listener is told before the write is queued, so UserInfoCallback2 caches
                    // the info and notifies views without waiting for the database.
                    if (request.listener != null)
                    {
                        request.listener.onSuccess(userInfo);
                    }
                    
                    if (userInfo != null)
                    {
                        Runnable task = new ApplyResultTask(manager, userInfo);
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
                if (request.listener != null)
                {
                    request.listener.onError(-1, "网络错误");
                }
            }
        } else
        {
            if (request.listener != null)
            {
                request.listener.onSuccess(userInfo);                
            }
        }
    }
}
