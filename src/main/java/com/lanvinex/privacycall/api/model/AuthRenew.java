/*
 * Response model whose payload carries an id, phone number and channel key.
 */
package com.lanvinex.privacycall.api.model;

public class AuthRenew extends BaseData {

    public AuthData data;

    public class AuthData {
        public String id;
        public String phone_no;
        public String channel_key;
    }
}
