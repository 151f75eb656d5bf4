/*
 * Runnable that asks the server to remove a user from a group and passes the reply's errcode and
 * errmsg straight to a ResultCallback, which may be null. It posts a signed JSON body with
 * NetHelper. The only code handled locally is -2, which realigns the server clock before the
 * callback runs.
 */
package com.telvato.server;

import com.telvato.biz.ResultCallback;
import com.telvato.net.NetHelper;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class QuitGroupTask implements Runnable
{

	private final String userName;
	private final String toUserName;
	private final String groupId;
	private final int appType;
	private final boolean isOwner;
	private final ResultCallback callback;
	final ServerApi manager;

	QuitGroupTask( ServerApi serverApi, String userName, String toUserName, String groupId, int appType, boolean isOwner, ResultCallback callback)
	{
		manager = serverApi;
		this.userName = userName;
		this.toUserName = toUserName;
		this.groupId = groupId;
		this.appType = appType;
		this.isOwner = isOwner;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			JSONObject params = new JSONObject();
			params.put("username", userName);
			params.put("tousername", toUserName);
			params.put("groupid", groupId);
			params.put("apptype", appType);
			// isOwner is sent as 1 or 0.
			params.put("isOwner", isOwner ? 1 : 0);
			long ts = TimeUtils.getServerTimeMillis();
			params.put("ts", ts);
			// auth signs toUserName, appType and ts. For example, u2, 2 and 1000 give u221000
			// before encryption and URL encoding.
			String auth = URLEncoder.encode(CryptoUtil.encryptWithDefaultIv((toUserName + appType + ts).trim()), "UTF-8");
			params.put("auth", auth);
			String param = params.toString();
			WawaLog.debug("WawaServer", (new StringBuilder("quitGroup() parm:")).append(param).toString());
			String httpResult = NetHelper.getInstance().postJson("http://server.example/V1/quitgroup.aspx", param);
			org.json.JSONObject responseReader = new JSONObject(httpResult);
			WawaLog.debug("WawaServer",
					(new StringBuilder("quitGroup() result:")).append(responseReader.toString()).toString());
			int errCode = responseReader.getInt("errcode");
			String errMsg = responseReader.getString("errmsg");
			if(errCode == -2)
			{
				long srvts = responseReader.optLong("ts", 0L);
				if(srvts != 0L)
					TimeUtils.alignServerTime(srvts, System.currentTimeMillis());
			}
			// Every parsed reply, including success (0), reaches the callback with the server's
			// own code and message.
			if(callback != null)
				callback.onResult(errCode, errMsg);
		}
		catch(IOException e)
		{
			// Network failures and URL-encoding errors (UnsupportedEncodingException is an
			// IOException) both report -1012.
			e.printStackTrace();
			if(callback != null)
				callback.onResult(-1012, "\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668");
		}
		catch(JSONException e)
		{
			// A non-JSON reply, or one missing errcode or errmsg, reports -1011.
			e.printStackTrace();
			if(callback != null)
				callback.onResult(-1011, "\u8fd4\u56de\u683c\u5f0f\u9519\u8bef");
		}
	}

}
