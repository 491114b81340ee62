/*
 * Event payload carrying a single fake-call status flag, false until set.
 */
package com.lanvinex.privacycall.model.eventbus;

public class FakeIncommingCallResult {


    /******************************************************************
     * member variables
     ******************************************************************/
    public boolean fakecallStatus;
}
