/*
 * Shared type codes and ContentValues keys for writing and reading configuration through
 * ConfigProvider.
 */
package com.lanvinex.privacycall.db.provider;

public interface IConfig {
    int what_boolean = 1;
    int what_int = 2;
    int what_string = 3;
    int what_long = 4;
    int what_map_string = 5;
    String CONTENT_KEY = "config_key";
    String CONTENT_VALUE = "config_value";
    String CONTENT_WHAT = "cong_what";
}
