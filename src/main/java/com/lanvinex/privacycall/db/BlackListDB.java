/*
 * Builds the SQL text for a phone number table, two indexes and a view over it, and holds the
 * column names and type codes that go with them; nothing here opens or touches a database. The
 * table keeps each number in a normalized form, a raw form and a token, plus a filter type, label
 * and photo URI. Lookups by normalized number bind it to the ? placeholder, which the index on
 * that column can serve. The ALTER and probe queries let a caller handle an older table that lacks
 * the filter type column.
 */
package com.lanvinex.privacycall.db;

public class BlackListDB {
    public static final String DATABASE_TABLE = "black_list";
    static final String DATABASE_NAME = "BLACK_LIST_INFO" ;

    // 필드 타입. UNKOWN(알 수 없음), PHONEBOOK(전화번호부 추가), SPAM(SPAM 추가)
    public static final int UNKOWN = 0;
    public static final int PHONEBOOK = 1;
    public static final int SPAM = 2;

    public static final String COLUMN_BLACK_LIST_ID = "_id";
    public static final String COLUMN_BLACK_LIST_NORMALIZED_PHONE = "normalized_phone_number";
    /**
     * The stored column name is spelled phone_nunber, and SQL typed by hand must match this
     * spelling exactly.
     */
    public static final String COLUMN_BLACK_LIST_PHONE = "phone_nunber";
    public static final String COLUMN_BLACK_LIST_PHONE_TOKEN = "phone_token";
    public static final String COLUMN_BLACK_LIST_FILTER_TYPE = "filter_type";
    public static final String COLUMN_BLACK_LIST_PHOTO_URI = "photo_uri";
    public static final String COLUMN_BLACK_LIST_LABEL = "label";
    public static final String COLUMN_BLACK_LIST_CREATE_DATE = "create_date";


    /**
     * This and DATABASE_SELECT_MEMBER_COUNT both select only _id from every row, so either one
     * gives the row count through the cursor.
     */
    public static final String DATABASE_SELECT_ID = "SELECT "+ COLUMN_BLACK_LIST_ID +" FROM " + DATABASE_TABLE ;

    public static final String DATABASE_SELECT_MEMBER_COUNT = "SELECT "+ COLUMN_BLACK_LIST_ID +" FROM " + DATABASE_TABLE ;

    /**
     * COLLATE LOCALIZED is the Android collation that orders text by the device locale;
     * create_date is left out of the selected columns.
     */
    public static final String DATABASE_SELECT = "SELECT " + COLUMN_BLACK_LIST_ID + ","+ COLUMN_BLACK_LIST_NORMALIZED_PHONE + "," + COLUMN_BLACK_LIST_PHONE + ","+ COLUMN_BLACK_LIST_PHONE_TOKEN + ", "
            + COLUMN_BLACK_LIST_FILTER_TYPE + "," + COLUMN_BLACK_LIST_LABEL + "," + COLUMN_BLACK_LIST_PHOTO_URI
            + " FROM " + DATABASE_TABLE + " ORDER BY "+ COLUMN_BLACK_LIST_LABEL +" COLLATE LOCALIZED ASC";

    public static final String DATABASE_SELECT_BLACK_LIST_NORMALIZED_PHONE_NUMBER = "SELECT " + COLUMN_BLACK_LIST_ID + ","+ COLUMN_BLACK_LIST_NORMALIZED_PHONE + "," + COLUMN_BLACK_LIST_PHONE + ","+ COLUMN_BLACK_LIST_PHONE_TOKEN + ", "
            + COLUMN_BLACK_LIST_FILTER_TYPE + "," + COLUMN_BLACK_LIST_LABEL + "," + COLUMN_BLACK_LIST_PHOTO_URI
            + " FROM " + DATABASE_TABLE + " where "+ COLUMN_BLACK_LIST_NORMALIZED_PHONE+" = ?";

    public static final String VIEW_TABLE = "view_black_list";
    /**
     * Reads back only the number it was given, so the result says whether the number exists in the
     * view and nothing more.
     */
    public static final String VIEW_DATABASE_SELECT_BLACK_LIST_NORMALIZED_PHONE_NUMBER = "SELECT " + COLUMN_BLACK_LIST_NORMALIZED_PHONE + " FROM " + VIEW_TABLE + " where "+ COLUMN_BLACK_LIST_NORMALIZED_PHONE+" = ?";

    public static final String DATABASE_IDX_NORMALIZED_PHONE_TABLE = "TABLE_IDX_BLACK_LIST_NORMALIZED_PHONE";
    public static final String DATABASE_IDX_PHONE_TABLE = "TABLE_IDX_BLACK_LIST_PHONE";

    public static String getQuery_CreateViewTableBlackList() {
        StringBuffer query = new StringBuffer();
        // The view exposes four columns and hides _id, label, photo_uri and create_date. Unlike
        // the table and index queries, it has no IF NOT EXISTS, so it fails when the view already
        // exists.
        query.append("CREATE VIEW ").append(VIEW_TABLE).append(" AS ").append(" select ");
        query.append(COLUMN_BLACK_LIST_NORMALIZED_PHONE).append(" , ").append(COLUMN_BLACK_LIST_PHONE).append(" , ").append(COLUMN_BLACK_LIST_PHONE_TOKEN)
                .append(" , ").append(COLUMN_BLACK_LIST_FILTER_TYPE);
        query.append(" from ").append(DATABASE_TABLE);
        return query.toString();
    }

    public static final String getCreateQuery(){
        StringBuffer query = new StringBuffer();
        // IF NOT EXISTS makes this a no-op on an existing table, so an older table gains new
        // columns only through the ALTER query below.
        query.append("CREATE TABLE IF NOT EXISTS ").append(DATABASE_TABLE).append(" (");
        query.append(COLUMN_BLACK_LIST_ID ).append(" INTEGER primary key autoincrement");
        query.append(" ,").append(COLUMN_BLACK_LIST_NORMALIZED_PHONE ).append(" TEXT NOT NULL");
        query.append(" , ").append(COLUMN_BLACK_LIST_PHONE ).append(" TEXT NOT NULL");
        query.append(" ,").append(COLUMN_BLACK_LIST_PHONE_TOKEN ).append(" TEXT NOT NULL");
        // An insert that leaves out the filter type gets 1, the PHONEBOOK value.
        query.append(" , ").append(COLUMN_BLACK_LIST_FILTER_TYPE ).append(" INTEGER DEFAULT 1");
        query.append(" ,").append(COLUMN_BLACK_LIST_LABEL ).append(" TEXT NOT NULL");
        query.append(" ,").append(COLUMN_BLACK_LIST_PHOTO_URI ).append(" TEXT DEFAULT ''");
        query.append(",").append(COLUMN_BLACK_LIST_CREATE_DATE ).append(" INTEGER DEFAULT 0");
        query.append(" )");


        return query.toString();
    }
    public static final String getCreateNormalisedPhoneNumberIndexQuery() {
        StringBuffer query = new StringBuffer();
        // IF NOT EXISTS lets this run again without error once the index exists.
        query.append("CREATE INDEX IF NOT EXISTS ").append(DATABASE_IDX_NORMALIZED_PHONE_TABLE).append(" ON ").append(DATABASE_TABLE).append(" (")
                .append(COLUMN_BLACK_LIST_NORMALIZED_PHONE).append(")");
        return query.toString();
    }

    public static final String getCreatePhoneNumberIndexQuery() {
        StringBuffer query = new StringBuffer();
        query.append("CREATE INDEX IF NOT EXISTS ").append(DATABASE_IDX_PHONE_TABLE).append(" ON ").append(DATABASE_TABLE).append(" (")
                .append(COLUMN_BLACK_LIST_PHONE).append(")");
        return query.toString();
    }


    public static final String getAlterTableFilterTypeQuery() {
        StringBuffer query = new StringBuffer();
        // Rows already present take filter type 1 from the DEFAULT, the same value new rows get
        // from the create query.
        query.append("ALTER TABLE ").append(DATABASE_TABLE).append(" ADD COLUMN ").append(COLUMN_BLACK_LIST_FILTER_TYPE).append(" INTEGER DEFAULT 1");
        return query.toString();
    }

    /**
     *
     * @return Query String
     * 구버전 blacklist 테이블에서 filter_type column 이 있는지 확인 함
     */
    public static final String hasFilterTypeColumnQuery() {
        // SQLite rejects an unknown column name, so running this throws when the column is absent;
        // LIMIT 1 keeps the probe to at most one row.
        StringBuffer queryFilterType = new StringBuffer();
        queryFilterType.append("SELECT ").append(COLUMN_BLACK_LIST_FILTER_TYPE).append(" FROM ").append(DATABASE_TABLE).append(" LIMIT 1 ");
        return queryFilterType.toString();
    }
}
