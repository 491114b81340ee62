/*
 * Row data for a message list: display fields plus the Message holding the content, which is null
 * until assigned.
 */
package com.lanvinex.privacycall.model;

import android.net.Uri;

import com.lanvinex.privacycall.model.eventbus.Message;

import java.io.Serializable;

public class MessageAdapterData implements Serializable, Cloneable {
    public int layout_type = -1;
    public boolean is_read = false;
    public boolean is_receive_msg = false;
    public boolean is_member = false;
    public int bg_type = 0;
    public Uri  photo_uri = null;
    public String name = "";
    public String date = "";
    public String time = "";

    public Message c_message = null; //모든메시지 처리는 Message를 시용함.

    public MessageAdapterData()
    {
        this.c_message = null;
    }

    /**
     * Reduces bg_type to 0–3 for non-negative values, so 6 gives 2; negative values give zero or
     * negative results.
     */
    public int getBGSymbolType() {
        return bg_type % 4;
    }

    /**
     * Throws NullPointerException when c_message is unset; otherwise true for any Message that is
     * not a Pubnub one.
     */
    public boolean getIsSMSMessage()
    {
        return !c_message.getIsPubnubMessage();
    }
}
