/*
 * Runnable that asks the server to hand a group to a new owner and reports the outcome through a
 * ResultCallback, which may be null. It builds a signed JSON body, posts it with NetHelper and
 * maps the reply. Code 0 passes the returned hxgroupid as data. Code -2 first realigns the local
 * server clock from the reply's ts. Any other code passes the server's errmsg.
 */
package com.telvato.server;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.ResultCallback;
import com.telvato.net.NetHelper;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangeGroupOwnerTask implements Runnable
{

	private final String hxGroupId;
	private final String owner;
	private final String groupId;
	private final ResultCallback callback;
	final ServerApi manager;

	ChangeGroupOwnerTask( ServerApi serverApi, String hxGroupId, String owner, String groupId, ResultCallback callback)
	{
		manager = serverApi;
		this.hxGroupId = hxGroupId;
		this.owner = owner;
		this.groupId = groupId;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		JSONObject params = new JSONObject();
		try
		{
			// id and ts each read the server clock separately, so the two values can differ.
			params.put("id", String.valueOf(TimeUtils.getServerTimeMillis()));
			params.put("hxgroupid", hxGroupId);
			params.put("username", DemoApplication.getInstance().getUserName());
			params.put("owner", owner);
			params.put("groupid", groupId);
			long ts = TimeUtils.getServerTimeMillis();
			params.put("ts", ts);
			// auth is the encrypted, trimmed concatenation of groupId, hxGroupId, owner and ts,
			// then URL-encoded. For example, g1, h9, u2 and 1000 give g1h9u21000 before
			// encryption.
			String auth = URLEncoder.encode(
					CryptoUtil.encryptWithDefaultIv((groupId + hxGroupId + owner + ts).trim()),
					"UTF-8");
			params.put("auth", auth);
			String param = params.toString();
			WawaLog.debug("WawaServer", (new StringBuilder("exChangeOwner()  param:")).append(param).toString());
			String httpResult = NetHelper.getInstance().postJson("http://server.example/V1/changegroupowner.aspx", param);
			WawaLog.debug("WawaServer", (new StringBuilder("exChangeOwner()  httpResult:")).append(httpResult).toString());
			JSONObject result = new JSONObject(httpResult);
			int errCode = result.getInt("errcode");
			if(errCode != 0 && errCode != -2)
			{
				String errMsg = result.getString("errmsg");
				if(callback != null)
					callback.onResult(errCode, errMsg);
			} else
			if(errCode == -2)
			{
				// A missing or zero ts leaves the clock unchanged; the error is reported either
				// way.
				long srvts = result.optLong("ts", 0L);
				if(srvts != 0L)
					TimeUtils.alignServerTime(srvts, System.currentTimeMillis());
				if(callback != null)
					callback.onResult(errCode, result.getString("errmsg"));
			} else
			{
				String newHxGroupId = result.getString("hxgroupid");
				if(callback != null)
					callback.onResult(0, newHxGroupId);
			}
		}
		catch(JSONException e)
		{
			// A reply that is not JSON, or that lacks a field being read, ends here and is
			// reported with code -1011 and an error message.
			e.printStackTrace();
			if(callback != null)
				callback.onResult(-1011, "\u89e3\u6790\u51fa\u9519");
		}
		catch(UnsupportedEncodingException e)
		{
			// This path makes no callback.
			e.printStackTrace();
		}
		catch(IOException e)
		{
			// A network failure is reported as -1012 with an error message.
			e.printStackTrace();
			if(callback != null)
				callback.onResult(-1012, "\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668");
		}
	}

}
