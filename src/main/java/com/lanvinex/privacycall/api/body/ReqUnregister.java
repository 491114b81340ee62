/*
 * Body for unregistering, carrying only the user id.
 */
package com.lanvinex.privacycall.api.body;

public class ReqUnregister {
    public String id;

    public ReqUnregister(String id) {
        this.id = id;
    }
}
