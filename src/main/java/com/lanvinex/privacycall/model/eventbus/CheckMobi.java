/*
 * Event payload with two shapes. One constructor fills the call fields, the other fills the
 * pincode. Fields a constructor does not set keep their Java defaults: null, 0 or false.
 */
package com.lanvinex.privacycall.model.eventbus;

public class CheckMobi {
    public int callState;
    public String phoneNumber;
    public boolean isIncomming;

    public String validationType;

    public String pincode;

    public CheckMobi(String validationType, int callState, String phoneNumber, boolean isIncomming) {
        this.callState = callState;
        this.phoneNumber = phoneNumber;
        this.isIncomming = isIncomming;

        this.validationType = validationType;
    }

    /**
     * callState, phoneNumber and isIncomming stay unset in this shape.
     */
    public CheckMobi(String validationType, String pincode) {
        this.validationType = validationType;
        this.pincode = pincode;
    }

}
