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
	
	private List pushKeys = null;
	private List imKeys = null;

	private MessageDeduplicator()
	{
		imKeys = new ArrayList();
		pushKeys = new ArrayList();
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
	 * Used for channel 2 (push). A message counts as a repeat only if it was first recorded through
	 * channel 1 (IM) in imKeys. Otherwise it is recorded in pushKeys.
	 */
	private boolean seenInFirst(String info)
	{
		boolean result = false;
		synchronized (listLock) 
		{
			if (imKeys.contains(info)) 
			{
				result = true;
			}else {
				if (!pushKeys.contains(info)) 
				{
					pushKeys.add(info);
				}
			}
		}
		return result;
	}

	/**
	 * Used for channel 1 (IM). A message counts as a repeat only if it was already seen through
	 * channel 2 (push) in pushKeys. Otherwise it is recorded in imKeys. Two arrivals on the same
	 * path never count as a repeat.
	 */
	private boolean seenInSecond(String info)
	{
		boolean result = false;
		synchronized (listLock) 
		{
			if (pushKeys.contains(info)) 
			{
				result = true;
			}else {
				if (!imKeys.contains(info)) 
				{
					imKeys.add(info);
				}
			}
		}
		return result;
	}
	public final JSONObject parseUnseenMessage(String content,
			int channel) 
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
			// Any other channel skips the check, so the message is always returned.
			switch (channel) 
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
