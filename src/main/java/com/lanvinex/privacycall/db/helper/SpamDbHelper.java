/*
 * Keeps a set of names in the spam_info table. It can seed the table from
 * Utils.CLEANER_APPLICATION_NAMES, add one name, delete every row, and read the names back as a
 * list or as a map keyed by name. One lazily created instance wraps SpamDB with SqlBrite on the io
 * scheduler, and every operation runs inside the inherited execute template. Both read methods
 * swallow query errors and return whatever they had collected by then.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.SpamDB;
import com.lanvinex.privacycall.utils.Utils;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.HashMap;

import rx.schedulers.Schedulers;

public class SpamDbHelper extends LockExecutorTemplate {
    private static final String TAG = "SpamDbHelper";
    private SqlBrite sqlBrite;
    private BriteDatabase briteDatabase;

    private SpamDbHelper() {
        // SqlBrite log messages are discarded here.
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
            }
        });
        briteDatabase = sqlBrite.wrapDatabaseHelper(new SpamDB(PrivacyCall.getAppContext()), Schedulers.io());
    }

    /**
     * Holder idiom: the instance is built only when getInstance first touches this nested class,
     * and JVM class initialization guarantees it is created once.
     */
    private static class SpamDbHelperLazy {
        private static final SpamDbHelper instance = new SpamDbHelper();
    }

    public static SpamDbHelper getInstance() {
        return SpamDbHelper.SpamDbHelperLazy.instance;
    }

    /**
     * Inserts each name separately through addSpamInfo and ignores each per-name result. The
     * nested execute call therefore runs inside this outer one.
     */
    public void addDefaultSpamInfo() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                for (String spamName : Utils.CLEANER_APPLICATION_NAMES) {
                    addSpamInfo(spamName);
                }
                return true;
            }
        });
    }

    public boolean addSpamInfo(final String spamName) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                ContentValues initialValues = new ContentValues();
                initialValues.put("name", spamName);
                // True only when insert returns a row id above 0. A -1 failure gives false, but an
                // exception from insert is not caught here and reaches the caller.
                return briteDatabase.insert("spam_info", initialValues) > 0;
            }
        });
    }

    public void removeSpamInfo() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                // A null where clause makes SQLite delete every row of spam_info.
                briteDatabase.delete("spam_info", null, null);
                return true;
            }
        });
    }

    public ArrayList<String> getSpamList() {
        return execute(new Executor<ArrayList<String>>() {
            @Override
            public ArrayList<String> execute() {
                ArrayList<String> list = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query("SELECT _id,name FROM spam_info", (String[]) null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Column 1 is name, following the SELECT _id,name order.
                            list.add(cursor.getString(1));
                        }
                    }
                } catch (Exception e) {
                    // On a query or read error, the partly filled list is returned, and finally
                    // still closes the cursor.
                    return list;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return list;
            }
        });
    }

    public HashMap<String, String> getSpamHashMap() {
        return execute(new Executor<HashMap<String, String>>() {
            @Override
            public HashMap<String, String> execute() {
                HashMap<String, String> map = new HashMap<String, String>();
                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query("SELECT _id,name FROM spam_info", (String[]) null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Each name is both key and value, so the map works as a membership
                            // set and duplicate names collapse into a single entry.
                            map.put(cursor.getString(1), cursor.getString(1));
                        }
                    }
                } catch (Exception e) {
                    return map;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return map;
            }
        });
    }
}
