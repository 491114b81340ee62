package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.RejectMessageDB;
import com.lanvinex.privacycall.db.data.RejectMessage;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Keeps the reject messages in reject_msg of REJECT_MSG.DB; every read and write goes through
 * execute().
 */
public class RejectDbHelper extends LockExecutorTemplate {
    private static final String TAG = "RejectDbHelper";
    private SqlBrite sqlBrite;
    private BriteDatabase briteDatabase;

    private RejectDbHelper() {
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
            }
        });
        briteDatabase = sqlBrite.wrapDatabaseHelper(new RejectMessageDB(PrivacyCall.getAppContext()), Schedulers.io());
    }

    /**
     * Holder idiom: the instance is built on the first getInstance() call, and JVM class
     * initialization makes that thread-safe.
     */
    private static class RejectDbHelperLazy {
        private static final RejectDbHelper instance = new RejectDbHelper();
    }

    public static RejectDbHelper getInstance() {
        return RejectDbHelper.RejectDbHelperLazy.instance;
    }

    /**
     * Stores the seven example messages from Constants.RejectMsgResources, only while no message
     * is stored, so a second call does not add them twice.
     */
    public void addDefaultRejectMessages() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                Cursor cursor = null;
                try {
                    cursor = briteDatabase.query("SELECT _id FROM " + RejectMessageDB.DATABASE_TABLE, (String[]) null);
                    if (cursor != null && cursor.getCount() > 0) {
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                for (int res : Constants.RejectMsgResources) {
                    addRejectMessage(PrivacyCall.getAppContext().getString(res));
                }
                return true;
            }
        });
    }

    public boolean addRejectMessage(final String message) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                ContentValues initialValues = new ContentValues();
                initialValues.put(RejectMessageDB.KEY_MESSAGE, message);
                // true only for a positive row id; an insert error returns -1.
                return briteDatabase.insert(RejectMessageDB.DATABASE_TABLE, initialValues) > 0;
            }
        });
    }

    public boolean editRejectMessage(final int id, final String message) {
        return execute(new Executor<Boolean>() {
            @Override
            public Boolean execute() {
                ContentValues values = new ContentValues();
                values.put(RejectMessageDB.KEY_MESSAGE, message);
                return briteDatabase.update(RejectMessageDB.DATABASE_TABLE, values, RejectMessageDB.KEY_ROWID + " = ?", String.valueOf(id)) > 0;
            }
        });
    }

    /**
     * ids is the comma-joined list from SetRejectAdapter.getSelectedMessagesID, e.g. "3,9"; an
     * empty string deletes nothing.
     */
    public void removeRejectMessages(final String ids) {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                if (TextUtils.isEmpty(ids)) {
                    return false;
                }
                String[] args = ids.split(",");
                StringBuilder placeholders = new StringBuilder();
                for (int i = 0; i < args.length; i++) {
                    args[i] = args[i].trim();
                    placeholders.append(i == 0 ? "?" : ",?");
                }
                briteDatabase.delete(RejectMessageDB.DATABASE_TABLE, RejectMessageDB.KEY_ROWID + " IN (" + placeholders + ")", args);
                return true;
            }
        });
    }

    public void removeAllRejectMessage() {
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                // A null where clause deletes every row.
                briteDatabase.delete(RejectMessageDB.DATABASE_TABLE, null);
                return true;
            }
        });
    }

    /**
     * One list of the stored messages in row order; first() ends the query after the current
     * result, so subscribers get no later updates.
     */
    public Observable<List<RejectMessage>> getRejectMessageList() {
        return execute(new Executor<Observable<List<RejectMessage>>>() {
            @Override
            public Observable<List<RejectMessage>> execute() {
                return briteDatabase.createQuery(RejectMessageDB.DATABASE_TABLE, RejectMessageDB.DATABASE_SELECT, (String[]) null)
                        .mapToList(RejectMessage.MAPPER).first();
            }
        });
    }
}
