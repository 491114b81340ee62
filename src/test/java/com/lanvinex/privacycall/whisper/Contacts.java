package com.lanvinex.privacycall.whisper;

import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.AppServer;

/** Test data: contacts in the app's mirror (as its contact sync inserts them) and other users on the server. */
final class Contacts {

    private Contacts() {
    }

    /** A device contact row in TABLE_PHONEBOOK (replacing one with this id), built by Phonebook.DBRowBuilder like the sync does. */
    static void add(long id, String name, String number) {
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

    /** Another phone's app logs in on the server with its number; returns its channel key. */
    static String otherUser(AppServer server, String device, String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/v1/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"user_info\":{\"device_id\":\"" + device + "\",\"phone_no\":\"" + phone + "\"}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
        return server.user(phone)[1];
    }
}
