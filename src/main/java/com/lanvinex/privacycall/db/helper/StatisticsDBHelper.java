/*
 * Stores statistics records in TABLE_STATISTICS and reads them back in chunks held under 200KB.
 * putStatisticsData skips empty input and any unique key already stored, then inserts through
 * putStatisticsDB. getStatisticsListData batches the rows into StatisitcsData objects, each
 * carrying newline-joined JSON text plus the first and last _index it covers. One lazily created
 * instance wraps StatisticsDB with SqlBrite on the io scheduler, and each public method runs
 * inside the inherited execute template.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.lanvinex.privacycall.analytics.couch.StatisitcsData;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.StatisticsDB;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class StatisticsDBHelper extends LockExecutorTemplate {
    private static final String TAG = "StatisticsDBHelper";
    private SqlBrite sqlBrite;
    private BriteDatabase briteDatabase;

    private StatisticsDBHelper() {
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
            }
        });
        briteDatabase = sqlBrite.wrapDatabaseHelper(new StatisticsDB(PrivacyCall.getAppContext()), Schedulers.io());
    }

    private static class StatisticsDBHelperLazy {
        private static final StatisticsDBHelper instance = new StatisticsDBHelper();
    }

    public static StatisticsDBHelper getInstance() {
        return StatisticsDBHelperLazy.instance;
    }

    // 통계 정보 리스트 가져오기
    public ArrayList<StatisitcsData> getStatisticsListData() {
        return execute(new Executor<ArrayList<StatisitcsData>>() {
            @Override
            public ArrayList<StatisitcsData> execute() {
                return getStatisticsListDB();
            }
        });
    }

    // 통계 정보 저장
    public boolean putStatisticsData(final String tableName, final String statJsonData, final String stat_unique_key) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                // Rejects the record when both data and key are empty, or when a non-empty key is
                // already stored. An empty key with non-empty data is inserted without the
                // duplicate check. Example: after a put with key "a", a second put with key "a"
                // returns false.
                if ((TextUtils.isEmpty(statJsonData) && TextUtils.isEmpty(stat_unique_key)) ||
                        (!TextUtils.isEmpty(stat_unique_key) && existsStats(stat_unique_key))
                ) {
                    return false;
                }

                boolean isPutSuccess = false;

                // putStatisticsDB throws a RuntimeException on a -1 insert or any other insert
                // error, and that exception becomes false here.
                try {
                    putStatisticsDB(tableName, statJsonData, stat_unique_key);
                    isPutSuccess = true;
                } catch (Exception e) {
                    isPutSuccess = false;
                }

                return isPutSuccess;

            }
        });
    }

    // 지정한 인덱스 범위의 통계 정보 지우기
    public boolean removeStatisticsData(final long startIdx, final long lastIdx) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                String where = "_index <= " + startIdx + " and _index >= " + lastIdx;
                return removeStatisticsDB(where);
            }
        });
    }

    // 전체 통계 정보 지우기
    public boolean removeAllStatisticsData() {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                String where = "";
                return removeStatisticsDB(where);
            }
        });
    }

    // sqlite에 저장된 내용 가져오기
    private ArrayList<StatisitcsData> getStatisticsListDB() {
        // Collects the JSON lines of the current chunk. It is emptied whenever a record would
        // bring the byte total to the limit.
        StringBuilder strBuilder = new StringBuilder();

        ArrayList<StatisitcsData> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = briteDatabase.query(StatisticsDB.getQueryStatisticsData(), (String[]) null);

            int strSize = 0;

            long startIdx = 0;
            long lastIdx = 0;
            int count = 0;
            // startIdx holds the _index of the current chunk's first row and lastIdx the latest
            // row read. prevIdx therefore holds the end of a chunk that is being closed.
            while (cursor != null && cursor.moveToNext()) {
                long _index = cursor.getLong(0);
                String statTable = cursor.getString(1);
                String statData = cursor.getString(2);

                // count stays 0 until a row with empty stat_table and non-empty stat_data is
                // reached. Earlier rows that are skipped keep resetting startIdx to their own
                // index.
                if (count == 0) startIdx = _index;
                long prevIdx = lastIdx;
                lastIdx = _index;

                // Only rows stored with an empty tableName and non-empty data are batched. Other
                // rows are skipped, but they still advance lastIdx.
                if (TextUtils.isEmpty(statTable) && !TextUtils.isEmpty(statData)) {
                    try {
                        // Parsing and re-serializing drops any row whose data is not a JSON
                        // object, because the exception is ignored. It also writes each record as
                        // one compact line.
                        JSONObject jsonObject = new JSONObject(statData);
                        String tempStr = jsonObject.toString();
                        // A running byte count for the current chunk, in the platform default
                        // charset, including this record. The newline separators are not counted.
                        strSize += tempStr.getBytes().length;
                        if (isSafetyStrigLength(strSize)) {
                            strBuilder.append(tempStr);
                            strBuilder.append("\n");
                        } else {
                            // The closed chunk runs from startIdx to prevIdx, because this record
                            // opens the next chunk. Example: for rows 5, 6 and 7, if adding 7
                            // reaches the limit, the chunk is 5..6 and a new one starts at 7.
                            list.add(new StatisitcsData(strBuilder.toString(), startIdx, prevIdx));

                            startIdx = _index;
                            count = 1;

                            strBuilder.setLength(0);

                            strSize = tempStr.getBytes().length;

                            strBuilder.append(tempStr);
                            strBuilder.append("\n");
                            lastIdx = _index;
                            // continue skips count++, since count was already set to 1 for this
                            // first row of the new chunk.
                            continue;
                        }
                    } catch (Exception e) {
                        // Nothing
                    }
                    count++;
                }
            }

            // The leftover chunk ends at the last index read, which may belong to a skipped row.
            if (!TextUtils.isEmpty(strBuilder.toString())) {
                list.add(new StatisitcsData(strBuilder.toString(), startIdx, lastIdx));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 204800 is 200 × 1024 bytes, and a total equal to it already counts as over. A single record
     * above the limit still gets a chunk to itself. If it is the very first record, an empty chunk
     * is added before it.
     */
    private boolean isSafetyStrigLength(int strLength) {
        // NOTE : 200KB 이내로 패킷 나누기
        final int SIZE_KB = 204800;
        return strLength < SIZE_KB;
    }

    /**
     * Any failure, including the -1 return turned into an SQLiteException, is printed and rethrown
     * wrapped in a RuntimeException.
     */
    private void putStatisticsDB(String tableName, String statData, String stat_unique_key) throws SQLiteDatabaseLockedException {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("stat_table", tableName);
            initialValues.put("stat_data", statData);
            initialValues.put("stat_unique_key", stat_unique_key);
            if (briteDatabase.insert("TABLE_STATISTICS", initialValues) == -1) {
                throw new SQLiteException("insert into TABLE_STATISTICS returned -1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * True only when at least one row was deleted. Deleting nothing, or an exception, both give
     * false.
     */
    private boolean removeStatisticsDB(String where) throws SQLiteDatabaseLockedException {
        boolean isDeleteSuccess = false;
        try {
            if (briteDatabase.delete("TABLE_STATISTICS", where, null) > 0) {
                isDeleteSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeleteSuccess;
    }

    /**
     * True only when a row with this key exists. A query error is printed and reported as false,
     * which lets putStatisticsData go ahead with the insert.
     */
    private boolean existsStats (String stat_unique_key) {
        boolean isRegistered = false;
        Cursor cursor = null;
        try {
            // check if it has been registered
            cursor = briteDatabase.query("select stat_unique_key from TABLE_STATISTICS where stat_unique_key =?", stat_unique_key);
            if (cursor.getCount() > 0) isRegistered = true;
            else isRegistered = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isRegistered;
    }
}
