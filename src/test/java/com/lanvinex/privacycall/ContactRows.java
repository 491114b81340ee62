package com.lanvinex.privacycall;

import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;

/**
 * Puts contacts into the app's mirror (TABLE_PHONEBOOK) the way its contact sync inserts a device
 * phone row: Phonebook.DBRowBuilder over a contacts-provider-shaped cursor.
 */
public final class ContactRows {

    private ContactRows() {
    }

    /** A device contact row, replacing one with this id. */
    public static void add(long id, String name, String number) {
        MatrixCursor row = new MatrixCursor(new String[]{BaseColumns._ID, ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.RAW_CONTACT_ID, Phone.NUMBER, ContactsContract.Data.DISPLAY_NAME, Phone.TYPE,
                ContactsContract.Data.IS_PRIMARY, ContactsContract.Data.IS_SUPER_PRIMARY, Phone.STARRED,
                ContactsContract.Data.TIMES_CONTACTED, ContactsContract.Data.LAST_TIME_CONTACTED, Phone.PHOTO_URI,
                Phone.PHOTO_THUMBNAIL_URI, ContactsContract.RawContacts.ACCOUNT_TYPE,
                ContactsContract.RawContacts.ACCOUNT_NAME});
        row.addRow(new Object[]{id, id, id, number, name, Phone.TYPE_MOBILE, 1, 0, 0, 0, 0L, null, null, "", ""});
        row.moveToFirst();
        PhonebookDBHelper.getInstance().getDatabase().delete("TABLE_PHONEBOOK", "_id=?", String.valueOf(id));
        PhonebookDBHelper.getInstance().getDatabase().insert("TABLE_PHONEBOOK",
                new Phonebook.DBRowBuilder().syncTime(System.currentTimeMillis()).cursor(row).build());
        row.close();
    }
}
