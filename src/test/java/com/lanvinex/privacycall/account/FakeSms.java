package com.lanvinex.privacycall.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SMS store (content://sms/) with received messages, for the verification's SMS reader. */
public class FakeSms extends ContentProvider {

    private static final List<Object[]> rows = new ArrayList<>();

    static void install() {
        rows.clear();
        Robolectric.setupContentProvider(FakeSms.class, "sms");
    }

    /** A message arrives in the inbox; the store tells its observers. */
    static void receive(String body) {
        rows.add(new Object[]{body, System.currentTimeMillis() + 1000, 1});
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
    }

    @Override public boolean onCreate() {
        return true;
    }

    /** Inbox rows dated after the first argument (the reader's "date > ? AND type = ?"). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
        for (Object[] row : rows) {
            if (args == null || ((Long) row[1] > Long.parseLong(args[0]) && String.valueOf(row[2]).equals(args[1]))) {
                cursor.addRow(new Object[]{row[0]});
            }
        }
        return cursor;
    }

    @Override public String getType(Uri uri) {
        return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
