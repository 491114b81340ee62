/*
 * Stores animated ad records in the INDUCE_ADS_ANIM_DB table and picks one to show, through a
 * single SqlBrite-wrapped database owned by one lazily created instance. getAdAnimationByPriority
 * first looks for a special ad that is running now: its start and end times bracket the current
 * time and its combined exposure counts are still under
 * InduceAdsAnimationDB.MAXIMAM_SPECIAL_GIF_CNT. If there is none, it falls back to a normal ad
 * whose dates are both zero, and in each group the least-exposed row wins. Each public operation
 * hands its database work to the inherited execute method as an Executor. Counters are overwritten
 * by row _ID, so callers read a record, compute the new total and write it back.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.InduceAdsAnimationDB;
import com.lanvinex.privacycall.db.data.InduceAdsAnimationData;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class InduceAdsAnimationDBHelper extends LockExecutorTemplate {
    private static final String TAG = "InduceAdsAnimationDBHelper";

    private SqlBrite sqlBrite;
    /**
     * The one wrapper behind every query and write below; queries built with createQuery emit on
     * the io scheduler given in the constructor.
     */
    private BriteDatabase briteDatabase;

    /**
     * The JVM initialises this holder class, and so builds the instance, only on the first
     * getInstance call; class initialisation runs once even when several threads call at the same
     * time.
     */
    private static class AdsAnimDbHelperLazy {
        private static final InduceAdsAnimationDBHelper instance = new InduceAdsAnimationDBHelper();
    }

    public static InduceAdsAnimationDBHelper getInstance() {
        return AdsAnimDbHelperLazy.instance;
    }

    private InduceAdsAnimationDBHelper() {
        // Sends SqlBrite's own query logging to verbose log output under this class's tag.
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
                LogUtils.v(TAG, "db message : " + message);
            }
        });

        // Uses the application context rather than a caller's context; Schedulers.io() is where
        // SqlBrite delivers query notifications.
        briteDatabase = sqlBrite.wrapDatabaseHelper(new InduceAdsAnimationDB(PrivacyCall.getAppContext()), Schedulers.io());
    }

    /**
     * Returns null only when neither the special query nor the normal query finds a row.
     */
    public InduceAdsAnimationData getAdAnimationByPriority() {
        InduceAdsAnimationData adsAnimationData = getSpecialAdPriority();
        if (adsAnimationData == null)
            adsAnimationData = getNormalAdPriority();
        return adsAnimationData;
    }

    public InduceAdsAnimationData getSpecialAdPriority() {
        // The time is read once, so both date bounds compare against the same instant.
        final long currentTime = Utils.getCurrentTime();

        return execute(new Executor<InduceAdsAnimationData>() {
            @Override
            public InduceAdsAnimationData execute() {
                InduceAdsAnimationData data = null;
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT * FROM ").append("INDUCE_ADS_ANIM_DB");
                // Both bounds are strict, so a row whose date_s or date_e equals the current time
                // exactly is not active; the time is written into the SQL as a number, not bound
                // as an argument.
                sb.append(" WHERE ").append("date_s").append(" < ").append(currentTime).append(" AND ").append("date_e").append(" > ").append(currentTime);
                sb.append(" AND (");
                sb.append("f1_e_cnt");
                sb.append(" + ");
                sb.append("f2_e_cnt").append(")");
                // Example: with f1_e_cnt 2 and f2_e_cnt 3, the sum 5 must be below
                // MAXIMAM_SPECIAL_GIF_CNT for the row to qualify.
                sb.append("<").append(InduceAdsAnimationDB.MAXIMAM_SPECIAL_GIF_CNT);
                // Ascending order on the same sum puts the least-shown ad first, and only that
                // first row is read.
                sb.append(" ORDER BY (");
                sb.append("f1_e_cnt");
                sb.append(" + ");
                sb.append("f2_e_cnt").append(")").append(" ASC");

                LogUtils.e("QUERY", sb.toString());

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(sb.toString(), (String[]) null);
                    if (cursor != null && cursor.moveToNext()) {
                        data = InduceAdsAnimationData.Builder(cursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor on every path, including when Builder
                    // throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return data;
            }
        });
    }

    public InduceAdsAnimationData getNormalAdPriority() {
        return execute(new Executor<InduceAdsAnimationData>() {
            @Override
            public InduceAdsAnimationData execute() {
                InduceAdsAnimationData data = null;
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT * FROM ").append("INDUCE_ADS_ANIM_DB");
                // Normal ads are marked by both dates being zero, so a row with a real date window
                // never appears here, even after that window has ended.
                sb.append(" WHERE ").append("date_s").append("=").append(0).append(" AND ").append("date_e").append(" = ").append(0);
                sb.append(" ORDER BY (");
                sb.append("f1_e_cnt");
                sb.append(" + ");
                sb.append("f2_e_cnt").append(")").append(" ASC");

                LogUtils.e("QUERY", sb.toString());

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(sb.toString(), (String[]) null);
                    if (cursor != null && cursor.moveToNext()) {
                        data = InduceAdsAnimationData.Builder(cursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return data;
            }
        });
    }

    /**
     * first() takes a single emission of the live query and then completes, so subscribers get one
     * snapshot list rather than later table changes; the SQL runs on subscription, not when this
     * method returns.
     */
    public Observable<List<InduceAdsAnimationData>> getAllData() {
        return execute(new Executor<Observable<List<InduceAdsAnimationData>>>() {
            @Override
            public Observable<List<InduceAdsAnimationData>> execute() {
                String query = "SELECT * FROM " + "INDUCE_ADS_ANIM_DB";
                return briteDatabase.createQuery("INDUCE_ADS_ANIM_DB", query, (String[]) null).mapToList(InduceAdsAnimationData.MAPPER).first();
            }
        });
    }

    /**
     * Counts the rows with is_default 0 by fetching them and taking the cursor's row count;
     * returns 0 if the query throws.
     */
    public int getDownloadGIFCnt() {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                int cntGIF = 0;
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT *");
                sb.append(" FROM ").append("INDUCE_ADS_ANIM_DB");
                sb.append(" WHERE ").append("is_default").append("=0");

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(sb.toString(), (String[]) null);
                    cntGIF = cursor.getCount();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return cntGIF;
            }
        });
    }

    /**
     * f_id is bound as a selection argument; returns the first matching row, or null if there is
     * none or the query fails.
     */
    public InduceAdsAnimationData getData(final String f_id) {
        return execute(new Executor<InduceAdsAnimationData>() {
            @Override
            public InduceAdsAnimationData execute() {
                InduceAdsAnimationData data = null;
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT * FROM ").append("INDUCE_ADS_ANIM_DB");
                sb.append(" WHERE ").append("f_id").append("=?");

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(sb.toString(), f_id);
                    if (cursor != null && cursor.moveToNext()) {
                        data = InduceAdsAnimationData.Builder(cursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return data;
            }
        });
    }

    /**
     * Booleans are stored as 1 or 0 and all four exposure and click counters start at zero;
     * returns the row id reported by BriteDatabase.insert.
     */
    public long insertData(final boolean is_default, final boolean exist_file,
                           final String f_id, final String url, final String f_path,
                           final String f1_path, final String f2_path,
                           final long s_date_start, final long s_date_end,
                           final int f1_width, final int f1_height, final int f2_width, final int f2_height,
                           final String f_1_id, final String f_2_id) {
        return execute(new Executor<Long>() {
            @Override
            public Long execute() {
                ContentValues initialValues = new ContentValues();
                initialValues.put("f_id", f_id);
                initialValues.put("url", url);
                initialValues.put("is_default", is_default ? 1 : 0);
                initialValues.put("f_path", f_path);

                initialValues.put("f1_path", f1_path);
                initialValues.put("f2_path", f2_path);
                initialValues.put("exist_file", exist_file ? 1 : 0);

                initialValues.put("f1_e_cnt", 0);
                initialValues.put("f2_e_cnt", 0);
                initialValues.put("f1_c_cnt", 0);
                initialValues.put("f2_c_cnt", 0);
                initialValues.put("date_s", s_date_start);
                initialValues.put("date_e", s_date_end);

                initialValues.put("f1_width", f1_width);
                initialValues.put("f1_height", f1_height);
                initialValues.put("f2_width", f2_width);
                initialValues.put("f2_height", f2_height);

                initialValues.put("f_1_id", f_1_id);
                initialValues.put("f_2_id", f_2_id);

                return briteDatabase.insert("INDUCE_ADS_ANIM_DB", initialValues);
            }
        });
    }

    /**
     * Sets f1_e_cnt to cnt rather than adding to it, on the row whose _ID equals index; returns
     * the number of rows changed, which is 0 when no row has that id.
     */
    public int updateExposeF1Count(final int index, final int cnt) {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                ContentValues initialValues = new ContentValues();
                initialValues.put("f1_e_cnt", cnt);
                return briteDatabase.update("INDUCE_ADS_ANIM_DB", initialValues, BaseColumns._ID + " = " + index);
            }
        });
    }

    /**
     * Same pattern as updateExposeF1Count, for f2_e_cnt.
     */
    public int updateExposeF2Count(final int index, final int cnt) {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                ContentValues initialValues = new ContentValues();
                initialValues.put("f2_e_cnt", cnt);
                return briteDatabase.update("INDUCE_ADS_ANIM_DB", initialValues, BaseColumns._ID + " = " + index);
            }
        });
    }

    /**
     * Overwrites f1_c_cnt with cnt on the row with _ID index and returns the changed row count.
     */
    public int updateClickF1Count(final int index, final int cnt) {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                ContentValues initialValues = new ContentValues();
                initialValues.put("f1_c_cnt", cnt);
                return briteDatabase.update("INDUCE_ADS_ANIM_DB", initialValues, BaseColumns._ID + " = " + index);
            }
        });
    }

    /**
     * Overwrites f2_c_cnt with cnt on the row with _ID index and returns the changed row count.
     */
    public int updateClickF2Count(final int index, final int cnt) {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                ContentValues initialValues = new ContentValues();
                initialValues.put("f2_c_cnt", cnt);
                return briteDatabase.update("INDUCE_ADS_ANIM_DB", initialValues, BaseColumns._ID + " = " + index);
            }
        });
    }

    /**
     * Stores the flag as 1 or 0 on the row with _ID index.
     */
    public int updateExistFile(final int index, final boolean val) {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                ContentValues initialValues = new ContentValues();
                initialValues.put("exist_file", val ? 1 : 0);
                return briteDatabase.update("INDUCE_ADS_ANIM_DB", initialValues, BaseColumns._ID + " = " + index);
            }
        });
    }

    /**
     * Replaces only f_path; f1_path and f2_path keep their stored values.
     */
    public int updateFilePath(final int index, final String path) {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                ContentValues initialValues = new ContentValues();
                initialValues.put("f_path", path);
                return briteDatabase.update("INDUCE_ADS_ANIM_DB", initialValues, BaseColumns._ID + " = " + index);
            }
        });
    }

    /**
     * indexes is placed as is between IN( and ), so the caller passes a ready comma-separated
     * list, for example '12','15' with quotes for text ids; the delete result is discarded.
     */
    public void deleteByFid(final String indexes) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                briteDatabase.delete("INDUCE_ADS_ANIM_DB", "f_id" + " IN(" + indexes + ")", null);
                return true;
            }
        });
    }

    public void deleteAll() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                // A null where clause removes every row in the table.
                briteDatabase.delete("INDUCE_ADS_ANIM_DB", null, null);
                return true;
            }
        });
    }
}
