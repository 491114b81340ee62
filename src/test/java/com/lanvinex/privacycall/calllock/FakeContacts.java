package com.lanvinex.privacycall.calllock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * A small contacts provider for the tests: phone rows (ContactsContract.CommonDataKinds.Phone) and
 * the number look-ups (PhoneLookup / Phone filter URIs) that the app's PhonebookDBHelper queries.
 */
public class FakeContacts extends ContentProvider {

    private static final String[] PHONE_COLUMNS = {
            "_id", "contact_id", "raw_contact_id", "data1", "display_name", "data2", "is_primary",
            "is_super_primary", "starred", "times_contacted", "last_time_contacted", "photo_uri",
            "photo_thumb_uri", "account_type", "account_name", "has_phone_number"};

    static final List<Object[]> rows = new ArrayList<>();

    /** Registers the provider under the contacts authority, with no rows. */
    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    /** Adds a phone row; the row id is also the contact id. */
    public static void add(long id, String name, String number) {
        rows.add(new Object[]{id, id, id, number, name, 2, 0, 0, 0, 0, 0L, null, null, "", "", 1});
    }

    @Override public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        if (path != null && (path.startsWith("/phone_lookup/") || path.contains("/phones/filter/"))) {
            String number = uri.getLastPathSegment();
            MatrixCursor found = new MatrixCursor(new String[]{"number", "normalized_number", "data1", "data4"});
            for (Object[] row : rows) {
                if (PhoneNumberUtils.compare((String) row[3], number)) {
                    found.addRow(new Object[]{row[3], null, row[3], null});
                }
            }
            return found;
        }
        MatrixCursor cursor = new MatrixCursor(PHONE_COLUMNS);
        for (Object[] row : rows) {
            cursor.addRow(row);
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
