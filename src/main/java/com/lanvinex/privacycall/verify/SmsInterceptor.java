package com.lanvinex.privacycall.verify;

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

/**
 *
 * This class contains the external interface for the intercept package. Many of
 * the other classes here are used only by this class. This class starts a
 * listener for incoming SMS messages and watches the SMS history. When an
 * SMS message that matches the template is received, the verification code
 * is extracted and posted on the EventBus.
 *
 */
@SuppressWarnings("unused")
public class SmsInterceptor implements Interceptor {

    private static final String ANDROID_PROVIDER_TELEPHONY_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    private static final String TAG = SmsInterceptor.class.getSimpleName();

    private final Uri mSmsUri = Uri.parse("content://sms/");

    private Context mContext;

    /**
     * If a verification message of this format is received for the user,
     * attempt to intercept and read it so that the verification step may be
     * skipped
     */
    private SmsTemplateMatcher mTemplateMatcher;

    private BroadcastReceiver mSmsReceiver;

    private SmsHistoryReader mSmsHistoryReader;

    private final SmsHistoryObserver mSmsHistoryObserver;

    private final ContentResolver mContentResolver;

    /**
     * Used to hold the job scheduled to "cancel" receiving sms
     */
    private Handler mCancelHandler;
    private long mLastLogReadTime;
    private boolean mStarted = false;
    private long mTimeout;

    public SmsInterceptor(final Context context, final SmsTemplateMatcher templateMatcher, long timeout) {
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
        if (mStarted) {
            return;
        }

        mStarted = true;

        mContext.registerReceiver(
                mSmsReceiver,
                new IntentFilter(ANDROID_PROVIDER_TELEPHONY_SMS_RECEIVED)
        );

        mContentResolver.registerContentObserver(
                mSmsUri,
                true, mSmsHistoryObserver
        );

        // Stop listening when no sms arrived within the timeout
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

    @Override
    public void stop() {
        if (!mStarted) {
            return;
        }

        mCancelHandler.removeCallbacksAndMessages(null);

        mContentResolver.unregisterContentObserver(mSmsHistoryObserver);

        try {
            mContext.unregisterReceiver(mSmsReceiver);
        } catch (IllegalArgumentException e) {
        }

        mStarted = false;
    }

    void onSmsMessage(String message, String type) {
        final String pinCode = mTemplateMatcher.codeFromMessage(message);

        if (!TextUtils.isEmpty(pinCode)) {
            EventBus.getDefault().post(new CheckMobi("sms", pinCode));
            stop();
        }
    }

    void checkSmsHistory() {
        if (!mStarted) {
            return;
        }

        long now = System.currentTimeMillis();

        List<String> newMessages = mSmsHistoryReader.readCodeFromHistory(mLastLogReadTime);

        mLastLogReadTime = now;

        for (String message : newMessages) {
            onSmsMessage(message, "log");
        }
    }

    private void onError(String message) {
    }
}
