/*
 * Background job that fetches the current user's bind record and loads it into GroupManager. It
 * posts the user name and, on errcode 0, reads hxgroupid and groupid. Device ids are collected
 * only when groupid is non-empty, so an empty groupid still refreshes the group, with an empty
 * device list. Errcode -2 realigns server time; other codes and JSON errors notify the optional
 * DataCallback through onComplete.
 */
package com.telvato.server;

import android.text.TextUtils;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.DataCallback;
import com.telvato.biz.impl.GroupManager;
import com.telvato.auth.request.AppAuthRequest;
import com.telvato.net.NetHelper;
import com.telvato.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchBindsTask implements Runnable {
    final ServerApi owner;
    private final DataCallback callback;

    FetchBindsTask(ServerApi serverApi, DataCallback callback) {
        owner = serverApi;
        this.callback = callback;

    }

    @Override
    public final void run() {
        try {
            AppAuthRequest request = new AppAuthRequest();
            request.userName = DemoApplication.getInstance().getUserName();

            String parm = request.toJson();
            WawaLog.debug("WawaServer", "getBindsDevices() parm=" + parm);
            String httpResult = NetHelper.getInstance().postJson("http://service.example/V2/getbinduser.aspx", parm);
            WawaLog.debug("WawaServer", "getBindsDevices() httpResult=" + httpResult);
            JSONObject jsonResult = new JSONObject(httpResult);
            int errcode = jsonResult.getInt("errcode");
            // getString throws when errmsg is absent, so even a success reply without it lands in
            // the catch.
            jsonResult.getString("errmsg");
            if (errcode == 0) {
                String hxGroupId = jsonResult.getString("hxgroupid");
                String groupId = jsonResult.getString("groupid");


                List<String> deviceIds = new ArrayList<String>();
                // TextUtils.isEmpty treats null and "" alike; with no group the deviceid array is
                // not read, so it may be absent from the reply.
                if (!TextUtils.isEmpty(groupId)) {
                    JSONArray jArray = jsonResult.getJSONArray("deviceid");
                    for (int i = 0; i < jArray.length(); i++) {
                        // Each element must be a JSON string, since the cast fails on any other
                        // type.
                        String id = (String) jArray.get(i);
                        deviceIds.add(id);
                    }
                }
                GroupManager.getInstance().refreshGroup2(
                        DemoApplication.getInstance().getUserName(), groupId,
                        hxGroupId, deviceIds);
                if (callback != null) {
                    jsonResult.toString();
                    callback.onFailed(groupId);
                }
            } else {
                // On -2 the server time from "ts" is aligned against the local clock. A
                // missing ts reads as 0 and is skipped, and no callback is invoked on this path.
                if (errcode == -2) {
                    long srvTime = jsonResult.optLong("ts", 0);
                    if (srvTime != 0) {
                        TimeUtils.alignServerTime(srvTime, System.currentTimeMillis());
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure reports through onComplete, the same as a non-zero errcode other
            // than -2.
            if (callback != null) {
                callback.onComplete();
            }
            e.printStackTrace();
        }
    }
}
