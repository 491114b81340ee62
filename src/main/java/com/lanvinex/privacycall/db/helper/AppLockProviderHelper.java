/*
 * Keeps per-package lock records in a content provider reached at AppLockProvider.getUri(), with
 * package name, app name, last access time and an is_locked flag. The lazily created single
 * instance wraps each operation in an anonymous Executor passed to the execute() inherited from
 * LockExecutorTemplate. Writers add or delete rows, set is_locked for one package or for every
 * unlocked row, and write one access time into all rows. Readers test membership, count rows or
 * list them as AppLockData. Exceptions are caught inside each executor, so failures show only as
 * false, zero, an empty or partial list, or no change.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.AppLockData;
import com.lanvinex.privacycall.db.provider.AppLockProvider;

import java.util.ArrayList;

public class AppLockProviderHelper extends LockExecutorTemplate {

    /**
     * Set once in the constructor from the application context and shared by every executor below.
     */
    public ContentResolver resolver;

    private AppLockProviderHelper() {
        resolver = PrivacyCall.getAppContext().getContentResolver();
    }

    /**
     * The JVM initializes this holder, and so builds the instance, only on the first getInstance()
     * call, and class initialization runs once.
     */
    private static class AppLockProviderHelperLazy {
        public static final AppLockProviderHelper instance = new AppLockProviderHelper();
    }

    public static AppLockProviderHelper getInstance() {
        return AppLockProviderHelperLazy.instance;
    }

    /**
     * Only the package and app names are written; last_access_time and is_locked in a new row get
     * whatever the provider or table supplies.
     */
    public void addAppLockInfo(final String packageName, final String appName) {

        execute(new LockExecutorTemplate.Executor<Object>() {
            @Override
            public Object execute() {
                try {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("lock_package_name", packageName);
                    contentValues.put("lock_app_name", appName);

                    AppLockProviderHelper.this.resolver.insert(AppLockProvider.getUri(), contentValues);
                } catch (Exception e) {
                }
                // Ignored by addAppLockInfo, and returned even when the insert threw.
                return true;
            }
        });

    }

    /**
     * True when the query returns a non-null cursor with at least one row for the package; a null
     * cursor or an exception gives false.
     */
    public boolean isAppLock(final String packageName) {
        return execute(new LockExecutorTemplate.Executor<Boolean>() {

            @Override
            public Boolean execute() {
                Cursor cursor = null;
                boolean result = false;
                try {
                    cursor = AppLockProviderHelper.this.resolver.query(AppLockProvider.getUri(), null, "lock_package_name = ? ", new String[]{packageName}, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        result = true;
                    }
                } catch (Exception e) {
                } finally {
                    // Closed in finally so the cursor is released on both the success path and the
                    // exception path.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return result;
            }
        });
    }

    /**
     * Builds one AppLockData per row from lock_package_name, last_access_time and is_locked, and
     * never reads the stored app name. Any is_locked value above zero counts as locked, so 1 or 2
     * read as true and 0 or -1 as false. Rows already added survive an exception partway through.
     */
    public ArrayList<AppLockData> getAppLockList() {
        return execute(new LockExecutorTemplate.Executor<ArrayList<AppLockData>>() {

            @Override
            public ArrayList<AppLockData> execute() {
                Cursor cursor = null;
                ArrayList<AppLockData> result = new ArrayList<AppLockData>();
                try {
                    cursor = AppLockProviderHelper.this.resolver.query(AppLockProvider.getUri(), null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String packageName = cursor.getString(cursor.getColumnIndex("lock_package_name"));
                            long lastAccessTime = cursor.getLong(cursor.getColumnIndex("last_access_time"));
                            boolean isLocked = cursor.getInt(cursor.getColumnIndex("is_locked")) > 0;
                            result.add(new AppLockData(packageName, lastAccessTime, isLocked));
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
        });
    }

    /**
     * Deletes every row the package-name selection matches, including duplicates left by repeated
     * addAppLockInfo calls.
     */
    public void reomoveAppLock(final String packageName) {
        execute(new LockExecutorTemplate.Executor<Object>() {

            @Override
            public Object execute() {
                try {
                    AppLockProviderHelper.this.resolver.delete(AppLockProvider.getUri(), "lock_package_name = ?", new String[]{packageName});
                } catch (Exception e) {
                }

                return true;
            }
        });
    }

    /**
     * A null selection with null arguments asks the provider to delete every lock row.
     */
    public void removeAllAppLock() {
        execute(new LockExecutorTemplate.Executor<Object>() {

            @Override
            public Object execute() {
                try {
                    AppLockProviderHelper.this.resolver.delete(AppLockProvider.getUri(), null, null);
                } catch (Exception e) {
                }

                return true;
            }
        });
    }

    /**
     * Projects only _id because only getCount() is used; for example, five rows give 5, and a null
     * cursor or failure gives 0.
     */
    public int getAppLockCount() {
        return execute(new LockExecutorTemplate.Executor<Integer>() {

            @Override
            public Integer execute() {
                Cursor cursor = null;
                int result = 0;
                try {
                    cursor = AppLockProviderHelper.this.resolver.query(AppLockProvider.getUri(), new String[]{"_id"}, null, null, null);
                    if (cursor != null) {
                        result = cursor.getCount();
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return result;
            }
        });
    }

    /**
     * Sets is_locked to 1 only on rows where it is exactly 0. Rows already at 1, or holding other
     * values such as 2 or NULL, are left unchanged.
     */
    public void updateAllAppLock() {
        execute(new LockExecutorTemplate.Executor<Object>() {

            @Override
            public Object execute() {
                try {
                    ContentValues values = new ContentValues();
                    values.put("is_locked", 1);
                    AppLockProviderHelper.this.resolver.update(AppLockProvider.getUri(), values, "is_locked = 0", null);
                } catch (Exception e) {
                }

                return true;
            }
        });
    }

    /**
     * Writes status straight into is_locked for the package's rows with no range check, and
     * getAppLockList reads it back as locked only when it is above zero.
     */
    public void updatAppLockStatus(final String packageName, final int status) {
        execute(new LockExecutorTemplate.Executor<Object>() {

            @Override
            public Object execute() {
                try {
                    ContentValues values = new ContentValues();
                    values.put("is_locked", status);

                    AppLockProviderHelper.this.resolver.update(AppLockProvider.getUri(), values, "lock_package_name = ?", new String[]{packageName});
                } catch (Exception e) {
                }
                return true;
            }
        });
    }

    /**
     * The selection last_access_time >= 0 matches every row with a non-negative time, so one
     * shared timestamp goes into all those rows rather than into a single package. Rows whose time
     * is NULL or negative are not changed.
     */
    public void updateAccessTime(final long accessTime) {
        execute(new LockExecutorTemplate.Executor<Object>() {

            @Override
            public Object execute() {
                try {
                    ContentValues values = new ContentValues();
                    values.put("last_access_time", accessTime);
                    AppLockProviderHelper.this.resolver.update(AppLockProvider.getUri(), values, "last_access_time >= 0", null);
                } catch (Exception e) {
                }
                return true;
            }
        });
    }
}
