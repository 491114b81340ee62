package com.lanvinex.privacycall.utils.verify;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bodies of received SMS stored after a given time, oldest first. Without READ_SMS, or
 * with no SMS provider, the list is empty.
 */
public class SmsHistoryReader {
    private static final String COLUMN_BODY = "body";
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_TYPE = "type";
    private static final String MESSAGE_TYPE_INBOX = "1";

    private final ContentResolver mContentResolver;
    private final Uri mSmsUri;

    public SmsHistoryReader(ContentResolver contentResolver, Uri smsUri) {
        mContentResolver = contentResolver;
        mSmsUri = smsUri;
    }

    public List<String> readCodeFromHistory(long sinceTime) {
        final List<String> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(mSmsUri,
                    new String[]{COLUMN_BODY},
                    COLUMN_DATE + " > ? AND " + COLUMN_TYPE + " = ?",
                    new String[]{String.valueOf(sinceTime), MESSAGE_TYPE_INBOX},
                    COLUMN_DATE + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final String body = cursor.getString(0);
                    if (body != null) {
                        messages.add(body);
                    }
                }
            }
        } catch (SecurityException e) {
            // READ_SMS not granted: nothing can be read.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }
}
