package com.lanvinex.privacycall.utils.verify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class MobiSmsBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "MobiSmsBroadcastReceiver";
    private final SmsInterceptor mSmsInterceptor;

    MobiSmsBroadcastReceiver(SmsInterceptor smsInterceptor) {
        mSmsInterceptor = smsInterceptor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Object[] pdus = (Object[]) bundle.get("pdus");

                if (pdus.length > 0) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[])pdus[0], (String)bundle.get("format"));

                    if (smsMessage != null) {
                        if (smsMessage.getMessageBody() != null) {
                            String messageBody = smsMessage.getMessageBody();
                            mSmsInterceptor.onSmsMessage(messageBody, "intercept");
                        }
                    }
                }
            } else {
                Object[] pdus = (Object[]) bundle.get("pdus");

                if (pdus.length > 0) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[0]);

                    if (smsMessage != null) {
                        if (smsMessage.getMessageBody() != null) {
                            String messageBody = smsMessage.getMessageBody();
                            mSmsInterceptor.onSmsMessage(messageBody, "intercept");
                        }
                    }
                }
            }
        }
    }
}
