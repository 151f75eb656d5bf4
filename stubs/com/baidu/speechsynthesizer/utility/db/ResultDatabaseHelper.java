// Stand-in for the Baidu speech synthesis SDK's ResultDatabaseHelper: opens the database that ResultDatabase writes its "result" table to.
package com.baidu.speechsynthesizer.utility.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ResultDatabaseHelper extends SQLiteOpenHelper {
    ResultDatabaseHelper(ResultDatabase database, Context context) {
        super(context, "speech_result.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE result (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, code INTEGER,"
                + " cmd_type INTEGER, cmd_id INTEGER, result TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
