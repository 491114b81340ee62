/*
 * Creates and versions a SQLite database with one TABLE_STATISTICS table, and supplies a ready
 * SELECT string that callers run to read it back. onCreate runs the statement built by
 * getQuery_CreateTableStatistics. A version rise drops the table and calls onCreate again, so
 * stored rows do not survive an upgrade.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticsDB extends SQLiteOpenHelper {

	private static final String TAG = StatisticsDB.class.getSimpleName();

	public static final String DB_STATISTICS = "STATISTICS.DB";
	private static final int DB_VERSION_STATISTICS = 5;

	/**
	 * These positions match the column order of the create statement. The first three also match
	 * the select order of getQueryStatisticsData, so cursor reads by index stay valid for both.
	 */
	public static final int COLUMN_ID_STATISTICS_INDEX = 0;
	public static final int COLUMN_ID_STATISTICS_TABLE = 1;
	public static final int COLUMN_ID_STATISTICS_DATA = 2;
	public static final int COLUMN_ID_STATISTICS_UNIQUE_KEY = 3;

	public static final String TABLE_STATISTICS = "TABLE_STATISTICS";
	public static final String COLUMN_STATISTICS_INDEX = "_index";
	public static final String COLUMN_STATISTICS_TABLE = "stat_table";
	public static final String COLUMN_STATISTICS_DATA = "stat_data";
	public static final String COLUMN_STATISTICS_UNIQUE_KEY = "stat_unique_key";

	public StatisticsDB(Context context) {
		super(context, DB_STATISTICS, null, DB_VERSION_STATISTICS);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(getQuery_CreateTableStatistics());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < newVersion) {
			// 기존 테이블 삭제
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATISTICS);
			// 새로운 테이블 생성
			onCreate(db);
		}
	}

	private String getQuery_CreateTableStatistics() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(TABLE_STATISTICS).append(" (");
		builder.append(COLUMN_STATISTICS_INDEX).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		builder.append(COLUMN_STATISTICS_TABLE).append(" TEXT, ");
		// stat_data and stat_unique_key are both UNIQUE, so a row repeating either value breaks a
		// constraint. stat_unique_key must also be non-null.
		builder.append(COLUMN_STATISTICS_DATA).append(" TEXT UNIQUE ,");
		builder.append(COLUMN_STATISTICS_UNIQUE_KEY).append(" TEXT NOT NULL UNIQUE ");
		builder.append(")");

		return builder.toString();
	}

	/**
	 * Sorts rows by stat_table descending and, within each stat_table value, by _index descending.
	 * The highest autoincrement index of each group therefore comes first.
	 */
	public static String getQueryStatisticsData() {
		StringBuilder builder = new StringBuilder();
		builder    .append("select ").append(COLUMN_STATISTICS_INDEX).append(",")
		.append(COLUMN_STATISTICS_TABLE).append(",")
		.append(COLUMN_STATISTICS_DATA)
		.append(" from ")
		.append(TABLE_STATISTICS)
		.append(" ")
		.append("order by ")
		.append(COLUMN_STATISTICS_TABLE).append(" desc ,")
		.append(COLUMN_STATISTICS_INDEX).append(" desc ");

		return builder.toString();
	}
}
