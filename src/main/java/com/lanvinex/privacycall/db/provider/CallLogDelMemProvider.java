package com.lanvinex.privacycall.db.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.squareup.sqlbrite.BriteDatabase;

/**
 * Serves the call_log_delete_number table of the phonebook database. The database is the one
 * PhonebookDBHelper holds, taken on first use rather than in onCreate, because providers are
 * created before the application has set its context; writes through it also refresh the
 * queries observing that table.
 */
public class CallLogDelMemProvider extends ContentProvider {

    public static final String TAG = "CallLogDelMemProvider";

    public static final String AUTOHORITY = "com.lanvinex.privacycall.calllogdelmemprovider";
    public static final String BAST_URI = "content://" + AUTOHORITY +"/";

    public static Uri getUri(){
        return Uri.parse(BAST_URI + "call_log_delete_number");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private BriteDatabase getDatabase() {
        return PhonebookDBHelper.getInstance().getDatabase();
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);

        return getDatabase().getReadableDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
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

        long id = getDatabase().insert(tableName, values);

        if (id != -1) {
            return ContentUris.withAppendedId(uri, id);
        } else {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);

        return getDatabase().delete(tableName, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);

        return getDatabase().update(tableName, values, selection, selectionArgs);
    }

    private String getTableName(Uri uri) {
        return uri.getLastPathSegment();
    }
}
