/*
 * Response model whose payload returns an id and an app token.
 */
package com.lanvinex.privacycall.api.model;

public class GcmToken extends BaseData {

    public Token data;

    public class Token {
        public String id;
        public String app_token;
    }
}
