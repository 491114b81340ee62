/*
 * Reports a secure result with mode and count, or a call decline.
 */
package com.lanvinex.privacycall.listener;

public interface SecureResultListener {
    void onSecureResult(boolean bIsSuccess, int nMode, final int nPosReservedModeCount );
    void declineCalling();

}
