/*
 * The common contract for SMS and whisper message objects, plus the constants they share. Send
 * types take even codes and receive types odd ones: 0 and 1 for SMS, 2 and 3 for whisper. Status
 * codes 0 to 2 report delivery result, and 256 to 260 carry typing, read and invite signals.
 */
package com.lanvinex.privacycall.model.eventbus;

import android.content.Context;

public interface Message {

	int MESSAGE_TYPE_SMS_SEND = 0;
	int MESSAGE_TYPE_SMS_RECEIVE = 1;
	int MESSAGE_TYPE_WHISPER_SEND = 2;
	int MESSAGE_TYPE_WHISPER_RECEIVE = 3;
	int MESSAGE_TYPE_WHISPER_INVITE = 4;
	int MESSAGE_TYPE_ACK_SIMPLEX = 5;
	int MESSAGE_TYPE_ACK_DUPLEX = 6;

	int MESSAGE_STATUS_NONE = 0;
	int MESSAGE_STATUS_SUCCESS = 1;
	int MESSAGE_STATUS_FAIL = 2;

	int MESSAGE_STATUS_TYPING = 256;
	int MESSAGE_STATUS_TYPING_CANCEL = 257;
	int MESSAGE_STATUS_READ_MESSAGE = 258;
	int MESSAGE_STATUS_CHECK_INVITE = 259;
	int MESSAGE_STATUS_READY_INVITE = 260;

	int VALID_WHISPER_INVITE_MESSAGE_TIME = 10000;

	int getMessageType();

	void changeTypeSendToReceive();

	String getMessageString();

	String getSenderPhoneNum();

	boolean getIsPubnubMessage();

	String getDateFormatTime(Context context, boolean is_sms);

	boolean getIsReceiveMessage();

	int getMessageStatus();

	long getMessageTime();

	String getMessageId();

	void setMessageStatus(int status);
}
