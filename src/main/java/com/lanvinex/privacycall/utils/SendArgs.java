package com.lanvinex.privacycall.utils;

import java.io.Serializable;

public class SendArgs implements Serializable {
    public String argName;
    public Object argValue;

    public SendArgs() {};

    public SendArgs(String s, Object o) {
        argName = s;
        argValue = o;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(argName).append(":").append(argValue);
        return buffer.toString();
    }
}
