package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Separate database file holding the call memos. The column names are the ones CallMemo reads
 * and its DBRowBuilder writes.
 */
public class CallMemoDB extends SQLiteOpenHelper {
    public static final String DB_CALL_MEMO = "CALL_MEMO.DB";
    public static final String DATABASE_TABLE = "call_memo";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CONTACT_ID = "contact_id";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_MEMO_TEXT = "memo_text";
    public static final String COLUMN_MEMO_RECORD = "memo_record";
    public static final String COLUMN_TEMP_SAVED = "temp_saved";
    private static final int DATABASE_VERSION = 1;

    public static final String DATABASE_SELECT = "SELECT " + COLUMN_ID + "," + COLUMN_CONTACT_ID + "," + COLUMN_DATE + ","
            + COLUMN_DURATION + "," + COLUMN_NUMBER + "," + COLUMN_MEMO_TEXT + "," + COLUMN_MEMO_RECORD + ","
            + COLUMN_TEMP_SAVED + " FROM " + DATABASE_TABLE;

    public CallMemoDB(Context context) {
        super(context, DB_CALL_MEMO, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " ("
                + COLUMN_ID + " INTEGER primary key autoincrement, "
                + COLUMN_CONTACT_ID + " INTEGER, "
                + COLUMN_DATE + " INTEGER, "
                + COLUMN_DURATION + " INTEGER, "
                + COLUMN_NUMBER + " TEXT, "
                + COLUMN_MEMO_TEXT + " TEXT, "
                + COLUMN_MEMO_RECORD + " TEXT, "
                + COLUMN_TEMP_SAVED + " INTEGER DEFAULT 0)";

        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION drops call_memo and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
        onCreate(db);
    }
}
