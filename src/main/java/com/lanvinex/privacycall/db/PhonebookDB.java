/*
 * Creates, upgrades and describes the app's local phonebook SQLite database. The helper builds one
 * contact table keyed by row id, with indexes on the normalized number and the min-match key, a
 * narrow view over that table, and an aggregated view. The aggregated view picks one row per
 * contact and flags numbers also found in the black-list and call-log-delete tables, which are
 * created through BlackListDB and CallLogDeleteMemberDB. onCreate builds everything for a new
 * file, while onUpgrade brings an older file to version 6 in a single branch chosen by its old
 * version, filling in added columns. The column constants and projection arrays feed the static
 * query builders, which join them into comma-separated column lists.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.telephony.PhoneNumberUtils;

public class PhonebookDB extends SQLiteOpenHelper {
    private static final String TAG = PhonebookDB.class.getSimpleName();

    public static final String CONTACT_DB = "PHONEBOOK.DB";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version; onUpgrade
     * has branches for old versions 1 to 5 only.
     */
    public static final int CONTACT_DB_VERSION = 6;
    public static final String DATABASE_TABLE = "TABLE_PHONEBOOK";
    public static final String DATABASE_IDX_TABLE = "TABLE_IDX_PHONEBOOK";
    public static final String DATABASE_IDX_MIN_MATCH_TABLE = "TABLE_IDX_MIN_MATCH_PHONEBOOK";
    public static final String VIEW_TABLE = "VIEW_PHONEBOOK";

    public static final String COLUMN_ROWID = "_id";
    public static final String COLUMN_CONTACT_ID = "contact_id";
    public static final String COLUMN_RAW_CONTACT_ID = "raw_contact_id";
    public static final String COLUMN_NUMBER = "data1";
    // The normalized-number column name depends on the platform version.
    public static final String COLUMN_NUMBER_NORMALIZED;
    static {
        // The chosen name is built into the table, index, view and upgrade SQL below, so queries
        // use this constant rather than a literal column name.
        COLUMN_NUMBER_NORMALIZED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                "data4" : "number_normalized";
    }
    public static final String COLUMN_NAME = "display_name";
    public static final String COLUMN_TYPE = "data2";
    public static final String COLUMN_IS_PRIMARY = "is_primary";
    public static final String COLUMN_IS_SUPER_PRIMARY = "is_super_primary";
    public static final String COLUMN_IS_FAVORITE = "starred";

    public static final String COLUMN_NICK_NAME = "c_nick_name";
    public static final String COLUMN_TIMES_CONTACTED = "times_contacted";
    public static final String COLUMN_LAST_TIME_CONTACTED = "last_time_contacted";
    public static final String COLUMN_PHOTO_URI = "photo_uri";
    public static final String COLUMN_PHOTO_THUMB_URI = "photo_thumb_uri";
    public static final String COLUMN_ACCOUNT_TYPE = "account_type";
    public static final String COLUMN_ACCOUNT_NAME = "account_name";
    public static final String COLUMN_SYNC_TIME = "c_sync_time";
    public static final String COLUMN_IS_PRIVACY = "c_is_privacy";
    public static final String COLUMN_IS_EMERGENCY = "c_is_emergency";
    public static final String COLUMN_VISIBLE_NUMBER = "c_visible_number";
    public static final String COLUMN_VISIBLE_NAME = "c_visible_name";

    public static final String COLUMN_SECTION_INFO = "c_section_info";
    public static final String COLUMN_CHOSUNG = "c_chosung";
    public static final String COLUMN_CHOSUNG_HEADER = "c_chosung_header";
    public static final String COLUMN_CHOSUNG_DIAL = "c_chosung_dial";
    public static final String COLUMN_SORT_ORDER = "c_sort_order";
    public static final String COLUMN_USER_UID = "c_user_uid";
    public static final String COLUMN_IS_DELETED = "c_is_deleted";
    public static final String COLUMN_MIN_MATCH = "c_min_match";

    /**
     * Lists all 30 columns of the contact table, in the order getContactProjectionAll joins them.
     */
    public static final String[] PROJECTION_ALL = {
            COLUMN_ROWID,
            COLUMN_CONTACT_ID,
            COLUMN_RAW_CONTACT_ID,
            COLUMN_NUMBER,
            COLUMN_NUMBER_NORMALIZED,
            COLUMN_NAME,
            COLUMN_TYPE,
            COLUMN_IS_PRIMARY,
            COLUMN_IS_SUPER_PRIMARY,
            COLUMN_IS_FAVORITE,
            COLUMN_TIMES_CONTACTED,
            COLUMN_LAST_TIME_CONTACTED,
            COLUMN_PHOTO_URI,
            COLUMN_PHOTO_THUMB_URI,
            COLUMN_ACCOUNT_TYPE,
            COLUMN_ACCOUNT_NAME,
            COLUMN_NICK_NAME,
            COLUMN_SYNC_TIME,
            COLUMN_IS_PRIVACY,
            COLUMN_IS_EMERGENCY,
            COLUMN_VISIBLE_NUMBER,
            COLUMN_VISIBLE_NAME,
            COLUMN_SECTION_INFO,
            COLUMN_CHOSUNG,
            COLUMN_CHOSUNG_HEADER,
            COLUMN_CHOSUNG_DIAL,
            COLUMN_USER_UID,
            COLUMN_SORT_ORDER,
            COLUMN_IS_DELETED,
            COLUMN_MIN_MATCH};

    /**
     * Columns of the innermost select of the aggregated view. The list keeps c_user_uid and
     * is_super_primary because the enclosing query sorts by them, and it must contain every column
     * of PROJECTION_SEARCH_PHONEBOOK_COLUMN.
     */
    public static final String[] PROJECTION_SEARCH_PHONEBOOK = new String[] {
        COLUMN_ROWID,
        COLUMN_CONTACT_ID,
        COLUMN_NUMBER,
        COLUMN_NUMBER_NORMALIZED,
        COLUMN_NAME,
        COLUMN_IS_SUPER_PRIMARY,
        COLUMN_PHOTO_URI,
        COLUMN_PHOTO_THUMB_URI,
        COLUMN_VISIBLE_NAME,
        COLUMN_VISIBLE_NUMBER,
        COLUMN_IS_PRIVACY,
        COLUMN_NICK_NAME,
        COLUMN_IS_EMERGENCY,
        COLUMN_SECTION_INFO,
        COLUMN_CHOSUNG,
        COLUMN_CHOSUNG_HEADER,
        COLUMN_CHOSUNG_DIAL,
        COLUMN_USER_UID};
    /**
     * Columns the aggregated view's middle query takes from the inner select, which the outer
     * query then re-projects with a p. prefix. Each entry must also appear in
     * PROJECTION_SEARCH_PHONEBOOK, and the normalized number must stay because both outer joins
     * match on it.
     */
    public static final String[] PROJECTION_SEARCH_PHONEBOOK_COLUMN = new String[] {
        COLUMN_ROWID,
        COLUMN_CONTACT_ID,
        COLUMN_NUMBER,
        COLUMN_NUMBER_NORMALIZED,
        COLUMN_NAME,
        COLUMN_PHOTO_URI,
        COLUMN_PHOTO_THUMB_URI,
        COLUMN_VISIBLE_NAME,
        COLUMN_VISIBLE_NUMBER,
        COLUMN_IS_EMERGENCY,
        COLUMN_IS_PRIVACY,
        COLUMN_NICK_NAME,
        COLUMN_SECTION_INFO,
        COLUMN_CHOSUNG,
        COLUMN_CHOSUNG_HEADER,
        COLUMN_CHOSUNG_DIAL};

    /**
     * Search columns that leave out the privacy flag; getSearchProjection joins them.
     */
    public static final String[] PROJECTION_SEARCH = new String[] {
        COLUMN_ROWID,
        COLUMN_CONTACT_ID,
        COLUMN_NUMBER,
        COLUMN_NUMBER_NORMALIZED,
        COLUMN_NAME,
        COLUMN_IS_SUPER_PRIMARY,
        COLUMN_PHOTO_URI,
        COLUMN_PHOTO_THUMB_URI,
        COLUMN_VISIBLE_NAME,
        COLUMN_VISIBLE_NUMBER,
        COLUMN_NICK_NAME,
        COLUMN_IS_EMERGENCY,
        COLUMN_SECTION_INFO,
        COLUMN_CHOSUNG,
        COLUMN_CHOSUNG_HEADER,
        COLUMN_CHOSUNG_DIAL,
        COLUMN_USER_UID};
    /**
     * A narrower search list with no contact id, visibility, privacy, emergency or user uid
     * columns; getSearchColumnProjection joins it.
     */
    public static final String[] PROJECTION_SEARCH_COLUMN = new String[] {
        COLUMN_ROWID,
        COLUMN_NUMBER,
        COLUMN_NUMBER_NORMALIZED,
        COLUMN_NAME,
        COLUMN_PHOTO_URI,
        COLUMN_PHOTO_THUMB_URI,
        COLUMN_NICK_NAME,
        COLUMN_SECTION_INFO,
        COLUMN_CHOSUNG,
        COLUMN_CHOSUNG_HEADER,
        COLUMN_CHOSUNG_DIAL};

    /**
     * SQLiteOpenHelper opens the file only when a database is first requested, and then runs
     * onCreate or onUpgrade as needed.
     */
    public PhonebookDB(Context context) {
        super(context, CONTACT_DB, null, CONTACT_DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The contact table goes first because the view and both indexes read from it. c_min_match
        // is part of the create statement, so a new file needs no backfill.
        db.execSQL(getQuery_CreateTableContact());
        db.execSQL(getQuery_CreateViewTableContact());
        db.execSQL(getCreateIndexQuery());
        db.execSQL(getCreateIndexMinMatchQuery());
        // The black-list and call-log-delete tables are created before the aggregated view, which
        // is built last and left-joins black_list and call_log_delete_number.
        db.execSQL(BlackListDB.getCreateQuery());
        db.execSQL(BlackListDB.getQuery_CreateViewTableBlackList());
        db.execSQL(BlackListDB.getCreateNormalisedPhoneNumberIndexQuery());
        db.execSQL(BlackListDB.getCreatePhoneNumberIndexQuery());
        db.execSQL(CallLogDeleteMemberDB.getCreateQuery());
        db.execSQL(CallLogDeleteMemberDB.getCreateNormalisedPhoneNumberIndexQuery());
        db.execSQL(CallLogDeleteMemberDB.getCreatePhoneNumberIndexQuery());
        db.execSQL(PhonebookDB.getQueryCreateAggregatedTableContact());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each branch takes one stored version straight to version 6. The branches do not fall
        // through, so each one lists all of its own steps, and only old version 1 also gets the
        // normalized-number index.
        if (oldVersion == 1) {
            db.execSQL(PhonebookDB.getCreateIndexQuery());
            db.execSQL(BlackListDB.getCreateQuery());
            db.execSQL(BlackListDB.getQuery_CreateViewTableBlackList());
            db.execSQL(BlackListDB.getCreateNormalisedPhoneNumberIndexQuery());
            db.execSQL(BlackListDB.getCreatePhoneNumberIndexQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreateQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreateNormalisedPhoneNumberIndexQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreatePhoneNumberIndexQuery());
            // The column probe keeps this step from running twice: ALTER TABLE fails on a column
            // that already exists, and the backfill runs only right after the column is added.
            if (hasMinMatchColumn(db) == false) {
                db.execSQL(PhonebookDB.getAlterTableMinMatch());
                db.execSQL(PhonebookDB.getCreateIndexMinMatchQuery());
                // Rows that gained the column through the ALTER hold the empty default until
                // onUpdradeMinmatch fills them.
                onUpdradeMinmatch(db);
            }
            // The contact view is dropped and rebuilt because its create statement has no IF NOT
            // EXISTS, and its select names c_min_match, which exists only once the step above has
            // run.
            db.execSQL("DROP VIEW IF EXISTS " + VIEW_TABLE);
            db.execSQL(PhonebookDB.getQuery_CreateViewTableContact());
            // The aggregated view uses IF NOT EXISTS, so it is created when absent and is not
            // replaced when it already exists.
            db.execSQL(PhonebookDB.getQueryCreateAggregatedTableContact());
        } else if (oldVersion == 2) {
            db.execSQL(BlackListDB.getCreateQuery());
            db.execSQL(BlackListDB.getQuery_CreateViewTableBlackList());
            db.execSQL(BlackListDB.getCreateNormalisedPhoneNumberIndexQuery());
            db.execSQL(BlackListDB.getCreatePhoneNumberIndexQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreateQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreateNormalisedPhoneNumberIndexQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreatePhoneNumberIndexQuery());
            if (hasMinMatchColumn(db) == false) {
                db.execSQL(PhonebookDB.getAlterTableMinMatch());
                db.execSQL(PhonebookDB.getCreateIndexMinMatchQuery());
                onUpdradeMinmatch(db);
            }
            db.execSQL("DROP VIEW IF EXISTS " + VIEW_TABLE);
            db.execSQL(PhonebookDB.getQuery_CreateViewTableContact());
            db.execSQL(PhonebookDB.getQueryCreateAggregatedTableContact());
        } else if (oldVersion == 3) {
            db.execSQL(CallLogDeleteMemberDB.getCreateQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreateNormalisedPhoneNumberIndexQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreatePhoneNumberIndexQuery());
            // Versions 3, 4 and 5 all run this filter-type step.
            if (hasFilterTypeColumn(db) == false) {
                db.execSQL(BlackListDB.getAlterTableFilterTypeQuery());
                onUpdradeFilterType(db);
            }
            if (hasMinMatchColumn(db) == false) {
                db.execSQL(PhonebookDB.getAlterTableMinMatch());
                db.execSQL(PhonebookDB.getCreateIndexMinMatchQuery());
                onUpdradeMinmatch(db);
            }
            db.execSQL("DROP VIEW IF EXISTS " + VIEW_TABLE);
            db.execSQL(PhonebookDB.getQuery_CreateViewTableContact());
            // The black-list view is dropped and rebuilt after the filter-type step above.
            db.execSQL("DROP VIEW IF EXISTS " + BlackListDB.VIEW_TABLE);
            db.execSQL(BlackListDB.getQuery_CreateViewTableBlackList());
            db.execSQL(PhonebookDB.getQueryCreateAggregatedTableContact());
        } else if (oldVersion == 4) {
            db.execSQL(CallLogDeleteMemberDB.getCreateQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreateNormalisedPhoneNumberIndexQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreatePhoneNumberIndexQuery());
            if (hasFilterTypeColumn(db) == false) {
                db.execSQL(BlackListDB.getAlterTableFilterTypeQuery());
                onUpdradeFilterType(db);
            }
            if (hasMinMatchColumn(db) == false) {
                db.execSQL(PhonebookDB.getAlterTableMinMatch());
                db.execSQL(PhonebookDB.getCreateIndexMinMatchQuery());
                onUpdradeMinmatch(db);
            }
            db.execSQL("DROP VIEW IF EXISTS " + VIEW_TABLE);
            db.execSQL(PhonebookDB.getQuery_CreateViewTableContact());
            db.execSQL("DROP VIEW IF EXISTS " + BlackListDB.VIEW_TABLE);
            db.execSQL(BlackListDB.getQuery_CreateViewTableBlackList());
            db.execSQL(PhonebookDB.getQueryCreateAggregatedTableContact());
        } else if (oldVersion == 5) {
            if (hasFilterTypeColumn(db) == false) {
                db.execSQL(BlackListDB.getAlterTableFilterTypeQuery());
                onUpdradeFilterType(db);
            }
            db.execSQL("DROP VIEW IF EXISTS " + VIEW_TABLE);
            db.execSQL(PhonebookDB.getQuery_CreateViewTableContact());
            db.execSQL("DROP VIEW IF EXISTS " + BlackListDB.VIEW_TABLE);
            db.execSQL(BlackListDB.getQuery_CreateViewTableBlackList());
            db.execSQL(CallLogDeleteMemberDB.getCreateQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreateNormalisedPhoneNumberIndexQuery());
            db.execSQL(CallLogDeleteMemberDB.getCreatePhoneNumberIndexQuery());
            db.execSQL(PhonebookDB.getQueryCreateAggregatedTableContact());
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        try {
            // cache_size is counted in pages. synchronous OFF stops SQLite from waiting for data
            // to reach storage, and read_uncommitted affects only shared-cache connections. Any
            // failure here is ignored, so opening still succeeds.
            db.execSQL("PRAGMA cache_size = 5000");
            db.execSQL("PRAGMA read_uncommitted = true");
            db.execSQL("PRAGMA synchronous = OFF");
        } catch (Exception e) {
        }
    }

    public static String getAlterTableMinMatch() {
        // NOT NULL needs a default so that existing rows can take the new column; they hold the
        // empty string until the backfill replaces it.
        return "ALTER TABLE " + DATABASE_TABLE + " ADD COLUMN " + COLUMN_MIN_MATCH + " TEXT NOT NULL DEFAULT ''";
    }

    public static String getCreateIndexQuery() {
        // IF NOT EXISTS lets onCreate and the version-1 upgrade share this statement without
        // failing on an index that already exists.
        return "CREATE INDEX IF NOT EXISTS " + DATABASE_IDX_TABLE + " ON " + DATABASE_TABLE + " (" + COLUMN_NUMBER_NORMALIZED + ")";
    }
    public static String getCreateIndexMinMatchQuery() {
        return "CREATE INDEX IF NOT EXISTS " + DATABASE_IDX_MIN_MATCH_TABLE + " ON " + DATABASE_TABLE + " (" + COLUMN_MIN_MATCH + ")";
    }

    /**
     * Column names are literal except the normalized number, which follows the platform-dependent
     * constant. c_min_match is NOT NULL with no default here, so every insert into a newly created
     * table must supply it.
     */
    public static String getQuery_CreateTableContact() {
        return "CREATE TABLE IF NOT EXISTS "
                        + DATABASE_TABLE
                        +
                        " (_id INTEGER PRIMARY KEY, contact_id INTEGER, raw_contact_id INTEGER, data1 TEXT, "
                        + COLUMN_NUMBER_NORMALIZED
                        + " TEXT, display_name TEXT, data2 INTEGER DEFAULT 0,is_primary INTEGER DEFAULT 0,is_super_primary INTEGER DEFAULT 0,starred INTEGER DEFAULT 0,times_contacted INTEGER,last_time_contacted INTEGER,photo_uri TEXT NOT NULL DEFAULT '', photo_thumb_uri TEXT NOT NULL DEFAULT '', account_type TEXT NOT NULL DEFAULT '', account_name TEXT NOT NULL DEFAULT '', c_nick_name TEXT DEFAULT '', c_sync_time INTEGER,c_is_privacy INTEGER DEFAULT 1, c_is_emergency INTEGER DEFAULT 0, c_visible_number INTEGER DEFAULT 1, c_visible_name INTEGER DEFAULT 1, c_section_info TEXT DEFAULT '', c_chosung TEXT DEFAULT '', c_chosung_header TEXT DEFAULT '', c_chosung_dial TEXT DEFAULT '', c_user_uid TEXT DEFAULT '', c_sort_order INTEGER DEFAULT 0, c_is_deleted INTEGER DEFAULT 0, c_min_match TEXT NOT NULL)";
    }

    public static String getQuery_CreateViewTableContact() {
        // There is no IF NOT EXISTS here, so running this while the view exists throws; that is
        // why onUpgrade drops VIEW_PHONEBOOK first.
        return "CREATE VIEW " + VIEW_TABLE + " AS "
                + " select contact_id , " + COLUMN_NUMBER_NORMALIZED + " , c_is_privacy , c_is_emergency , c_nick_name , "
                + "c_visible_name , display_name , c_visible_number , data1 , c_is_deleted , c_min_match from " + DATABASE_TABLE;
    }

    /**
     * Builds three nested selects. The innermost keeps rows not marked deleted, ordered by user
     * uid. The middle one groups them to one row per contact id and sorts by section, localized
     * name, user uid, super-primary and row id. The outer one, aliased p, left-joins the
     * call-log-delete and black-list tables on the normalized number. A match with a non-empty
     * number gives is_call_log_del_mem or is_block_mem a value of 1; with no match, length is
     * NULL, so the CASE gives 0.
     */
    public static String getQueryCreateAggregatedTableContact() {
        final StringBuilder sql = new StringBuilder();
        sql.append("create view IF NOT EXISTS aggregated_contact_data AS ");
        sql.append("SELECT ");
        sql.append(getAggregatedPhoneBookColumnProjection());
        sql.append(", case when length(c_log_del.normalized_phone_number) > 0 THEN 1 ELSE 0 end as is_call_log_del_mem ");
        sql.append(",case when length(black_list.normalized_phone_number) > 0 THEN 1 ELSE 0 end as is_block_mem");
        sql.append(" FROM(");
        sql.append("select ");
        sql.append(getAggregatedPhoneBookTableProjection());
        sql.append(" FROM (");
        sql.append("SELECT ");
        sql.append(getSearchPhoneBookProjection());
        sql.append(" FROM ").append(DATABASE_TABLE);
        // The text built so far holds no WHERE from the shown projections, so WHERE is appended
        // here to start the deleted-row filter.
        sql.append(sql.toString().contains("WHERE") ? " AND " : " WHERE ");
        sql.append(COLUMN_IS_DELETED).append(" <> 1");
        sql.append(" ORDER BY ").append(COLUMN_USER_UID).append(" ASC");
        sql.append(")");
        // Columns that are not aggregated take their values from one row of each contact's group,
        // as SQLite picks it.
        sql.append(" GROUP BY ").append(COLUMN_CONTACT_ID);
        // COLLATE LOCALIZED is the Android collation that orders text by the device locale.
        sql.append(" ORDER BY ").append(COLUMN_SECTION_INFO).append(" COLLATE LOCALIZED ASC");
        sql.append(", ").append(COLUMN_NAME).append(" COLLATE LOCALIZED ASC");
        sql.append(", ").append(COLUMN_USER_UID).append(" DESC");
        sql.append(", ").append(COLUMN_IS_SUPER_PRIMARY).append(" DESC");
        sql.append(", ").append(COLUMN_ROWID).append(" ASC");
        sql.append(")p ");
        sql.append("left outer join call_log_delete_number c_log_del ");
        // These joins use COLUMN_NUMBER_NORMALIZED, the same name the inner selects project.
        sql.append("on p.").append(COLUMN_NUMBER_NORMALIZED).append(" = c_log_del.normalized_phone_number ");
        sql.append("left outer join black_list ");
        sql.append("on p.").append(COLUMN_NUMBER_NORMALIZED).append(" = black_list.normalized_phone_number");
        return sql.toString();
    }

    /**
     * Probes by selecting the column. SQLite rejects a query that names a missing column, so
     * rawQuery throws and the catch returns false; a returned cursor, even an empty one, means the
     * column exists.
     */
    private boolean hasMinMatchColumn(SQLiteDatabase db) {
        boolean hasColumn = false;
        Cursor cursor = null;

        try {
            StringBuilder queryMinMatch = new StringBuilder();
            queryMinMatch.append("SELECT ").append(COLUMN_MIN_MATCH);
            queryMinMatch.append(" FROM ").append(DATABASE_TABLE);
            queryMinMatch.append(" LIMIT 1 ");

            cursor = db.rawQuery(queryMinMatch.toString(), null);
            if (cursor != null) {
                hasColumn = true;
                cursor.close();
            }
        } catch (Exception exception) {
            hasColumn = false;
        }
        return hasColumn;
    }

    // Fills the min-match column for rows that existed before the column was added.
    private void onUpdradeMinmatch(SQLiteDatabase db) {
        Cursor cursor = null;
        StringBuffer query = new StringBuffer();
        StringBuffer queryString = new StringBuffer();

        // Reads every normalized number in row order. Each one drives an UPDATE of all rows
        // sharing that number, so a duplicated number just repeats the same update.
        query.append("select ").append(COLUMN_NUMBER_NORMALIZED);
        query.append(" from ").append(DATABASE_TABLE);
        query.append(" ORDER BY ").append(COLUMN_ROWID).append(" ASC ");

        cursor = db.rawQuery(query.toString(), null);

        if (cursor != null) {
            // All updates share one transaction. If any statement throws, the catch skips
            // setTransactionSuccessful, endTransaction rolls every update back, and the error is
            // not passed on.
            db.beginTransaction();
            try {
                while (cursor.moveToNext()) {
                    queryString.setLength(0);
                    String normalizedNumber = cursor.getString(cursor.getColumnIndex(COLUMN_NUMBER_NORMALIZED));
                    queryString.append("UPDATE ").append(DATABASE_TABLE).append(" SET ").append(COLUMN_MIN_MATCH);
                    queryString.append(" = ?");
                    queryString.append(" WHERE ").append(COLUMN_NUMBER_NORMALIZED);
                    queryString.append(" = ?");
                    // Both values are bound as arguments, so the number never enters the SQL text;
                    // the key comes from PhoneNumberUtils.toCallerIDMinMatch.
                    db.execSQL(queryString.toString(), new Object[] {
                            PhoneNumberUtils.toCallerIDMinMatch(normalizedNumber), normalizedNumber});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                // Ends the transaction only if one is open, committing when it was marked
                // successful and rolling back otherwise.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }

                queryString.setLength(0);
                query.setLength(0);

                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Uses the same probe pattern as hasMinMatchColumn with the query BlackListDB supplies: true
     * when a cursor comes back, false when the query throws.
     */
    private boolean hasFilterTypeColumn(SQLiteDatabase db) {
        boolean hasColumn = false;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(BlackListDB.hasFilterTypeColumnQuery(), null);
            if (cursor != null) {
                hasColumn = true;
                cursor.close();
            }
        } catch (Exception exception) {
            hasColumn = false;
        }
        return hasColumn;
    }

    // Sets the filter type of every existing black list entry to 1.
    private void onUpdradeFilterType(SQLiteDatabase db) {
        Cursor cursor = null;
        StringBuffer query = new StringBuffer();

        try {
            // An exception here or in the loop is swallowed. The inner finally rolls back an
            // unmarked transaction, and the outer finally closes the cursor if one was opened.
            cursor = db.rawQuery("SELECT _id FROM black_list", null);
            if (cursor != null) {
                db.beginTransaction();
                try {
                    while (cursor.moveToNext()) {
                        query.setLength(0);
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        query.append("UPDATE ").append("black_list").append(" SET ").append("filter_type");
                        query.append(" = ").append("1").append("");
                        query.append(" WHERE ").append("_id");
                        // The id is read as an int, so concatenating it into the statement yields
                        // a numeric literal.
                        query.append(" = ").append(String.valueOf(id));
                        db.execSQL(query.toString());
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    if (db != null && db.inTransaction()) {
                        db.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            query.setLength(0);
        }
    }

    /**
     * Joins PROJECTION_ALL with a comma and a space, for example "_id, contact_id, raw_contact_id,
     * ..."; an empty array would give an empty string.
     */
    public static String getContactProjectionAll() {
        StringBuilder columns = new StringBuilder();

        for (int i = 0; i < PROJECTION_ALL.length; ++i) {
            if (i != 0) {
                columns.append(", ");
            }
            columns.append(PROJECTION_ALL[i]);
        }
        return columns.toString();
    }
    /**
     * Joins with bare commas, for example "_id,contact_id,data1,...". A separator goes before each
     * item after the first because the builder is non-empty by then.
     */
    public static String getSearchProjection() {
        int size = PROJECTION_SEARCH.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(PROJECTION_SEARCH[i]);
        }
        return stringBuilder.toString();
    }

    public static String getSearchColumnProjection() {
        int size = PROJECTION_SEARCH_COLUMN.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(PROJECTION_SEARCH_COLUMN[i]);
        }
        return stringBuilder.toString();
    }

    /**
     * Prefixes each column with p., the alias the aggregated view gives its grouped subquery, for
     * example "p._id,p.contact_id,...".
     */
    public static String getAggregatedPhoneBookColumnProjection() {
        int size = PROJECTION_SEARCH_PHONEBOOK_COLUMN.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append("p.").append(PROJECTION_SEARCH_PHONEBOOK_COLUMN[i]);
        }
        return stringBuilder.toString();
    }
    /**
     * Gives the same columns with no prefix for the aggregated view's middle select; the result
     * equals getSearchPhoneBookColumnProjection.
     */
    public static String getAggregatedPhoneBookTableProjection() {
        int size = PROJECTION_SEARCH_PHONEBOOK_COLUMN.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(PROJECTION_SEARCH_PHONEBOOK_COLUMN[i]);
        }
        return stringBuilder.toString();
    }
    /**
     * Joins PROJECTION_SEARCH_PHONEBOOK for the innermost select of the aggregated view.
     */
    public static String getSearchPhoneBookProjection() {
        int size = PROJECTION_SEARCH_PHONEBOOK.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(PROJECTION_SEARCH_PHONEBOOK[i]);
        }
        return stringBuilder.toString();
    }
    public static String getSearchPhoneBookColumnProjection() {
        int size = PROJECTION_SEARCH_PHONEBOOK_COLUMN.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(PROJECTION_SEARCH_PHONEBOOK_COLUMN[i]);
        }
        return stringBuilder.toString();
    }
}
