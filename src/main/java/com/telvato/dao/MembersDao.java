/*
 * Tracks group membership in the members table as (groupid, user, type) rows. insertMembers2 adds
 * a row only when that exact triple is absent, deleteMembers2 removes one, and getMembers2 lists
 * the users of a group and type. updateMembers reads the stored users, works out which to remove
 * and which to add against a wanted list, and applies the difference through insertMembers2 and
 * deleteMembers2. Those nested calls re-enter the lock that updateMembers already holds on the
 * same instance.
 */
package com.telvato.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvato.server.WawaLog;

import java.util.ArrayList;
import java.util.List;

public final class MembersDao {
    private ParentDbHelper dbHelper;

    public MembersDao(Context context) {
        dbHelper = ParentDbHelper.getInstance(context);
    }

    /**
     * Returns the new row id. It returns -1 when group or user is null, when the triple already
     * exists, or when the insert fails, so a repeated call is harmless.
     */
    public final synchronized long insertMembers2(String group, String user, int type) {
        WawaLog.debug("MembersDao", "insertMembers():groupid=" + group + " user=" + user + " type=" + type);
        long result = -1;
        if ((group != null) && (user != null)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            Cursor cursor =
                    db.query("members", new String[]{"id"}, "groupid=? and user=? and type=?", new String[]{group, user, String.valueOf(type)}, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() <= 0) {
                    WawaLog.debug("MembersDao", "insertMembers():  不存在该数据，即将新增");

                    cursor.close();

                    ContentValues cv = new ContentValues();
                    cv.put("groupid", group);
                    cv.put("user", user);
                    cv.put("type", type);
                    result = db.insert("members", null, cv);
                    WawaLog.debug("MembersDao", "insertMembers():新增结果=" + result);

                } else {
                    WawaLog.debug("MembersDao", "insertMembers(): 已存在该记录");
                    cursor.close();
                }
            }
        }
        return result;
    }


    /**
     * Returns null, not an empty list, both for a null groupid and when no rows match, so callers
     * must check for null before iterating.
     */
    public final synchronized List getMembers2(String groupid, int type) {
        WawaLog.debug("MembersDao", "getMembers():" + groupid + " type=" + type);
        List userList = null;

        if (groupid != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            Cursor cursor = db.query("members", null, "groupid=? and type=?", new String[]{groupid, String.valueOf(type)}, null, null, null);
            if (cursor != null) {

                if (cursor.getCount() <= 0) {
                    userList = null;
                } else {

                    userList = new ArrayList();
                    while (cursor.moveToNext()) {
                        String user = cursor.getString(cursor.getColumnIndex("user"));
                        userList.add(user);
                    }
                }
                cursor.close();
            }
        }
        return userList;
    }

    // Syncs the stored members of a group with the given user list
    public final synchronized void updateMembers(String groupid, List users, int type) {

        if ((groupid != null) && (groupid != null)) {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            List dbUsers = null;


            // Reads the stored users with the same query as getMembers2, so dbUsers stays null
            // when the group has no rows of this type.
            Cursor cursor = db.query("members", null, "groupid=? and type=?", new String[]{groupid, String.valueOf(type)}, null, null, null);

            if (cursor != null) {
                if (cursor.getCount() <= 0) {
                    dbUsers = null;
                } else {
                    dbUsers = new ArrayList();
                    while (cursor.moveToNext()) {
                        String user = cursor.getString(cursor.getColumnIndex("user"));
                        dbUsers.add(user);
                    }
                }

                cursor.close();
            }

            // With no stored members, every wanted user is inserted. users must be non-null on
            // this path and the next.
            if (dbUsers == null) {
                for (int i = 0; i < users.size(); i++) {
                    insertMembers2(groupid, (String) users.get(i), type);
                }
            } else {

                // addList copies users before the lists are trimmed. Example: stored [a,b,c] and
                // wanted [b,c,d]. dbUsers.removeAll leaves [a], which is then deleted.
                List addList = new ArrayList(users);
                dbUsers.removeAll(users);

                if (dbUsers.size() > 0) {
                    for (int i = 0; i < dbUsers.size(); i++) {
                        deleteMembers2(groupid, (String) dbUsers.get(i), type);
                    }
                }

                // Removing the users being deleted barely changes addList, because they were not
                // wanted. In the example it stays [b,c,d], and insertMembers2's duplicate check
                // skips b and c, so only d is added.
                addList.removeAll(dbUsers);
                if (addList.size() > 0) {
                    for (int i = 0; i < addList.size(); i++) {
                        insertMembers2(groupid, (String) addList.get(i), type);
                    }
                }
            }
        }
    }


    /**
     * Returns the number of rows deleted, or -1 when groupid or user is null.
     */
    public final synchronized int deleteMembers2(String groupid, String user, int type) {
        WawaLog.debug("MembersDao", "deleteMembers():groupid=" + groupid + " user=" + user + " type=" + type);
        int result = -1;

        if ((groupid != null) && (user != null)) {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            result = db.delete("members", "groupid=? and user=? and type=?", new String[]{groupid, user, String.valueOf(type)});
        }
        return result;
    }

}
