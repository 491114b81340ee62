/*
 * Distinct single-bit flags, so changes combine by OR; DATA_CHANGE_ALL (-1) sets every bit.
 */
package com.lanvinex.privacycall.calllog;

public interface DataChange {
    int DATA_CHANGE_NONE = 0;
    int DATA_CHANGE_ALL = -1;

    int CONTACT_CHANGE = 1 << 0;
    int CALLLOG_CHANGE = 1 << 1;
    int HISTORY_CHANGE = 1 << 2;
    int SMS_CONTENT_CHANGE = 1 << 3;
    int MMS_CONTENT_CHANGE = 1 << 4;
}
