/*
 * Posts a ServiceKeyRequest to the service-save endpoint and reports through an optional
 * ResultCallback. An empty reply gives -1012, and errcode 0 passes the whole reply JSON. Errcode
 * -3 produces no callback, other codes pass errmsg, and parse failures give -1011.
 */
package com.telvato.server;

import android.text.TextUtils;

import com.telvato.biz.ResultCallback;
import com.telvato.auth.request.ServiceKeyRequest;
import com.telvato.net.NetHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ServiceSaveTask implements Runnable {

    final ServerApi owner;
    private final ResultCallback callback;
    private final ServiceKeyRequest request;

    ServiceSaveTask(ServerApi serverApi, ServiceKeyRequest request, ResultCallback callback) {
        owner = serverApi;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            String param = request.toJson();
            WawaLog.debug("WawaServer", "serviceSave :" + param);

            String result = NetHelper.getInstance()
                    .postJson("http://service.example/V1/service_save.aspx", param);

            if (TextUtils.isEmpty(result)) {

                if (callback != null)
                    callback.onResult(-1012, "无法连接服务器");

                return;
            }
            WawaLog.debug("WawaServer", "serviceSave result:" + result);
            JSONObject json = new JSONObject(result);
            int code = json.getInt("errcode");
            // errmsg is required even on success: without it getString throws, and the caller sees
            // -1011 instead of 0.
            String errmsg = json.getString("errmsg");
            if (code == 0) {
                if (callback != null)
                    callback.onResult(code, json);
            } else if (code == -3) {
                // -3 不回调
            } else {
                if (callback != null)
                    callback.onResult(code, errmsg);
            }
        } catch (JSONException e) {
            if (callback != null)
                callback.onResult(-1011, "解析失败");

            e.printStackTrace();
        }
    }
}
