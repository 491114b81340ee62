/*
 * Saving-history entry whose date, contents and cash strings arrive URL-encoded and are decoded as
 * UTF-8 by the getters.
 */
package com.lanvinex.privacycall.api.model;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RewardGetSavingHistoryData implements Serializable {
    public String date;
    public String contents;
    public String cash;

    /**
     * Only UnsupportedEncodingException is caught, so a null field's NullPointerException or a bad
     * escape's IllegalArgumentException reaches the caller; the other two getters behave the same.
     */
    public String getContents() {
        try {
            return URLDecoder.decode(contents, "UTF8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }


    public String getDate() {
        try {
            return URLDecoder.decode(date, "UTF8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public String getCash() {
        try {
            return URLDecoder.decode(cash, "UTF8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
