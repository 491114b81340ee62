/*
 * Stores and reads per-language guide and ad text rows in the GUIDE_ADS_INFO_DB table through one
 * shared SqlBrite BriteDatabase. Every read, insert and delete is wrapped in an Executor and run
 * through the execute method inherited from LockExecutorTemplate. Reads build a SQL string
 * filtered by lang, order rows by ver descending and turn rows into GduieAdsInfoData objects. The
 * update path splits an UpdateGuideAdsInfoData response into category 1 and category 2 rows and
 * inserts them one at a time, and getData loads default rows for a language that has none before
 * it queries.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvinex.privacycall.api.model.UpdateGuideAdsInfoData;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.GuideAdsInfoDB;
import com.lanvinex.privacycall.db.data.GduieAdsInfoData;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class GuideAdsInfoDBHelper extends LockExecutorTemplate {
    private static final String TAG = "GuideAdsInfoDBHelper";

    /**
     * Holder class idiom: the instance is created the first time getInstance touches this class,
     * and JVM class initialization guarantees that creation happens once, even with concurrent
     * callers.
     */
    private static class GuideAdsInfoDBHelperLazy {
        private static final GuideAdsInfoDBHelper instance = new GuideAdsInfoDBHelper();
    }

    public static GuideAdsInfoDBHelper getInstance() {
        return GuideAdsInfoDBHelperLazy.instance;
    }

    private SqlBrite sqlBrite;

    private BriteDatabase briteDatabase;

    /**
     * The constructor is private, so getInstance is the only way to get the helper. The SqlBrite
     * logger forwards each database message to LogUtils.v, and the wrapped helper gets
     * Schedulers.io() for reactive queries, while the query calls below return Cursors
     * synchronously.
     */
    private GuideAdsInfoDBHelper() {
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
                LogUtils.v(TAG, "db message : " + message);
            }
        });
        briteDatabase = sqlBrite.wrapDatabaseHelper(new GuideAdsInfoDB(PrivacyCall.getAppContext()), Schedulers.io());
    }

    /**
     * Returns the highest ver stored for lang, or -1 when the language has no rows or the query
     * throws, because the empty catch leaves the initial value unchanged.
     */
    public int getLastestVersion(final String lang){
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                int version = -1;
                StringBuilder query = new StringBuilder();
                query.append("SELECT * FROM ");
                query.append("GUIDE_ADS_INFO_DB");
                query.append(" WHERE ");
                query.append("lang");
                query.append("=");
                query.append("?");
                query.append(" ORDER BY (");
                query.append("ver");
                query.append(") DESC");

                Cursor cursor = null;
                try {
                    // lang is bound through the ? placeholder. A fresh cursor sits before the
                    // first row, so moveToNext reads the top row, which under the DESC order holds
                    // the largest ver; with rows of ver 3 and 5 this returns 5.
                    cursor = briteDatabase.query(query.toString(), lang);
                    if (cursor != null) {
                        if(cursor.moveToNext()){
                            GduieAdsInfoData data = GduieAdsInfoData.Builder(cursor);
                            if(data != null)
                                version = data.version;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return version;
            }
        });
    }

    /**
     * Returns the row with the newest ver that matches lang, category and type, or null when no
     * row matches or the query throws.
     */
    public GduieAdsInfoData getData(final String lang, final int category, final int type){
        // When lang has no rows, Utils.setDefaultGuideAds runs with lang before the
        // lookup.
        if(!hasDBData(lang)){
            Utils.setDefaultGuideAds(lang);
        }
        return execute(new Executor<GduieAdsInfoData>() {
            @Override
            public GduieAdsInfoData execute() {
                GduieAdsInfoData data = null;
                StringBuilder query = new StringBuilder();
                query.append("SELECT * FROM ");
                query.append("GUIDE_ADS_INFO_DB");
                query.append(" WHERE ");
                query.append("lang").append("=").append("?");
                query.append(" AND ");
                // category and type are ints written into the SQL as quoted literals, while lang
                // is passed as a bound argument. For category 2 and type 3, the clause reads
                // category='2' AND type='3'.
                query.append("category").append("=").append("'").append(category).append("'");
                query.append(" AND ");
                query.append("type").append("=").append("'").append(type).append("'");
                query.append(" ORDER BY (");
                query.append("ver");
                query.append(") DESC");

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(query.toString(), lang);
                    // Only the first row, which has the largest ver, is mapped; older versions for
                    // the same key are ignored.
                    if (cursor != null && cursor.moveToFirst()) {
                        data = GduieAdsInfoData.Builder(cursor);
                    }
                } catch (Exception e) {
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
     * Returns every row for lang, with all categories mixed and the newest ver first. The list is
     * empty, never null, when there are no rows, and if the loop throws it keeps the rows read
     * before the failure.
     */
    public ArrayList<GduieAdsInfoData> getAllData(final String lang){
        return execute(new Executor<ArrayList<GduieAdsInfoData>>() {
            @Override
            public ArrayList<GduieAdsInfoData> execute() {
                ArrayList<GduieAdsInfoData> list = new ArrayList<>();
                StringBuilder query = new StringBuilder();
                query.append("SELECT * FROM ");
                query.append("GUIDE_ADS_INFO_DB");
                query.append(" WHERE ");
                query.append("lang").append("=").append("?");
                query.append(" ORDER BY (");
                query.append("ver");
                query.append(") DESC");

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(query.toString(), lang);
                    if (cursor != null && cursor.moveToFirst()) {
                        GduieAdsInfoData data = null;
                        // A do-while is used because moveToFirst has already positioned the cursor
                        // on the first row; moveToNext returns false after the last row, which
                        // ends the loop.
                        do {
                            data = GduieAdsInfoData.Builder(cursor);
                            list.add(data);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return list;
            }
        });
    }

    /**
     * Turns one server response into rows: each non-null result entry becomes a category 1 row and
     * each non-null guide entry becomes a category 2 row, all tagged with the response's version
     * and lang. Rows already in the table are left as they are.
     */
    public void insertData(String lang, UpdateGuideAdsInfoData data){
        int version = data.data.version;
        List<UpdateGuideAdsInfoData.AdsInfoR> result = data.data.info.result;
        List<UpdateGuideAdsInfoData.AdsInfoG> guide = data.data.info.guide;

        // category 1: result entries
        int rCnt = result.size();
        for(int i = 0; i < rCnt; i++){
            UpdateGuideAdsInfoData.AdsInfoR ads = result.get(i);
            if(ads == null) continue;

            // Result rows carry a priority but an empty btn. The insert's row id, or -1 on
            // failure, is logged.
            LogUtils.e(TAG, "" + insertData(version, 1, ads.type, lang,
                    ads.title, ads.subtitle, "", ads.priority, ""));
        }

        // category 2: guide entries
        int gCnt = guide.size();
        for(int i = 0; i < gCnt; i++){
            UpdateGuideAdsInfoData.AdsInfoG ads = guide.get(i);
            if(ads == null) continue;

            // Guide rows carry a btn but an empty priority, and imgUrl is empty for both
            // categories.
            insertData(version, 2, ads.type, lang,
                    ads.title, ads.subtitle, ads.btn, "", "");
        }

    }

    /**
     * Inserts a single row with all nine columns and returns the row id from BriteDatabase.insert,
     * or -1 if SQLite rejects the row.
     */
    public long insertData(final int ver, final int category, final int type, final String lang, final String title, final String subtitle,
                           final String btn, final String priority, final String imgUrl) {
        return execute(new Executor<Long>() {
            @Override
            public Long execute() {
                LogUtils.e(TAG, type+"/"+title+"/"+subtitle);
                ContentValues initialValues = new ContentValues();
                initialValues.put("ver", ver);
                initialValues.put("category", category);
                initialValues.put("type", type);
                initialValues.put("lang", lang);
                initialValues.put("title", title);
                initialValues.put("subtitle", subtitle);
                initialValues.put("btn", btn);
                initialValues.put("priority", priority);
                initialValues.put("img_url", imgUrl);
                return briteDatabase.insert("GUIDE_ADS_INFO_DB", initialValues);
            }
        });
    }

    public void deleteAll() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                // A null where clause removes every row in the table, across all languages.
                briteDatabase.delete("GUIDE_ADS_INFO_DB",
                        null, null);
                // The true value only satisfies the Executor<Object> return type; deleteAll itself
                // returns nothing.
                return true;
            }
        });
    }

    /**
     * Reports whether any row exists for lang, which getData uses to decide whether defaults must
     * be loaded. Any exception during the query or the count leaves the answer false.
     */
    private Boolean hasDBData(final String lang){
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                boolean ret = false;
                StringBuilder query = new StringBuilder();
                query.append("SELECT * FROM ");
                query.append("GUIDE_ADS_INFO_DB");
                query.append(" WHERE ");
                query.append("lang").append("=").append("?");

                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(query.toString(), lang);
                    if (cursor.getCount() > 0) {
                        ret = true;
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return ret;
            }
        });
    }
}
