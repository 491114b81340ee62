/*
 * Keeps a separate SQLite database with one table, where each row holds a phone number and a
 * message id. Because the message id is unique, the table holds each id at most once. Any upgrade
 * drops the table and recreates it empty.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DuplicateWhisperMessageDB extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_TABLE = "DUPLICATE_WHISPER_MESSAGE";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_PHONE_NUMBER = "number";
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String DATABASE_SELECT = "SELECT * FROM " + DATABASE_TABLE;
    /**
     * This CREATE has no IF NOT EXISTS, so it only succeeds when the table is absent: on a new
     * file, or after the drop in onUpgrade.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE " + DATABASE_TABLE + " ("
            + KEY_ROWID + " integer primary key autoincrement, " + KEY_PHONE_NUMBER + " text,"
            + KEY_MESSAGE_ID + " text unique);";
    public static final String DB_WHISPER_MESSAGE = "DUPLICATE_WHISPER_MESSAGE.DB";

    public DuplicateWhisperMessageDB(Context context) {
        super(context, DB_WHISPER_MESSAGE, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS " + DATABASE_TABLE;
        db.execSQL(sql);
        onCreate(db);
    }
}
