package com.lanvinex.privacycall.utils.preference;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences that reads and writes one file served by a RemotePreferenceProvider under the
 * given authority, so that every process sees the same values. apply() writes at once, like
 * commit(). A missing provider throws from each call.
 */
public class RemotePreferences implements SharedPreferences {

    private final Context context;
    private final Uri baseUri;
    private final Map<OnSharedPreferenceChangeListener, ContentObserver> listeners = new HashMap<>();

    public RemotePreferences(Context context, String authority, String prefName) {
        this.context = context;
        this.baseUri = new Uri.Builder().scheme("content").authority(authority).appendPath(prefName).build();
    }

    private ContentResolver getResolver() {
        return context.getContentResolver();
    }

    /**
     * The key's stored value, or null when the key is not stored.
     */
    private Object query(String key) {
        Cursor cursor = getResolver().query(baseUri.buildUpon().appendPath(key).build(), null, null, null, null);
        if (cursor == null) {
            throw new IllegalStateException("No provider for " + baseUri);
        }
        try {
            return cursor.moveToFirst() ? readValue(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private Object readValue(Cursor cursor) {
        int column = cursor.getColumnIndexOrThrow(RemotePreferenceProvider.COLUMN_VALUE);
        switch (cursor.getInt(cursor.getColumnIndexOrThrow(RemotePreferenceProvider.COLUMN_TYPE))) {
            case RemotePreferenceProvider.TYPE_STRING:
                return cursor.getString(column);
            case RemotePreferenceProvider.TYPE_STRING_SET:
                return RemotePreferenceProvider.toStringSet(cursor.getString(column));
            case RemotePreferenceProvider.TYPE_INT:
                return cursor.getInt(column);
            case RemotePreferenceProvider.TYPE_LONG:
                return cursor.getLong(column);
            case RemotePreferenceProvider.TYPE_FLOAT:
                return cursor.getFloat(column);
            case RemotePreferenceProvider.TYPE_BOOLEAN:
                return cursor.getInt(column) != 0;
            default:
                return null;
        }
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        Cursor cursor = getResolver().query(baseUri, null, null, null, null);
        if (cursor == null) {
            throw new IllegalStateException("No provider for " + baseUri);
        }
        try {
            int keyColumn = cursor.getColumnIndexOrThrow(RemotePreferenceProvider.COLUMN_KEY);
            while (cursor.moveToNext()) {
                all.put(cursor.getString(keyColumn), readValue(cursor));
            }
        } finally {
            cursor.close();
        }
        return all;
    }

    // As with SharedPreferences, a value stored under another type throws ClassCastException.

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        Object value = query(key);
        return value != null ? (String) value : defValue;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Object value = query(key);
        return value != null ? (Set<String>) value : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        Object value = query(key);
        return value != null ? (Integer) value : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        Object value = query(key);
        return value != null ? (Long) value : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object value = query(key);
        return value != null ? (Float) value : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object value = query(key);
        return value != null ? (Boolean) value : defValue;
    }

    @Override
    public boolean contains(String key) {
        return query(key) != null;
    }

    @Override
    public Editor edit() {
        return new RemoteEditor();
    }

    /**
     * The listener hears of each key the provider's file changes, on the main thread.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                List<String> segments = uri != null ? uri.getPathSegments() : null;
                String key = segments != null && segments.size() > 1 ? segments.get(1) : null;
                listener.onSharedPreferenceChanged(RemotePreferences.this, key);
            }
        };
        synchronized (listeners) {
            if (listeners.containsKey(listener)) {
                return;
            }
            listeners.put(listener, observer);
        }
        getResolver().registerContentObserver(baseUri, true, observer);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        ContentObserver observer;
        synchronized (listeners) {
            observer = listeners.remove(listener);
        }
        if (observer != null) {
            getResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * Collects the changes and sends them to the provider on commit: clear() first, then every
     * put and remove in one write.
     */
    private class RemoteEditor implements Editor {
        private final List<ContentValues> changes = new ArrayList<>();
        private boolean clear;

        private Editor put(String key, int type, Object value) {
            ContentValues row = new ContentValues();
            row.put(RemotePreferenceProvider.COLUMN_KEY, key);
            row.put(RemotePreferenceProvider.COLUMN_TYPE, type);
            if (value instanceof String) {
                row.put(RemotePreferenceProvider.COLUMN_VALUE, (String) value);
            } else if (value instanceof Integer) {
                row.put(RemotePreferenceProvider.COLUMN_VALUE, (Integer) value);
            } else if (value instanceof Long) {
                row.put(RemotePreferenceProvider.COLUMN_VALUE, (Long) value);
            } else if (value instanceof Float) {
                row.put(RemotePreferenceProvider.COLUMN_VALUE, (Float) value);
            } else {
                row.putNull(RemotePreferenceProvider.COLUMN_VALUE);
            }
            changes.add(row);
            return this;
        }

        // A null String or set removes the key, as SharedPreferences does.

        @Override
        public Editor putString(String key, @Nullable String value) {
            return value == null ? remove(key) : put(key, RemotePreferenceProvider.TYPE_STRING, value);
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            return values == null ? remove(key) : put(key, RemotePreferenceProvider.TYPE_STRING_SET, new JSONArray(values).toString());
        }

        @Override
        public Editor putInt(String key, int value) {
            return put(key, RemotePreferenceProvider.TYPE_INT, value);
        }

        @Override
        public Editor putLong(String key, long value) {
            return put(key, RemotePreferenceProvider.TYPE_LONG, value);
        }

        @Override
        public Editor putFloat(String key, float value) {
            return put(key, RemotePreferenceProvider.TYPE_FLOAT, value);
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            return put(key, RemotePreferenceProvider.TYPE_BOOLEAN, value ? 1 : 0);
        }

        @Override
        public Editor remove(String key) {
            return put(key, RemotePreferenceProvider.TYPE_NULL, null);
        }

        @Override
        public Editor clear() {
            clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            if (clear) {
                getResolver().delete(baseUri, null, null);
                clear = false;
            }
            if (changes.isEmpty()) {
                return true;
            }
            ContentValues[] values = changes.toArray(new ContentValues[changes.size()]);
            changes.clear();
            return getResolver().bulkInsert(baseUri, values) == values.length;
        }

        @Override
        public void apply() {
            commit();
        }
    }
}
