/*
 * Pushes a payload to a device through the server's push endpoint and reports the outcome to an
 * optional callback. The payload and the target name go into a DeviceInfoRequest as deviceInfo and
 * deviceId, which is posted as JSON. Errcode 0 calls onSuccess, and any other code goes to onError
 * with the reply's errmsg.
 */
package com.telvato.server;

import com.easemob.EMCallBack;
import com.telvato.auth.request.DeviceInfoRequest;
import com.telvato.net.NetHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class SendUserMessageTask implements Runnable {
    final ServerApi owner;
    private final String payload;
    private final String toUsername;
    private final EMCallBack callback;

    SendUserMessageTask(ServerApi serverApi, String payload, String toUsername, EMCallBack callback) {
        owner = serverApi;
        this.payload = payload;
        this.toUsername = toUsername;
        this.callback = callback;

    }

    @Override
    public final void run() {
        try {
            DeviceInfoRequest infoRequest = new DeviceInfoRequest();
            infoRequest.deviceInfo = payload;
            infoRequest.deviceId = toUsername;
            String param = infoRequest.toJson();
            WawaLog.debug("WawaServer", "sendMsgUser(): parm:" + param);
            String result = NetHelper.getInstance().postJson("http://service.example/V2/push2srv.aspx", param);
            WawaLog.debug("WawaServer", "sendMsgUser(): result:" + result);

            JSONObject jsonObject = new JSONObject(result);
            // A reply without errcode counts as -1011, the same code used for unparseable replies,
            // so it is reported as an error.
            int errCode = jsonObject.optInt("errcode", -1011);
            if (errCode == 0) {
                if (callback != null)
                    callback.onSuccess();
            } else {
                // getString throws if errmsg is absent, which turns a failure reply into the -1011
                // parse error.
                String errMsg = jsonObject.getString("errmsg");
                if (callback != null)
                    callback.onError(errCode, errMsg);
            }

        } catch (JSONException e) {
            WawaLog.debug("WawaServer", "sendMsgUser(): JSONException..");
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1011, "接口返回格式错误");
            }
        } catch (Exception e) {
            WawaLog.debug("WawaServer", "sendMsgUser(): Exception..");
            e.printStackTrace();
        }

    }
}
