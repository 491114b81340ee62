/*
 * Keypad lock screen: it collects digits into mTempPinCode, shows progress on the keyboard view
 * and, once enough digits are in, compares them with mPinCode built from mPassword. secureType
 * picks the length: 9 needs two digits, and any other value needs four. initialize must run before
 * input to build mPinCode and attach the keypad listener. Only a match is reported to the
 * listener; a mismatch plays the wrong-code animation, and the input is reset after every
 * full-length attempt.
 */
package com.lanvinex.privacycall.ui.widget.view.applock.lockview;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.enums.KeyboardButtonEnum;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.listener.KeyboardButtonClickedListener;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.views.KeyboardView;

public class PinCodeLock extends BaseLock {

    @BindView(R.id.pincode_view) KeyboardView securePinCodeView;

    /**
     * Digits typed so far; never null, because setPinCode maps null to an empty string.
     */
    private String mTempPinCode = "";

    /**
     * Expected code; null when the built string is empty, in which case full-length input is
     * cleared without any check.
     */
    private String mPinCode = "";

    private String strPinCode;

    public PinCodeLock(Context context) {
        super(context);
    }

    public PinCodeLock(Context context, ComponentName componentName) {
        super(context, componentName);
    }

    @Override
    public View getLockView() {
        return this.securePinCodeView;
    }

    @Override
    public void initialize() {
        if (secureType == 9) {

            // Each slot is appended as its decimal text.
            strPinCode = String.valueOf(mPassword[0]) +
                    String.valueOf(mPassword[1]);

        } else {

            strPinCode = String.valueOf(mPassword[0]) +
                    String.valueOf(mPassword[1]) +
                    String.valueOf(mPassword[2]) +
                    String.valueOf(mPassword[3]) ;

        }

        mPinCode = TextUtils.isEmpty(strPinCode)? null : strPinCode;

        this.securePinCodeView.setKeyboardButtonClickedListener(keyboardButtonClickedListener);
        // Passes secureType straight through as the digit setting for the keypad display.
        this.securePinCodeView.setPincodeDigit(secureType);

    }

    private KeyboardButtonClickedListener keyboardButtonClickedListener = new KeyboardButtonClickedListener() {
        @Override
        public void onKeyboardClick(KeyboardButtonEnum keyboardButtonEnum) {

            // Length is taken before the key is applied and is used for the backspace below.
            int pincode_length = mTempPinCode.length();

            int key = keyboardButtonEnum.getButtonValue();

            if (secureType == 9) {

                // The clear key drops the last digit; on empty input it just leaves the input
                // empty.
                if (key == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()) {

                    if (!TextUtils.isEmpty(mTempPinCode))
                        setPinCode(mTempPinCode.substring(0, pincode_length-1));
                    else
                        setPinCode(null);
                } else {
                    // Any other key appends its numeric value, so "1" followed by key 4 gives
                    // "14".
                    setPinCode(mTempPinCode + key);
                }

                // Once two digits are in, the attempt is checked and the input reset either way.
                // A wrong code gets feedback here, and a correct one is reported to the listener.
                if (mTempPinCode.length() == 2) {

                    /** Authenticate password. */
                    if (!TextUtils.isEmpty(mPinCode)) {
                        try {
                            Integer.valueOf(mPinCode);
                        } catch (Exception ignored) {}

                        if (!isValidPinCode()) {
                            securePinCodeView.showWrongPincodeAnimation();
                        } else if (appLockViewEventListener != null) {
                            appLockViewEventListener.inputSecureResult(true, mPassword[0], 0);
                        }
                    }

                    // Reset after every two-digit attempt, whether right or wrong.
                    setPinCode(null);
                }


            } else {


                if (key == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()) {

                    if (!TextUtils.isEmpty(mTempPinCode))
                        setPinCode(mTempPinCode.substring(0, pincode_length-1));
                    else
                        setPinCode(null);
                } else {
                    setPinCode(mTempPinCode + key);
                }

                // Same flow as the two-digit branch, checked at four digits.
                if (mTempPinCode.length() == 4) {

                    /** Authenticate password. */
                    if (!TextUtils.isEmpty(mPinCode)) {
                        try {
                            Integer.valueOf(mPinCode);
                        } catch (Exception ignored) {}

                        if (!isValidPinCode()) {
                            securePinCodeView.showWrongPincodeAnimation();
                        } else if (appLockViewEventListener != null) {
                            appLockViewEventListener.inputSecureResult(true, mPassword[0], 0);
                        }
                    }

                    setPinCode(null);
                }
            }
        }

        @Override
        public void onRippleAnimationEnd() {

        }
    };

    /**
     * Every change to mTempPinCode goes through here, which keeps the on-screen preview in step
     * with the input.
     */
    private void setPinCode(String pinCode) {
        mTempPinCode = pinCode == null ? "" : pinCode;
        securePinCodeView.setPinCodePreviewPosition(mTempPinCode);
    }

    /**
     * Exact string match; a null mPinCode never matches, though callers reach this only when
     * mPinCode is non-empty.
     */
    private boolean isValidPinCode() {
        return mTempPinCode.equals(mPinCode);
    }
}
