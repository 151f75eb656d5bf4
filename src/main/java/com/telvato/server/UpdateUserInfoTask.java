/*
 * Runnable that posts a user's nickname, relation, head image URL and address to the server in a
 * signed JSON body, then reports to a ResultCallback, which may be null. Success depends only on a
 * non-empty reply: the content is logged but not parsed, and the callback gets code 0 with a fixed
 * message. An empty reply, or any exception other than a JSON or encoding one, gives -1012.
 */
package com.telvato.server;

import android.text.TextUtils;
import android.util.Log;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.biz.ResultCallback;
import com.telvato.net.NetHelper;
import com.telvato.util.CryptoUtil;
import com.telvato.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateUserInfoTask implements Runnable
{

	private final String toUserName;
	private final int appType;
	private final String nickname;
	private final String relation;
	private final String headImgUrl;
	private final String address;
	private final ResultCallback callback;
	final ServerApi manager;

	UpdateUserInfoTask( ServerApi serverApi, String toUserName, int appType, String nickname, String relation, String headImgUrl, String address, ResultCallback callback)
	{
		manager = serverApi;
		this.toUserName = toUserName;
		// the app type is always sent as 2, whatever the caller passes
		this.appType = 2;
		this.nickname = nickname;
		this.relation = relation;
		this.headImgUrl = headImgUrl;
		this.address = address;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		JSONObject params = new JSONObject();
		try
		{
			// id and ts each read the server clock separately.
			params.put("id", String.valueOf(TimeUtils.getServerTimeMillis()));
			params.put("tousername", toUserName);
			params.put("username", DemoApplication.getInstance().getUserName());
			params.put("apptype", String.valueOf(appType));
			params.put("user_nickname", nickname);
			params.put("user_relation", relation);
			params.put("user_headimgurl", headImgUrl);
			params.put("user_address", address);
			long ts = TimeUtils.getServerTimeMillis();
			params.put("ts", ts);
			// auth signs toUserName, the fixed app type 2 and ts. For example, u2 with ts 1000
			// gives u221000 before encryption and URL encoding.
			String auth = URLEncoder
					.encode(CryptoUtil.encryptWithDefaultIv((toUserName + String.valueOf(appType) + ts).trim()),"UTF-8");
			params.put("auth", auth);
			Log.d("WawaServer", (new StringBuilder("updateUserInfo()  param:")).append(params.toString()).toString());
			String rstValues = NetHelper.getInstance().postJson("http://server.example/V1/updateuserinfo.aspx",
					params.toString());
			if(!TextUtils.isEmpty(rstValues))
			{
				// The callback runs before the result is logged.
				if(callback != null)
					callback.onResult(0, "\u66f4\u65b0\u6210\u529f");
				Log.d("WawaServer", (new StringBuilder("updateUserInfo()  result:")).append(rstValues).toString());
			} else
			if(callback != null)
				callback.onResult(-1012, "failed");
		}
		catch(JSONException e)
		{
			// A JSON failure while building the body is reported as -1011.
			if(callback != null)
				callback.onResult(-1011, "\u89e3\u6790\u51fa\u9519");
			e.printStackTrace();
		}
		catch(UnsupportedEncodingException e)
		{
			// This path makes no callback.
			e.printStackTrace();
		}
		catch(Exception e)
		{
			// Covers network failures from postJson, which are reported as -1012.
			if(callback != null)
				callback.onResult(-1012, "failed");
			e.printStackTrace();
		}
		return;
	}

}
