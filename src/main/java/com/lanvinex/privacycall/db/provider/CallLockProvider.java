/*
 * Exposes PhonebookDB through a content provider whose default URI names VIEW_PHONEBOOK. onCreate
 * opens one writable database held for all later calls. Query, insert, update and delete each take
 * the target table or view from the last URI segment and pass the caller's selection, arguments
 * and values directly to SQLite.
 */
package com.lanvinex.privacycall.db.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.db.PhonebookDB;

public class CallLockProvider extends ContentProvider {

    public static final String TAG = "CallLockProvider";

    public static final String AUTOHORITY = "com.lanvinex.privacycall.calllockprovider";
    public static final String BAST_URI = "content://" + AUTOHORITY +"/";

    public SQLiteDatabase db;

    public static Uri getUri(){
        //Phonebook View Table Name
        return Uri.parse(BAST_URI + "VIEW_PHONEBOOK");
    }

    @Override
    public boolean onCreate() {
        // BlackListProvider opens its own PhonebookDB as well, so the two providers hold separate
        // handles to the same database class.
        db = new PhonebookDB(getContext()).getWritableDatabase();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);

        return db.query(tableName, null, selection, selectionArgs, null, null, sortOrder);
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = getTableName(uri);

        long id = db.insert(tableName, null, values);

        // insert returns -1 on failure, which gives null here. On success the row id is appended
        // to the caller's URI.
        if (id != -1) {
            return ContentUris.withAppendedId(uri, id);
        } else {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);

        return db.delete(tableName, selection,selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);

        return db.update(tableName, values, selection,selectionArgs);
    }

    private String getTableName(Uri uri) {
        // getUri gives VIEW_PHONEBOOK here. A URI ending in a row id would give the id instead.
        return uri.getLastPathSegment();
    }


}
