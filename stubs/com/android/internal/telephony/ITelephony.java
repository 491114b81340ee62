// Stand-in, for compiling only, for the platform's hidden ITelephony binder interface
// (com.android.internal.telephony), which utils/phone/PhoneUtils reaches through TelephonyManager's
// hidden getITelephony() and calls endCall()/answerRingingCall() on. The android-all jar has this
// interface without those two methods, so this declares them; at run time the platform's own copy is
// the one loaded.
package com.android.internal.telephony;

public interface ITelephony {
    boolean endCall();

    void answerRingingCall();
}
