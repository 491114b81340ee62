/*
 * An SMS or chat message record built through the nested Builder, which collects values and copies
 * them into a new instance with build(). It implements the shared Message contract, so a caller
 * can read it through that interface. Beyond the interface it offers type tests, a shallow clone,
 * a JSON object with string-valued fields, and a Gson-based toString. All fields are public, so
 * any holder can change them after construction.
 */
package com.lanvinex.privacycall.model;

import android.content.Context;
import android.text.format.DateFormat;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.Message;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveSmsMessage implements Message, Serializable, Cloneable {

	public int type;
	public int status;
	public int unread_count;
	public String messageId;
	public long originalId; // sms message id
	public long time;
	public String receiveNumber;
	public String sendNumber;
	public String message;
	public String uri;
	public String ostype = "android";

	/**
	 * Copies every builder value except receiveUid and sendUid, which stay on the builder. ostype
	 * is set to "android" whatever the builder held.
	 */
	private ReceiveSmsMessage(Builder builder) {
		type = builder.type;
		status = builder.status;
		unread_count = builder.unread_count;
		messageId = builder.messageId;
		originalId = builder.originalId;
		time = builder.time;
		message = builder.message;
		receiveNumber = builder.receiveNumber;
		sendNumber = builder.sendNumber;
		uri = builder.uri;
		ostype = "android";
	}



	@Override
	public int getMessageType() {
		return type;
	}

	@Override
	public void changeTypeSendToReceive() {
	}

	@Override
	public String getMessageString() {
		return this.message;
	}

	@Override
	public String getSenderPhoneNum() {
		return this.sendNumber;
	}

	@Override
	public boolean getIsPubnubMessage() {
		return false;
	}
	
	@Override
	public String getDateFormatTime(Context context, boolean is_sms) {
		String date = "";

		// A time of -1 yields an empty string. Any other value is read as epoch milliseconds and
		// shown as an AM/PM marker plus 12-hour hour:minute, so 15:05 prints like "PM 03:05".
		// Neither context nor is_sms is read.
		if (this.time != -1) {
			Date tmpDate = new Date(this.time);
			date = DateFormat.format("aa hh:mm", tmpDate).toString();
		}
		return date;
	}

	@Override
	public boolean getIsReceiveMessage() {
		// Odd type codes count as received. With the Message constants, 1, 3 and 5 give true, and
		// 0, 2, 4 and 6 give false.
		if (this.type % 2 != 0)
			return true;
		else
			return false;
	}

	@Override
	public int getMessageStatus() {
		return status;
	}

	@Override
	public long getMessageTime() {
		return time;
	}

	@Override
	public String getMessageId() {
		return messageId;
	}

	public boolean isSendMessage() {
		return
				this.type == MESSAGE_TYPE_SMS_SEND
				|| this.type == MESSAGE_TYPE_WHISPER_SEND
				;
	}

	/**
	 * isSMSMessage and isSmsMessage run the same test: type 0 or 1.
	 */
	public boolean isSMSMessage() {
		return
				this.type == MESSAGE_TYPE_SMS_SEND
				|| this.type == MESSAGE_TYPE_SMS_RECEIVE
				;
	}

	public boolean isSmsMessage() {
		return
				this.type == MESSAGE_TYPE_SMS_SEND
				|| this.type == MESSAGE_TYPE_SMS_RECEIVE
				;
	}

	@Override
	public Object clone() {
		ReceiveSmsMessage cloneObj = null;
		try {
			// Object.clone copies the fields shallowly, and every field is a primitive or a
			// String. Null is returned only if the exception is raised.
			cloneObj = (ReceiveSmsMessage) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return cloneObj;
	}

	@Override
	public void setMessageStatus(int status) {
		this.status = status;
	}

	public JSONObject getJsonObj() {
		JSONObject jsonObj = new JSONObject();
		try {
			// Numbers are stored as strings, so type 1 becomes "1". A null messageId becomes the
			// text "null". putOpt skips null values, so a null message, receiveNumber or uri
			// leaves its key out, and originalId is never written.
			jsonObj.putOpt("type", String.valueOf(type));
			jsonObj.putOpt("status", String.valueOf(status));
			jsonObj.putOpt("unread_count", String.valueOf(unread_count));
			jsonObj.putOpt("messageId", String.valueOf(messageId));
			jsonObj.putOpt("time", String.valueOf(time));
			jsonObj.putOpt("message", message);
			jsonObj.putOpt("receiveNumber", receiveNumber);
			// This key takes Global.getUserPhoneNumber(), not this object's sendNumber field.
			jsonObj.putOpt("sendNumber", Global.getUserPhoneNumber());
			jsonObj.putOpt("uri", uri);
			jsonObj.putOpt("ostype", ostype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	/**
	 * Each setter returns this for chaining. A field left unset keeps its Java default (0 or
	 * null), so time defaults to 0, not -1.
	 */
	public static class Builder {

		public int type;
		public int status;
		public int unread_count;
		public long originalId; // sms message id
		public long time;
		public String receiveNumber;
		public String receiveUid;
		public String sendNumber;
		public String sendUid;
		public String message;
		public String uri;
		public String messageId;

		public Builder(){

		}

		public ReceiveSmsMessage build() {
			return new ReceiveSmsMessage(this);
		}

		public Builder setStatus(int status){
			this.status = status;
			return this;
		}

		public Builder setType(int type){
			this.type = type;
			return this;
		}

		public Builder setMessageId(String messageId) {
			this.messageId = messageId;
			return this;
		}
		public Builder setOriginalId(long id){
			this.originalId = id;
			return this;
		}
		public Builder setTime(long time){
			this.time = time;
			return this;
		}
		public Builder setMessage(String message){
			this.message = message;
			return this;
		}
		public Builder setReceiveNumber(String receiveNumber){
			this.receiveNumber = receiveNumber;
			return this;
		}

		public Builder setSendNumber(String sendNumber){
			this.sendNumber = sendNumber;
			return this;
		}

		public Builder setUri(String uri){
			this.uri = uri;
			return this;
		}
		public Builder setUnreadCount(int unread_count){
			this.unread_count = unread_count;
			return this;
		}
		public Builder setReceiveUid(String receiveUid){
			this.receiveUid = receiveUid;
			return this;
		}
		public Builder setSendUid(String sendUid){
			this.sendUid = sendUid;
			return this;
		}
	}
}
