/*
 * Token registration body. It extends BaseData, so it also inherits whatever fields that type
 * declares.
 */
package com.lanvinex.privacycall.api.body;

import com.lanvinex.privacycall.api.model.BaseData;

public class ReqGcmToken extends BaseData {
    public String id;
    public String app_token;

    public ReqGcmToken(String id, String app_token) {
        this.id = id;
        this.app_token = app_token;
    }
}
