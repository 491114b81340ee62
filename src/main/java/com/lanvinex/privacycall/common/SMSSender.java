/*
 * Sends a text message over SMS and reports the outcome by posting the same ReceiveSmsMessage on
 * the default EventBus, with status 1 for success or 2 for failure. Each send gets its own
 * broadcast action. A receiver registered for that action collects one sent-result per message
 * part, then posts and unregisters itself. Exceptions thrown while preparing or sending are posted
 * as status 2 at once.
 */
package com.lanvinex.privacycall.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.lanvinex.privacycall.model.ReceiveSmsMessage;

import org.greenrobot.eventbus.EventBus;

public class SMSSender {

    private Context mContext;

    private static final String ACTION_SEND_SMS = "ACTION_SENT_SMS";
    private static final String ACTION_SEND_WHISPER = "ACTION_SENT_SMS_WHISPER";
    /**
     * A shared counter supplies action suffixes: the first send listens on
     * ACTION_SENT_SMS_WHISPER_1 and the next on _2. Receivers of overlapping sends therefore never
     * see each other's results.
     */
    private static final AtomicInteger sSendId = new AtomicInteger();
    private static SMSSender singleton;

    private int sendSucessCount;

    /**
     * Creates the instance on the first call and keeps that first context; contexts passed on
     * later calls are ignored.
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


            // A null message or an empty receiving number means nothing is sent and nothing is
            // posted.
            if(message != null && !TextUtils.isEmpty(message.receiveNumber)){
                sendSucessCount = 0;

                final String action = ACTION_SEND_WHISPER + "_" + sSendId.incrementAndGet();
                final ArrayList<String> parts = divideMessage(message.message);
                PendingIntent sentIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(action), 0);
                // A new receiver is registered for each send, before sending, so the sent
                // broadcast is not missed. It unregisters itself after handling the result of every part.
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    private int received;
                    // Starts as success; any part whose result is not RESULT_OK sets it to 2. For
                    // example, three parts answering OK, error, OK post status 2.
                    private int finalStatus = 1;

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        int status = 2;

                        switch (getResultCode()) {
                            case Activity.RESULT_OK:
                                status = 1;
                                break;
                        }

                        if (status != 1) {
                            finalStatus = status;
                        }
                        // The one shared PendingIntent fires once per part, so posting waits until
                        // the count reaches parts.size().
                        if (++received < parts.size()) {
                            return;
                        }

                        message.status = finalStatus;
                        EventBus.getDefault().post(message);

                        context.unregisterReceiver(this);
                    }
                };
                mContext.registerReceiver(receiver, new IntentFilter(action));

                SmsManager mSmsManager = SmsManager.getDefault();
                // The multipart call expects one sent intent per part, so the same intent is
                // repeated parts.size() times.
                ArrayList<PendingIntent> sentIntents = new ArrayList<>();
                for (int i = 0; i < parts.size(); i++) {
                    sentIntents.add(sentIntent);
                }
                try {
                    if (parts.size() > 1) {
                        mSmsManager.sendMultipartTextMessage(message.receiveNumber, null, parts, sentIntents, null);
                    } else {
                        mSmsManager.sendTextMessage(message.receiveNumber, null, message.message, sentIntent, null);
                    }
                } catch (RuntimeException e) {
                    // No sent broadcast will come after this, so the receiver would otherwise stay
                    // registered. The rethrow lets the outer catch post status 2.
                    mContext.unregisterReceiver(receiver);
                    throw e;
                }
            }

        } catch (Exception e) {
            message.status = 2;
            EventBus.getDefault().post(message);
        }

    }

    /**
     * The parts the text is sent in; a single part when there is no SMS service to measure it.
     */
    private static ArrayList<String> divideMessage(String text) {
        try {
            return SmsManager.getDefault().divideMessage(text);
        } catch (RuntimeException e) {
            // A one-part result routes the send through sendTextMessage, and the receiver waits
            // for a single broadcast.
            ArrayList<String> parts = new ArrayList<>();
            parts.add(text);
            return parts;
        }
    }

}
