package com.lanvinex.privacycall.looks;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** A small MediaStore for the tests: image rows, answering the folder list (grouped by bucket) and a folder's images. */
public class FakeMedia extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "bucket_id", "bucket_display_name", "_data"};
    static final List<Object[]> rows = new ArrayList<>();

    static void install() {
        rows.clear();
        Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
    }

    static void add(long id, String bucketId, String bucket, String path) {
        rows.add(new Object[]{id, bucketId, bucket, path});
    }

    @Override public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor c = new MatrixCursor(COLUMNS);
        List<Object> buckets = new ArrayList<>();
        for (Object[] row : rows) {
            if (selection != null && selection.contains("group by (bucket_id")) {
                if (buckets.contains(row[1])) continue;
                buckets.add(row[1]);
            } else if (args != null && args.length > 0 && !args[0].equals(row[1])) {
                continue;
            }
            c.addRow(row);
        }
        return c;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
