package com.telvato.biz.impl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageDeduplicator 
{
	static volatile MessageDeduplicator instance = null; 
	private static Object instanceLock = new Object();
	private static Object listLock = new Object();
	
	private List listB = null;
	private List listA = null;

	private MessageDeduplicator()
	{
		listA = new ArrayList();
		listB = new ArrayList();
	}
	public static MessageDeduplicator getInstance()
	{
		if (instance == null) 
		{
			synchronized (instanceLock) 
			{
				if (instance == null) 
				{
					instance = new MessageDeduplicator();
				}
			}
		}
		return instance;
	}
	/**
	 * Used for status 2. A message counts as a repeat only if it was first recorded through status
	 * 1 in listA. Otherwise it is recorded in listB.
	 */
	private boolean seenInFirst(String info)
	{
		boolean result = false;
		synchronized (listLock) 
		{
			if (listA.contains(info)) 
			{
				result = true;
			}else {
				if (!listB.contains(info)) 
				{
					listB.add(info);
				}
			}
		}
		return result;
	}

	/**
	 * Used for status 1. A message counts as a repeat only if it was already seen through status 2
	 * in listB. Otherwise it is recorded in listA. Two arrivals on the same path never count as a
	 * repeat.
	 */
	private boolean seenInSecond(String info)
	{
		boolean result = false;
		synchronized (listLock) 
		{
			if (listB.contains(info)) 
			{
				result = true;
			}else {
				if (!listA.contains(info)) 
				{
					listA.add(info);
				}
			}
		}
		return result;
	}
	public final JSONObject parseUnseenMessage(String content,
			int wifiConnectedStatus) 
	{
		JSONObject json = null;
		try 
		{
			json = new JSONObject(content);
			// A missing type throws JSONException, so the method returns null, the same result as
			// a repeat.
			String type = json.getString("type");
			String from = json.optString("from");
			long id = json.optLong("id", 0);
			boolean seen = false;
			// Key example: id 12, type "chat", from "abc" gives "12chatabc". A missing id counts
			// as 0 and a missing from as empty.
			StringBuilder builder = new StringBuilder(String.valueOf(id) + type + from);
			// Any other status skips the check, so the message is always returned.
			switch (wifiConnectedStatus) 
			{
			case 1:
				seen = seenInSecond(builder.toString());
				break;
			case 2:
				seen = seenInFirst(builder.toString());
				break;
			}
			if (!seen) 
			{
				return json;
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return null;
	}

}
