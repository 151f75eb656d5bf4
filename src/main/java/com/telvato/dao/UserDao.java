/*
 * Stores per-user rows in the "user" table, keyed by the u_hxid column, through ParentDbHelper.
 * getUserByHxid maps the first matching row to a TrackMeta. Each update method writes one column:
 * it updates the rows with that u_hxid and, when none changed, inserts a row holding only the hxid
 * and that column. The writers are synchronized on this instance, while the reader is not. No
 * method checks the hxid for null or empty before using it.
 */
package com.telvato.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvato.model.track.TrackMeta;
import com.telvato.server.WawaLog;

public final class UserDao {
    /**
     * Create statement text for the user table: an autoincrement integer id followed by text
     * columns, among them u_hxid.
     */
    String createTableSql = "CREATE TABLE  user  ( id   INTEGER PRIMARY KEY AUTOINCREMENT,u_id   TEXT,u_hxid   TEXT,u_nick   TEXT,u_remark   TEXT,u_role   TEXT,u_address   TEXT,u_img_path   TEXT,u_img_url   TEXT)";
    private ParentDbHelper dbHelper;

    public UserDao(Context context) {
        this.dbHelper = ParentDbHelper.getInstance(context);
    }

    /**
     * Returns null when no row has this hxid, and reads only the first row when several match. The
     * hxid passed in becomes the TrackMeta's hxid; it is not read back from the row.
     */
    public final TrackMeta getUserByHxid(String hxid) {
        TrackMeta user = null;
        Cursor cursor = this.dbHelper.getReadableDatabase().query("user",
                null, "u_hxid=?", new String[]{hxid}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            // u_id is read with getInt, so SQLite converts the stored value to an integer; stored
            // text "42" becomes 42.
            int u_id = cursor.getInt(cursor.getColumnIndex("u_id"));
            String nick = cursor.getString(cursor.getColumnIndex("u_nick"));
            String remark = cursor.getString(cursor.getColumnIndex("u_remark"));
            String role = cursor.getString(cursor.getColumnIndex("u_role"));
            String address = cursor.getString(cursor.getColumnIndex("u_address"));
            String img_path = cursor.getString(cursor.getColumnIndex("u_img_path"));
            String img_url = cursor.getString(cursor.getColumnIndex("u_img_url"));
            // updateRefreshDate writes u_refresh_date as a long, so this read returns that number
            // as decimal text.
            String getRefresh_date = cursor.getString(cursor.getColumnIndex("u_refresh_date"));
            user = new TrackMeta(id,u_id,hxid,nick,remark,role,address,img_path,img_url,getRefresh_date);
        }
        cursor.close();
        return user;
    }

    /**
     * The clear and re-put leave the insert with exactly the hxid and the date, matching the other
     * writers.
     */
    public final synchronized void updateRefreshDate(String hxid, long refreshDate) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("u_refresh_date", refreshDate);
        // Every row that shares this hxid is changed, and update returns how many there were. Only
        // a count of zero leads to an insert.
        int result = db.update("user", values, "u_hxid=?", new String[] { hxid });
        WawaLog.debug("UsersDao", "updateFreshDate result:" + result);
        if (result <= 0) {
            values.clear();
            values.put("u_hxid", hxid);
            values.put("u_refresh_date", refreshDate);
            db.insert("user", null, values);
        }
    }

    /**
     * The role is stored as given; a null role sets u_role to NULL on an existing row.
     */
    public final synchronized void updateRole(String hxid,String role){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("u_role",role);
        int result = db.update("user",values,"u_hxid=?",new String[] { hxid });
        WawaLog.debug("UsersDao", "updateRole result:" + result);
        if (result <= 0) {
            values.clear();
            values.put("u_hxid", hxid);
            values.put("u_role", role);
            db.insert("user", null, values);
        }
    }
    /**
     * Local image path upsert; u_img_url is untouched.
     */
    public final synchronized void updateImgPath(String hxid,String path){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("u_img_path",path);
        int result = db.update("user",values,"u_hxid=?",new String[] { hxid });
        WawaLog.debug("UsersDao", "updateImgPath result:" + result);
        if (result <= 0) {
            values.clear();
            values.put("u_hxid", hxid);
            values.put("u_img_path", path);
            db.insert("user", null, values);
        }
    }
    /**
     * Image URL upsert; a row created here has no u_img_path until updateImgPath runs.
     */
    public final synchronized void updateImgUrl(String hxid,String url){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("u_img_url",url);
        int result = db.update("user",values,"u_hxid=?",new String[] { hxid });
        WawaLog.debug("UsersDao", "updateImgUrl result:" + result);
        if (result <= 0) {
            values.clear();
            values.put("u_hxid", hxid);
            values.put("u_img_url", url);
            db.insert("user", null, values);
        }
    }
    /**
     * A null nick clears u_nick on an existing row, or inserts a row with a NULL nick when none
     * exists.
     */
    public final synchronized void updateNick(String hxid, String nick) {
        SQLiteDatabase db      = dbHelper.getWritableDatabase();
        ContentValues  values  = new ContentValues();
        values.put("u_nick", nick);
        int result = db.update("user", values, "u_hxid=?", new String[] { hxid });
        WawaLog.debug("UsersDao", "updateNick result:" + result);
        if (result <= 0) {
            values.clear();
            values.put("u_hxid", hxid);
            values.put("u_nick", nick);
            db.insert("user", null, values);
        }
    }

    /**
     * On an empty table, updateAddress("h1", "X") updates 0 rows and then inserts a row with
     * u_hxid "h1", u_address "X" and the other columns unset. A second call finds that row and
     * updates it in place.
     */
    public final synchronized void updateAddress(String hxid, String address) {
        SQLiteDatabase db      = dbHelper.getWritableDatabase();
        ContentValues  values  = new ContentValues();
        values.put("u_address", address);
        int result = db.update("user", values, "u_hxid=?", new String[] { hxid });
        WawaLog.debug("UsersDao", "updateAddress result:" + result);
        if (result <= 0) {
            values.clear();
            values.put("u_hxid", hxid);
            values.put("u_address", address);
            db.insert("user", null, values);
        }
    }

}
