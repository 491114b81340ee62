package com.lanvinex.privacycall.utils.verify;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class SmsHistoryObserver extends ContentObserver {
    private final SmsInterceptor mSmsInterceptor;

    public SmsHistoryObserver(SmsInterceptor smsInterceptor, Handler handler) {
        super(handler);
        mSmsInterceptor = smsInterceptor;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        mSmsInterceptor.checkSmsHistory();
    }
}
