/*
 * Shows the fake call screen with a numeric keypad lock of 2 or 4 digits, chosen by whether
 * secureType is 9. initData must run before input because it concatenates the first two or four
 * secure passwords into the expected string. Each key press from the KeyboardView edits the typed
 * buffer through setPinCode, which also refreshes the on-screen preview. Once the buffer reaches
 * the required length, the result goes to secureListener and the buffer is emptied for the next
 * attempt.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.enums.KeyboardButtonEnum;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.listener.KeyboardButtonClickedListener;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.views.KeyboardView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.RejectMessageView;

/**
 * Fake 스크린 핀코드 UI
 */
public class FakeCallSecurePinCodeScreen extends FakeCallBaseScreen {
	private static final String TAG = FakeCallSecurePinCodeScreen.class.getSimpleName();

	private KeyboardView securePinCodeView;

	private String securePassword = "";
	/**
	 * Digits typed so far; setPinCode keeps it non-null, so length checks and concatenation never
	 * see null.
	 */
	private String inputTempPincode = "";

	public FakeCallSecurePinCodeScreen(Context context, int fakeCallType, int secureType, String phoneNum, String nickname) {
		super(context, fakeCallType, secureType, phoneNum, nickname);
	}

	@Override
	public void initialize() {
		if(getCallScreenView() != null) {
			initData();

			initLayout();

			initFakeCallLayout();
		}
	}

	public void initLayout() {
		initWhisperView();

		//핀코드 UI 초기화
		ViewStub viewStub = (ViewStub)getCallScreenView().findViewById(R.id.stub_pincode);
		securePinCodeView = (KeyboardView) viewStub.inflate();
		securePinCodeView.setKeyboardButtonClickedListener(keyboardButtonClickedListener);
		securePinCodeView.setPincodeDigit(secureType);

		wrongExpView = (TextView) getCallScreenView().findViewById(R.id.wrong_exp);

		//메시지 View 생성
		if(!Global.isCallScreenLiteMode()) {
			rejectMessage = new RejectMessageView(getCallScreenView(), closeClickListener, null, false, getRejectMessageViewVisibility());
		}

		if(fakeCallType == 4) {
			securePinCodeView.setEnablePinCodeView(false);
		}
	}

	public void initData() {
		String strPinCode;
		// For example, passwords 1 and 2 give "12" when secureType is 9; otherwise 1, 2, 3 and 4
		// give "1234".
		if(secureType == 9) {
			strPinCode = String.valueOf(securePasswords[0]) + String.valueOf(securePasswords[1]);
		}
		else {
			strPinCode = String.valueOf(securePasswords[0]) + String.valueOf(securePasswords[1])
					+ String.valueOf(securePasswords[2]) + String.valueOf(securePasswords[3]);
		}
		
		// TextUtils.isEmpty in onKeyboardClick treats this null the same as empty, so in that case
		// the typed code itself is reported as a success.
		if(TextUtils.isEmpty(strPinCode)) {
			strPinCode = null;
		}	
		
		this.securePassword = strPinCode;
	}
	
	@Override
	public void releaseMemory() {
		securePinCodeView = null;
		super.releaseMemory();
	}

	@Override
	public void removeCallView(){
		if(securePinCodeView != null
				&& getCallScreenView() != null
				&& getCallScreenView() instanceof ViewGroup) {
			ViewGroup v = (ViewGroup) getCallScreenView();
			v.removeView(securePinCodeView);
			if(rejectMessage != null) {
				v.removeView(rejectMessage.getView());
			}
		}
	}

	KeyboardButtonClickedListener keyboardButtonClickedListener
			= new KeyboardButtonClickedListener() {
		@Override
		public void onRippleAnimationEnd() {
		}

		@Override
		public void onKeyboardClick(KeyboardButtonEnum keyboardButtonEnum) {
			int pincode_length = inputTempPincode.length();
			int key = keyboardButtonEnum.getButtonValue();
			// Both branches share the same steps and differ only in the length that completes an
			// entry: 2 when secureType is 9, 4 otherwise.
			if(secureType == 9) {
				if (key == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()) {
					if (!TextUtils.isEmpty(inputTempPincode)) {
						// Clear drops the last digit, so "12" becomes "1"; on an empty buffer it
						// just resets to empty, so the substring never goes below zero.
						setPinCode(inputTempPincode.substring(0, pincode_length - 1));
					} else {
						setPinCode(null);
					}
				} else {
					setPinCode(inputTempPincode + key);
				}

				// Trace with stored "12": pressing 1 then 2 makes the buffer "12", which equals
				// securePassword, so success is reported with 12; "13" reports failure and plays
				// the wrong animation.
				if (inputTempPincode.length() == 2) {
					if (TextUtils.isEmpty(securePassword)) { // 기본값일 경우 클라이언트로 성공을 전달
						secureListener.onSecureResult(true, Integer.valueOf(inputTempPincode), -1);
					} else {
						// The stored password, not the typed code, is reported, and -1 remains if
						// it does not parse as an integer.
						int pincode = -1;
						try {
							pincode = Integer.valueOf(securePassword);
						} catch (Exception e) {}
						if (isValidPinCode()) {
							secureListener.onSecureResult(true, pincode, -1);
						} else {
							secureListener.onSecureResult(false, pincode, -1);
							securePinCodeView.showWrongPincodeAnimation();
						}
					}

					// The buffer is emptied after every complete entry, right or wrong, so the
					// next attempt starts from nothing.
					setPinCode(null);
				}
			}
			else {
				if (key == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()) {
					if (!TextUtils.isEmpty(inputTempPincode)) {
						setPinCode(inputTempPincode.substring(0, pincode_length - 1));
					} else {
						setPinCode(null);
					}
				} else {
					setPinCode(inputTempPincode + key);
				}

				if (inputTempPincode.length() == 4) {
					if (TextUtils.isEmpty(securePassword)) { // 기본값일 경우 클라이언트로 성공을 전달
						secureListener.onSecureResult(true, Integer.valueOf(inputTempPincode), -1);
					} else {
						int pincode = -1;
						try {
							pincode = Integer.valueOf(securePassword);
						} catch (Exception e) {}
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
		// null maps to empty, and the preview update is skipped once releaseMemory has dropped the
		// keypad view.
		this.inputTempPincode = (pinCode == null) ? "" : pinCode;
		if(securePinCodeView != null) {
			securePinCodeView.setPinCodePreviewPosition(inputTempPincode);
		}
	}
	
	private boolean isValidPinCode() {
		return inputTempPincode.equals(securePassword);
	}
}
