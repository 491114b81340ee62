/*
 * Shows a PIN-keypad call screen and checks the typed digits against a stored code. After a 200 ms
 * delay on the main thread, initLayout builds the expected PIN string from the digits in mPassword
 * and inflates the keypad: two digits when mLayoutType is 9, four otherwise. Each key press goes
 * through keyboardButtonClickedListener. Clear drops the last digit and any other key appends its
 * value to the mTempPinCode buffer. When the buffer reaches the required length, it is compared
 * with the expected string, the outcome goes to secureListener, and the buffer is reset.
 * setPinCode is the single path that changes the buffer, and it keeps the keypad preview in step
 * with it.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.enums.KeyboardButtonEnum;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.listener.KeyboardButtonClickedListener;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.views.KeyboardView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.RejectMessageView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SecurePinCodeCallScreen extends BaseCallScreen {

    /**
     * Holds the digits typed so far. It is never null, because setPinCode turns null into an empty
     * string.
     */
    private String mTempPinCode = "";
    /**
     * Expected PIN as text, built in initLayout; compared as a string, so leading zeros count.
     */
    private String mPinCode = "";
    private KeyboardView securePinCodeView;
    private RejectMessageView rejectMessage;
    private CompositeSubscription compositeSubscription;

    public SecurePinCodeCallScreen(Context context, String phoneNum, int secureType) {
        super(context, secureType, phoneNum);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void initialize() {

        if (getCallScreenView() != null) {
            compositeSubscription.add(
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {

                                    initLayout();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            }, new Action0() {
                                @Override
                                public void call() {

                                }
                            }));
        }
    }

    public void initLayout() {
        // method for call screen initialize
        initWhisperView();
        String strPinCode;

        // layout type 9 uses a two-digit PIN
        if (mLayoutType == 9) {
            // Each element adds its decimal text. For example, mPassword {1,2,…} gives "12" here,
            // and {0,1,2,3} gives "0123" in the four-digit branch.
            strPinCode = String.valueOf(mPassword[0]) + String.valueOf(mPassword[1]);
        } else {
            strPinCode = String.valueOf(mPassword[0]) + String.valueOf(mPassword[1]) + String.valueOf(mPassword[2]) + String.valueOf(mPassword[3]);
        }

        if (TextUtils.isEmpty(strPinCode)) {
            mPinCode = null;
        } else {
            mPinCode = strPinCode;
        }


        // PIND CODE KEYPAD VIEW
        ViewStub viewStub = (ViewStub) getCallScreenView().findViewById(R.id.stub_pincode);
        securePinCodeView = (KeyboardView) viewStub.inflate();
        securePinCodeView.setKeyboardButtonClickedListener(keyboardButtonClickedListener);
        // The keypad receives mLayoutType itself and uses it to size its digit display.
        securePinCodeView.setPincodeDigit(mLayoutType);

        wrong_exp = (TextView) getCallScreenView().findViewById(R.id.wrong_exp);

        // check "CALL SCREEN LITE MODE"
        if (!Global.isCallScreenLiteMode()) {
            rejectMessage = new RejectMessageView(getCallScreenView(), rejectMessageListener, rejectMessgeTouchListener, false, true);
        }
    }

    @Override
    public void releaseMemory() {
        if (rejectMessage != null) {
            rejectMessage.releaseResourse();
            rejectMessage = null;
        }

        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

        super.releaseMemory();
    }

    @Override
    public void removeCallView() {
        // The keypad is removed when it exists. In lite mode rejectMessage is null, so only the
        // keypad is removed here.
        if (securePinCodeView != null && getCallScreenView() != null && getCallScreenView() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) getCallScreenView();
            viewGroup.removeView(securePinCodeView);
            if (rejectMessage != null) viewGroup.removeView(rejectMessage.getView());
        }
    }


    KeyboardButtonClickedListener keyboardButtonClickedListener = new KeyboardButtonClickedListener() {
        @Override public void onRippleAnimationEnd() { }

        @Override
        public void onKeyboardClick(KeyboardButtonEnum keyboardButtonEnum) {
            // The length is read before the buffer changes and is used to cut off the last
            // character when Clear is pressed.
            int pincode_length = mTempPinCode.length();
            int key = keyboardButtonEnum.getButtonValue();
            int pincode = -1;

            if (mLayoutType == 9) {

                if (key == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()) {
                    // Clear on an empty buffer passes null, which setPinCode stores as "".
                    if (!TextUtils.isEmpty(mTempPinCode))
                        setPinCode(mTempPinCode.substring(0, pincode_length - 1));
                    else setPinCode(null);
                } else {
                    // The key's int value is appended as text, so "1" plus key 7 gives "17".
                    setPinCode(mTempPinCode + key);
                }

                // Worked case: expected "12", keys 1 then 2 → buffer "12" → match →
                // onSecureResult(true, 12, -1). Keys 1 then 3 → mismatch → onSecureResult(false,
                // 12, -1) and the wrong animation plays. In both cases the second argument is the
                // expected code, not the typed one.
                if (mTempPinCode.length() == 2) {
                    if (TextUtils.isEmpty(mPinCode)) {
                        // With no expected code, any complete entry is accepted and the typed
                        // value is reported instead.
                        secureListener.onSecureResult(true, Integer.valueOf(mTempPinCode), -1);
                    } else {

                        try {
                            // If parsing fails, pincode keeps its initial value of -1. Parsing
                            // "0123" reports 123, because leading zeros are dropped.
                            pincode = Integer.valueOf(mPinCode);
                        } catch (Exception e) {
                        }
                        if (isValidPinCode()) {
                            secureListener.onSecureResult(true, pincode, -1);
                        } else {
                            secureListener.onSecureResult(false, pincode, -1);
                            securePinCodeView.showWrongPincodeAnimation();

                        }
                    }
                    // Clearing after every complete attempt, right or wrong, means the next key
                    // press starts a new entry, and the preview is emptied.
                    setPinCode(null);
                }

            } else {

                if (key == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()) {
                    if (!TextUtils.isEmpty(mTempPinCode))
                        setPinCode(mTempPinCode.substring(0, pincode_length - 1));
                    else setPinCode(null);
                } else {
                    setPinCode(mTempPinCode + key);
                }

                // Same flow as the two-digit branch, but it triggers at four characters. For
                // example, expected "0123" with keys 0, 1, 2, 3 gives onSecureResult(true, 123,
                // -1).
                if (mTempPinCode.length() == 4) {
                    if (TextUtils.isEmpty(mPinCode)) {
                        secureListener.onSecureResult(true, Integer.valueOf(mTempPinCode), -1);
                    } else {

                        try {
                            pincode = Integer.valueOf(mPinCode);
                        } catch (Exception e) {
                        }
                        if (isValidPinCode()) {
                            secureListener.onSecureResult(true, pincode, -1);
                        } else {
                            secureListener.onSecureResult(false, pincode, -1);
                            securePinCodeView.showWrongPincodeAnimation();

                        }
                    }
                    setPinCode(null);
                }
            }
        }
    };


    private void setPinCode(String pinCode) {
        mTempPinCode = pinCode == null ? "" : pinCode;
        // The preview is updated on every change, so what is shown always matches the buffer.
        securePinCodeView.setPinCodePreviewPosition(mTempPinCode);
    }


    private boolean isValidPinCode() {

        // Exact string equality. The buffer can only equal mPinCode when it has the same length
        // and the same digits in the same order.
        return mTempPinCode.equals(mPinCode) ? true : false;
    }


}
