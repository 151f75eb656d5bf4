/*
 * Reads and writes the "toy" table through ParentDbHelper, one row per device id. getToyByDeviceId
 * loads every column of the first matching row into a TrackInfo. Each setter writes one column
 * with the same upsert pattern: it updates the rows whose t_deviceid matches, and if none changed,
 * it inserts a new row holding only the device id and that column. The setters are synchronized on
 * this instance, so setter calls on one ToyDao run one after another, while the getter is not
 * synchronized. Most methods do nothing for a null or empty device id.
 */
package com.telvato.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telvato.model.track.TrackInfo;
import com.telvato.server.WawaLog;

public final class ToyDao {
    /**
     * Set once in the constructor from ParentDbHelper.getInstance, and every method opens its
     * readable or writable database through it.
     */
    private ParentDbHelper dbHelper;

    public ToyDao(Context context) {
        this.dbHelper = ParentDbHelper.getInstance(context);
    }
    /**
     * Returns null for a null or empty id or when no row matches; otherwise builds a TrackInfo
     * from the first row only, so if several rows share the id the others are ignored.
     */
    public final TrackInfo getToyByDeviceId(String deviceId) {
        TrackInfo toy = null;
        WawaLog.debug("ToyDao", "getToyByToyId: deviceid="+ deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            toy = null;
        } else {
            // A null projection selects every column, which the reads below depend on: each value
            // is looked up by column name, and a name missing from the result gives index -1,
            // which makes the get call fail.
            Cursor cursor = this.dbHelper.getReadableDatabase().query("toy",
                    null, "t_deviceid=?", new String[]{deviceId}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int vol = cursor.getInt(cursor.getColumnIndex("t_vol"));
                int battery = cursor.getInt(cursor.getColumnIndex("t_battery"));
                float totle = cursor.getFloat(cursor.getColumnIndex("t_storage_totle"));
                float used = cursor.getFloat(cursor.getColumnIndex("t_storage_used"));
                long update_time = cursor.getLong(cursor.getColumnIndex("t_storage_time"));
                int vercode = cursor.getInt(cursor.getColumnIndex("t_vercode"));
                int musicmode = cursor.getInt(cursor.getColumnIndex("t_music_mode"));
                String mac = cursor.getString(cursor.getColumnIndex("t_mac"));
                String ticket = cursor.getString(cursor.getColumnIndex("t_ticket"));

                int voicemode = cursor.getInt(cursor.getColumnIndex("t_voice_mode"));
                int wake = cursor.getInt(cursor.getColumnIndex("t_wake"));
                int lowpower = cursor.getInt(cursor.getColumnIndex("t_lowpower"));
                int online= cursor.getInt(cursor.getColumnIndex("t_online"));
                int bln = cursor.getInt(cursor.getColumnIndex("t_bln"));
                int siri = cursor.getInt(cursor.getColumnIndex("t_siri"));

                String nick= cursor.getString(cursor.getColumnIndex("t_nick"));
                String remark = cursor.getString(cursor.getColumnIndex("t_remark"));
                String role = cursor.getString(cursor.getColumnIndex("t_role"));
                String address = cursor.getString(cursor.getColumnIndex("t_address"));
                String img_path = cursor.getString(cursor.getColumnIndex("t_img_path"));
                String img_url = cursor.getString(cursor.getColumnIndex("t_img_url"));
                // updateRefreshDate writes t_refresh_date as a long, and reading it with getString
                // returns SQLite's decimal text of that number, so 12345 comes back as "12345".
                String refreshDate = cursor.getString(cursor.getColumnIndex("t_refresh_date"));

                // The argument order must match the TrackInfo constructor exactly. The device id
                // passed here is the query argument, not a value read from the row.
                toy = new TrackInfo(id,deviceId,vol, battery, totle, used, update_time,
                        vercode, musicmode, mac, ticket, voicemode, wake, lowpower,
                        online,bln,siri,
                        nick,remark,role,address,img_path,img_url,refreshDate);
            }
            // Closed after all values have been copied out, on both the found and the not-found
            // path.
            cursor.close();
        }
        return toy;
    }

    /**
     * Writes only t_vercode. With updateVerCode(3, "A1") and no row for "A1", update returns 0, so
     * t_deviceid "A1" is added and a new row is inserted with every other column left unset. With
     * two rows for "A1", update returns 2, both rows change and nothing is inserted.
     */
    public final synchronized void updateVerCode(int vercode, String deviceid) {
        WawaLog.debug("ToyDao", "updateVerCode  deviceid=" + deviceid + "  vercode=" + vercode);
        // A null or empty device id skips all database work; only the log line above runs.
        if (!TextUtils.isEmpty(deviceid)) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("t_vercode", Integer.valueOf(vercode));
            int  r = db.update("toy", values, "t_deviceid=?", new String[]{deviceid});
            WawaLog.debug("ToyDao", "update toy vercode:" + r);
            // update returns the number of rows it changed, so zero means this device has no row
            // yet. The insert reuses the same ContentValues after the key is added.
            if (r <= 0) {
                WawaLog.debug("ToyDao", "toy 不存在该数据，即将新增");
                values.put("t_deviceid", deviceid);
                // insert returns the new row id, or -1 on failure. The result is only logged, so
                // the caller is never told whether the insert worked.
                WawaLog.debug("ToyDao", "insert toy vercode:" +db.insert("toy", null, values));
            }
        }
    }
    /**
     * Float upsert of t_storage_totle, which getToyByDeviceId reads back with getFloat.
     */
    public final synchronized void updateStorageTotle(String deviceid, float totle) {
        WawaLog.debug("ToyDao", "updateStorage  deviceid=" + deviceid + "  totle=" + totle);
        if (!TextUtils.isEmpty(deviceid)) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("t_storage_totle", Float.valueOf(totle));
            int  r = db.update("toy", values, "t_deviceid=?", new String[]{deviceid});
            WawaLog.debug("ToyDao", "update toy Storage:" + r);
            if (r <= 0) {
                WawaLog.debug("ToyDao", "toy 不存在该数据，即将新增");
                values.put("t_deviceid", deviceid);
                WawaLog.debug("ToyDao", "insert toy vol:" +db.insert("toy", null, values));
            }
        }
    }

    /**
     * Has no empty-id check, unlike the other setters, so deviceId goes as given into both the
     * where clause and the insert. The date is stored as a long.
     */
    public final synchronized void updateRefreshDate(String deviceId, long refreshDate) {
        SQLiteDatabase db      = dbHelper.getWritableDatabase();
        ContentValues  values  = new ContentValues();
        values.put("t_refresh_date", refreshDate);
        int result = db.update("toy", values, "t_deviceid=?", new String[] { deviceId });
        WawaLog.debug("ToyDao", "updateAddress result:" + result);
        if (result <= 0) {
            // Clearing the values and putting the date back gives the same insert content as the
            // other setters: only the key and this one column.
            values.clear();
            values.put("t_deviceid", deviceId);
            values.put("t_refresh_date", refreshDate);
            db.insert("toy", null, values);
        }
    }

    /**
     * A null nick is put as SQL NULL, so on an existing row this clears the stored nickname
     * instead of leaving it unchanged.
     */
    public final synchronized void updateNick(String deviceid, String nick) {
        WawaLog.debug("ToyDao", "updateNick  deviceid=" + deviceid + "  ticket=" + nick);
        if (!TextUtils.isEmpty(deviceid)) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("t_nick", nick);
            int  r = db.update("toy", values, "t_deviceid=?", new String[]{deviceid});
            WawaLog.debug("ToyDao", "update toy:" + r);
            if (r <= 0) {
                WawaLog.debug("ToyDao", "toy 不存在该数据，即将新增");
                values.put("t_deviceid", deviceid);
                WawaLog.debug("ToyDao", "insert toy:" +db.insert("toy", null, values));
            }
        }
    }
    /**
     * Same upsert, applied to the integer column t_vol.
     */
    public final synchronized void updateVol(int vol, String deviceid) {
        WawaLog.debug("ToyDao", "updatevol  deviceid=" + deviceid + "  vol=" + vol);
        if (!TextUtils.isEmpty(deviceid)) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("t_vol", Integer.valueOf(vol));
            int  r = db.update("toy", values, "t_deviceid=?", new String[]{deviceid});
            WawaLog.debug("ToyDao", "update toy vol:" + r);
            if (r <= 0) {
                WawaLog.debug("ToyDao", "toy 不存在该数据，即将新增");
                values.put("t_deviceid", deviceid);
                WawaLog.debug("ToyDao", "insert toy vol:" +db.insert("toy", null, values));
            }
        }
    }
    /**
     * Pairs with updateStorageTotle, but the two columns are written by separate calls. A read
     * that runs between the calls can therefore see the new used value with the old total.
     */
    public final synchronized void updateStorageUsed(String deviceid, float used) {
        WawaLog.debug("ToyDao", "updateStorage  deviceid=" + deviceid + "  used=" + used);
        if (!TextUtils.isEmpty(deviceid)) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("t_storage_used", Float.valueOf(used));
            int  r = db.update("toy", values, "t_deviceid=?", new String[]{deviceid});
            WawaLog.debug("ToyDao", "update toy Storage:" + r);
            if (r <= 0) {
                WawaLog.debug("ToyDao", "toy 不存在该数据，即将新增");
                values.put("t_deviceid", deviceid);
                WawaLog.debug("ToyDao", "insert toy vol:" +db.insert("toy", null, values));
            }
        }
    }
    /**
     * The mac string is stored exactly as given, null included.
     */
    public final synchronized void updateMac(String deviceid, String mac) {
        WawaLog.debug("ToyDao", "updateMac  deviceid=" + deviceid + "  ticket=" + mac);
        if (!TextUtils.isEmpty(deviceid)) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("t_mac", mac);
            int  r = db.update("toy", values, "t_deviceid=?", new String[]{deviceid});
            WawaLog.debug("ToyDao", "update toy:" + r);
            if (r <= 0) {
                WawaLog.debug("ToyDao", "toy 不存在该数据，即将新增");
                values.put("t_deviceid", deviceid);
                WawaLog.debug("ToyDao", "insert toy:" +db.insert("toy", null, values));
            }
        }
    }
    /**
     * t_img_path and t_img_url are separate columns, each set by its own method, so updating one
     * leaves the other as stored.
     */
    public final synchronized void updateImgPath(String deviceid, String path) {
        WawaLog.debug("ToyDao", "updateImgPath  deviceid=" + deviceid + "  ticket=" + path);
        if (!TextUtils.isEmpty(deviceid)) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("t_img_path", path);
            int  r = db.update("toy", values, "t_deviceid=?", new String[]{deviceid});
            WawaLog.debug("ToyDao", "update toy:" + r);
            if (r <= 0) {
                WawaLog.debug("ToyDao", "toy 不存在该数据，即将新增");
                values.put("t_deviceid", deviceid);
                WawaLog.debug("ToyDao", "insert toy:" +db.insert("toy", null, values));
            }
        }
    }
    /**
     * The same upsert for the image URL; a row created here has no t_img_path until updateImgPath
     * runs.
     */
    public final synchronized void updateImgUrl(String deviceid, String url) {
        WawaLog.debug("ToyDao", "updateImgUrl  deviceid=" + deviceid + "  ticket=" + url);
        if (!TextUtils.isEmpty(deviceid)) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("t_img_url", url);
            int  r = db.update("toy", values, "t_deviceid=?", new String[]{deviceid});
            WawaLog.debug("ToyDao", "update toy:" + r);
            if (r <= 0) {
                WawaLog.debug("ToyDao", "toy 不存在该数据，即将新增");
                values.put("t_deviceid", deviceid);
                WawaLog.debug("ToyDao", "insert toy:" +db.insert("toy", null, values));
            }
        }
    }

}
