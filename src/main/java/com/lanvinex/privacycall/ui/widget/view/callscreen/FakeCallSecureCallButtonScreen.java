/*
 * Builds the fake call screen variant that unlocks with call and reject buttons. initLayout
 * creates a SecureCallButton bound to the call screen view, the first two secure passwords and
 * secureListener, finds its wrong-attempt text, and adds a RejectMessageView. The base fake-call
 * layout is initialised after that. When fakeCallType is 4 the button view is disabled.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.RejectMessageView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.SecureCallButton;

/**
 * Fake 스크린 발신,수신버튼 UI
 */
public class FakeCallSecureCallButtonScreen extends FakeCallBaseScreen {
	private static final String TAG = FakeCallSecureCallButtonScreen.class.getSimpleName();

	private SecureCallButton secureCallButtonView;


	public FakeCallSecureCallButtonScreen(Context context, int fakeCallType, String phoneNum, String nickName) {
		super(context, fakeCallType, 8, phoneNum, nickName);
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

		secureCallButtonView = new SecureCallButton(context, getCallScreenView(), fakeCallType,true,8,securePasswords[0],securePasswords[1],secureListener);

		wrongExpView = (TextView) secureCallButtonView.getView().findViewById(R.id.wrong_exp);

		rejectMessage = new RejectMessageView(getCallScreenView(), closeClickListener, null, true, getRejectMessageViewVisibility());

		if(fakeCallType == 4) {
			secureCallButtonView.setEnabledCallButtonView(false);
		}
	}

	@Override
	public void releaseMemory() {
		secureCallButtonView = null;
		super.releaseMemory();
	}

	@Override
	public void removeCallView(){
		if(secureCallButtonView != null && rejectMessage != null && getCallScreenView() != null){
			// The button component's own resources are released before its view is detached, and
			// this happens only while the button, the reject message and the call screen view all
			// exist.
			secureCallButtonView.releaseResourse();
			ViewGroup v = (ViewGroup)getCallScreenView();
			v.removeView(secureCallButtonView.getView());
			v.removeView(rejectMessage.getView());
		}
	}
}
