/*
 * Body for renewing auth, pairing the user id with a phone number.
 */
package com.lanvinex.privacycall.api.body;

public class ReqAuthRenew {
    public String id;
    public String phone_no;

    public ReqAuthRenew(String id, String phone_no) {
        this.id = id;
        this.phone_no = phone_no;
    }
}
