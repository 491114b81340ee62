/*
 * Receives incoming SMS broadcasts and passes the body of the first PDU in each broadcast to the
 * owning SmsInterceptor, tagged "intercept". SmsInterceptor registers and unregisters this
 * receiver and decides whether the text holds a code. A message split across several PDUs
 * therefore reaches the interceptor only as its first part.
 */
package com.lanvinex.privacycall.verify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 *
 * BroadcastReceiver to wait for SMS messages. It passes the body of the
 * first received message to the SmsInterceptor.
 *
 */
public class MobiSmsBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = MobiSmsBroadcastReceiver.class.getSimpleName();

    private final SmsInterceptor mSmsInterceptor;

    /**
     * Package-private because only SmsInterceptor creates this receiver, passing itself as the
     * callback target.
     */
    MobiSmsBroadcastReceiver(final SmsInterceptor smsInterceptor) {
        mSmsInterceptor = smsInterceptor;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Bundle bundle = intent.getExtras();

        if (null != bundle) {
            String smsFullMsg = "";
            // From API 23 the PDU is decoded with the "format" extra (3GPP or 3GPP2) that the
            // broadcast supplies; older releases use the single-argument overload.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SmsMessage smsMessage = null;
                Object[] pdusObj = (Object[]) bundle.get("pdus");

                if (pdusObj.length > 0) {
                    smsMessage = SmsMessage.createFromPdu((byte[]) pdusObj[0], (String) bundle.get("format"));
                    // A null message or null body is dropped without notifying the interceptor.
                    if (null != smsMessage && null != smsMessage.getMessageBody()) {
                        smsFullMsg = smsMessage.getMessageBody();
                        mSmsInterceptor.onSmsMessage(smsFullMsg, "intercept");
                    }
                }
            }else{
                SmsMessage smsMessage = null;
                Object[] pdusObj = (Object[]) bundle.get("pdus");

                if (pdusObj.length > 0) {
                    smsMessage = SmsMessage.createFromPdu((byte[]) pdusObj[0]);
                    if (null != smsMessage && null != smsMessage.getMessageBody()) {
                        smsFullMsg = smsMessage.getMessageBody();
                        mSmsInterceptor.onSmsMessage(smsFullMsg, "intercept");
                    }
                }
            }
        }
    }
}
