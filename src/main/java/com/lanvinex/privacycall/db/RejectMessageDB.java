/*
 * Stores reject messages in a single SQLite table of autoincrement ids and message text, and
 * provides a ready-made select of both columns.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RejectMessageDB extends SQLiteOpenHelper {
    public static final String DB_REJECT_MSG = "REJECT_MSG.DB";
    public static final String DATABASE_TABLE = "reject_msg";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_MESSAGE = "message";
    private static final int DATABASE_VERSION = 1;

    /**
     * With autoincrement, SQLite does not reuse ids of deleted rows.
     */
    private static final String DATABASE_CREATE = "create table reject_msg (_id integer primary key autoincrement, message text);";
    public static final String DATABASE_SELECT = "SELECT " + KEY_ROWID + "," + KEY_MESSAGE + " FROM " + DATABASE_TABLE;

    private SQLiteDatabase m_Db;

    public RejectMessageDB(Context context) {
        super(context, DB_REJECT_MSG, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table and recreates it empty, discarding stored messages.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
        onCreate(db);
    }
}
