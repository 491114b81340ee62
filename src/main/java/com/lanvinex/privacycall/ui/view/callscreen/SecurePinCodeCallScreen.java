/*
 * Builds a call screen unlocked by a two-digit PIN typed on a keyboard view inflated from a
 * ViewStub. initLayout joins the first two stored password values into the expected PIN string,
 * and each key press edits mTempPinCode through setPinCode, which also refreshes the on-screen
 * preview. When two characters have been entered the result goes to secureListener and the entry
 * is reset; a nonzero fake-call type on a RelativeLayout root also adds a PreviewView for type 3
 * or a FakeCallInfoView otherwise.
 */
package com.lanvinex.privacycall.ui.view.callscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.ui.view.callscreen.PinCodeView.enums.KeyboardButtonEnum;
import com.lanvinex.privacycall.ui.view.callscreen.PinCodeView.listener.KeyboardButtonClickedListener;
import com.lanvinex.privacycall.ui.view.callscreen.PinCodeView.views.KeyboardView;
import com.lanvinex.privacycall.ui.view.callscreen.component.RejectMessage;
import com.lanvinex.privacycall.ui.view.callscreen.view.FakeCallInfoView;
import com.lanvinex.privacycall.ui.view.callscreen.view.PreviewView;

public class SecurePinCodeCallScreen extends BaseCallScreen {

    private KeyboardView securePinCodeView;
    private PreviewView pView;
    private FakeCallInfoView fView;
    private RejectMessage rejectMessage;

    /**
     * mTempPinCode holds the characters typed so far and is never null; mPinCode holds the
     * expected PIN built in initLayout.
     */
    private String mTempPinCode = "", mPinCode = "";

    public SecurePinCodeCallScreen(Context context, String szPhoneNumber, int layout, int secureType) {

        super (context, layout, secureType, szPhoneNumber);
    }

    @Override
    public void initialize() {

        initDefalutView();

        if ( getCallScreenView() == null )
            return;

        initLayout();

        if ( mFakeCallType != 0 && getCallScreenView() instanceof RelativeLayout ) {

            RelativeLayout parentLayout = (RelativeLayout) getCallScreenView();

            if ( mFakeCallType == 3 ) {
                pView = new PreviewView(PrivacyCall.getAppContext(), previewClickListener);
                addDefaultDeviceView ( parentLayout, pView.getView());
            }
            else {
                fView = new FakeCallInfoView(PrivacyCall.getAppContext(), mFakeCallType, closeClickListener);
                addDefaultDeviceView ( parentLayout, fView.getView());
            }
        }
    }

    public void initLayout() {

        // Concatenates the decimal forms, so stored values 1 and 2 give "12".
        String strPinCode = String.valueOf(mPassword[0]) + String.valueOf(mPassword[1]);
        if ( TextUtils.isEmpty( strPinCode ) ) strPinCode = null;
        mPinCode = strPinCode;

        // Must run once after the root view exists; a second ViewStub.inflate throws.
        ViewStub viewStub = (ViewStub) getCallScreenView().findViewById ( R.id.stub_pincode );
        securePinCodeView = ( KeyboardView ) viewStub.inflate ();

        securePinCodeView.setKeyboardButtonClickedListener( keyboardButtonClickedListener );

        rejectMessage = new RejectMessage ( getCallScreenView(), rejectMessageListener, rejectMessgeTouchListener,
                ( ( mLayoutType == 0 || mLayoutType == 8 ) ? true : false ) );
    }

    @Override
    public void releaseMemory() {

        if ( rejectMessage != null ) {
            rejectMessage.releaseResourse();
            rejectMessage = null;
        }

        if ( pView != null )
            pView.releaseResourse();

        if ( fView != null )
            fView.releaseResourse();

        super.releaseMemory();
    }

    @Override
    public void removeCallView() {

        if ( securePinCodeView == null || rejectMessage == null )
            return;

        if ( getCallScreenView() != null && getCallScreenView() instanceof ViewGroup ) {

            ViewGroup viewGroup = (ViewGroup) getCallScreenView();

            viewGroup.removeView ( securePinCodeView );
            viewGroup.removeView ( rejectMessage.getView() );
        }
    }

    /* ----------------------------------------------------------------------------------
     * 핀코드 관련 리스너함수들
     * ---------------------------------------------------------------------------------- */
    KeyboardButtonClickedListener keyboardButtonClickedListener =

            new KeyboardButtonClickedListener() {

        @Override
        public void onKeyboardClick ( KeyboardButtonEnum keyboardButtonEnum ) {

            int pincode_length = mTempPinCode.length();
            int key = keyboardButtonEnum.getButtonValue();

            // Clear removes the last character, so "1" becomes ""; on an empty entry it just
            // resets to "". Any other key appends its button value as decimal text.
            if ( key == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue() ) {

                if ( !TextUtils.isEmpty( mTempPinCode ) ) setPinCode( mTempPinCode.substring(0, pincode_length - 1) );
                else setPinCode(null);
            }
            else
                setPinCode( mTempPinCode + key );

            // Checked after every key, so the second character triggers the result at once.
            if ( mTempPinCode.length() == 2 ) {

                // 보안을 설정하지 않을 경우.
                if ( TextUtils.isEmpty(mPinCode) ) {
                    // With no expected PIN, any two-character entry succeeds and the entered
                    // number is reported.
                    secureListener.onSecureResult ( true, Integer.valueOf(mTempPinCode), -1 );
                }
                else {
                    int pincode = -1;
                    try {
                        // If the expected PIN does not parse as an int, -1 is reported instead.
                        pincode = Integer.valueOf(mPinCode);
                    } catch ( Exception ignored ) {}

                    // Success needs an exact string match: with expected "12", typing 1 then 2
                    // reports true with 12, while 1 then 3 reports false with 12 and plays the
                    // wrong-PIN animation.
                    if ( isValidPinCode() )
                        secureListener.onSecureResult( true, pincode, -1 );
                    else {
                        secureListener.onSecureResult ( false, pincode, -1 );
                        securePinCodeView.showWrongPincodeAnimation();
                    }
               }

                // Clears the entry and its preview for the next attempt, whether or not it
                // matched.
                setPinCode (null);
            }
        }

        @Override
        public void onRippleAnimationEnd() {
        }
    };

    private void setPinCode ( String pinCode ) {

        // Null maps to the empty string so later length and concatenation calls never see null.
        mTempPinCode = pinCode == null ? "" : pinCode;

        securePinCodeView.setPinCodePreviewPosition( mTempPinCode );
    }

    private boolean isValidPinCode () {

        return mTempPinCode.equals( mPinCode );
    }
}
