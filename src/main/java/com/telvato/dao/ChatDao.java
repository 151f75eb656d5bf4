/*
 * Persists chat messages in the chat table of the database obtained from ParentDbHelper and
 * rebuilds them for display. insertMessage2 flattens a WQMessage into one row: type and status as
 * enum ordinals, the body through serialize and the ext as a JSON string, all tagged with the
 * owning account. loadMessage2 queries by that account and the _to conversation, turns the
 * ordinals back into a type and a status, and rebuilds the body and MessageExt from their stored
 * text. Reading only works while the enum ordinal order matches the order used when the rows were
 * written.
 */
package com.telvato.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvato.chat.MessageDirection;
import com.telvato.chat.MessageExt;
import com.telvato.chat.MessageStatus;
import com.telvato.chat.MessageType;
import com.telvato.chat.WQMessage;
import com.telvato.chat.WQNewsMsgBody;
import com.telvato.chat.WQPalyDynamicMsgBody;
import com.telvato.server.WawaLog;

import java.util.ArrayList;
import java.util.List;

public final class ChatDao {
    private ParentDbHelper dbHelper;
    String createTableSql =
            "CREATE TABLE chat(id  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL,_to text,user text,_from text,msgid text,msgtime integer,msgtype integer,msgbody text not null,msgext text,status integer)";

    public ChatDao(Context context) {
        dbHelper = ParentDbHelper.getInstance(context);
    }

    /**
     * Synchronized on this instance, so inserts made through one ChatDao run one at a time.
     * Returns the new row id, or -1 when insert fails. msg, its body and its ext must be non-null,
     * because serialize and toJsonString are called on them directly.
     */
    public final synchronized long insertMessage2(String user, WQMessage msg) {
        WawaLog.debug("ChatDao", "insertMessage():user=" + user);

        long result = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("user", user);
        cv.put("_to", msg.getToUser());
        cv.put("_from", msg.getFromUser());
        cv.put("msgid", msg.getMsgId());
        cv.put("msgtime", msg.getTime());
        // Ordinals are stored rather than names, so reordering the MessageType or MessageStatus
        // constants would make existing rows decode as different values in loadMessage2.
        cv.put("msgtype", msg.type.ordinal());
        cv.put("status", msg.status.ordinal());
        cv.put("msgbody", msg.getBody().serialize());
        cv.put("msgext", msg.getExt().toJsonString());

        WawaLog.debug("ChatDao", "insertMessage():cv=" + cv.toString());
        // The row is tagged with user so that loadMessage2 can filter by the owning account.
        result = db.insert("chat", null, cv);
        return result;
    }


    /**
     * Returns at most the 20 newest messages of conversationId for account user, newest
     * first. Only PLAYDYNAMIC and NEWS rows are rebuilt; rows of any other type are skipped.
     * Returns an empty list, never null.
     */
    public final List loadMessage2(String conversationId, String user) {
        WawaLog.debug("ChatDao", "loadMessage():user=" + user + " conversation=" + conversationId);
        List buddyList = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor =
                db.query("chat", null, "user=? and _to =? and msgtime> ? ", new String[]{user, conversationId, String.valueOf(0L)}, null, null, "msgtime desc", "0,20");
        if (cursor != null) {
            WawaLog.debug("ChatDao", "loadMessage():result count=" + cursor.getCount());
            while (cursor.moveToNext()) {
                String from = cursor.getString(cursor.getColumnIndex("_from"));
                String msgid = cursor.getString(cursor.getColumnIndex("msgid"));
                String msgbody = cursor.getString(cursor.getColumnIndex("msgbody"));
                String msgext = cursor.getString(cursor.getColumnIndex("msgext"));
                long msgtime = cursor.getLong(cursor.getColumnIndex("msgtime"));
                int msgtype = cursor.getInt(cursor.getColumnIndex("msgtype"));

                int status = cursor.getInt(cursor.getColumnIndex("status"));


                // A row counts as sent when its _from equals the queried account. For example,
                // with user "a", a row whose _from is "a" gives SEND and one whose _from is "b"
                // gives RECEIVE.
                MessageDirection direction = user.equals(from) ? MessageDirection.SEND : MessageDirection.RECEIVE;
                WQMessage msg = null;
                if (msgtype == MessageType.PLAYDYNAMIC.ordinal()) {
                    // createSent is used for both directions because direction is overwritten from
                    // the computed value further down.
                    msg = WQMessage.createSent(MessageType.PLAYDYNAMIC);
                    WQPalyDynamicMsgBody body = new WQPalyDynamicMsgBody(msgbody);
                    msg.setBody(body);
                } else if (msgtype == MessageType.NEWS.ordinal()) {
                    msg = WQMessage.createSent(MessageType.NEWS);
                    WQNewsMsgBody body = new WQNewsMsgBody(msgbody);
                    msg.setBody(body);
                }

                if (msg != null) {
                    // Any status ordinal other than CREATE, FAIL or INPROGRESS is read back as
                    // SUCCESS, including numbers outside the enum's range.
                    if (status == MessageStatus.CREATE.ordinal()) {
                        msg.status = MessageStatus.CREATE;
                    } else if (status == MessageStatus.FAIL.ordinal()) {
                        msg.status = MessageStatus.FAIL;
                    } else if (status == MessageStatus.INPROGRESS.ordinal()) {
                        msg.status = MessageStatus.INPROGRESS;
                    } else {
                        msg.status = MessageStatus.SUCCESS;
                    }
                    msg.setMsgId(msgid);
                    msg.setFromUser(from);
                    // conversationId equals the stored _to, because the query filters on it.
                    msg.setToUser(conversationId);
                    msg.direction = direction;
                    msg.setTime(msgtime);
                    msg.setExt(new MessageExt(msgext));
                }
                if (msg != null) {
                    buddyList.add(msg);
                    WawaLog.warn("ChatDao", "loadMessage():" + msg.toString());

                }
            }
            cursor.close();
        }

        return buddyList;
    }

}
