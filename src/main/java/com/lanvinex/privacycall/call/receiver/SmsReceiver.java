/*
 * Handles incoming SMS broadcasts and routes whisper messages into the popup chat. onReceive joins
 * the body of every PDU, keeps the first sender address and normalizes it. A message is handled
 * only if it starts with the U+3000 ideographic space or comes from the partner of the open
 * PopupChatActivity. A handled message ends a current call with the same number, is wrapped as a
 * ReceiveSmsMessage, and is either posted through EventBus to a resumed popup with that partner or
 * opens a new popup. Sender and text pass between methods through instance fields reset on each
 * broadcast, while the current call numbers come from Global.
 */
package com.lanvinex.privacycall.call.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.model.ReceiveSmsMessage;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.phone.PhoneUtils;

import org.greenrobot.eventbus.EventBus;

public class SmsReceiver extends BroadcastReceiver {
	private static final String TAG = SmsReceiver.class.getSimpleName();

	/**
	 * Parse results for the current broadcast, reset in onReceive before use.
	 */
	private SmsMessage[] msgs = null;
	private String phoneNumber = "";
	private String message = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		// SMS 메시지를 파싱합니다.
		LogUtils.d(TAG, "SMSReceiver : onReceiver() start.");
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Holds one raw PDU per part of a long message; a missing bundle or array ends the
			// receive without doing anything.
			Object[] pdus = (Object[]) bundle.get("pdus");

			if (pdus != null) {
				msgs = new SmsMessage[pdus.length];
				phoneNumber = "";
                message = "";
				for (int i = 0; i < msgs.length; i++) {
					msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

					if (msgs[i] != null) {
						try {
							// 분할된 메시지는 발신자가 같으므로 번호는 한 번만 저장
							if (phoneNumber.isEmpty())
								phoneNumber += msgs[i].getOriginatingAddress();
							// Parts are appended in PDU order, so a two-part message becomes one
							// text.
							message += msgs[i].getMessageBody();
						} catch (Exception e) {
						}
					}
				}

				LogUtils.v(TAG, "****Receive SMS Message");
				LogUtils.v(TAG, "SMS message : " + message + " / phoneNumber : " + phoneNumber + " / sender_phone_num : " + phoneNumber);
				LogUtils.v(TAG, "****Receive SMS Message");

				// Normalized with the same helper used for Global.inCommingCallNum and
				// outGoingCallNum so the numbers can be compared.
				phoneNumber = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);

				if (isProcessSMSMessage(message, phoneNumber)) {
					processWhisperPopupReceiver(context);
				}
			}
		}
	}

	private boolean isProcessSMSMessage(String str_message, String phone_number) {
		LogUtils.w(TAG, "isProcessSMSMessage startsWith WHISPER_HEADER_STRING:" + str_message.startsWith("\u3000"));
		// A message without the header still counts when its sender is the partner of an existing
		// popup chat; an empty number never matches.
		if (str_message.startsWith("\u3000")) {
			return true;
		} else if (!TextUtils.isEmpty(phone_number) &&
				PopupChatActivity.instance != null && phone_number.equals(PopupChatActivity.instance.getPartnerPhoneNumber())) {
			return true;
		}

		return false;
	}

	private void processWhisperPopupReceiver(Context context) {
		// A whisper from the other party of the current call ends that call; the incoming number
		// is checked first.
		if (!TextUtils.isEmpty(Global.inCommingCallNum) &&
				Global.inCommingCallNum.equals(PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber))) {
			PhoneUtils.getInstance().disconnectCall();
		} else if (!TextUtils.isEmpty(Global.outGoingCallNum) &&
				Global.outGoingCallNum.equals(PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber))) {
			PhoneUtils.getInstance().disconnectCall();
		}

		LogUtils.e(TAG, "processWhisperPopupReceiver : " + phoneNumber + " / " + message);
		// A sender not in the phone book leaves the send uid empty.
		Phonebook contact = PhonebookDBHelper.getInstance().getPhonebook(phoneNumber);
		Utils.connectWhisperReceiver();

		ReceiveSmsMessage receiveMessage = new ReceiveSmsMessage.Builder()
				.setType(1)
				.setReceiveNumber(Global.getUserPhoneNumber())
				.setSendNumber(phoneNumber)
				.setMessageId(Utils.getCurrentMessageID())
				.setTime(System.currentTimeMillis())
				.setMessage(message)
				.setReceiveUid(Global.getChannelID())
				.setSendUid(contact != null ? contact.userUid : "").build();

		// Posting to the open popup requires it to be resumed and showing the same partner;
		// otherwise a new popup is started.
		if (PopupChatActivity.instance != null && PopupChatActivity.instance.getIsActivityResume()) {
			String popupPartnerNumber = PopupChatActivity.instance.getPartnerPhoneNumber();
			String convert_phone_num = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);

			if (PhoneNumUtils.replaceInternationalPhoneNumber(popupPartnerNumber).equals(convert_phone_num)) {
				EventBus.getDefault().post(receiveMessage);
			} else {
				startPopupChatActivity(phoneNumber, message);
			}
		} else {
			startPopupChatActivity(phoneNumber, message);
		}
	}

	private void startPopupChatActivity(String phoneNumber, String message) {
		LogUtils.e(TAG, "startPopupChatActivity : (start)");
		// The static instance is cleared before launching, so until it is set again,
		// isProcessSMSMessage and the resume check see no popup.
		PopupChatActivity.instance = null;

		Intent intent = new Intent(PrivacyCall.getAppContext(), PopupChatActivity.class);
		intent.putExtra("partner_number", phoneNumber);
		intent.putExtra("param_whisper_sms_message", message);
		intent.putExtra("param_whisper_nedd_invite_whisper", false);
		intent.putExtra("param_whisper_is_sms_message", true);

		// SINGLE_TOP with CLEAR_TOP reuses an existing PopupChatActivity in the task, clearing
		// anything above it and delivering the new extras through onNewIntent instead of stacking
		// another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PrivacyCall.getAppContext().startActivity(intent);
	}
}
