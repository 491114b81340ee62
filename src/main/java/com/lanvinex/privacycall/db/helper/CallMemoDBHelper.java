package com.lanvinex.privacycall.db.helper;

import android.database.Cursor;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.CallMemoDB;
import com.lanvinex.privacycall.db.model.CallMemo;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Keeps the call memos in call_memo of CALL_MEMO.DB; every read and write goes through
 * execute(), and failures give false, null or zero.
 */
public class CallMemoDBHelper extends LockExecutorTemplate {
    private static final String TAG = "CallMemoDBHelper";
    private SqlBrite sqlBrite;
    private BriteDatabase briteDatabase;

    private CallMemoDBHelper() {
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
            }
        });
        briteDatabase = sqlBrite.wrapDatabaseHelper(new CallMemoDB(PrivacyCall.getAppContext()), Schedulers.io());
    }

    /**
     * Holder idiom: the instance is built on the first getInstance() call, and JVM class
     * initialization makes that thread-safe.
     */
    private static class CallMemoDBHelperLazy {
        private static final CallMemoDBHelper instance = new CallMemoDBHelper();
    }

    public static CallMemoDBHelper getInstance() {
        return CallMemoDBHelper.CallMemoDBHelperLazy.instance;
    }

    public boolean insertCallMemo(long contactId, long date, long duration, String number, String memoText) {
        return insertCallMemo(contactId, date, duration, number, memoText, false);
    }

    /**
     * Same as insertCallMemo, but the memo is marked temporarily saved (text typed when another
     * call cut the after-call screen short).
     */
    public boolean insertTempCallMemo(long contactId, long date, long duration, String number, String memoText) {
        return insertCallMemo(contactId, date, duration, number, memoText, true);
    }

    private boolean insertCallMemo(final long contactId, final long date, final long duration, final String number,
                                   final String memoText, final boolean tempSaved) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                try {
                    return briteDatabase.insert(CallMemoDB.DATABASE_TABLE, new CallMemo.DBRowBuilder()
                            .contactId(contactId)
                            .date(date)
                            .duration(duration)
                            .number(number)
                            .memoText(memoText)
                            .tempSaved(tempSaved)
                            .build()) > 0;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /**
     * Saving from the detail screen stores the text and makes the memo a normal (not temporary)
     * one.
     */
    public boolean updateCallMemo(final long rowId, final String memoText) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                try {
                    return briteDatabase.update(CallMemoDB.DATABASE_TABLE, new CallMemo.DBRowBuilder()
                            .memoText(memoText)
                            .tempSaved(false)
                            .build(), CallMemoDB.COLUMN_ID + " = ?", String.valueOf(rowId)) > 0;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    public void deleteCallMemo(final long rowId) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                try {
                    briteDatabase.delete(CallMemoDB.DATABASE_TABLE, CallMemoDB.COLUMN_ID + " = ?", String.valueOf(rowId));
                } catch (Exception e) {
                }
                return true;
            }
        });
    }

    /**
     * Deletes the given rows in one transaction; an empty list deletes nothing.
     */
    public void deleteCallMemo(final List<Long> rowIds) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
                try {
                    for (Long rowId : rowIds) {
                        briteDatabase.delete(CallMemoDB.DATABASE_TABLE, CallMemoDB.COLUMN_ID + " = ?", String.valueOf(rowId));
                    }
                    transaction.markSuccessful();
                } catch (Exception e) {
                } finally {
                    transaction.end();
                }
                return true;
            }
        });
    }

    public void deleteAllCallMemo() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                try {
                    // A null where clause deletes every row.
                    briteDatabase.delete(CallMemoDB.DATABASE_TABLE, null);
                } catch (Exception e) {
                }
                return true;
            }
        });
    }

    /**
     * The memo with this row id, or null when there is none.
     */
    public CallMemo getCallMemo(final long rowId) {
        return execute(new Executor<CallMemo>() {
            @Override
            public CallMemo execute() {
                CallMemo callMemo = null;
                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(CallMemoDB.DATABASE_SELECT + " WHERE " + CallMemoDB.COLUMN_ID + " = ?", String.valueOf(rowId));
                    if (cursor != null && cursor.moveToFirst()) {
                        callMemo = CallMemo.MEMO_MAPPER.call(cursor);
                    }
                } catch (Exception e) {
                    callMemo = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return callMemo;
            }
        });
    }

    /**
     * Newest first. A null or empty search gives every memo, otherwise the memos whose text
     * contains it. sqlbrite emits again whenever call_memo changes, so a subscriber's list follows
     * inserts, edits and deletes.
     */
    public Observable<List<CallMemo>> getCallMemoList(final String search) {
        return execute(new Executor<Observable<List<CallMemo>>>() {
            @Override
            public Observable<List<CallMemo>> execute() {
                String order = " ORDER BY " + CallMemoDB.COLUMN_DATE + " DESC";
                if (TextUtils.isEmpty(search)) {
                    return briteDatabase.createQuery(CallMemoDB.DATABASE_TABLE, CallMemoDB.DATABASE_SELECT + order, (String[]) null)
                            .mapToList(CallMemo.MEMO_MAPPER);
                }
                return briteDatabase.createQuery(CallMemoDB.DATABASE_TABLE,
                        CallMemoDB.DATABASE_SELECT + " WHERE " + CallMemoDB.COLUMN_MEMO_TEXT + " LIKE ?" + order, "%" + search + "%")
                        .mapToList(CallMemo.MEMO_MAPPER);
            }
        });
    }

    public int getCountCallMemo() {
        return getCount("SELECT COUNT(*) FROM " + CallMemoDB.DATABASE_TABLE);
    }

    /**
     * How many different numbers have at least one memo.
     */
    public int getPeopleCountCallMemo() {
        return getCount("SELECT COUNT(DISTINCT " + CallMemoDB.COLUMN_NUMBER + ") FROM " + CallMemoDB.DATABASE_TABLE);
    }

    private int getCount(final String sql) {
        return execute(new Executor<Integer>() {
            @Override
            public Integer execute() {
                int count = 0;
                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query(sql);
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    count = 0;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return count;
            }
        });
    }
}
