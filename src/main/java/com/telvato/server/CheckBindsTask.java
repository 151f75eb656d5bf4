/*
 * Background job that asks the server for the current user's bind record and reacts to a recent
 * binding. It posts the user name as JSON. On errcode 0, when ts and lastbindtime are both
 * present, differ, and ts minus lastbindtime is below 30 seconds, it refreshes the family group
 * through GroupManager and then broadcasts the config-wifi-success intent. On errcode -2 it only
 * realigns the app's server time. JSON errors are logged and swallowed, and nothing is reported
 * back to a caller.
 */
package com.telvato.server;

import android.content.Intent;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.GroupManager;
import com.telvato.auth.request.AppAuthRequest;
import com.telvato.net.NetHelper;
import com.telvato.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CheckBindsTask implements Runnable {
    final ServerApi owner;

    CheckBindsTask(ServerApi serverApi) {
        owner = serverApi;

    }

    @Override
    public final void run() {
        try {

            AppAuthRequest request = new AppAuthRequest();
            request.userName = DemoApplication.getInstance().getUserName();

            String parm = request.toJson();
            WawaLog.debug("WawaServer", "checkBinds() parm=" + parm);
            // A reply that is not a JSON object makes the constructor below throw, which ends in
            // the catch with only a log line.
            String httpResult = NetHelper.getInstance().postJson("http://service.example/V2/getbinduser.aspx", parm);
            WawaLog.debug("WawaServer", "checkBinds() httpResult=" + httpResult);
            JSONObject jsonResult = new JSONObject(httpResult);
            int errcode = jsonResult.getInt("errcode");
            if (errcode == 0) {

                // getString throws if hxgroupid is missing, so a success reply without it is
                // dropped before any refresh.
                String hxGroupId = jsonResult.getString("hxgroupid");

                // ts 与 lastbindtime 不同且相差小于30秒时，刷新家庭圈并广播配网成功
                if (jsonResult.has("ts") && jsonResult.has("lastbindtime")) {
                    long srvTime = jsonResult.optLong("ts");
                    long lastBindTime = jsonResult.optLong("lastbindtime");
                    WawaLog.debug("WawaServer", "json has ts and lastbindtime:ts=" + srvTime + " last=" + lastBindTime);
                    if (lastBindTime != srvTime) {
                        // The difference is signed, so a lastbindtime later than ts also passes.
                        // Example: ts 100000 and lastbindtime 80000 give 20000, under 30000, so
                        // the group is refreshed.
                        if (srvTime - lastBindTime < 30 * 1000) {

                            String groupId = jsonResult.getString("groupid");

                            List<String> deviceIds = new ArrayList<String>();
                            JSONArray jArray = jsonResult.getJSONArray("deviceid");
                            for (int i = 0; i < jArray.length(); i++) {
                                // Each deviceid element must be a JSON string, since the cast
                                // fails on any other type.
                                String id = (String) jArray.get(i);
                                deviceIds.add(id);
                            }
                            GroupManager.getInstance().refreshGroup2(
                                    DemoApplication.getInstance().getUserName(), groupId,
                                    hxGroupId, deviceIds);
                            // Sent only after refreshGroup2 has returned for the same groupid,
                            // hxgroupid and device list.
                            owner.context.sendBroadcast(new Intent("com.telvato.parent.config_wifi_success"));
                        }
                    }
                }
            } else {
                // On -2, realigns the server time from "ts" against the local clock. A ts of 0
                // means it is absent and is skipped.
                if (errcode == -2) {
                    long srvTime = jsonResult.optLong("ts", 0);
                    if (srvTime != 0) {
                        TimeUtils.alignServerTime(srvTime, System.currentTimeMillis());
                    }
                }
            }
        } catch (JSONException e) {
            WawaLog.debug("WawaServer", "checkBinds() JSONException");
            e.printStackTrace();
        }
    }
}
