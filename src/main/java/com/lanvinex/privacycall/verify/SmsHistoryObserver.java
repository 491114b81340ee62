/*
 * Content observer that asks its SmsInterceptor to rescan the SMS history on any change under the
 * watched URI; callbacks run on the supplied handler.
 */
package com.lanvinex.privacycall.verify;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class SmsHistoryObserver extends ContentObserver {

    private final SmsInterceptor mSmsInterceptor;

    public SmsHistoryObserver(final SmsInterceptor smsInterceptor, Handler handler) {
        super(handler);
        mSmsInterceptor = smsInterceptor;
    }

    @Override
    public void onChange(final boolean selfChange, final Uri uri) {
        mSmsInterceptor.checkSmsHistory();
    }
}
