/*
 * Keeps one process-wide handle on a local SQLite table of command results, reached through
 * getInstance. open() creates the helper and stores the writable connection that insertResult and
 * deleteResults write through, so it must run first. queryResults returns null while no connection
 * is stored. close() shuts the helper and sets the flag that isClosed reports, which a failed
 * open() also sets.
 */
package com.baidu.speechsynthesizer.utility.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class ResultDatabase {

    /**
     * Volatile so that the double-checked locking in getInstance and releaseInstance sees a fully
     * built instance.
     */
    private static volatile ResultDatabase instance = null;

    private Context context;
    private ResultDatabaseHelper helper;
    private SQLiteDatabase sqliteDatabase;
    /**
     * Set by a failed open() or by close(); no code here sets it back to false.
     */
    private volatile boolean closed = false;

    /**
     * 结果存储数据库
     */
    private ResultDatabase(Context context) {
        this.context = context;
    }

    /**
     * 获取单一实例，注意获取的Context尽量为全局Context(比如Activity.getApplicationContext())，防止泄漏
     * 
     * @param context 全局Context
     */
    public static ResultDatabase getInstance(Context context) {

        // Only the first call's context is kept; later calls return the same instance and ignore
        // their argument until releaseInstance clears it.
        if (instance == null) {
            synchronized (ResultDatabase.class) {
                if (instance == null) {
                    instance = new ResultDatabase(context);
                }
            }
        }

        return instance;
    }

    /**
     * 释放单一实例，防止内存泄漏
     */
    public static void releaseInstance() {

        if (instance != null) {
            synchronized (ResultDatabase.class) {
                if (instance != null) {
                    // Only drops the static reference and does not close the helper, so call
                    // close() first if the instance was opened.
                    instance = null;
                }
            }
        }
    }

    /**
     * 打开数据库连接，要插入查询指令前必须执行
     */
    public synchronized void open() {

        // A helper that already exists makes this a no-op, even when the earlier
        // getWritableDatabase call failed.
        if (helper == null) {
            helper = new ResultDatabaseHelper(this, context);
            try {
                sqliteDatabase = helper.getWritableDatabase();
            } catch (Throwable e) {
                closed = true;
            }
        }
    }

    /**
     * 插入结果
     * 
     * @param time 结果时间戳
     * @param code 错误码
     * @param cmdType 命令类型
     * @param cmdId 命令id
     * @param result 结果内容
     */
    public void insertResult(long time, int code, int cmdType, int cmdId, String result) {

        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("code", code);
        values.put("cmd_type", cmdType);
        values.put("cmd_id", cmdId);
        values.put("result", result);
        sqliteDatabase.insert("result", null, values);
    }

    /**
     * 批量删除结果
     * 
     * @param ids 需要删除的条目id列表
     */
    public void deleteResults(List ids) {

        if (ids == null || ids.size() == 0) {
            return;
        }

        String whereClause = "";
        for (int i = 0; i < ids.size(); i++) {
            // Example: ids [3, 7] build "3,7,", which the trim below turns into "_id in (3,7)".
            whereClause += ids.get(i) + ",";
        }

        if (whereClause.length() > 0) {
            whereClause = whereClause.substring(0, whereClause.length() - 1);
            whereClause = "_id in (" + whereClause + ")";

            sqliteDatabase.delete("result", whereClause, null);
        }
    }

    /**
     * 查询所有结果
     */
    public Cursor queryResults() {

        if (sqliteDatabase != null) {
            String selection = null;
            String[] selectionArgs = null;
            Cursor cursor =
                    sqliteDatabase.query("result", new String[] { "_id", "time", "code",
                        "cmd_type", "cmd_id", "result" }, selection, selectionArgs, null, null,
                            null);
            // Holds every row with all six columns; the caller owns the cursor and should close
            // it.
            return cursor;
        }

        return null;
    }

    /**
     * 关闭数据库连接
     */
    public synchronized void close() {

        // Runs once per open: it clears helper and context, so later calls do nothing.
        if (context != null && helper != null) {
            helper.close();
            helper = null;
            context = null;
            closed = true;
        }
    }

    /**
     * 检查数据库连接是否关闭
     * 
     * @return true--已关闭；false--未关闭
     */
    public boolean isClosed() {

        return closed;
    }

}
