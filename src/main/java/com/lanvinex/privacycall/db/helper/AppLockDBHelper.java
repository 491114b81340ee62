/*
 * Singleton helper that stores locked apps in the app_lock_info table, with one row per package
 * holding its app name, an is_locked flag and a last access time. Each public method wraps its SQL
 * work in an Executor, runs it through the inherited execute, and unwraps the returned value.
 * Reads return simple values or lists built from cursors, and writes insert, update or delete
 * rows. Most operations swallow SQL exceptions and fall back to a default such as false, 0, an
 * empty string or an empty list.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.AppLockDB;
import com.lanvinex.privacycall.db.AppLockData;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class AppLockDBHelper extends LockExecutorTemplate {

    /**
     * The logger ignores every message, so sqlbrite logging produces no output.
     */
    private SqlBrite sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
        @Override
        public void log(String message) {
        }

    });

    /**
     * Opens the database through AppLockDB with the application context; Schedulers.io() is the
     * scheduler that sqlbrite uses for its reactive query notifications.
     */
    private BriteDatabase briteDatabase = sqlBrite.wrapDatabaseHelper(new AppLockDB(PrivacyCall.getAppContext()), Schedulers.io());

    public static AppLockDBHelper getInstance() {
        return AppLockDBLazy.instance;
    }

    private static class AppLockDBLazy {
        private static final AppLockDBHelper instance = new AppLockDBHelper();
    }

    private AppLockDBHelper() {
    }


    /**
     * Inserts one row per call; nothing here checks whether a row with the same package name
     * already exists.
     */
    public boolean addAppLockInfo(final String packageName, final String appName) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                boolean result = false;

                try {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("lock_package_name", packageName);
                    initialValues.put("lock_app_name", appName);


                    // SQLite insert returns the new row ID, or -1 on failure, so any positive ID
                    // counts as success; an exception also leaves the result false.
                    long insertRow = briteDatabase.insert("app_lock_info", initialValues);

                    result = insertRow > 0;

                } catch (Exception e) {
                }

                return result;
            }
        }).booleanValue();
    }

    public boolean isAppLock(final String packageNmae) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                boolean result = false;
                Cursor cursor = null;

                try {

                    String sql = "SELECT _id FROM app_lock_info where lock_package_name = ?";

                    cursor = briteDatabase.query(sql, packageNmae);

                    // Any matching row, including a second row for the same package, makes the
                    // package count as locked; a failed query leaves the result false.
                    if (cursor.getCount() > 0) {
                        result = true;
                    }

                } catch (Exception e) {

                } finally {
                    // Closed in finally so the cursor is released even when the query or the count
                    // throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return result;
            }
        }).booleanValue();
    }


    public void reomoveAppLock(final String packageName) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {

                try {
                    String where = "lock_package_name = ?";
                    // Deletes every row for the package; a package with no row deletes nothing,
                    // errors are ignored, and the executor returns true in every case.
                    briteDatabase.delete("app_lock_info", where, packageName);
                } catch (Exception e) {
                }

                return true;
            }
        });
    }

    /**
     * AppLock 정보 리스트
     */
    public ArrayList<AppLockData> getAppLockList() {
        return execute(new Executor<ArrayList<AppLockData>>() {
            @Override
            public ArrayList<AppLockData> execute() {
                ArrayList<AppLockData> appLockList = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Columns are read by name, so the order of the select list does not matter;
                    // any is_locked value above 0 maps to locked.
                    String sql = "SELECT lock_package_name,is_locked,last_access_time FROM app_lock_info";
                    cursor = briteDatabase.query(sql, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {

                            String pacakageName = cursor.getString(cursor.getColumnIndex("lock_package_name"));
                            long lastAccessTime = cursor.getLong(cursor.getColumnIndex("last_access_time"));
                            int isLock = cursor.getInt(cursor.getColumnIndex("is_locked"));
                            appLockList.add(new AppLockData(pacakageName, lastAccessTime, isLock > 0));
                        }
                    }
                } catch (Exception e) {
                    // On a failure partway through, the rows read so far are still returned, so
                    // the list can be partial.
                    return appLockList;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return appLockList;
            }
        });
    }


    /**
     * AppLock이 걸려있는 패키지 리스트
     */
    public ArrayList<String> getAppLockPackageList() {
        return execute(new Executor<ArrayList<String>>() {
            @Override
            public ArrayList<String> execute() {
                ArrayList<String> appLockList = new ArrayList<>();
                Cursor cursor = null;
                try {
                    String sql = "SELECT lock_package_name FROM app_lock_info";
                    cursor = briteDatabase.query(sql, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Column 0 is lock_package_name, the only selected column.
                            appLockList.add(cursor.getString(0));
                        }
                    }
                } catch (Exception e) {
                    return appLockList;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return appLockList;
            }
        });
    }

    public String getAppName(final String packageName) {
        return execute(new Executor<String>() {
            @Override
            public String execute() {

                // An empty string means no row matched or the query failed; when several rows
                // match, only the first name is used.
                String result = "";
                Cursor cursor = null;
                try {
                    String sql = "SELECT lock_app_name,lock_package_name FROM app_lock_info where lock_package_name = ?";

                    cursor = briteDatabase.query(sql, packageName);

                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            result = cursor.getString(cursor.getColumnIndex("lock_app_name"));
                        }
                    }
                } catch (Exception e) {
                    return result;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return result;
            }
        });
    }

    public void removeAllAppLock() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {

                try {
                    // A null where clause deletes every row in the table.
                    briteDatabase.delete("app_lock_info", null, null);
                } catch (Exception e) {
                }

                return true;
            }
        });
    }

    public void updateAccessTime(final long accessTime, final String packageName) {

        execute(new Executor<Object>() {
            @Override
            public Object execute() {


                // There is no try block here, so a failing update propagates out of the executor
                // instead of being ignored; every row for the package gets the new time.
                ContentValues contentValues = new ContentValues();
                contentValues.put("last_access_time", accessTime);

                String where = "lock_package_name = ?";

                briteDatabase.update("app_lock_info", contentValues, where, packageName);

                return true;
            }
        });
    }

    public boolean getAppLockStatus(final String packageName) {

        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {

                Cursor cursor = null;
                boolean result = false;

                try {
                    String sql = "SELECT is_locked FROM app_lock_info where lock_package_name = ?";

                    cursor = briteDatabase.query(sql, packageName);
                    // moveToFirst is false when the package has no row, which leaves the result
                    // false, the same as for an unlocked app.
                    if (cursor.moveToFirst()) {
                        int lockStatus = cursor.getInt(cursor.getColumnIndex("is_locked"));

                        if (lockStatus > 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                    }
                } catch (Exception e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }


                return result;
            }
        }).booleanValue();

    }

    public int getAppLockCount() {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                int count = 0;
                Cursor cursor = null;
                try {
                    // Counts rows by selecting their _id values and reading the cursor's row
                    // count.
                    String sql = "SELECT _id FROM app_lock_info";
                    cursor = briteDatabase.query(sql, null);
                    if (cursor != null) {
                        count = cursor.getCount();
                    }
                } catch (Exception e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return count;
            }
        }).intValue();
    }

    public void updateAllAppLock() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {

                // The update runs inside a transaction: markSuccessful is reached only if the
                // update did not throw, and end commits in that case and rolls back otherwise.
                BriteDatabase.Transaction transaction = briteDatabase.newNonExclusiveTransaction();

                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("is_locked", 1);
                    // Only rows that are currently unlocked are changed, so afterwards no row
                    // still holds is_locked 0.
                    String where = "is_locked = 0";
                    briteDatabase.update("app_lock_info", contentValues, where);
                    transaction.markSuccessful();
                } catch (Exception e) {

                } finally {
                    transaction.end();
                }
                return true;
            }
        });
    }

    public void updatAppLockStatus(final String packageName, final int status) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {

                boolean result;

                // Sets is_locked to the given status for the package; a package with no row is
                // left unchanged, and no row is created.
                try {
                    ContentValues values = new ContentValues();
                    values.put("is_locked", status);
                    String where = "lock_package_name = ?";
                    briteDatabase.update("app_lock_info", values, where, packageName);
                    result = true;
                } catch (Exception e) {
                    result = false;
                }
                return result;
            }
        });

    }

    public void updateAccessTime(final long accessTime) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                // Sets one access time on all matching rows in a single transaction, which is
                // committed only when the update completes.
                BriteDatabase.Transaction transaction = briteDatabase.newNonExclusiveTransaction();
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("last_access_time", accessTime);
                    // Matches rows whose last_access_time is zero or positive; rows holding a
                    // negative value or NULL keep their old time.
                    String where = "last_access_time >= 0";

                    briteDatabase.update("app_lock_info", contentValues, where);

                    transaction.markSuccessful();
                } catch (Exception e) {
                } finally {
                    transaction.end();
                }

                return true;

            }
        });
    }

    /**
     * Sets the lock status and the access time in one update statement, so both columns change
     * together for the package; like the single-package access time update, it does not catch
     * exceptions.
     */
    public void updatAppLockStatus(final String packageName, final int status, final long accessTime) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {

                ContentValues contentValues = new ContentValues();
                contentValues.put("is_locked", status);
                contentValues.put("last_access_time", accessTime);
                String where = "lock_package_name = ?";

                briteDatabase.update("app_lock_info", contentValues, where, packageName);


                return true;

            }
        });
    }

}
