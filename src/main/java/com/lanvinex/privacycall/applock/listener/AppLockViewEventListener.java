/*
 * Callbacks a lock view raises for back-key presses and unlock-attempt results.
 */
package com.lanvinex.privacycall.applock.listener;

public interface AppLockViewEventListener {

    void onTouchBackKey();

    void inputSecureResult(boolean isSuccess, int totalTryCount, int failedTryCount);

}
