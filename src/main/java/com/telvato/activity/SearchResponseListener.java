/*
 * Parses a Volley search reply into ContactInfo rows and hands them to the search result adapter.
 * The reply's info object gives one AuthInfo for every row, and each item entry supplies the id,
 * the URL-decoded and trimmed mp3 and name, the time and the count.
 */
package com.telvato.activity;

import com.android.volley.Response;
import com.telvato.server.WawaLog;
import com.telvato.ui.AuthInfo;
import com.telvato.ui.ContactInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*package*/ final class SearchResponseListener implements Response.Listener
{
	/*package*/ final SearchActivity activity;

	SearchResponseListener(final SearchActivity activity)
	{
		this.activity = activity;
	}

	public final void onResponse(final Object respResponse)
	{
		// The cast requires the request to deliver a JSONObject.
		JSONObject response = (JSONObject) respResponse;
		WawaLog.debug("SearchActivity", "result:" + response.toString());
		ContactInfo contact;
		List<ContactInfo> list = new ArrayList<ContactInfo>();
		AuthInfo auth = new AuthInfo();
		// 解析数据
		try
		{
			JSONObject authResult = response.getJSONObject("info");
			auth.setPicUrl(authResult.getString("pic"));
			auth.setPath(authResult.getString("path"));
			auth.setSuffix(authResult.getString("suffix"));
			JSONArray result = response.getJSONArray("item");
			for (int i = 0; i < result.length(); i++)
			{
				JSONObject json = result.getJSONObject(i);
				contact = new ContactInfo();
				contact.setId(json.getString("id"));
				contact.setUrl(URLDecoder.decode(json.getString("mp3"),
						"utf-8").trim());
				contact.setName(URLDecoder.decode(json.getString("name"),
						"utf-8").trim());
				contact.setTime(json.getString("time"));
				contact.setCount(json.getString("count"));
				// Every contact gets the same AuthInfo instance, so a later change to it shows in
				// all rows.
				contact.setAuth(auth);
				list.add(contact);
			}
		} catch (JSONException e)
		{
			activity.loadingDialog.show("没有搜索结果");
			activity.loadingDialog.delayDismiss(1500L);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// This runs after both catches, so on a parse error the adapter gets the rows built so
		// far: two rows when the third item is bad, and an empty list when info is missing.
		activity.resultAdapter.setData(list);
	}
}
