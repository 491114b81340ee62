/*
 * Opens a SQLite database file through SQLiteOpenHelper and defines a single report_spam_number
 * table. The public KEY_ constants are the column names other classes use to read its rows. An
 * upgrade discards the table and rebuilds it empty.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReportSpamNumberDB extends SQLiteOpenHelper {

    public static final String DB_REPORT_SPAM_NUMBER = "REPORT_SPAM_NUMBER.DB";
    public static final String DATABASE_TABLE = "report_spam_number";
    public static final String KEY_ROW_ID = "_id";
    public static final String KEY_PHONE_NUM = "phone_number";
    public static final String KEY_USERS_DATA = "users_data";
    public static final String KEY_USERS_CATEGORY = "type_users_category";
    public static final String KEY_DETAIL_DESCRIPTION = "detail_description";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on an existing file, and onUpgrade
     * drops every stored report.
     */
    private static final int DATABASE_VERSION = 1;

    public ReportSpamNumberDB(Context context) {
        super(context, DB_REPORT_SPAM_NUMBER, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // phone_number is the only column declared NOT NULL, so an insert without it fails.
        // users_data and the category are stored as integers.
        String createQuery = "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE  + " ("
                + KEY_ROW_ID + " INTEGER primary key autoincrement ,"
                + KEY_USERS_DATA + " INTEGER, "
                + KEY_USERS_CATEGORY + " INTEGER, "
                + KEY_PHONE_NUM + " TEXT NOT NULL, "
                + KEY_DETAIL_DESCRIPTION + " TEXT)";
        db.execSQL(createQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE );
        onCreate(db);
    }
}
