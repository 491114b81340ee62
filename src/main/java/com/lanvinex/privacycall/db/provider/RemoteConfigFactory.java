/*
 * Holds typed configuration values in one process-wide JSONObject, with every access in this class
 * guarded by mLock. setData parses a string according to its type code and stores the result.
 * getData reads the value back as a string in the form the type code asks for.
 */
package com.lanvinex.privacycall.db.provider;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigFactory {
    public static final Object mLock = new Object();
    public JSONObject remoteObject= new JSONObject();

    /**
     * The holder class is loaded only on the first call, so the single instance is created lazily
     * and only once.
     */
    public static RemoteConfigFactory getInstance() {
        return RemoteConfigFactoryLazy.instance;
    }

    private static class RemoteConfigFactoryLazy {
        public static final RemoteConfigFactory instance = new RemoteConfigFactory();
    }

    private RemoteConfigFactory(){

    }

    public void setData(String key, String value, int what){
        synchronized (mLock) {
            switch (what) {
                // CONFIG_BOOLEAN
                case 1:
                    try {
                        // Boolean.parseBoolean gives true only for "true" in any letter case. Any
                        // other text, including null, stores false.
                        remoteObject.put(key,Boolean.parseBoolean(value));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // CONFIG_STRING
                case 2:
                    try {
                        remoteObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // CONFIG_LONG
                case 3:
                    try {
                        // Only JSONException is caught, so a non-numeric value lets
                        // NumberFormatException from Long.parseLong reach the caller.
                        remoteObject.put(key, Long.parseLong(value));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public String getData(String key, String what) throws JSONException {
        // A non-numeric code throws NumberFormatException before the lock is taken.
        int intWhat = Integer.valueOf(what);
        synchronized (mLock) {
            if (!remoteObject.has(key)) {
                // An absent key returns an empty string, the same value RemoteConfig's getters
                // treat as missing.
                return "";
            }
            switch (intWhat) {
                // CONFIG_BOOLEAN
                case 1:
                    // Reading a value as a different type than it was stored with, such as "abc"
                    // with code 3, makes JSONObject throw JSONException to the caller.
                    return "" + remoteObject.getBoolean(key);
                // CONFIG_STRING
                case 2:
                    return remoteObject.getString(key);
                // CONFIG_LONG
                case 3:
                    return  "" + remoteObject.getLong(key);
                default:
                    break;
            }
        }
        // An unknown type code, such as 4, leaves the switch and returns null.
        return null;
    }
}
