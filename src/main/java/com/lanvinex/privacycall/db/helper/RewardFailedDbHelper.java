/*
 * Stores failed reward contents as plain strings in the reward_failed_info table of a
 * RewardFailedDB, reached through a SqlBrite BriteDatabase that schedules its queries on the io
 * scheduler. Each public operation wraps its database work in an Executor and passes it to execute
 * from LockExecutorTemplate. It returns whatever that Executor returns. Callers can add a string,
 * read the first stored string, write all stored strings to the log, or delete by exact content.
 * One shared instance comes from getInstance.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.RewardFailedDB;
import com.lanvinex.privacycall.utils.LogUtils;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.schedulers.Schedulers;

public class RewardFailedDbHelper extends LockExecutorTemplate {
    public static final String TAG = "RewardFailedDbHelper";

    public static RewardFailedDbHelper getInstance() {
        return RewardFailedDbHelperLazy.instance;
    }

    /**
     * The logger drops every message, so SqlBrite writes nothing to the log for this database.
     */
    public SqlBrite sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
        @Override public void log(String message) {
        }
    });
    /**
     * Built when the singleton is constructed, so the database helper is created from the
     * application context that PrivacyCall returns at that moment.
     */
    public BriteDatabase briteDatabase = sqlBrite.wrapDatabaseHelper(new RewardFailedDB(PrivacyCall.getAppContext()), Schedulers.io());

    private RewardFailedDbHelper() {
    }

    public boolean add(final String content) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                ContentValues values = new ContentValues();
                values.put("content", content);
                long rowId = briteDatabase.insert("reward_failed_info", values);
                // insert gives the new row id, or -1 when the insert fails, so only a row that was
                // really written counts as success.
                return rowId > 0;
            }
        });
    }

    public String getData() {
        return execute(new Executor<String>() {
            @Override
            public String execute() {
                String returnStr = "";
                Cursor cursor = null;
                try {
                    String query = "SELECT _id,content FROM reward_failed_info";

                    cursor = briteDatabase.query(query, null);
                    // Only the first row is read, and index 1 is content because the select lists
                    // _id first. With no rows, or when the query throws, the empty string set
                    // above is returned.
                    if (cursor != null && cursor.moveToNext()) {
                        returnStr = cursor.getString(1);
                    }
                } catch (Exception ex) {
                    // ignore
                } finally {
                    if (cursor != null) cursor.close();
                }

                return returnStr;
            }
        });
    }

    public void log() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                Cursor cursor = null;
                try {
                    String query = "SELECT _id,content FROM reward_failed_info";

                    cursor = briteDatabase.query(query, null);
                    if (cursor != null) {
                        // Every row is logged at error level with its content column.
                        while(cursor.moveToNext()) {
                            LogUtils.e(TAG, "LOG : " + cursor.getString(1));
                        }
                    }
                } catch (Exception ex) {
                    // ignore
                } finally {
                    if (cursor != null) cursor.close();
                }

                return null;
            }
        });
    }

    public void delete(final String vargs) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                // Removes every row whose content equals the argument exactly, so duplicates added
                // earlier all go at once. The true result is discarded because the method returns
                // void.
                briteDatabase.delete("reward_failed_info", "content  =?", String.valueOf(vargs));

                return true;
            }
        });
    }

    /**
     * The JVM initializes this holder on the first getInstance call and runs that initialization
     * only once, even across threads, so a single instance is created.
     */
    private static class RewardFailedDbHelperLazy {
        public static final RewardFailedDbHelper instance = new RewardFailedDbHelper();
    }
}
