package com.lanvinex.privacycall.utils.verify;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.lanvinex.privacycall.model.eventbus.CheckMobi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmsInterceptor implements Interceptor{
    private static final String TAG = "SmsInterceptor";

    private Context mContext;
    private BroadcastReceiver mSmsReceiver;
    private final SmsHistoryObserver mSmsHistoryObserver;
    private long mTimeout;
    private final ContentResolver mContentResolver;

    private Handler mCancelHandler;

    private static final String ANDROID_PROVIDER_TELEPHONY_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private final Uri mSmsUri = Uri.parse("content://sms/");
    private SmsTemplateMatcher mTemplateMatcher;
    private boolean mStarted = false;

    private long mLastLogReadTime;
    private SmsHistoryReader mSmsHistoryReader;

    public SmsInterceptor(Context context, SmsTemplateMatcher templateMatcher, long timeout) {
        mContext = context;
        mTimeout = timeout;
        mLastLogReadTime = System.currentTimeMillis();
        mTemplateMatcher = templateMatcher;
        mCancelHandler = new Handler();
        mSmsReceiver = new MobiSmsBroadcastReceiver(this);
        mContentResolver = mContext.getContentResolver();
        mSmsHistoryReader = new SmsHistoryReader(mContentResolver, mSmsUri);
        mSmsHistoryObserver = new SmsHistoryObserver(this, mCancelHandler);
    }

    @Override
    public void start() {
        if (!mStarted) {
            mStarted = true;

            mContext.registerReceiver(mSmsReceiver, new IntentFilter(ANDROID_PROVIDER_TELEPHONY_SMS_RECEIVED));
            mContentResolver.registerContentObserver(mSmsUri, true, mSmsHistoryObserver);

            // Give up once the timeout passes without a matching SMS
            mCancelHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mStarted) {
                        stop();
                        onError("Did not receive sms.");
                    }
                }
            }, mTimeout);
        }
    }

    @Override
    public void stop() {
        if (mStarted) {
            mCancelHandler.removeCallbacksAndMessages(null);
            mContentResolver.unregisterContentObserver(mSmsHistoryObserver);

            try {
                mContext.unregisterReceiver(mSmsReceiver);
            } catch(IllegalArgumentException e){
                StringBuilder error = new StringBuilder();
                error.append("Exception unregistering receiver: ");
                error.append(e.toString());
            }

            mStarted = false;
        }
    }

    void onSmsMessage(String message, String from) {
        final String pincode = mTemplateMatcher.codeFromMessage(message);
        if(!TextUtils.isEmpty(pincode)) {
            EventBus.getDefault().post(new CheckMobi("sms", pincode));
            stop();
        }
    }

    void checkSmsHistory() {
        if (mStarted) {
            final long now = System.currentTimeMillis();
            final List<String> smsList = mSmsHistoryReader.readCodeFromHistory(mLastLogReadTime);

            mLastLogReadTime = now;

            for (String smsMessage : smsList) {
                onSmsMessage(smsMessage, "log");
            }
        }
    }

    private void onError(String error) {
    }
}
