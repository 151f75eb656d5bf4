/*
 * Records which media each device has played, in the playhistory table keyed by media id and
 * device id with a play time. updatePlayHistory refreshes the time of an existing entry or inserts
 * a new one. getAllHistorys returns up to the 100 newest entries of a device as CacheEntry objects
 * keyed by media id. The two delete methods remove either one entry or a device's whole history.
 */
package com.telvato.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telvato.server.WawaLog;
import com.telvato.ui.CacheEntry;

import java.util.HashMap;
import java.util.Map;

public final class PlayHistoryDao {
	private ParentDbHelper dbHelper;

	public PlayHistoryDao(Context context) {
		this.dbHelper = ParentDbHelper.getInstance(context);
	}
	
	/**
	 * Deletes the single entry matching both ids and returns the count of rows removed.
	 */
	public final synchronized int deletePlayHistory(String mediaid, String deviceid)
	{
		WawaLog.debug("PlayHistoryDao", "deletePlayHistory  deviceid="+deviceid+" mediaid="+mediaid);
		SQLiteDatabase db=this.dbHelper.getWritableDatabase();
		int  result = db.delete("playhistory", "m_media_id=? AND m_device_id=?", new String[]{mediaid, deviceid});
		WawaLog.debug("PlayHistoryDao", "deletePlayHistory result:"+result);
		return result;
	}

	/**
	 * A null or empty deviceid yields an empty map. The query picks the 100 newest rows, but a
	 * HashMap does not keep their time order. If a media id repeats, the entry read last, which is
	 * the older one, replaces the earlier one.
	 */
	public final synchronized Map getAllHistorys(String deviceid) {
		WawaLog.debug("PlayHistoryDao", "getAllHistorys  deviceid="+deviceid);
		Map historyMap = new HashMap();

		if (!TextUtils.isEmpty(deviceid)) {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			Cursor cursor = db.query("playhistory", new String[] {
					"m_media_id", "m_create_time" }, "m_device_id=?",
					new String[] { deviceid }, null, null,
					"m_create_time desc", "0,100");

			if (cursor != null) {
				while (cursor.moveToNext()) {
					String mid = cursor.getString(cursor.getColumnIndex("m_media_id"));
					WawaLog.debug("PlayHistoryDao", "getAllHistorys  mid="+mid);
					
					long time = cursor.getLong(cursor.getColumnIndex("m_create_time"));
					
					CacheEntry ce = new CacheEntry();
					ce.setDeviceId(deviceid);
					ce.setMediaId(mid);
					ce.setPlayTime(time);
					historyMap.put(mid, ce);

				}
				cursor.close();
			}
		}
		return historyMap;
	}
   

	/**
	 * Does nothing if either id is null. Otherwise it tries an update first and falls back to an
	 * insert.
	 */
	public final synchronized void updatePlayHistory(String mediaid, String deviceid, long time)
	{

		if((deviceid != null) && (mediaid != null)){
			WawaLog.debug("PlayHistoryDao", "updatePlayHistory  deviceid="+deviceid+" mediaid="+mediaid);
		
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			
			ContentValues cv = new ContentValues();
			cv.put("m_create_time", time);
			int result;
	
			result = db.update("playhistory", cv, "m_media_id=? AND m_device_id=?", new String[] {
							mediaid, deviceid });
			WawaLog.debug("PlayHistoryDao", "update playstatus result:" + result);
	
			// No existing row was updated, so insert a new one
			if (result <= 0) {
				
				 // cv already holds the time, so adding both keys gives the new row exactly the
				 // values that the next update's where clause matches.
				 if(deviceid!=null )
				     cv.put("m_device_id", deviceid);
				 if(mediaid!=null)
				     cv.put("m_media_id", mediaid);	
				
				long insertResult = db.insert("playhistory", null, cv);
	
				WawaLog.debug("PlayHistoryDao", "insert PlayHistory result:" + insertResult);
			}
		}
		

	}
	
	/**
	 * Removes every history row for the device and returns how many were deleted.
	 */
	public final synchronized int clearAllPlayHistory(String deviceId)
	{
		WawaLog.debug("PlayHistoryDao", "clearAllPlayHistory  deviceid="+deviceId);
		SQLiteDatabase db=this.dbHelper.getWritableDatabase();
		int  result = db.delete("playhistory", "m_device_id=?", new String[]{deviceId});
		WawaLog.debug("PlayHistoryDao", "clearAllPlayHistory result:"+result);
		return result;
	}

}
