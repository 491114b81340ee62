package com.lanvinex.privacycall.utils.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves named SharedPreferences files to RemotePreferences, so that every process reads and
 * writes the one copy kept by the process that holds this provider.
 * content://authority/file lists every key of a file, content://authority/file/key one key; each
 * row is key, type, value. Only the files named in the constructor are served.
 */
public class RemotePreferenceProvider extends ContentProvider {

    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_VALUE = "value";

    /**
     * TYPE_NULL in a written row removes its key.
     */
    public static final int TYPE_NULL = 0;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_STRING_SET = 2;
    public static final int TYPE_INT = 3;
    public static final int TYPE_LONG = 4;
    public static final int TYPE_FLOAT = 5;
    public static final int TYPE_BOOLEAN = 6;

    private static final int MATCH_FILE = 1;
    private static final int MATCH_KEY = 2;

    private final String authority;
    private final String[] prefNames;
    private final Map<String, SharedPreferences> preferences = new HashMap<>();
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            for (Map.Entry<String, SharedPreferences> entry : preferences.entrySet()) {
                if (entry.getValue() == sharedPreferences) {
                    Uri.Builder builder = getFileUri(entry.getKey()).buildUpon();
                    if (key != null) {
                        builder.appendPath(key);
                    }
                    getContext().getContentResolver().notifyChange(builder.build(), null);
                }
            }
        }
    };
    private UriMatcher matcher;

    public RemotePreferenceProvider(String authority, String[] prefNames) {
        this.authority = authority;
        this.prefNames = prefNames;
    }

    @Override
    public boolean onCreate() {
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, "*", MATCH_FILE);
        matcher.addURI(authority, "*/*", MATCH_KEY);
        for (String prefName : prefNames) {
            SharedPreferences prefs = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            // The map keeps the listener reachable: SharedPreferences holds listeners weakly.
            prefs.registerOnSharedPreferenceChangeListener(changeListener);
            preferences.put(prefName, prefs);
        }
        return true;
    }

    private Uri getFileUri(String prefName) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(prefName).build();
    }

    /**
     * The served file the uri names; an unknown uri or file throws IllegalArgumentException.
     */
    private SharedPreferences getPreferences(Uri uri) {
        int match = matcher.match(uri);
        if (match != MATCH_FILE && match != MATCH_KEY) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        SharedPreferences prefs = preferences.get(uri.getPathSegments().get(0));
        if (prefs == null) {
            throw new IllegalArgumentException("Preferences not served: " + uri);
        }
        return prefs;
    }

    private String getKey(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : null;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SharedPreferences prefs = getPreferences(uri);
        String key = getKey(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_KEY, COLUMN_TYPE, COLUMN_VALUE});
        Map<String, ?> all = prefs.getAll();
        if (key == null) {
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                addRow(cursor, entry.getKey(), entry.getValue());
            }
        } else if (all.containsKey(key)) {
            addRow(cursor, key, all.get(key));
        }
        return cursor;
    }

    @SuppressWarnings("unchecked")
    private void addRow(MatrixCursor cursor, String key, Object value) {
        int type;
        Object rowValue = value;
        if (value == null) {
            type = TYPE_NULL;
        } else if (value instanceof String) {
            type = TYPE_STRING;
        } else if (value instanceof Set) {
            type = TYPE_STRING_SET;
            rowValue = new JSONArray((Set<String>) value).toString();
        } else if (value instanceof Integer) {
            type = TYPE_INT;
        } else if (value instanceof Long) {
            type = TYPE_LONG;
        } else if (value instanceof Float) {
            type = TYPE_FLOAT;
        } else if (value instanceof Boolean) {
            type = TYPE_BOOLEAN;
            rowValue = (Boolean) value ? 1 : 0;
        } else {
            throw new IllegalStateException("Unknown preference type for " + key);
        }
        cursor.addRow(new Object[]{key, type, rowValue});
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return bulkInsert(uri, new ContentValues[]{values}) > 0 ? uri : null;
    }

    /**
     * Writes every row in one commit; a TYPE_NULL row removes its key. Returns the row count, or
     * 0 when the commit fails.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SharedPreferences.Editor editor = getPreferences(uri).edit();
        for (ContentValues row : values) {
            String key = row.getAsString(COLUMN_KEY);
            int type = row.getAsInteger(COLUMN_TYPE);
            switch (type) {
                case TYPE_NULL:
                    editor.remove(key);
                    break;
                case TYPE_STRING:
                    editor.putString(key, row.getAsString(COLUMN_VALUE));
                    break;
                case TYPE_STRING_SET:
                    editor.putStringSet(key, toStringSet(row.getAsString(COLUMN_VALUE)));
                    break;
                case TYPE_INT:
                    editor.putInt(key, row.getAsInteger(COLUMN_VALUE));
                    break;
                case TYPE_LONG:
                    editor.putLong(key, row.getAsLong(COLUMN_VALUE));
                    break;
                case TYPE_FLOAT:
                    editor.putFloat(key, row.getAsFloat(COLUMN_VALUE));
                    break;
                case TYPE_BOOLEAN:
                    editor.putBoolean(key, row.getAsInteger(COLUMN_VALUE) != 0);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown preference type " + type);
            }
        }
        return editor.commit() ? values.length : 0;
    }

    /**
     * A JSON array of strings back to a set; null gives null.
     */
    static Set<String> toStringSet(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            Set<String> set = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
            return set;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A key uri removes that key; a file uri clears the whole file.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SharedPreferences prefs = getPreferences(uri);
        String key = getKey(uri);
        if (key == null) {
            int count = prefs.getAll().size();
            return prefs.edit().clear().commit() ? count : 0;
        }
        boolean exists = prefs.contains(key);
        return prefs.edit().remove(key).commit() && exists ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return bulkInsert(uri, new ContentValues[]{values});
    }
}
