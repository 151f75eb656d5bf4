/*
 * Stores each account's favourites in the collection table as media id, account id and a creation
 * time. updateCollection works as an upsert: it first rewrites the time of a matching row and
 * inserts only when nothing matched, so re-adding an item moves it forward instead of duplicating
 * it. getAllCollections returns one account's media ids, newest first.
 */
package com.telvato.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telvato.server.WawaLog;

import java.util.ArrayList;
import java.util.List;

public final class CollectionDao {
    private ParentDbHelper dbHelper;
    Context context;

    public CollectionDao(Context context) {
        this.dbHelper = ParentDbHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Returns media id strings ordered by c_create_time, newest first. A null or empty hxid gives
     * an empty list without opening the database. c_create_time is selected only for ordering and
     * is never read.
     */
    public final synchronized List getAllCollections(String hxid) {
        WawaLog.debug("CollectionDao", "getAllCollections  hxid=" + hxid);
        List colList = new ArrayList();


        if (!TextUtils.isEmpty(hxid)) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor cursor = db.query("collection", new String[]{"c_media_id", "c_create_time"}, "c_hxid=?", new String[]{hxid}, null, null, "c_create_time desc", null);


            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String mid = cursor.getString(cursor.getColumnIndex("c_media_id"));

                    WawaLog.debug("CollectionDao", "getAllCollections  mid=" + mid);

                    colList.add(mid);

                }
                cursor.close();
            }
        }
        return colList;
    }


    /**
     * Does nothing if hxid or mediaid is null. time can be any long the caller chooses, and
     * getAllCollections sorts by it in descending order.
     */
    public final synchronized void updateCollection(String mediaid, String hxid, long time) {
        if ((hxid != null) && (mediaid != null)) {
            WawaLog.debug("CollectionDao", "updateCollection  hxid=" + hxid + " mediaid=" + mediaid);

            SQLiteDatabase db = this.dbHelper.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("c_create_time", Long.valueOf(time));
            int result;

            result = db.update("collection", cv, "c_media_id=? AND c_hxid=?", new String[]{mediaid, hxid});
            WawaLog.debug("CollectionDao", " update Collection result:" + result);


            // No existing row was updated, so insert a new one
            if (result <= 0) {
                if (hxid != null) {
                    // cv still holds c_create_time from the update attempt, so the inserted row
                    // gets the time together with both keys.
                    cv.put("c_hxid", hxid);
                }

                if (mediaid != null) {
                    cv.put("c_media_id", mediaid);
                }
                long insertResult = db.insert("collection", null, cv);

                WawaLog.debug("CollectionDao", "insert Collection result:" + insertResult);
            }
        }


    }
}
