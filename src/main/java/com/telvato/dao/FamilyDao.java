/*
 * Keeps family group records in the family table, keyed by account id f_hxid. updateGroup makes
 * sure exactly one row exists for an account by inserting, collapsing duplicates or updating, then
 * reads a row back to build a FamilyGroup. getFamilysByHxid lists every row of an account and
 * deleteFamilys removes them. The name, description and image columns are only read here, never
 * written.
 */
package com.telvato.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telvato.model.track.FamilyGroup;
import com.telvato.server.WawaLog;

import java.util.ArrayList;
import java.util.List;

public final class FamilyDao {
    private ParentDbHelper dbHelper;

    public FamilyDao(Context context) {
        this.dbHelper = ParentDbHelper.getInstance(context);
    }


    /**
     * Returns null when number or hxid is empty, or when the read-back finds no row.
     * Synchronization keeps one instance's count, write and read-back steps from interleaving with
     * its other synchronized methods.
     */
    public final synchronized FamilyGroup updateGroup(String hxid, String number, String hxgid) {

        FamilyGroup fg = null;
        WawaLog.debug("FamilyDao", "updateGroup.." + number);
        if (!TextUtils.isEmpty(number) && (!TextUtils.isEmpty(hxid))) {


            SQLiteDatabase db = this.dbHelper.getWritableDatabase();

            Cursor cursor = db.query("family", new String[]{"id"}, "f_hxid=?", new String[]{hxid}, null, null, null);


            if (cursor != null) {
                // The branch depends on how many rows the account already has. With 0 it inserts;
                // with more than 1 it deletes them all and inserts one; with exactly 1 it updates
                // that row in place. For example, three rows for hxid "x" end up as one new row.
                if (cursor.getCount() <= 0) {
                    WawaLog.debug("FamilyDao", "updateGroup:  不存在该数据，即将新增");

                    // Each branch closes the first cursor before the variable is reused for the
                    // read-back query.
                    cursor.close();

                    ContentValues cv = new ContentValues();
                    cv.put("f_number", number);
                    cv.put("f_hxgid", hxgid);
                    cv.put("f_hxid", hxid);

                    long result = db.insert("family", null, cv);

                    WawaLog.debug("FamilyDao", "updateGroup:新增结果=" + result);


                } else if (cursor.getCount() > 1) {
                    WawaLog.debug("FamilyDao", "updateGroup:存在多条数据，删除后再添加");

                    cursor.close();

                    int result = db.delete("family", "f_hxid=?", new String[]{hxid});
                    WawaLog.debug("FamilyDao", "updateGroup:删除结果=" + result);

                    ContentValues cv = new ContentValues();
                    cv.put("f_number", number);
                    cv.put("f_hxgid", hxgid);
                    cv.put("f_hxid", hxid);

                    long insertresult = db.insert("family", null, cv);

                    WawaLog.debug("FamilyDao", "updateGroup:插入结果=" + insertresult);

                } else {
                    WawaLog.debug("FamilyDao", "updateGroup:只存在一条数据，执行更新");

                    cursor.close();

                    // f_hxid is left out of the values because the where clause already fixes it.
                    ContentValues cv = new ContentValues();
                    cv.put("f_number", number);
                    cv.put("f_hxgid", hxgid);

                    int result = db.update("family", cv, "f_hxid=?", new String[]{hxid});
                    WawaLog.debug("FamilyDao", "updateGroup:更新结果=" + result);


                }

                // The read-back matches on f_hxgid and f_number rather than f_hxid, and only the
                // first matching row is used. The FamilyGroup still receives the caller's hxid.
                // hxgid must not be null here, because SQLiteDatabase rejects null selection
                // arguments.
                cursor = db.query("family", null, "f_hxgid =? and f_number =?", new String[]{hxgid, number}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String name = cursor.getString(cursor.getColumnIndex("f_name"));
                        String storedNumber = cursor.getString(cursor.getColumnIndex("f_number"));
                        String gid = cursor.getString(cursor.getColumnIndex("f_hxgid"));

                        String desc = cursor.getString(cursor.getColumnIndex("f_description"));
                        String path = cursor.getString(cursor.getColumnIndex("f_img_path"));
                        String url = cursor.getString(cursor.getColumnIndex("f_img_url"));

                        fg = new FamilyGroup(id, hxid, storedNumber, name, gid, desc, path, url);

                    }
                    cursor.close();
                }
            }
        }
        return fg;
    }

    /**
     * Removes every row whose f_hxid equals hxid and logs the count. An hxid that matches nothing
     * deletes zero rows.
     */
    public final synchronized void deleteFamilys(String hxid) {


        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int result = db.delete("family", "f_hxid=? ", new String[]{hxid});
        WawaLog.debug("FamilyDao", "delete familys:" + result);


    }


    /**
     * Unlike the other methods, this one is not synchronized. Returns an empty list when nothing
     * matches. Each FamilyGroup gets the hxid parameter; the f_hxid column read below is only
     * logged.
     */
    public final List getFamilysByHxid(String hxid) {
        WawaLog.debug("FamilyDao", "getFamilysByHxid:" + hxid);
        SQLiteDatabase Db = this.dbHelper.getReadableDatabase();
        List userList = new ArrayList();
        Cursor cursor = Db.query("family", null, "f_hxid=?", new String[]{hxid}, null, null, null, null);


        if (cursor != null) {

            WawaLog.debug("FamilyDao", "getFamilysByHxid result:" + cursor.getCount());
            while (cursor.moveToNext()) {

                int id = cursor.getInt(cursor.getColumnIndex("id"));

                String thxid = cursor.getString(cursor.getColumnIndex("f_hxid"));
                String hxgid = cursor.getString(cursor.getColumnIndex("f_hxgid"));
                String number = cursor.getString(cursor.getColumnIndex("f_number"));

                String name = cursor.getString(cursor.getColumnIndex("f_name"));
                String desc = cursor.getString(cursor.getColumnIndex("f_description"));
                String path = cursor.getString(cursor.getColumnIndex("f_img_path"));
                String url = cursor.getString(cursor.getColumnIndex("f_img_url"));

                WawaLog.debug("FamilyDao", "family:hxid=" + thxid + " hxgid=" + hxgid + " number=" + number + " name=" + name + " desc=" + desc + " img=" + url + " img_url=" + path);


                // The constructor arguments are in the same order as in updateGroup: id, hxid,
                // number, name, group id, description, image path, image url.
                FamilyGroup fg = new FamilyGroup(id, hxid, number, name, hxgid, desc, path, url);

                userList.add(fg);


            }
            cursor.close();
        }
        return userList;
    }


}
