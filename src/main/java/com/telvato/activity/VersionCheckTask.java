/*
 * Asks the server whether a newer app version exists and reports the answer to
 * NewMsgSettingActivity's handler as a message code. The request body is JSON with plat 1, the
 * installed version code and name, and the account user name. errcode 0 yields code 1 with a
 * Bundle of the reply fields; any other errcode yields 0, a null reply -1, and a missing or
 * malformed field -2.
 */
package com.telvato.activity;

import android.os.Bundle;
import android.os.Message;

import com.telvato.config.AppConfig;
import com.telvato.server.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/ final class VersionCheckTask implements Runnable
{
	/*package*/ final NewMsgSettingActivity activity;

	VersionCheckTask(final NewMsgSettingActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("plat", 1);
			json.put("ver_code", activity.getVersionsCode());
			json.put("ver_name", activity.getVersionsName());
			json.put("username", AppConfig.getWawaUsername());
			ServerApi.getInstance(activity.getApplicationContext());
			JSONObject resp = ServerApi.checkUpdates(json.toString());
			if (resp != null)
			{
				// getInt throws JSONException when errcode is missing, which becomes -2 rather
				// than 0.
				int err = resp.getInt("errcode");
				if (err == 0)
				{
					String version_name = resp.getString("ver_name");
					int version_code = resp.getInt("ver_code");
					String title = resp.getString("title");
					String desc = resp.getString("desc");
					String update_url = resp.getString("update_url");
					String md5 = resp.getString("md5");

					Bundle bundle = new Bundle();
					bundle.putString("ver_name", version_name);
					bundle.putString("title", title);
					bundle.putString("desc", desc);
					bundle.putString("update_url", update_url);
					bundle.putString("md5", md5);
					bundle.putInt("ver_code", version_code);
					// obtainMessage takes a Message from the pool that is already targeted at this
					// handler.
					Message msg = activity.handler.obtainMessage();
					msg.what = 1;
					msg.obj = bundle;
					activity.handler.sendMessage(msg);
				} else
				{
					// 发消息提示当前是最新版本
					activity.handler
							.sendEmptyMessage(0);
				}
			} else
			{
				// 发消息提示网络错误，本次检查失败
				activity.handler
						.sendEmptyMessage(-1);
			}
		} catch (JSONException e)
		{
			activity.handler.sendEmptyMessage(-2);
			e.printStackTrace();
		}
	}
}
