/*
 * Inserts user spam reports into the report_spam_number table through one eagerly created instance
 * that wraps ReportSpamNumberDB with SqlBrite on the io scheduler. Each insert converts the number
 * before writing it, and runs inside the inherited execute template.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.ReportSpamNumberDB;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.schedulers.Schedulers;

public class ReportSpamNumberDbHelper extends LockExecutorTemplate {
    private static final String TAG = ReportSpamNumberDbHelper.class.getSimpleName();
    public static ReportSpamNumberDbHelper getInstance() {
        return instance;
    }

    /**
     * Built when the class is initialized, so the database wrapper exists as soon as getInstance
     * is first called, and every caller shares this object.
     */
    private static final ReportSpamNumberDbHelper instance = new ReportSpamNumberDbHelper();
    private SqlBrite sqlBrite;
    private BriteDatabase briteDatabase;

    private ReportSpamNumberDbHelper() {
        sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
                // Each SqlBrite message is logged at verbose level under this class's tag.
                LogUtils.v(TAG, "db message : " + message);
            }
        });
        briteDatabase = sqlBrite.wrapDatabaseHelper(new ReportSpamNumberDB(PrivacyCall.getAppContext()), Schedulers.io());
    }

    /**
     * Returns the new row id. It returns -1 when the number is null or empty, when insert reports
     * failure, or when insert throws. users_data is written as 1 on every row.
     */
    public long insertSpamNumber(final int category, final String number, final String detail_description) {
        return execute(new Executor<Long>() {
            @Override
            public Long execute() {
                long ret = -1L;

                if (TextUtils.isEmpty(number)) {
                    return ret;
                }

                // The stored phone_number is the output of
                // PhoneNumUtils.replaceInternationalPhoneNumber, not the raw input, so anything
                // comparing against stored rows has to use the converted form.
                String mPhoneNumber = PhoneNumUtils.replaceInternationalPhoneNumber(number);
                ContentValues initialValues = new ContentValues();
                initialValues.put("users_data", 1);
                initialValues.put("phone_number", mPhoneNumber);
                initialValues.put("type_users_category", category);
                initialValues.put("detail_description", detail_description);

                try {
                    ret = briteDatabase.insert("report_spam_number", initialValues);
                } catch (Exception e) {
                    ret = -1L;
                }
                return ret;
            }
        });
    }
}
