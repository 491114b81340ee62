/*
 * Callbacks reporting a PIN entry as it completes, changes or becomes empty.
 */
package com.lanvinex.privacycall.ui.widget.view.pincodeview;

public interface PinLockListener {
    void onComplete(String pin);
    void onPinChange(int pinLength, String intermediatePin);
    void onEmpty();
}
