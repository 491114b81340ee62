/*
 * Stores and reads package-name and app-name pairs through a content provider reached at
 * AppFinishAdProvider.getUri(), using the application context's ContentResolver. One instance is
 * created lazily by the nested holder class and obtained with getInstance(). Each public method
 * builds an anonymous Executor whose execute() does one insert, query, count or delete. It hands
 * that Executor to the execute() inherited from LockExecutorTemplate and returns whatever that
 * yields. Any exception inside an executor is caught and dropped, so callers see false, zero, an
 * empty or partial list, or no change instead of an error.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.AppFinishAdData;
import com.lanvinex.privacycall.db.provider.AppFinishAdProvider;

import java.util.ArrayList;

public class AppFinishAdProviderHelper extends LockExecutorTemplate {

    /**
     * Set once in the constructor from the application context and shared by every executor, so
     * PrivacyCall.getAppContext() must already return a context when getInstance() is first
     * called.
     */
    public ContentResolver resolver;

    private AppFinishAdProviderHelper() {
        this.resolver = PrivacyCall.getAppContext().getContentResolver();
    }

    /**
     * The JVM initializes this holder, and so builds the instance, only when getInstance() first
     * reads the field, and class initialization runs once.
     */
    private static class AppFinishProviderHelperLazy {
        public static final AppFinishAdProviderHelper instance = new AppFinishAdProviderHelper();
    }

    public static AppFinishAdProviderHelper getInstance() {
        return AppFinishProviderHelperLazy.instance;
    }

    /**
     * Inserts one row without checking for an existing one, so whether a second call for the same
     * package adds a duplicate row is up to the provider.
     */
    public void addAppFinishInfo(final String packageName, final String appName) {

        execute(new LockExecutorTemplate.Executor<Object>() {
            @Override
            public Object execute() {
                try {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("app_finish_package_name", packageName);
                    contentValues.put("app_finish_name", appName);

                    AppFinishAdProviderHelper.this.resolver.insert(AppFinishAdProvider.getUri(), contentValues);
                } catch (Exception e) {
                }
                // The value is ignored by addAppFinishInfo, and true is returned even when the
                // insert threw.
                return true;
            }
        });

    }

    /**
     * True only when the provider returns a non-null cursor with at least one row whose
     * app_finish_package_name equals the argument; a null cursor or a failed query gives false.
     */
    public boolean isAppFinish(final String packageName) {
        return execute(new LockExecutorTemplate.Executor<Boolean>() {

            @Override
            public Boolean execute() {
                Cursor cursor = null;
                boolean result = false;
                try {
                    cursor = AppFinishAdProviderHelper.this.resolver.query(AppFinishAdProvider.getUri(), null, "app_finish_package_name = ? ", new String[]{packageName}, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        result = true;
                    }
                } catch (Exception e) {
                } finally {
                    // Closed in finally so the cursor is released whether the query succeeded or
                    // threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return result;
            }
        });
    }

    /**
     * Rows are read in cursor order, and each becomes an AppFinishAdData holding the two stored
     * names with true as its third argument. If reading throws partway, the rows already added are
     * still returned.
     */
    public ArrayList<AppFinishAdData> getAppFinishList() {
        return execute(new LockExecutorTemplate.Executor<ArrayList<AppFinishAdData>>() {

            @Override
            public ArrayList<AppFinishAdData> execute() {
                Cursor cursor = null;
                ArrayList<AppFinishAdData> result = new ArrayList<AppFinishAdData>();
                try {
                    cursor = AppFinishAdProviderHelper.this.resolver.query(AppFinishAdProvider.getUri(), null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String packageName = cursor.getString(cursor.getColumnIndex("app_finish_package_name"));
                            String appName = cursor.getString(cursor.getColumnIndex("app_finish_name"));
                            result.add(new AppFinishAdData(packageName, appName, true));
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
     * Only _id is projected because only the row count is used; for example, three stored rows
     * give 3, while a null cursor or a failure gives 0.
     */
    public int getAppFinishAdCount() {
        return execute(new LockExecutorTemplate.Executor<Integer>() {

            @Override
            public Integer execute() {
                Cursor cursor = null;
                int result = 0;
                try {
                    cursor = AppFinishAdProviderHelper.this.resolver.query(AppFinishAdProvider.getUri(), new String[]{"_id"}, null, null, null);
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
     * Deletes every row the package-name selection matches, so duplicate rows for one package all
     * go at once.
     */
    public void reomoveAppFinishAd(final String packageName) {
        execute(new LockExecutorTemplate.Executor<Object>() {

            @Override
            public Object execute() {
                try {
                    AppFinishAdProviderHelper.this.resolver.delete(AppFinishAdProvider.getUri(), "app_finish_package_name = ?", new String[]{packageName});
                } catch (Exception e) {
                }

                return true;
            }
        });
    }

    /**
     * A null selection with null arguments asks the provider to delete all rows.
     */
    public void removeAllAppFinishAd() {
        execute(new LockExecutorTemplate.Executor<Object>() {

            @Override
            public Object execute() {
                try {
                    AppFinishAdProviderHelper.this.resolver.delete(AppFinishAdProvider.getUri(), null, null);
                } catch (Exception e) {
                }

                return true;
            }
        });
    }

}
