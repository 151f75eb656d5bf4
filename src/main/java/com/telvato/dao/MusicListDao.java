/*
 * Stores playlists in the musiclist table, one row per list holding the owner account, the name
 * and the creation time. addAList writes a DownloadTask's list fields and writes the new row id
 * back into it. getAllLists rebuilds a DownloadTask for each stored list of an account, and
 * deleteList removes one list by its row id. DownloadTask serves as the list record in both
 * directions.
 */
package com.telvato.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telvato.server.WawaLog;
import com.telvato.ui.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public final class MusicListDao {
    private ParentDbHelper dbHelper;
    Context context;
    public MusicListDao(Context c)
    {
      this.dbHelper = ParentDbHelper.getInstance(c);
      this.context = c;
    }
    
    
    /**
     * Stores d.ownerHxid in l_hxid, d.listName in l_name and d.createTime in l_create_time; getAllLists
     * reads them back the same way. Needs d, ownerHxid and listName to be non-null, otherwise nothing is
     * written and -1 is returned.
     */
    public final synchronized long addAList(DownloadTask d)
    {
    	long result = -1;
    	if(d != null && d.ownerHxid != null && d.listName !=null )
    	{     	
    	    ContentValues cv=new ContentValues();
    	    cv.put("l_hxid", d.ownerHxid);
    	    cv.put("l_name", d.listName);
    	    cv.put("l_create_time", d.createTime);
    	    SQLiteDatabase db=this.dbHelper.getWritableDatabase();
    	    result = db.insert("musiclist", null, cv);
    	    
    	    // d.listId receives the new row id, or -1 on failure. getAllLists fills it with the
    	    // id too.
    	    d.listId = result;
    	    
    	    WawaLog.debug("MusicListDao", "addAList result:"+result);
    	}
    	 return result;
    }
   
    
     
    
    /**
     * Deletes by row id, the same value addAList puts in listId. Returns the number of rows
     * removed, which is 0 when no list has that id.
     */
    public final synchronized int deleteList(long id)
    {
        return this.dbHelper.getWritableDatabase().delete("musiclist", "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns an empty list for a null or empty hxid or when nothing matches. No orderBy is
     * passed, so the order of the lists is up to SQLite.
     */
    public final synchronized List getAllLists(String hxid)
    {
    	
       WawaLog.debug("MusicListDao", "getAllLists  hxid="+hxid);
       List listMap = new ArrayList();
      
       if(!TextUtils.isEmpty(hxid))
       {
	       SQLiteDatabase db=this.dbHelper.getReadableDatabase();
	       Cursor cursor = db.query("musiclist", null, "l_hxid=?",  new String[]{hxid}, null, null, null, null);
	       if(cursor != null)
	        {
	        	while(cursor.moveToNext())
	        	{
	        	   
	        		int id = cursor.getInt(cursor.getColumnIndex("id"));
	        		String name = cursor.getString(cursor.getColumnIndex("l_name"));
	        		long time = cursor.getLong(cursor.getColumnIndex("l_create_time"));
	        		
	        		DownloadTask dt = new DownloadTask();
	        		dt.listId = id;
	        		dt.listName=name;
	        		// ownerHxid comes from the parameter, which equals l_hxid because the query
	        		// filters on it.
	        		dt.ownerHxid=hxid;
	        		dt.createTime = time;
	        		listMap.add(dt);
	        	}
	        	cursor.close();
	        	
	        }
        }
        return listMap;
    }
    
}
