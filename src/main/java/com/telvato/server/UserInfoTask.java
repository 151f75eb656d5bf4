/*
 * Fetches another user's nickname, relation and head image URL, stores them locally, and then
 * caches the head image file. The request carries the target and own user names, the app type, a
 * server-time timestamp, and a URL-encoded auth value. CryptoUtil builds that value from the
 * target name, app type and timestamp. appType 1 stores through UserInfoManager2; any other value
 * stores through UserInfoManager, which also keeps the relation. The image is downloaded only when
 * absent, and the local path is saved on success or if the file exists.
 */
package com.telvato.server;

import android.text.TextUtils;
import android.util.Log;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.ResultCallback;
import com.telvato.biz.impl.UserInfoManager;
import com.telvato.biz.impl.UserInfoManager2;
import com.telvato.config.AppConfig;
import com.telvato.net.NetHelper;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoTask implements Runnable {
    final ServerApi owner;
    private final int appType;
    private final String toUserName;
    private final ResultCallback callback;

    UserInfoTask(ServerApi serverApi, String toUserName, int appType, ResultCallback callback) {
        owner = serverApi;
        this.toUserName = toUserName;
        this.appType = appType;
        this.callback = callback;

    }

    @Override
    public final void run() {
        JSONObject json = new JSONObject();
        try {
            // id and ts each read server time separately, so the two values can differ slightly.
            json.put("id", String.valueOf(TimeUtils.getServerTimeMillis()));
            json.put("tousername", toUserName);
            String fromUserName = DemoApplication.getInstance().getUserName();
            json.put("username", fromUserName);
            json.put("apptype", String.valueOf(appType));
            long timestamp = TimeUtils.getServerTimeMillis();
            json.put("ts", timestamp);
            // Example: toUserName u1, appType 2 and timestamp 1000 give u121000; trim only strips
            // whitespace at the ends, which can come only from the leading name.
            String parm = toUserName + appType + timestamp;
            parm = parm.trim();
            String auth = CryptoUtil.encryptWithDefaultIv(parm);
            // The server receives the encoded form, not the raw auth value.
            json.put("auth", URLEncoder.encode(auth, "UTF-8"));
            WawaLog.debug("WawaServer", "getUserInfo()  param:" + json.toString());
            String response = NetHelper.getInstance().postJson(
                    "http://service.example/V1/getuserinfo.aspx", json.toString());

            Log.d("WawaServer",
                    "获取用户头像、昵称等信息 getUserInfo()  result:" + response);


            // An empty reply reports -1, as does a reply that is not valid JSON or lacks a field.
            // Other exceptions are only printed and no callback is invoked.
            if (!TextUtils.isEmpty(response)) {
                JSONObject result = new JSONObject(response);
                // All three fields are required; a missing one throws JSONException and reports -1
                // before anything is saved.
                String nick = result.getString("user_nickname");
                String role = result.getString("user_relation");
                String headurl = result.getString("user_headimgurl");

                if (appType == 1) {
                    UserInfoManager2.getInstance(owner.context).saveUserNick(
                            toUserName, nick);
                    UserInfoManager2.getInstance(owner.context)
                            .saveUserHeadUrl(toUserName, headurl);
                } else {

                    // The manager is fetched once here, while the appType 1 branch calls
                    // getInstance again for each save.
                    UserInfoManager instance = UserInfoManager.getInstance(owner.context);
                    instance.updateUserNick2(toUserName, nick);
                    instance.updateUserImgRemotePath2(toUserName, headurl);
                    instance.updateUserRole2(toUserName, role);
                }

                // The local file name comes from the URL through AppConfig.getPicFileName. An
                // existing file is reused without downloading, and its path is still saved.
                if (!TextUtils.isEmpty(headurl)) {
                    String localPath = AppConfig.getImgDir()
                            + File.separator
                            + AppConfig.getPicFileName(headurl);
                    File file = new File(localPath);
                    if (!file.exists()) {
                        WawaLog.debug("WawaServer", "本地不存在文件！path=" + localPath);
                        // Only state 0 counts as a finished download; any other state leaves the
                        // local path unsaved.
                        int state = NetHelper.getInstance().fetchFile(headurl,
                                localPath);
                        if (state == 0) {
                            if (appType == 1) {
                                UserInfoManager2.getInstance(owner.context).saveUserHeadPath(
                                        toUserName, localPath);
                            } else {
                                UserInfoManager.getInstance(owner.context).updateUserImgLocalPath2(
                                        toUserName, localPath);
                            }
                        }
                    } else {
                        WawaLog.debug("WawaServer", "文件已存在！path=" + localPath);
                        if (appType == 1) {
                            UserInfoManager2.getInstance(owner.context).saveUserHeadPath(
                                    toUserName, localPath);
                        } else {
                            UserInfoManager.getInstance(owner.context).updateUserImgLocalPath2(
                                    toUserName, localPath);
                        }
                    }
                }

                // Success is reported even when the image download did not finish.
                if (callback != null)
                    callback.onResult(0, "获取用户信息成功");

            } else {
                if (callback != null)
                    callback.onResult(-1, "failed");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onResult(-1, "failed");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
