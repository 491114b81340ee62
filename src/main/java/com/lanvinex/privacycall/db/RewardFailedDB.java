/*
 * Keeps a single SQLite table of non-null text rows, each keyed by an auto-incrementing id.
 * DATABASE_SELECT reads id and content from every row, and any version change wipes and rebuilds
 * the table.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class RewardFailedDB extends SQLiteOpenHelper {
	public static final String DATABASE_NAME           = "REWARD_FAILED_INFO";
	public static final int DATABASE_VERSION           = 1;
	public static final String DATABASE_TABLE          = "reward_failed_info";
	public static final String COLUMN_ID			   = BaseColumns._ID;
	public static final String COLUMN_CONTENT          = "content";

	/**
	 * Has no WHERE or ORDER BY, so it returns all rows in whatever order SQLite yields.
	 */
	public static final String DATABASE_SELECT         = "SELECT " + COLUMN_ID + "," + COLUMN_CONTENT + " FROM "  + DATABASE_TABLE;

	public RewardFailedDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Create the table if it does not exist.
		String sql = "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " ("
				+ COLUMN_ID + " INTEGER primary key autoincrement, " + " "
				+ COLUMN_CONTENT + " TEXT NOT NULL"
				+ ")";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping before recreating discards every stored content row whenever DATABASE_VERSION
		// rises.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		onCreate(db);
	}




}
