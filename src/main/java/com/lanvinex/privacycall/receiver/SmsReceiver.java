/*
 * Receives SMS broadcasts, joins the message parts into one text and sender, and sends qualifying
 * whisper messages to the popup chat screen. A message qualifies if it starts with the header
 * character or comes from the partner of the current popup chat. A qualifying message from the
 * number of the current incoming or outgoing call hangs that call up. It is then posted on
 * EventBus to a resumed chat with the same partner, or opens PopupChatActivity.
 */
package com.lanvinex.privacycall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.model.Phonebook;
import com.lanvinex.privacycall.model.ReceiveSmsMessage;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.PhoneNumUtils;
import com.lanvinex.privacycall.utils.PhoneUtils;
import com.lanvinex.privacycall.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class SmsReceiver extends BroadcastReceiver {

    private static final String TAG = SmsReceiver.class.getSimpleName();
    /**
     * phoneNumber and message are reset for every broadcast and read again by
     * processWhisperPopupReceiver, so they must be filled before it is called.
     */
    private String phoneNumber = "";
    private String message = "";
    private String sender_phone_num;

    private SmsMessage[] msgs = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.d(TAG, "SMSReceiver : onReceiver() start.");

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            Object[] pdusObj = (Object[]) bundle.get("pdus");
            if (pdusObj != null) {
                msgs = new SmsMessage[pdusObj.length];
                phoneNumber = "";
                message = "";
                // A long SMS arrives as several PDUs: bodies are appended in order and the sender
                // is taken from the first part that has one; a part that throws is skipped.
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    if (msgs[i] != null) {
                        try {
                            if (TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = msgs[i].getOriginatingAddress();
                            }
                            message += msgs[i].getMessageBody();
                        } catch (Exception e) {
                        }
                    }

                }

                LogUtils.v(TAG, "****Receive SMS Message");
                LogUtils.v(TAG, "SMS message : " + message + " / phoneNumber : " + phoneNumber + " / sender_phone_num : " + phoneNumber);
                LogUtils.v(TAG, "****Receive SMS Message");

                // Normalized once here, so later comparisons against the call numbers and chat
                // partner use the same form.
                phoneNumber = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);

                if(isProcessSMSMessage(message, phoneNumber)) {
                    processWhisperPopupReceiver(context);
                }
            }
        }
    }

    private boolean isProcessSMSMessage(String message, String sender_phone_nm) {
        LogUtils.w(TAG, "isProcessSMSMessage startsWith WHISPER_HEADER_STRING:" + message.startsWith("\u3000"));
        // Messages starting with the header character are always handled, whoever sent them.
        if (message.startsWith("\u3000")) {
            return true;
        } else if (!TextUtils.isEmpty(sender_phone_nm) && Global.popupChatActivity != null) {
            String senderPhoneNumber = sender_phone_nm;
            String partnerPhoneNumber = Global.popupChatActivity.getPartnerPhoneNumber();
            // The already-normalized sender is compared with the partner number exactly as the
            // activity returns it.
            if (senderPhoneNumber.equals(partnerPhoneNumber)) {
                return true;
            }
        }
        return false;
    }

    private void processWhisperPopupReceiver(Context context) {
        // 수신한 전화번호에 따라서 Couch 채널로 들어온 SMS 메시지를 처리하도록 한다.

        if (!TextUtils.isEmpty(Global.inCommingCallNum) && Global.inCommingCallNum.equals(PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber))) {
            PhoneUtils.getInstance().disconnectCall();
        } else if (!TextUtils.isEmpty(Global.outGoingCallNum) && Global.outGoingCallNum.equals(PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber))){
            PhoneUtils.getInstance().disconnectCall();
        }

        LogUtils.e(TAG, "processWhisperPopupReceiver : " + phoneNumber + " / " + message);

        Phonebook contact = PhonebookDBHelper.getInstance().getPhonebook(phoneNumber);
        Utils.connectWhisperReceiver();

        // Built before the branch but only used when the message is posted to an open chat;
        // receiver ID comes from Global.getChannelID() and sender ID is empty for unknown
        // contacts.
        ReceiveSmsMessage sendSmsMessage = new ReceiveSmsMessage
                .Builder()
                .setType(1)
                .setReceiveNumber(Global.getUserPhoneNumber())
                .setSendNumber(phoneNumber)
                .setMessageId(Utils.getCurrentMessageID())
                .setTime(System.currentTimeMillis())
                .setMessage(message)
                .setReceiveUid(Global.getChannelID())
                .setSendUid(contact != null ? contact.userUid : "")
                .build();

        // Only a resumed chat with the same normalized partner gets the message live; a paused
        // chat or a different partner leads to a new launch.
        if (Global.popupChatActivity != null && Global.popupChatActivity.getIsActivityResume()) {
            String activtyPartnerNumber = Global.popupChatActivity.getPartnerPhoneNumber();
            String currentPartnerNumber = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);

            if (PhoneNumUtils.replaceInternationalPhoneNumber(activtyPartnerNumber).equals(currentPartnerNumber)) {
                EventBus.getDefault().post(sendSmsMessage);
            } else {
                startPopupChatActivity(phoneNumber, message);
            }
        } else {
            startPopupChatActivity(phoneNumber, message);
        }
    }

    private void startPopupChatActivity(String phoneNumber, String message) {
        LogUtils.e(TAG, "startPopupChatActivity : (start)");
        // The stored activity is cleared before launching, so isProcessSMSMessage stops matching
        // the old partner.
        Global.popupChatActivity = null;

        Intent whisperIntent = new Intent(PrivacyCall.getAppContext(), PopupChatActivity.class);
        whisperIntent.putExtra("partner_number", phoneNumber);
        whisperIntent.putExtra("param_whisper_sms_message", message);
        whisperIntent.putExtra("param_whisper_nedd_invite_whisper", false);
        whisperIntent.putExtra("param_whisper_is_sms_message", true);
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance at the top instead of stacking another.
        whisperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PrivacyCall.getAppContext().startActivity(whisperIntent);
    }
}
