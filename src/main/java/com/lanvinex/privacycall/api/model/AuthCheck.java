/*
 * Response model adding an auth payload with an id and channel key.
 */
package com.lanvinex.privacycall.api.model;

public class AuthCheck extends BaseData {

    public Auth data;

    public class Auth {
        public String id;
        public String channel_key;
    }
}
