/*
 * Body for reqVerify, pairing a validation id with a PIN.
 */
package com.lanvinex.privacycall.api.body;

public class ReqBaseVerify {
    public String id;
    public String pin;

    public ReqBaseVerify(String id, String pin) {
        this.id = id;
        this.pin = pin;
    }
}
