/*
 * Runnable that asks the server to add the current user to a group. On success it records the
 * group through GroupManager and then notifies the EMCallBack, which may be null. The request is a
 * signed JSON body posted with NetHelper. The reply's errcode selects success, a clock realignment
 * on -2, or a plain error. Parse failures map to -1011 and network failures to -1012.
 */
package com.telvato.server;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.impl.GroupManager;
import com.telvato.config.AppConfig;
import com.telvato.net.NetHelper;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JoinGroupTask implements Runnable
{

	private final String groupId;
	private final EMCallBack callback;
	final ServerApi manager;

	JoinGroupTask( ServerApi serverApi, String groupId, EMCallBack callback)
	{
		manager = serverApi;
		this.groupId = groupId;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			String userName = DemoApplication.getInstance().getUserName();
			JSONObject json = new JSONObject();
			json.put("username", userName);
			json.put("groupid", groupId);
			// apptype is sent as 2, and the same digit is part of the signed string below.
			json.put("apptype", 2);
			long ts = TimeUtils.getServerTimeMillis();
			json.put("ts", ts);
			// auth signs userName, the digit 2 and ts. For example, u1 with ts 1000 gives u121000
			// before encryption and URL encoding.
			String auth = URLEncoder.encode(CryptoUtil.encryptWithDefaultIv((userName + "2" + ts).trim()), "UTF-8");
			json.put("auth", auth);
			String param = json.toString();
			WawaLog.debug("WawaServer", (new StringBuilder("joinGroup() parm:")).append(param).toString());
			String result = NetHelper.getInstance().postJson("http://server.example/V2/joingroup.aspx", param);
			WawaLog.debug("WawaServer", (new StringBuilder("joinGroup() result:")).append(result).toString());
			JSONObject resultJson = new JSONObject(result);
			int errCode = resultJson.getInt("errcode");
			// errmsg is read before the branch, so a reply without it fails as -1011 even when
			// errcode is 0.
			String errMsg = resultJson.getString("errmsg");
			if(errCode == 0)
			{
				String hxGroupId = resultJson.getString("hxgroupid");
				List deviceIds = new ArrayList();
				// The deviceid array is read only for a non-empty groupId; otherwise refreshGroup2
				// receives an empty list. Each element is cast to String.
				if(!TextUtils.isEmpty(groupId))
				{
					JSONArray deviceIdArray = resultJson.getJSONArray("deviceid");
					for(int i = 0; i < deviceIdArray.length(); i++)
						deviceIds.add((String)deviceIdArray.get(i));

				}
				// Group state is refreshed before onSuccess, so the callback already sees the new
				// group.
				GroupManager.getInstance().refreshGroup2(DemoApplication.getInstance().getUserName(), groupId, hxGroupId, deviceIds);
				if(!TextUtils.isEmpty(GroupManager.getInstance().getGroupId()) && GroupManager.getInstance().getGroupId().equals(AppConfig.getWeixinTicketOwner()));
				if(callback != null)
					callback.onSuccess();
			} else
			if(errCode == -2)
			{
				// A zero or absent ts skips realignment; onError is called either way.
				long srvts = resultJson.optLong("ts", 0L);
				if(srvts != 0L)
					TimeUtils.alignServerTime(srvts, System.currentTimeMillis());
				if(callback != null)
					callback.onError(errCode,errMsg);
			} else
			if(callback != null)
				callback.onError(errCode,errMsg);
		}
		catch(JSONException e)
		{
			WawaLog.debug("WawaServer", "joinGroup() JSONException..");
			e.printStackTrace();
			if(callback != null)
				callback.onError(-1011, "\u89e3\u6790\u51fa\u9519");
		}
		catch(UnsupportedEncodingException e)
		{
			// This path makes no callback.
			WawaLog.debug("WawaServer", "joinGroup() UnsupportedEncodingException..");
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			if(callback != null)
				callback.onError(-1012, "\u7f51\u7edc\u9519\u8bef!");
		}
	}

}
