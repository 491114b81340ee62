/*
 * Builds the button-lock variant of the fake call screen on top of FakeCallBaseScreen. initialize
 * inflates a ButtonView from a ViewStub and hands it the current button theme, the first two
 * secure passwords and the shared secureListener. It then adds a RejectMessageView before the base
 * fake-call layout is set up. releaseMemory drops the button reference before delegating to the
 * base, and removeCallView detaches both views only when each exists.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.RejectMessageView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.ButtonView;

/**
 *  FakeCall의 버튼UI 스크린
 */
public class FakeCallSecureButtonScreen extends FakeCallBaseScreen {
	private static final String TAG = FakeCallSecureButtonScreen.class.getSimpleName();

	private ButtonView secureButtonView;


	public FakeCallSecureButtonScreen(Context context, int fakeCallType, String phoneNum, String nickname) {
		// Passes the fixed value 6 in the base constructor slot that the pin code screen fills
		// with its secureType.
		super(context, fakeCallType, 6, phoneNum, nickname);
	}

	@Override
	public void initialize() {
		if(getCallScreenView() != null) {
			initLayout();

			initFakeCallLayout();
		}
	}

	public void initLayout() {
		initWhisperView();

		//버튼 UI 초기화
		ViewStub viewStub = (ViewStub)getCallScreenView().findViewById(R.id.stub_button_view);
		// ViewStub.inflate replaces the stub with the inflated layout, so this can run only once
		// per call screen view.
		secureButtonView = (ButtonView) viewStub.inflate();

		secureButtonView.setButtonLockInfo(Global.getCurButtonResThemeID(),securePasswords[0], securePasswords[1], secureListener);

		wrongExpView = (TextView) secureButtonView.findViewById(R.id.wrong_exp);

		//메시지 View 생성
		rejectMessage = new RejectMessageView(getCallScreenView(), closeClickListener, null, false, getRejectMessageViewVisibility());

		if(fakeCallType == 4) {
			secureButtonView.setEnabledButtonView(false);
		}
	}

	@Override
	public void releaseMemory() {
		secureButtonView = null;
		super.releaseMemory();
	}

	@Override
	public void removeCallView(){
		if(secureButtonView != null && rejectMessage != null && getCallScreenView() != null){
			ViewGroup v = (ViewGroup)getCallScreenView();
			v.removeView(secureButtonView);
			v.removeView(rejectMessage.getView());
		}
	}
}
