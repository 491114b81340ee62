package com.lanvinex.privacycall.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.lanvinex.privacycall.model.ReceiveSmsMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends an SMS and reports the send result as an EventBus post of the same message object.
 */
public class SMSSender {

    private Context mContext;

    private static final String ACTION_SEND_SMS = "ACTION_SENT_SMS";
    private static final String ACTION_SEND_WHISPER = "ACTION_SENT_SMS_WHISPER";
    /**
     * Shared instance built by getInstance; it keeps the first context it was given for every
     * later send.
     */
    private static SMSSender singleton;

    private int sendSucessCount;

    /**
     * Synchronized so that two threads calling this for the first time still create only one
     * instance.
     */
    public static synchronized SMSSender getInstance(Context context) {
        // Singleton instance
        if (singleton == null) {
            singleton = new SMSSender(context);
        }
        return singleton;
    }

    public SMSSender(Context context) {
        mContext = context;
    }

    public void sendSMSMessage(final ReceiveSmsMessage message) {

        try {


            // A null message or empty receiveNumber sends nothing and posts no event.
            if(message != null && !TextUtils.isEmpty(message.receiveNumber)){
                sendSucessCount = 0;

                PendingIntent sentIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_SEND_WHISPER), 0);
                // A new receiver is registered for each send, before sendTextMessage, so the sent
                // broadcast is not missed. It unregisters itself after handling the first result.
                mContext.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Status is 1 for RESULT_OK and 2 for any other result code.
                        int status = 2;

                        switch (getResultCode()) {
                            case Activity.RESULT_OK:
                                status = 1;
                                break;
                        }

                        message.status = status;
                        EventBus.getDefault().post(message);

                        context.unregisterReceiver(this);
                    }
                }, new IntentFilter(ACTION_SEND_WHISPER));

                SmsManager mSmsManager = SmsManager.getDefault();
                mSmsManager.sendTextMessage(message.receiveNumber, null, message.message, sentIntent, null);
            }

        } catch (Exception e) {
        }

    }

}
