/*
 * An event carrying an error message and an authenticate code, both fixed at construction.
 */
package com.lanvinex.privacycall.model.eventbus;

public class FingerPrint {

    public String errorMsg;
    public int authenticate;

    public FingerPrint(String errorMsg, int authenticate) {
        this.errorMsg = errorMsg;
        this.authenticate = authenticate;
    }
}
