/*
 * Runnable that wraps a payload in a DeviceInfoRequest, posts its JSON to the server and reports
 * to an EMCallBack, which may be null. It calls onSuccess for errcode 0, and otherwise onError
 * with the code and errmsg.
 */
package com.telvato.server;

import com.easemob.EMCallBack;
import com.telvato.auth.request.DeviceInfoRequest;
import com.telvato.net.NetHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class SendGroupMsgTask implements Runnable
{

	private final String payload;
	private final EMCallBack callback;
	final ServerApi manager;

	SendGroupMsgTask( ServerApi serverApi, String payload, EMCallBack callback)
	{
		manager = serverApi;
		this.payload = payload;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			DeviceInfoRequest request = new DeviceInfoRequest();
			request.deviceInfo = payload;
			String params = request.toJson();
			WawaLog.debug("WawaServer", (new StringBuilder("sendMsgGroup(): parm:")).append(params).toString());
			String result = NetHelper.getInstance().postJson("http://server.example/V2/push2srv.aspx", params);
			WawaLog.debug("WawaServer", (new StringBuilder("sendMsgGroup(): result:")).append(result).toString());
			org.json.JSONObject json = new JSONObject(result);
			// A reply without errcode is treated as -1011. Its errmsg must then exist, or the JSON
			// catch also reports -1011.
			int errCode = json.optInt("errcode", -1011);
			if(errCode == 0)
			{
				if(callback != null)
					callback.onSuccess();
			} else
			{
				String errMsg = json.getString("errmsg");
				if(callback != null)
					callback.onError(errCode,errMsg);
			}
		}
		catch(JSONException e)
		{
			WawaLog.debug("WawaServer", "sendMsgGroup(): JSONException..");
			e.printStackTrace();
			if(callback != null)
				callback.onError(-1011, "\u63a5\u53e3\u8fd4\u56de\u683c\u5f0f\u9519\u8bef");
		}
		catch(Exception e)
		{
			// Any other exception is only logged, and the callback is not called.
			WawaLog.debug("WawaServer", "sendMsgGroup(): Exception..");
			e.printStackTrace();
		}
	}

}
