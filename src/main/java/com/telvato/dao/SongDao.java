package com.telvato.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telvato.server.WawaLog;
import com.telvato.ui.UserProfile;

/**
 * Reads and upserts rows of the songsinfo table, keyed by s_media_id.
 */
public final class SongDao {
    private ParentDbHelper dbHelper;

    public SongDao(Context context) {
        this.dbHelper = ParentDbHelper.getInstance(context);
    }

    /**
     * Returns null for an empty id or when no row matches. Only the first matching row is used.
     * The id is handed back as the profile's song id.
     */
    public final synchronized UserProfile getSong(String mediaId) {
        UserProfile song;
        if (TextUtils.isEmpty(mediaId)) {
            song = null;
        } else {
            Cursor cursor = this.dbHelper.getReadableDatabase().query("songsinfo", new String[]{"s_cost_time", "s_name", "s_url", "s_album_pic_url", "s_album_id"}, "s_media_id=?", new String[]{mediaId}, null, null, null, null);
            if (cursor != null) {
                WawaLog.debug("SongsDao", "getSongFromDB 查询结果：" + cursor.getCount());
                if (cursor.moveToFirst()) {
                    int costTime = cursor.getInt(cursor.getColumnIndex("s_cost_time"));
                    String name = cursor.getString(cursor.getColumnIndex("s_name"));
                    String url = cursor.getString(cursor.getColumnIndex("s_url"));
                    String albumPicUrl = cursor.getString(cursor.getColumnIndex("s_album_pic_url"));
                    String albumId = cursor.getString(cursor.getColumnIndex("s_album_id"));
                    song = new UserProfile();
                    song.setSongId(mediaId);
                    song.setCoverId(albumId);
                    song.setCoverUrl(albumPicUrl);
                    song.setDuration(costTime);
                    song.setUrl(url);
                    song.setName(name);
                } else {
                    song = null;
                }
            } else {
                song = null;
            }
            cursor.close();
        }
        return song;
    }

    /**
     * Upsert keyed by mediaId: update first, insert only when zero rows changed. Null strings are
     * left out, so an update keeps the stored value of those columns. costTime is always written.
     * The lock is on this instance only.
     */
    public final synchronized void saveSong(String mediaId, String name, String url, String album_pic_url, String album_id, int costTime) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_cost_time", Integer.valueOf(costTime));
        if (album_pic_url != null) {
            values.put("s_album_pic_url",album_pic_url);
        }
        if (album_id != null) {
            values.put("s_album_id", album_id);
        }
        if (name != null) {
            values.put("s_name", name);
        }
        if(url != null){
            values.put("s_url", url);
        }

        int r = db.update("songsinfo", values, "s_media_id=?", new String[]{mediaId});
        WawaLog.debug("SongsDao", "update playstatus result:" + r);
        if (r <= 0) {
            // The key is needed only for the insert, because the update's where clause already
            // matched on it.
            values.put("s_media_id", mediaId);
            long rId = db.insert("songsinfo", null, values);
            WawaLog.debug("SongsDao", "insert song_info result:" + rId);
        }
    }
}
