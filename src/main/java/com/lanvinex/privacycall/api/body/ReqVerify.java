/*
 * Extends the reqVerify body with a use_server_hangup flag; it can be passed wherever
 * ReqBaseVerify is expected.
 */
package com.lanvinex.privacycall.api.body;

public class ReqVerify extends ReqBaseVerify {
    public boolean use_server_hangup;

    public ReqVerify(String id, String pin, boolean use_server_hangup) {
        super(id, pin);
        this.use_server_hangup = use_server_hangup;
    }

}
