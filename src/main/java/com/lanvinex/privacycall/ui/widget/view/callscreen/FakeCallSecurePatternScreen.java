/*
 * Shows the fake call screen with a pattern lock. initLayout inflates a PatternView, wires three
 * listeners, applies the stealth setting and keeps the first secure password as the expected
 * pattern value. Each detected pattern is compared as an integer with that value, and the outcome
 * goes to secureListener. A wrong pattern is shown in the wrong state and cleared 800 ms later
 * unless a pattern was started or cleared in between, which the isTouching flag tracks across the
 * listeners. releaseMemory unsubscribes the Rx subscription that holds the delayed clear.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.RejectMessageView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fake 스크린 패턴 UI
 */
public class FakeCallSecurePatternScreen extends FakeCallBaseScreen {
	private static final String TAG = FakeCallSecurePatternScreen.class.getSimpleName();

	private PatternView securePatternView;
	private int				securePassword;
	/**
	 * Set to true only after a wrong pattern and reset by the start and cleared listeners; the
	 * delayed clear runs only while it is still true.
	 */
	private boolean 		isTouching = false;

	private CompositeSubscription subscription = new CompositeSubscription();	// RX


	public FakeCallSecurePatternScreen(Context context, int fakeCallType, String phoneNum, String nickName) {
		super(context, fakeCallType, 4, phoneNum, nickName);
	}

	@Override
	public void initialize() {
		if(getCallScreenView() != null) {
			initLayout();

			initFakeCallLayout();
		}
	}

	@Override
	public void releaseMemory() {
		securePatternView = null;
		// Unsubscribing cancels a pending 800 ms clear so it does not touch the view after
		// release, and an unsubscribed CompositeSubscription cancels anything added to it later.
		subscription.unsubscribe();
		super.releaseMemory();
	}

	@Override
	public void removeCallView(){
		// Lite mode leaves rejectMessage null, so only the pattern view is required here, and the
		// reject message is removed only when it was created.
		if(securePatternView != null
				&& getCallScreenView() != null
				&& getCallScreenView() instanceof ViewGroup) {
				ViewGroup v = (ViewGroup) getCallScreenView();
				v.removeView(securePatternView);
			if(rejectMessage != null) {
				v.removeView(rejectMessage.getView());
			}
		}
	}

	private void initLayout() {
		initWhisperView();

		// PatternView
		ViewStub viewStub = (ViewStub)getCallScreenView().findViewById(R.id.stub_pattern_view);
		securePatternView = (PatternView) viewStub.inflate();

		wrongExpView = (TextView) getCallScreenView().findViewById(R.id.wrong_exp);

		//메시지 View 생성
		if(!Global.isCallScreenLiteMode()) {
			rejectMessage = new RejectMessageView(getCallScreenView(), closeClickListener, null, false, getRejectMessageViewVisibility());
		}

		securePatternView.setOnPatternDetectedListener(mPatternDetectListener);
		securePatternView.setOnPatternClearedListener(mPatternClearListener);
		securePatternView.setOnPatternStartListener(mPatternStartListener);
		securePatternView.setInStealthMode(Global.getSecurePatternStealthMode());
		securePassword = securePasswords[0];
		if(fakeCallType == 4) {
			securePatternView.setEnabled(false);
		}
	}

	private PatternView.OnPatternClearedListener mPatternClearListener = new PatternView.OnPatternClearedListener() {
		@Override
		public void onPatternCleared() {
			isTouching = false;
		}
	};

	private PatternView.OnPatternStartListener mPatternStartListener = new PatternView.OnPatternStartListener() {
		@Override
		public void onPatternStart() {
			// A new pattern started during the 800 ms wait cancels the pending automatic clear.
			isTouching = false;
		}
	};

	private PatternView.OnPatternDetectedListener mPatternDetectListener = new PatternView.OnPatternDetectedListener() {
		@Override
		public void onPatternDetected() {
			int curPattern = securePatternView.getPatternInteger();
			if(curPattern != securePassword) { //false일 경우 모든핀을 초기화
				isTouching = true;
				securePatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
				subscription.add(Observable.empty().delay(800, TimeUnit.MILLISECONDS)
						.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<Object>() {
							@Override
							public void onCompleted() {
								if (isTouching) {
									securePatternView.clearPattern();
								}
								// clear rather than unsubscribe, so the composite can still take
								// the delayed clear for the next wrong attempt.
								subscription.clear();
							}

							@Override
							public void onError(Throwable e) {
							}

							@Override
							public void onNext(Object o) {
							}
						}));
			}

			if(secureListener != null) {
				secureListener.onSecureResult(curPattern == securePassword, curPattern, -1);
			}
		}
	};
}
