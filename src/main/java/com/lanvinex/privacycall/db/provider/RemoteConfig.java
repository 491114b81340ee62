/*
 * Reads and writes typed configuration values through the remoteconfigprovider content provider by
 * way of the app's ContentResolver. Each value carries a type code: 1 for boolean, 2 for string
 * and 3 for long, matching the cases RemoteConfigFactory switches on. The getters fall back to the
 * caller's default whenever the provider returns nothing.
 */
package com.lanvinex.privacycall.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;

public class RemoteConfig {
    public ContentResolver contentResolver;

    public RemoteConfig(){
        contentResolver = PrivacyCall.getAppContext().getContentResolver();
    }

    /**
     * The key and type code travel in the URI path, so key theme with code 2 becomes
     * .../remoteconfigprovider/theme/2. The value string comes back as the getType result.
     */
    private String queryProvidor(String key, int what) {
        Uri conFig = Uri.parse("content://com.lanvinex.privacycall.remoteconfigprovider/"+ key+"/"+what);
        return contentResolver.getType(conFig);
    }

    public void updateValue(String key,String value, int what){
        ContentValues configValues = new ContentValues();
        configValues.put("config_key", key);
        configValues.put("config_value",value);
        // Values are written as strings together with their type code, so putLong(key, 7) sends
        // "7" with "3".
        configValues.put("cong_what",String.valueOf(what));
        contentResolver.insert(
                Uri.parse("content://com.lanvinex.privacycall.remoteconfigprovider"),
                configValues);
    }

    /**
     * get String value
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        String s = queryProvidor(key, 2);
        if (TextUtils.isEmpty(s)) return def;
        return s;
    }

    public long getLong(String key, long def) {
        String l = queryProvidor(key, 3);
        if (TextUtils.isEmpty(l)) return def;
        // A non-empty value that is not a number makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(l);
    }

    public void putLong(String key, long l){
        updateValue(key, String.valueOf(l), 3);
    }

    public void putBoolean(String key, boolean b){
        updateValue(key, String.valueOf(b), 1);
    }

    public void putString(String key, String s){
        updateValue(key, s, 2);
    }

    public boolean getBoolean(String key, boolean def) {
        String b = queryProvidor(key, 1);
        if (TextUtils.isEmpty(b)) return def;
        return Boolean.parseBoolean(b);
    }

}
