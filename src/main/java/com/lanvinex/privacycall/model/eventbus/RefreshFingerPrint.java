/*
 * An event with no fields; its type alone is the signal.
 */
package com.lanvinex.privacycall.model.eventbus;

public class RefreshFingerPrint {
    public RefreshFingerPrint(){

    }
}
