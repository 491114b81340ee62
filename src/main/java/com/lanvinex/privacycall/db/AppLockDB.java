/*
 * Opens a SQLite database with one table of apps, each row holding an app name, a package name, a
 * lock flag and a last access time. The platform's SQLiteOpenHelper calls onCreate for a new file
 * and onUpgrade when the stored version is older than 2. The upgrade probes for the lock column,
 * adds it when absent and then sets the flag to 1 on every existing row. The SELECT strings are
 * for callers to run, with a package name bound to the ? placeholder where one appears.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppLockDB extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "APP_LOCK";
    static final int DATABASE_VERSION = 2;
    public static final String DATABASE_TABLE = "app_lock_info";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_APP_NAME = "lock_app_name";
    public static final String COLUMN_PACKAGE_NAME = "lock_package_name";
    public static final String COLUMN_IS_LOCKED = "is_locked";
    public static final String COLUMN_LAST_ACCESS_TIME = "last_access_time";

    /**
     * Rows already in the table get 1 from the DEFAULT when the column is added, the same default
     * that DB_CREATE gives new tables.
     */
    public static final String ALTER_TABLE_IS_LOCKED = "ALTER TABLE " +DATABASE_TABLE + " ADD COLUMN " + COLUMN_IS_LOCKED + " INTEGER DEFAULT 1";

    /**
     * Selects only _id, so it tells whether a package has a row at all, not whether that row is
     * locked.
     */
    public static final String DATABASE_SELECT_IS_APP_LOCKED = "SELECT " + COLUMN_ID +" FROM "+DATABASE_TABLE +" where "+ COLUMN_PACKAGE_NAME +" = ?";
    public static final String DATABASE_SELECT_DATA = "SELECT " + COLUMN_PACKAGE_NAME + " FROM "+DATABASE_TABLE;
    public static final String DATABASE_SELECT_DATA_ONE = "SELECT " + COLUMN_APP_NAME + "," + COLUMN_PACKAGE_NAME + " FROM "+DATABASE_TABLE +" where "+COLUMN_PACKAGE_NAME+" = ?";
    public static final String DATABASE_SELECT_APPLOCK = "SELECT " +COLUMN_IS_LOCKED +" FROM " +DATABASE_TABLE + " where "+COLUMN_PACKAGE_NAME+" = ?";
    public static final String DATABASE_SELECT_APPLOCK_DATAS = "SELECT " +COLUMN_PACKAGE_NAME + "," +COLUMN_IS_LOCKED +","+COLUMN_LAST_ACCESS_TIME +" FROM " +DATABASE_TABLE;
    /**
     * Returns the _id of every row; the upgrade walks these to update each row in turn.
     */
    public static final String DATABASE_SELECT_APPLOCK_COUNT = "SELECT " +COLUMN_ID +" FROM " +DATABASE_TABLE;

    private static final String DB_CREATE =
            "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE+" ("
                    + COLUMN_ID + " INTEGER primary key autoincrement," + "  "
                    + COLUMN_APP_NAME + " TEXT NOT NULL" + " , "
                    + COLUMN_PACKAGE_NAME + " TEXT NOT NULL , "
                    + COLUMN_IS_LOCKED + " INTEGER DEFAULT 1 , "
                    + COLUMN_LAST_ACCESS_TIME + " INTEGER DEFAULT 0"
                    + ")"
            ;

    public AppLockDB(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 changes the schema; any other old version passes through
        // untouched.
        if (oldVersion == 1) {
            // COLUMN_IS_LOCKED 값이 존재하는지 점검후 없으면 컬럼을 추가한다.
            if (!hasIsLockedColumn(db)) {
                // SQLite rejects ADD COLUMN for a column that already exists, which is why the
                // probe runs first.
                db.execSQL(ALTER_TABLE_IS_LOCKED);
                // 컬럼이 추가되고 난 후, 존재하는 행의 잠금 상태를 업데이트 해준다.
                onUpdradeIsLockedColumn(db);
            }
        }
    }

    // TABLE에 COLUMN_IS_LOCKED 컬럼이 있는지 점검한다. 컬럼이 없을 경우, 데이터 추출시 Exception이 발생하므로
    // false를 반환한다.
    private boolean hasIsLockedColumn(SQLiteDatabase db) {
        // Any failure in the probe, such as a missing table, also lands in the empty catch and
        // returns false, so the caller then tries ADD COLUMN.
        boolean hasColumn = false;

        try {
            StringBuffer queryFilterType = new StringBuffer();
            queryFilterType.append("SELECT ").append(COLUMN_IS_LOCKED).append(" FROM ").append(DATABASE_TABLE).append(" LIMIT 1 ");
            Cursor cursorFilterType = db.rawQuery(queryFilterType.toString(), null);
            if (cursorFilterType != null) {
                hasColumn = true;
                cursorFilterType.close();
            }
        }catch (Exception e){

        }
        return hasColumn;
    }
    
    // onUpgrade시 COLUMN_IS_LOCKED 컬럼이 추가될 때, 존재하는 행들의 잠금 상태값을 업데이트한다.
    private void onUpdradeIsLockedColumn(SQLiteDatabase db){
        Cursor cursor = null;
        StringBuffer query = new StringBuffer();
        try {

            cursor = db.rawQuery(DATABASE_SELECT_APPLOCK_COUNT, null);
            if (cursor != null) {
                // All updates run in one transaction, so they are applied together or, if one
                // throws, rolled back together by endTransaction.
                db.beginTransaction();
                try {
                    while (cursor.moveToNext()) {

                        // 업데이트용 Query문을 날린다.
                        query.setLength(0);
                        int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                        // With ids 1 and 4, the loop runs UPDATE app_lock_info SET is_locked = 1
                        // WHERE _id = 1, then the same statement with _id = 4.
                        query.append("UPDATE ").append(DATABASE_TABLE).append(" SET ").append(COLUMN_IS_LOCKED).append(" = ").append("1").append(" WHERE ")
                                .append(COLUMN_ID).append(" = ").append(String.valueOf(id));

                        db.execSQL(query.toString());
                    }
                    // Reached only when every update ran; a thrown exception jumps past it to the
                    // empty catch.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Exception e){

        } finally {
            // The cursor is closed on every path, including after a failed transaction.
            if (cursor != null) {
                cursor.close();
            }
            query.setLength(0);
        }
    }


}
