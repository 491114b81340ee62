/*
 * Helper for a SQLite database holding one spam_info table of autoincrement ids and required
 * names. An upgrade drops that table and recreates it.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SpamDB extends SQLiteOpenHelper{
	
	static final String DATABASE_NAME = "SPAM_INFO";

	public static final String DATABASE_TABLE = "spam_info";
	/**
	 * Spells the column names out literally, so it must be kept in step with COLUMN_SPAM_ID and
	 * COLUMN_SPAM_NAME if either changes.
	 */
	public static final String DATABASE_SELECT = "SELECT _id,name FROM spam_info";
	public static final String COLUMN_SPAM_ID = "_id";
	public static final String COLUMN_SPAM_NAME = "name";

	static final int DATABASE_VERSION = 1;

	public SpamDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " (" + COLUMN_SPAM_ID
				+ " INTEGER primary key autoincrement, "
				+ " " + COLUMN_SPAM_NAME + " TEXT NOT NULL)";

		db.execSQL(DATABASE_CREATE);

	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table loses every stored name before onCreate rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		onCreate(db);
	}

}
