/*
 * Body for the app info call, carrying only the user id.
 */
package com.lanvinex.privacycall.api.body;

public class ReqAppInfo {
    public String id;

    public ReqAppInfo(String id) {
        this.id = id;
    }
}
