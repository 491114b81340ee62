/*
 * Gives other components access to two preference stores through a content provider: the
 * user_prefs path selects UserConfigFactory and the etc_prefs path selects EtcConfigFactory.
 * Writes go through insert, with the key, the value as text and a type code in ContentValues.
 * Reads go through getType, which returns the stored value as a string, while query, delete and
 * update do nothing.
 */
package com.lanvinex.privacycall.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.List;

public class ConfigProvider extends ContentProvider {

    public static final String BASE_AUTH = "com.lanvinex.privacycall.configprovider";
    public static final String USER_PREFS = "user_prefs";
    public static final String ETC_PREFS = "etc_prefs";
    /**
     * Codes 1 to 4 match IConfig's; 5 and 6 add double and float, and these are the values the
     * factories test for those types.
     */
    public static final int what_boolean = 1;
    public static final int what_int = 2;
    public static final int what_string = 3;
    public static final int what_long = 4;
    public static final int what_double = 5;
    public static final int what_float = 6;
    public static final String CONTENT_KEY = "config_key";
    public static final String CONTENT_VALUE = "config_value";
    public static final String CONTENT_WHAT = "cong_what";
    public static String URI_CONFIG = "content://" + BASE_AUTH;
    public static String URI_USER_CONFIG = URI_CONFIG + "/" + USER_PREFS;
    public static String URI_ETC_CONFIG = URI_CONFIG + "/" + ETC_PREFS;
    private static final int USER = 1;
    private static final int ETC = 2;
    private UriMatcher matcher;
    private UserConfigFactory userConfigFactory;
    private EtcConfigFactory etcConfigFactory;

    @Override
    public boolean onCreate() {
        // Both factories are singletons, so every provider instance shares the same preference
        // stores.
        userConfigFactory = UserConfigFactory.getInstance(getContext());
        etcConfigFactory = EtcConfigFactory.getInstance(getContext());
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Only these exact one-segment paths match, and insert on any other URI is ignored without
        // error.
        matcher.addURI(BASE_AUTH, USER_PREFS, USER);
        matcher.addURI(BASE_AUTH, ETC_PREFS, ETC);
        return true;
    }

    @Override
    @Nullable
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public String getType(Uri uri) {
        // A read needs at least three path segments: the store name, the key and the numeric type
        // code, so user_prefs/volume/2 reads key volume as an int. A shorter path or another store
        // name returns null.
        List<String> segments = uri.getPathSegments();
        String result = null;
        if (segments != null && segments.size() > 2) {
            if (USER_PREFS.equals(segments.get(0)) && userConfigFactory != null) {
                result = userConfigFactory.getData(segments.get(1), segments.get(2));
            } else if (ETC_PREFS.equals(segments.get(0)) && etcConfigFactory != null) {
                result = etcConfigFactory.getData(segments.get(1), segments.get(2));
            }
        }
        return result;
    }

    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues values) {
        // All three entries must be Strings; the type code arrives as text, and Integer.valueOf
        // throws if it is missing or not a number, before either store is touched.
        String key = (String) values.get(CONTENT_KEY);
        String value = (String) values.get(CONTENT_VALUE);
        String what = (String) values.get(CONTENT_WHAT);
        int whatType = Integer.valueOf(what);

        if (matcher.match(uri) == USER && userConfigFactory != null) {
            userConfigFactory.setData(key, value, whatType);
        } else if (matcher.match(uri) == ETC && etcConfigFactory != null) {
            etcConfigFactory.setData(key, value, whatType);
        }
        // Always returns null, whether or not a store was written.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
