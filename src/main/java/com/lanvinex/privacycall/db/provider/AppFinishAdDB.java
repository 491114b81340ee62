/*
 * Defines the SQLite database and its single table, which holds one row per app with an
 * auto-numbered id, an app name and a package name. AppFinishAdProvider opens it writable and
 * routes requests to this table by name.
 */
package com.lanvinex.privacycall.db.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppFinishAdDB extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "APP_FINISH";
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_TABLE = "app_finish_info";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_APP_NAME = "app_finish_name";
    public static final String COLUMN_PACKAGE_NAME = "app_finish_package_name";


    /**************************************************************************************
     * DATABASE
     **************************************************************************************/
    public AppFinishAdDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // IF NOT EXISTS makes the statement do nothing if the table is already present. Both name
        // columns reject null, so every insert must supply both values.
        String DATABSE_CREATE =  "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " (" +
                COLUMN_ID + " INTEGER primary key autoincrement,  " +
                COLUMN_APP_NAME + " TEXT NOT NULL , " +
                COLUMN_PACKAGE_NAME + " TEXT NOT NULL" +
                ")";

        db.execSQL(DATABSE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
