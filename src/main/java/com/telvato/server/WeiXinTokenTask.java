/*
 * Requests a WeiXin access token for the current user and stores it through
 * AppConfig.setWeixinToken. The request holds the user name, a server-time timestamp and an auth
 * value that CryptoUtil builds from the name followed by the timestamp. Errcode -2 realigns server
 * time from the reply's ts. Other error codes are ignored, and JSON errors are only printed.
 */
package com.telvato.server;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.config.AppConfig;
import com.telvato.net.NetHelper;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiXinTokenTask implements Runnable {
    final ServerApi owner;

    WeiXinTokenTask(ServerApi serverApi) {
        owner = serverApi;
    }

    @Override
    public final void run() {
        JSONObject json = new JSONObject();
        try {
            String username = DemoApplication.getInstance().getUserName();
            long timestamp = TimeUtils.getServerTimeMillis();
            // Example: user abc at timestamp 1000 gives abc1000; unlike in UserInfoTask, the auth
            // value is not URL-encoded.
            String dataToCode = username + timestamp;
            String auth = CryptoUtil.encryptWithDefaultIv(dataToCode);
            json.put("username", username);
            json.put("ts", timestamp);
            json.put("auth", auth);

            WawaLog.debug("WawaServer", "getWeiXinToken:" + json.toString());
            String response = NetHelper.getInstance()
                    .postJson("http://service.example/V1/getwxaccesstoken.aspx", json.toString());

            JSONObject result = new JSONObject(response);
            int errcode = result.getInt("errcode");
            if (errcode == 0) {
                String accessToken = result.getString("accesstoken");
                AppConfig.setWeixinToken(accessToken);
            } else if (errcode == -2) {
                // A ts of 0, which is also the default when the field is absent, is skipped.
                long srvTime = result.optLong("ts", 0);
                if (srvTime != 0) {
                    TimeUtils.alignServerTime(srvTime, System.currentTimeMillis());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
