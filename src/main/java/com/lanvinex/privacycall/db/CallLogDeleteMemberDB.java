/*
 * Holds the schema and fixed SQL strings for a table of phone numbers, keyed by an autoincrement
 * id and kept unique by normalized number. It opens no database; its methods only return SQL text.
 * That text covers table creation, two indexes, a full listing, an id-only listing and a lookup of
 * one normalized number.
 */
package com.lanvinex.privacycall.db;

public class CallLogDeleteMemberDB {

    public static final String DATABASE_TABLE = "call_log_delete_number";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PHONE = "phone_nunber";
    public static final String COLUMN_NORMALIZED_PHONE = "normalized_phone_number";
    public static final String COLUMN_PHOTO_URI = "photo_uri";
    public static final String COLUMN_DISPLAY_NAME = "display_name";
    public static final String COLUMN_CHOSUNG = "chosung";
    public static final String COLUMN_CHOSUNG_HEADER = "chosung_header";
    public static final String COLUMN_CHOSUNG_DIAL = "chosung_dial";
    public static final String COLUMN_CREATE_DATE = "create_date";

    /**
     * Selects eight of the table's nine columns, leaving out create_date.
     */
    public static final String DATABASE_SELECT = "SELECT " +
            COLUMN_ID + "," +
            COLUMN_NORMALIZED_PHONE + "," +
            COLUMN_PHONE + ","+
            COLUMN_PHOTO_URI +", "+
            COLUMN_DISPLAY_NAME +", "+
            COLUMN_CHOSUNG +", "+
            COLUMN_CHOSUNG_HEADER+", "+
            COLUMN_CHOSUNG_DIAL+
            " FROM "+ DATABASE_TABLE;

    /**
     * Returns one id per row, so the member count is the cursor's row count.
     */
    public static final String DATABASE_SELECT_MEMBER_COUNT = "SELECT " +
            COLUMN_ID+
            " FROM "+ DATABASE_TABLE;

    /**
     * Takes one bind argument, the normalized number. Because that column is UNIQUE, the result
     * has zero or one row.
     */
    public static final String DATABASE_SELECT_MEMBER_CHECK = "SELECT "+
            COLUMN_NORMALIZED_PHONE+
            " FROM "+DATABASE_TABLE +
            " where "+COLUMN_NORMALIZED_PHONE +" = ?";

    public final static String DATABASE_IDX_NORMALIZED_PHON_TABLE = "TABLE_IDX_CALL_LOG_DELETE_NUMBER";
    public final static String DATABASE_IDX_PHONE_TABLE = "TABLE_IDX_CALL_LOG_DELETE_NUMBER";


    /**
     * Create
     * @return
     */
    public static final String getCreateQuery(){
        // Inserting a duplicate or null normalized number violates its UNIQUE NOT NULL constraint,
        // and a null phone violates NOT NULL. Optional text fields default to the empty string and
        // create_date defaults to 0.
        return "CREATE TABLE IF NOT EXISTS " +
                DATABASE_TABLE + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                COLUMN_NORMALIZED_PHONE + " TEXT NOT NULL UNIQUE, " +
                COLUMN_PHONE + " TEXT NOT NULL ," +
                COLUMN_DISPLAY_NAME + " TEXT DEFAULT ''," +
                COLUMN_PHOTO_URI + " TEXT DEFAULT ''," +
                COLUMN_CHOSUNG + " TEXT DEFAULT '', " +
                COLUMN_CHOSUNG_HEADER + " TEXT DEFAULT '', " +
                COLUMN_CHOSUNG_DIAL + " TEXT DEFAULT '', " +
                COLUMN_CREATE_DATE + " INTEGER DEFAULT 0" +
                " )";
    }

    public static final String getCreateNormalisedPhoneNumberIndexQuery() {
        // IF NOT EXISTS lets this statement run repeatedly without error once the index exists.
        return "CREATE INDEX IF NOT EXISTS " + DATABASE_IDX_NORMALIZED_PHON_TABLE + " ON " + DATABASE_TABLE + " (" + COLUMN_NORMALIZED_PHONE + ")";
    }

    public static final String getCreatePhoneNumberIndexQuery() {
        return "CREATE INDEX IF NOT EXISTS " + DATABASE_IDX_PHONE_TABLE  + " ON " + DATABASE_TABLE + " (" + COLUMN_PHONE + ")";
    }
}
