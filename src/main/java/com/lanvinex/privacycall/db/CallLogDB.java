/*
 * Defines a local SQLite database with two tables: one mirrors call-log rows and one mirrors SMS
 * rows, each with extra app-specific columns. The same column-name constants build both the CREATE
 * TABLE strings and the PROJECTION arrays, so a query using a projection lines up with the created
 * schema. The helper creates both tables on first open. On any version change, up or down, it
 * drops both tables and recreates them. Callers get the shared writable handle through
 * getDatabase, which opens it once and caches it until finalize closes it.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.provider.CallLog;
import android.provider.Telephony;

public class CallLogDB extends SQLiteOpenHelper {
    private static final String TAG = CallLogDB.class.getSimpleName();

    /**
     * Changing this number makes the next open run onUpgrade or onDowngrade, and both discard
     * every stored row in the two tables.
     */
    public static final int CALL_LOG_DB_VERSION = 1;
    public static final String CALL_LOG_DB = "CALL_LOG.DB";

    public static final String TABLE_CALL_LOG = "TABLE_CALL_LOG";
    /**
     * Reusing the platform call-log column names gives this table's columns the same names as the
     * system call log's.
     */
    public static final String COLUMN_ROWID = CallLog.Calls._ID;
    public static final String COLUMN_CONTACT_ID = "contactid";
    public static final String COLUMN_NUMBER = CallLog.Calls.NUMBER;
    /**
     * On Lollipop and later the platform constant is used, and older releases use the literal, so
     * the created column name can differ by SDK level. The projection reads the same field, so the
     * two stay consistent.
     */
    public static final String COLUMN_NUMBER_NORMALIZED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? CallLog.Calls.CACHED_NORMALIZED_NUMBER : "normalized_number";
    public static final String COLUMN_TYPE = CallLog.Calls.TYPE;
    public static final String COLUMN_DURATION = CallLog.Calls.DURATION;
    public static final String COLUMN_NUMBER_TYPE = CallLog.Calls.CACHED_NUMBER_TYPE;
    public static final String COLUMN_DATE = CallLog.Calls.DATE;

    public static final String COLUMN_COUNTRY_ISO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? CallLog.Calls.COUNTRY_ISO : "countryiso";
    public static final String COLUMN_LOOKUP_URI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? CallLog.Calls.CACHED_LOOKUP_URI : "lookup_uri";

    //Extra
    public static final String COLUMN_WHISPER_ID = "c_whisper_id";
    public static final String COLUMN_CALL_STICKER = "c_call_sticker";
    public static final String COLUMN_CALL_MESSAGE = "c_call_message";
    public static final String COLUMN_SNAPCALL_MESSAGE = "c_snapcall_message";
    public static final String COLUMN_DATE_STRING = "c_date_string";


    public static final String TABLE_SMS = "TABLE_SMS";
    public static final String COLUMN_SMS_ROWID = Telephony.Sms._ID;
    public static final String COLUMN_SMS_CONTACT_ID = "contactid";
    /**
     * The Telephony.Sms constants are read only on KitKat and later; earlier releases use the
     * literal names.
     */
    public static final String COLUMN_SMS_THREAD_ID = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Telephony.Sms.THREAD_ID : "thread_id";
    public static final String COLUMN_SMS_NUMBER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Telephony.Sms.ADDRESS : "address";
    public static final String COLUMN_SMS_NUMBER_NORMALIZED = "normalized_number";
    public static final String COLUMN_SMS_DATE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Telephony.Sms.DATE : "date";
    public static final String COLUMN_SMS_READ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Telephony.Sms.READ : "read";
    public static final String COLUMN_SMS_TYPE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Telephony.Sms.TYPE : "type";
    public static final String COLUMN_SMS_BODY = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Telephony.Sms.BODY : "body";
    public static final String COLUMN_SMS_CREATOR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Telephony.Sms.CREATOR : "creator";

    //Extra
    public static final String COLUMN_SMS_DATE_STRING = "c_date_string";


    /**
     * Lists the same fifteen columns as getQuery_CreateTableCallLog, in the same order; a column
     * added to the table must also be added here before queries using this projection can return
     * it.
     */
    public static final String[] PROJECTION_ALL = new String[]{
            COLUMN_ROWID,
            COLUMN_CONTACT_ID,
            COLUMN_NUMBER,
            COLUMN_NUMBER_NORMALIZED,
            COLUMN_TYPE,
            COLUMN_NUMBER_TYPE,
            COLUMN_DURATION,
            COLUMN_DATE,
            COLUMN_COUNTRY_ISO,
            COLUMN_LOOKUP_URI,
            COLUMN_WHISPER_ID,
            COLUMN_CALL_STICKER,
            COLUMN_CALL_MESSAGE,
            COLUMN_SNAPCALL_MESSAGE,
            COLUMN_DATE_STRING
    };

    /**
     * Matches the eleven columns of getQuery_CreateTableSMS, in the same order.
     */
    public static final String[] PROJECTION_SMS_ALL = new String[]{
            COLUMN_SMS_ROWID,
            COLUMN_SMS_CONTACT_ID,
            COLUMN_SMS_THREAD_ID,
            COLUMN_SMS_NUMBER,
            COLUMN_SMS_NUMBER_NORMALIZED,
            COLUMN_SMS_DATE,
            COLUMN_SMS_READ,
            COLUMN_SMS_TYPE,
            COLUMN_SMS_BODY,
            COLUMN_SMS_CREATOR,
            COLUMN_SMS_DATE_STRING
    };


    /**
     * Cached handle shared by every getDatabase call; it is null until the first call and again
     * after finalize closes it.
     */
    private SQLiteDatabase mDatabase;

    /**
     * No database file is opened here; opening waits until getWritableDatabase runs.
     */
    public CallLogDB(Context context) {
        super(context, CALL_LOG_DB, null, CALL_LOG_DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file is first created and after the drops in onUpgrade and
        // onDowngrade. IF NOT EXISTS in both statements keeps them harmless if a table already
        // exists.
        db.execSQL(getQuery_CreateTableCallLog());
        db.execSQL(getQuery_CreateTableSMS());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables whatever oldVersion and newVersion are, so every stored row is lost
        // before onCreate rebuilds an empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALL_LOG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMS);
        onCreate(db);
    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default downgrade, which throws, with the same
     * drop-and-recreate as onUpgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALL_LOG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMS);
        onCreate(db);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        //DB handler release
        try {
            // The null check skips closing when getDatabase was never called. Resetting the field
            // keeps a later getDatabase from returning the closed handle.
            if (mDatabase != null) {
                mDatabase.close();
                mDatabase = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get database
     *
     * @return
     */
    public SQLiteDatabase getDatabase() {
        // The first call opens the database and may trigger onCreate, onUpgrade or onDowngrade;
        // later calls return the same handle.
        if (mDatabase == null) {
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * Get CallLog create query
     *
     * @return
     */
    public static String getQuery_CreateTableCallLog() {
        // The row id is the INTEGER PRIMARY KEY, and type, number type, duration and date default
        // to 0. Contact id, whisper id and the text columns have no default, so they read NULL
        // when not supplied.
        return "CREATE TABLE IF NOT EXISTS "
                + TABLE_CALL_LOG
                + " ("
                + COLUMN_ROWID + " INTEGER PRIMARY KEY, "
                + COLUMN_CONTACT_ID + " INTEGER, "
                + COLUMN_NUMBER + " TEXT, "
                + COLUMN_NUMBER_NORMALIZED + " TEXT, "
                + COLUMN_TYPE + " INTEGER DEFAULT 0, "
                + COLUMN_NUMBER_TYPE + " INTEGER DEFAULT 0, "
                + COLUMN_DURATION + " INTEGER DEFAULT 0, "
                + COLUMN_DATE + " INTEGER DEFAULT 0, "
                + COLUMN_COUNTRY_ISO + " TEXT, "
                + COLUMN_LOOKUP_URI + " TEXT, "
                + COLUMN_WHISPER_ID + " INTEGER, "
                + COLUMN_CALL_STICKER + " TEXT, "
                + COLUMN_CALL_MESSAGE + " TEXT, "
                + COLUMN_SNAPCALL_MESSAGE + " TEXT, "
                + COLUMN_DATE_STRING + " TEXT"
                + ")";
    }


    /**
     * Get SMS create query
     *
     * @return
     */
    public static String getQuery_CreateTableSMS() {
        // Date, read and type default to 0, so a row inserted without them reads zero rather than
        // NULL.
        return "CREATE TABLE IF NOT EXISTS "
                + TABLE_SMS
                + " ("
                + COLUMN_SMS_ROWID + " INTEGER PRIMARY KEY, "
                + COLUMN_SMS_CONTACT_ID + " INTEGER, "
                + COLUMN_SMS_THREAD_ID + " INTEGER, "
                + COLUMN_SMS_NUMBER + " TEXT, "
                + COLUMN_SMS_NUMBER_NORMALIZED + " TEXT, "
                + COLUMN_SMS_DATE + " INTEGER DEFAULT 0, "
                + COLUMN_SMS_READ + " INTEGER DEFAULT 0, "
                + COLUMN_SMS_TYPE + " INTEGER DEFAULT 0, "
                + COLUMN_SMS_BODY + " TEXT, "
                + COLUMN_SMS_CREATOR + " TEXT, "
                + COLUMN_SMS_DATE_STRING + " TEXT"
                + ")";
    }
}
