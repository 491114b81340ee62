/*
 * Event object carrying a single phone number, stored exactly as given.
 */
package com.lanvinex.privacycall.model.eventbus;

public class EndCall {
    public String mPhoneNumber;

    public EndCall(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }
}
