/*
 * Defines the SQLite schema for animation records, one row per unique f_id. Each row stores a
 * download url and the local paths f_path, f1_path and f2_path. It also stores f1/f2 widths,
 * heights, exposure and click counters, plus a date window and two linked ids. Several column
 * names match the fields of DownloadGIFListData.DownloadGIFListContent (f_id, url, date_s, date_e,
 * f_1_id, f_2_id), so a server entry lines up with a row by name. As in GuideAdsInfoDB, an upgrade
 * discards every row.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InduceAdsAnimationDB extends SQLiteOpenHelper {
	public static final String DB_MSG = "INDUCE_ADS_ANIM_DB.DB";

	private static final int DATABASE_VERSION = 1;

	public static final String KEY_ROWID = "_id";
	/**
	 * Declared unique, so a plain insert of a second row with the same f_id fails. To refresh an
	 * entry, update it or insert with a conflict strategy.
	 */
	public static final String KEY_F_ID = "f_id";
	public static final String KEY_URL = "url";
	public static final String KEY_IS_DEFAULT = "is_default";
	public static final String KEY_F_PATH = "f_path";

	public static final String KEY_F1_PATH = "f1_path";
	public static final String KEY_F2_PATH = "f2_path";
	
	/**
	 * Exposure and click counters start at 0 through the column defaults, so a new row need not
	 * set them.
	 */
	public static final String KEY_EXPOSED_CNT_F1 = "f1_e_cnt";
	public static final String KEY_EXPOSED_CNT_F2 = "f2_e_cnt";
	
	public static final String KEY_F1_WIDTH = "f1_width";
	public static final String KEY_F1_HEIGHT = "f1_height";
	
	public static final String KEY_F2_WIDTH = "f2_width";
	public static final String KEY_F2_HEIGHT = "f2_height";

	public static final String KEY_CLICK_CNT_F1 = "f1_c_cnt";
	public static final String KEY_CLICK_CNT_F2 = "f2_c_cnt";

	public static final String KEY_EXIST_FILE = "exist_file";

	/**
	 * A declared type of "long" gets NUMERIC affinity in SQLite. A date string that looks like a
	 * number is stored as a number, and other text stays text. Omitted values default to 0.
	 */
	public static final String KEY_S_DATE_START = "date_s";
	public static final String KEY_S_DATE_END = "date_e";
	public static final String KEY_GIF_F_1_ID = "f_1_id";
	public static final String KEY_GIF_F_2_ID = "f_2_id";

	/**
	 * A cap of 500 published for callers. Nothing in this class checks it.
	 */
	public static final int MAXIMAM_SPECIAL_GIF_CNT = 500;

	public static final String DATABASE_TABLE = "INDUCE_ADS_ANIM_DB";

	public static final String DATABASE_SELECT = "SELECT * FROM " + DATABASE_TABLE;

	//exist_file은 기본테마가 아닌 애니메이션에 대한 정보이다.
	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
			+ "(" + KEY_ROWID + " integer primary key autoincrement, "
			+ KEY_F_ID + " text unique,"
			+ KEY_URL + " text,"
			+ KEY_IS_DEFAULT + " integer,"
			+ KEY_F_PATH + " text,"
			+ KEY_F1_PATH + " text,"
			+ KEY_F2_PATH + " text,"
			+ KEY_EXPOSED_CNT_F1 + " integer default 0,"
			+ KEY_EXPOSED_CNT_F2 + " integer default 0,"
			+ KEY_F1_WIDTH + " integer default 0,"
			+ KEY_F1_HEIGHT + " integer default 0,"
			+ KEY_F2_WIDTH + " integer default 0,"
			+ KEY_F2_HEIGHT + " integer default 0,"
			+ KEY_CLICK_CNT_F1 + " integer default 0,"
			+ KEY_CLICK_CNT_F2 + " integer default 0,"
			+ KEY_EXIST_FILE + " integer,"
			+ KEY_S_DATE_START + " long default 0,"
			+ KEY_S_DATE_END + " long default 0,"
			+ KEY_GIF_F_1_ID + " text,"
			+ KEY_GIF_F_2_ID + " text"
			+ ");";
	
	private SQLiteDatabase m_Db;
	
	public InduceAdsAnimationDB(Context context) {
		super(context, DB_MSG, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Counters, paths, sizes and dates all reset when DATABASE_VERSION is raised, because the
		// table is dropped and recreated.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		onCreate(db);
		
	}

}
