/*
 * Records each received message's sender number, in international form, and its message ID in
 * DUPLICATE_WHISPER_MESSAGE, in a separate database opened through DuplicateWhisperMessageDB.
 * SqlBrite wraps that database with the io scheduler and logs its activity under TAG.
 * insertWhisperMessageID runs through the inherited execute() and returns the new row ID, or -1
 * when the insert throws.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.DuplicateWhisperMessageDB;
import com.lanvinex.privacycall.model.PubnubMessage;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.schedulers.Schedulers;

/**
 * 중복 메시지를 받지 않도록 메시지 정보를 DB로 관리한다.
 */

public class DuplicateWhisperMessageHelper extends LockExecutorTemplate {
    private final static String TAG = "LastWhisperMessageTimeHelper";

    private SqlBrite sqlBrite;
    private BriteDatabase briteDatabase;

    public static DuplicateWhisperMessageHelper getInstance() {
        return DuplicateWhisperMessageHelper.DuplicateWhisperMessageHelperLazy.instance;
    }

    private static class DuplicateWhisperMessageHelperLazy {
        private static final DuplicateWhisperMessageHelper instance = new DuplicateWhisperMessageHelper();
    }

    /**
     * The constructor runs once, through the holder class, so only one database wrapper is ever
     * opened.
     */
    private DuplicateWhisperMessageHelper() {
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
                LogUtils.v(TAG, "db message : " + message);
            }
        });

        briteDatabase = sqlBrite.wrapDatabaseHelper(new DuplicateWhisperMessageDB(PrivacyCall.getAppContext()), Schedulers.io());
    }

    public long insertWhisperMessageID(final PubnubMessage pubnubMessage) {
        return execute(new Executor<Long>() {
            @Override
            public Long execute() {
                long ret = -1;
                ContentValues initialValues = new ContentValues();
                // Normalizing the sender means different formats of the same number store the same
                // value.
                initialValues.put("number", PhoneNumUtils.replaceInternationalPhoneNumber(pubnubMessage.sendNumber));
                initialValues.put("message_id", pubnubMessage.messageId);
                try {
                    ret = briteDatabase.insert("DUPLICATE_WHISPER_MESSAGE", initialValues);
                } catch (Exception e) {
                }

                return ret;
            }
        });
    }
}
