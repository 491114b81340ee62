/*
 * Message implementation built through the nested Builder, whose public fields the constructor
 * copies. It can swap its send and receive sides, turn a sent type into a received one, and render
 * itself as a JSONObject or a Gson string. The MESSAGE_TYPE and MESSAGE_STATUS constants come from
 * the Message interface.
 */
package com.lanvinex.privacycall.model;

import android.content.Context;
import android.text.format.DateFormat;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.Message;
import com.lanvinex.privacycall.utils.Utils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PubnubMessage implements Message, Serializable {
    public int type;
    public int status;
    public int unread_count;
    public String messageId;
    public long ackTime;
    public long originalId;
    public long time;
    public String message;
    public String receiveNumber;
    public String sendNumber;
    public String receiveMuid;
    public String sendMuid;
    public String uri;
    /**
     * Always "android"; the constructor sets it again, and Builder has no field for it.
     */
    public String ostype = "android";

    /**
     * Unset builder fields arrive as 0 or null.
     */
    public PubnubMessage(Builder builder) {
        type = builder.type;
        status = builder.status;
        unread_count = builder.unread_count;
        messageId = builder.messageId;
        ackTime = builder.ackTime;
        originalId = builder.originalId;
        time = builder.time;
        message = builder.message;
        receiveNumber = builder.receiveNumber;
        sendNumber = builder.sendNumber;
        receiveMuid = builder.receiveMuid;
        sendMuid = builder.sendMuid;
        uri = builder.uri;
        ostype = "android";
    }

    /**
     * Setters only assign and return this for chaining; build can be called repeatedly for
     * independent objects.
     */
    public static class Builder {
        public int type;
        public int status;
        public int unread_count;
        public String messageId;
        public long ackTime;
        public long originalId;
        public long time;
        public String message;
        public String receiveNumber;
        public String sendNumber;
        public String receiveMuid;
        public String sendMuid;
        public String uri;

        public PubnubMessage build() {
            return new PubnubMessage(this);
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setAckTime(long ackTime) {
            this.ackTime = ackTime;
            return this;
        }

        public Builder setOriginalId(long originalId) {
            this.originalId = originalId;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setReceiveNumber(String receiveNumber) {
            this.receiveNumber = receiveNumber;
            return this;
        }

        public Builder setSendNumber(String sendNumber) {
            this.sendNumber = sendNumber;
            return this;
        }

        public Builder setReceiveMuid(String receiveMuid) {
            this.receiveMuid = receiveMuid;
            return this;
        }

        public Builder setSendMuid(String sendMuid) {
            this.sendMuid = sendMuid;
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        /**
         * Fills unread_count, despite the shorter name.
         */
        public Builder setUnreadCount( int count ) {
            unread_count = count;
            return  this;
        }
    }


    @Override
    public boolean getIsPubnubMessage() {
        return true;
    }

    @Override
    public int getMessageType() {
        return type;
    }

    @Override
    public long getMessageTime() {
        return time;
    }

    @Override
    public String getMessageString() {
        return this.message;
    }

    @Override
    public String getSenderPhoneNum() {
        return sendNumber;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    /**
     * Returns "" when time is -1. Otherwise an afternoon time of 14:05 gives the PM marker, then
     * 02:05, on a 12-hour clock.
     */
    @Override
    public String getDateFormatTime(Context context, boolean is_sms) {
        Date tmpDate;

        String result = "";

        if(time != -1) {
            tmpDate = new Date(time);
            result = DateFormat.format("aa hh:mm",tmpDate ).toString();
        }

        return result;
    }

    @Override
    public boolean getIsReceiveMessage() {
        // Odd types count as received: type 3 gives true, type 2 gives false.
        return type % 2 != 0;
    }

    @Override
    public int getMessageStatus() {
        return status;
    }

    /**
     * True only for the two SMS types, send or receive.
     */
    public boolean isSMSMessage() {
        return type == MESSAGE_TYPE_SMS_SEND || type == MESSAGE_TYPE_SMS_RECEIVE;
    }

    @Override
    public void setMessageStatus( int aStatus ) {
        this.status = aStatus;
    }

    /**
     * Only with status MESSAGE_STATUS_NONE does an SMS or whisper send become its receive type;
     * other types stay. Separately, any ackTime above 0 replaces time with the current time,
     * whatever the status.
     */
    @Override
    public void changeTypeSendToReceive() {
        //message sent by me not yet received by receiver
        //convert the send type to the matching receive type
        if(status == MESSAGE_STATUS_NONE) {
            if(type == MESSAGE_TYPE_SMS_SEND) {
                //converting type
                type = MESSAGE_TYPE_SMS_RECEIVE;
            } else if(type == MESSAGE_TYPE_WHISPER_SEND) {
                //converting type
                type = MESSAGE_TYPE_WHISPER_RECEIVE;
            }
        }

        if(ackTime > 0) {
            //after type change need to set current time to time of the message
            time = Utils.getCurrentTime();
        }
    }

    /**
     * Swaps the two ids; a second call restores them.
     */
    public void changeMuidSendToReceive() {
        String tempMuid = receiveMuid;
        receiveMuid = sendMuid;
        sendMuid = tempMuid;
    }

    /**
     * Swaps the two numbers; a second call restores them.
     */
    public void changeNumberSendToReceive() {
        String tempNumber = receiveNumber;
        receiveNumber = sendNumber;
        sendNumber = tempNumber;
    }

    /**
     * True for the SMS send and whisper send types only.
     */
    public boolean isSendMessage() {
        return type == MESSAGE_TYPE_SMS_SEND || type == MESSAGE_TYPE_WHISPER_SEND;
    }

    public boolean isSmsMessage() {
        return type == MESSAGE_TYPE_SMS_SEND || type == MESSAGE_TYPE_SMS_RECEIVE;
    }

    /**
     * Shallow copy through Object.clone; returns null if that throws CloneNotSupportedException,
     * so callers must handle null.
     */
    @Override
    public Object clone() {
        PubnubMessage cloneObj = null;

        try {
            cloneObj = (PubnubMessage)super.clone();
        }catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObj;
    }

    /**
     * Numbers are written as strings, so type 1 becomes "1". putOpt skips null values, but
     * messageId passes through String.valueOf, so null becomes "null". sendNumber comes from
     * Global, not the field. On JSONException a partly filled object is returned.
     */
    public JSONObject getJsonObj() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.putOpt("type", String.valueOf( type ));
            jsonObj.putOpt("status", String.valueOf( status ));
            jsonObj.putOpt("unread_count", String.valueOf( unread_count));
            jsonObj.putOpt("messageId", String.valueOf( messageId ));
            jsonObj.putOpt("ackTime", String.valueOf( ackTime));
            jsonObj.putOpt("time",String.valueOf(time));
            jsonObj.putOpt("message",message);
            jsonObj.putOpt("receiveNumber", receiveNumber);
            jsonObj.putOpt("sendNumber", Global.getUserPhoneNumber());
            jsonObj.putOpt("receiveMuid", receiveMuid);
            jsonObj.putOpt("sendMuid", sendMuid);
            jsonObj.putOpt("uri", uri);
            jsonObj.putOpt("ostype", ostype);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    @Override
    public String toString() {
        // Gson writes every field, ostype included.
        return new Gson().toJson( this );
    }
}
