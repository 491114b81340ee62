/*
 * An event carrying two completion flags, one for the phone database sync and one for the server
 * sync. Both start false, and the setters return this so both can be set in one chain.
 */
package com.lanvinex.privacycall.model.eventbus;

public class PhonebookEvent {
    boolean isSyncPhoneDBComplete = false;
    boolean isSyncServerComplete = false;

    public PhonebookEvent setSyncPhoneDBComplete(boolean isComplete) {
        this.isSyncPhoneDBComplete = isComplete;
        return this;
    }

    public PhonebookEvent setSyncServerComplete(boolean isComplete) {
        this.isSyncServerComplete = isComplete;
        return this;
    }

    public boolean isSyncPhoneDBComplete() {
        return this.isSyncPhoneDBComplete;
    }

    public boolean isSyncServerComplete() {
        return this.isSyncServerComplete;
    }
}
