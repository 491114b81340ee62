package com.lanvinex.privacycall.utils.preference;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Typed reads and writes over one preferences file; subclasses choose the file.
 */
public abstract class Pref {

    protected SharedPreferences prefs;

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * The stored set, or a new empty one when nothing is stored.
     */
    public Set<String> getStringSet(String key) {
        return prefs.getStringSet(key, new HashSet<String>());
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    /**
     * Stores the value under the type it has: Boolean, Integer, Long, Float or a String.
     */
    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            putDouble(key, (Float) value);
        } else {
            putString(key, value == null ? null : String.valueOf(value));
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Doubles, and the floats stored the same way, are kept as the bits of a long.
     */
    public void putDouble(String key, double value) {
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public double getDouble(String key) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(0)));
    }

    public float getFloat(String key) {
        return (float) getDouble(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void removeAll() {
        prefs.edit().clear().apply();
    }
}
