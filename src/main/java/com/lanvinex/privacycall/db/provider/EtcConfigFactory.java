/*
 * Reads and writes typed values in the Prefs store, converting between their text form and the
 * type named by a numeric code; ConfigProvider calls it for the etc_prefs path.
 */
package com.lanvinex.privacycall.db.provider;

import android.content.Context;

import com.lanvinex.privacycall.utils.preference.Prefs;

public class EtcConfigFactory {
    private static EtcConfigFactory instance;
    private Prefs prefs;

    /**
     * Creates one instance lazily under the class lock; the Context from the first call is the one
     * kept, and later ones are ignored.
     */
    public static synchronized EtcConfigFactory getInstance(Context context) {
        if (instance == null) {
            instance = new EtcConfigFactory(context);
        }

        return instance;
    }


    private EtcConfigFactory(Context context) {
        prefs = Prefs.getInstance(context);
    }

    /**
     * value is parsed according to the code, so text that does not fit the type throws
     * NumberFormatException; Boolean.valueOf gives false for anything except true in any letter
     * case. Unknown codes store nothing.
     */
    public void setData(String key, String value, int what) {
        switch (what) {
            case IConfig.what_boolean:
                prefs.putBoolean(key, Boolean.valueOf(value));
                break;
            case IConfig.what_int:
                prefs.putInt(key, Integer.valueOf(value));
                break;
            case IConfig.what_string:
                prefs.putString(key, value);
                break;
            case IConfig.what_long:
                prefs.putLong(key, Long.valueOf(value));
                break;
            case ConfigProvider.what_double:
                prefs.putDouble(key, Double.valueOf(value));
                break;
            case ConfigProvider.what_float:
                prefs.putDouble(key, Float.valueOf(value).floatValue());
                break;
        }
    }

    /**
     * Returns null when the key is absent or the code is unknown; otherwise the stored value is
     * turned into text by appending an empty string. A what that is not numeric text makes
     * Integer.valueOf throw.
     */
    public String getData(String key, String what) {

        String result = null;

        if (prefs.contains(key)) {
            switch (Integer.valueOf(what)) {
                case IConfig.what_boolean:
                    result = prefs.getBoolean(key, true) + "";
                    break;
                case IConfig.what_int:
                    result = prefs.getInt(key, 0) + "";
                    break;
                case IConfig.what_string:
                    result = prefs.getString(key, null) + "";
                    break;
                case IConfig.what_long:
                    result = prefs.getLong(key, 0L) + "";
                    break;
                case ConfigProvider.what_double:
                    result = prefs.getDouble(key) + "";
                    break;
                case ConfigProvider.what_float:
                    result = prefs.getFloat(key) + "";
                    break;
            }
        }

        return result;

    }
}
