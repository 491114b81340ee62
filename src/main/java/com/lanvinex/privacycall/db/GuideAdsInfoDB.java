/*
 * Opens the SQLite file named by DB_MSG and creates one table of guide rows keyed by an
 * autoincrement _id. Readers such as GduieAdsInfoData find cursor columns through these KEY_*
 * constants. Renaming one here therefore changes both the schema and those lookups.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GuideAdsInfoDB extends SQLiteOpenHelper {
	public static final String DB_MSG = "GUIDE_ADS_INFO.DB";

	private static final int DATABASE_VERSION = 1;

	public static final String KEY_ROWID = "_id";
	
	public static final String KEY_VER = "ver";
	public static final String KEY_LANG = "lang";
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_TYPE = "type";
	public static final String KEY_TITLE = "title";
	public static final String KEY_SUBTITLE = "subtitle";
	public static final String KEY_BTN = "btn";
	public static final String KEY_PRIORITY = "priority";
	public static final String KEY_IMG_URL = "img_url";

	public static final String DATABASE_TABLE = "GUIDE_ADS_INFO_DB";

	/**
	 * Selects every column, so the cursor carries all the KEY_* columns that the mappers look up
	 * by name.
	 */
	public static final String DATABASE_SELECT = "SELECT * FROM " + DATABASE_TABLE;

	/**
	 * ver defaults to 0 when an insert omits it. priority is text because it holds a
	 * dash-separated list of codes that GduieAdsInfoData.getPriorityArray() splits.
	 */
	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
			+ "(" + KEY_ROWID + " integer primary key autoincrement, "
			+ KEY_VER + " integer default 0,"
			+ KEY_CATEGORY + " integer,"
			+ KEY_TYPE + " integer,"
			+ KEY_LANG + " text,"
			+ KEY_TITLE + " text,"
			+ KEY_SUBTITLE + " text,"
			+ KEY_BTN + " text,"
			+ KEY_IMG_URL + " text,"
			+ KEY_PRIORITY + " text"
			+ ");";
	
	private SQLiteDatabase m_Db;
	
	public GuideAdsInfoDB(Context context) {
		super(context, DB_MSG, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	/**
	 * Drops the table and recreates it empty, so stored rows are lost, not migrated. This runs
	 * when DATABASE_VERSION is raised above the version on disk.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		onCreate(db);
		
	}

}
