/*
 * Keeps values for ConfigProvider's user_prefs path in UserInfoPrefs: they arrive as strings with
 * a numeric type code, are parsed and saved, and are returned as strings on read. The type codes
 * come from both IConfig and ConfigProvider.
 */
package com.lanvinex.privacycall.db.provider;

import android.content.Context;

import com.lanvinex.privacycall.utils.preference.UserInfoPrefs;

public class UserConfigFactory {
    private static UserConfigFactory instance;
    private UserInfoPrefs userInfoPrefs;

    /**
     * Synchronized, so concurrent first calls create only one instance; Context arguments after
     * the first are ignored.
     */
    public static synchronized UserConfigFactory getInstance(Context context) {
        if (instance == null) {
            instance = new UserConfigFactory(context);
        }

        return instance;
    }


    private UserConfigFactory(Context context) {
        userInfoPrefs = UserInfoPrefs.getInstance(context);

    }

    /**
     * Example: key count with value 7 and code 2 stores the int 7, while value abc with code 2
     * throws NumberFormatException from Integer.valueOf. Codes outside 1 to 6 store nothing.
     */
    public void setData(String key, String value, int what) {
        switch (what) {
            case IConfig.what_boolean:
                userInfoPrefs.putBoolean(key, Boolean.valueOf(value));
                break;
            case IConfig.what_int:
                userInfoPrefs.putInt(key, Integer.valueOf(value));
                break;
            case IConfig.what_string:
                userInfoPrefs.putString(key, value);
                break;
            case IConfig.what_long:
                userInfoPrefs.putLong(key, Long.valueOf(value));
                break;
            case ConfigProvider.what_double:
                userInfoPrefs.putDouble(key, Double.valueOf(value));
                break;
            case ConfigProvider.what_float:
                userInfoPrefs.putDouble(key, Float.valueOf(value).floatValue());
                break;
        }
    }

    /**
     * what must be numeric text, or Integer.valueOf throws. A missing key or an unknown code gives
     * null; for a present key, a stored boolean true comes back as the string true and an int 7 as
     * the string 7.
     */
    public String getData(String key, String what) {
        String result = null;
        if (userInfoPrefs.contains(key)) {
            switch (Integer.valueOf(what)) {
                case IConfig.what_boolean:
                    result = userInfoPrefs.getBoolean(key, true) + "";
                    break;
                case IConfig.what_int:
                    result = userInfoPrefs.getInt(key, 0) + "";
                    break;
                case IConfig.what_string:
                    result = userInfoPrefs.getString(key, null) + "";
                    break;
                case IConfig.what_long:
                    result = userInfoPrefs.getLong(key, 0L) + "";
                    break;
                case ConfigProvider.what_double:
                    result = userInfoPrefs.getDouble(key) + "";
                    break;
                case ConfigProvider.what_float:
                    result = userInfoPrefs.getFloat(key) + "";
                    break;
            }
        }
        return result;
    }

}
