/*
 * Builds the real call screen variant that unlocks with call and reject buttons, on top of
 * BaseCallScreen. After a 200 ms timer that delivers on the main thread, initLayout creates a
 * SecureCallButton with mLayoutType, the first two entries of mPassword and secureListener. It
 * also adds a RejectMessageView and looks up the wrong-attempt text inside the button's view.
 * releaseMemory cancels any pending timer and frees the reject message, while removeCallView frees
 * the button component and detaches both views.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.RejectMessageView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.SecureCallButton;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 발신,수신 버튼 UI 통화
 */
public class SecureCallButtonCallScreen extends BaseCallScreen {
	private SecureCallButton		secureCallButton;
	private RejectMessageView		rejectMessage;

	private CompositeSubscription compositeSubscription = new CompositeSubscription();

	public SecureCallButtonCallScreen(Context context, String phoneNum, int secureType) {
		super(context, secureType, phoneNum);
	}

	@Override
	public void initialize() {
		if(getCallScreenView() != null) {
			compositeSubscription.add(Observable.timer(200, TimeUnit.MILLISECONDS)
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
		initWhisperView();

		// The third argument is 0 here, where the fake call version passes its fakeCallType.
		secureCallButton = new SecureCallButton(mContext, getCallScreenView(), 0, true, mLayoutType, mPassword[0], mPassword[1], secureListener);
		rejectMessage = new RejectMessageView(getCallScreenView(), rejectMessageListener, rejectMessgeTouchListener, true, true);

		wrong_exp = (TextView) secureCallButton.getView().findViewById(R.id.wrong_exp);
	}

	@Override
	public void releaseMemory() {
		if(rejectMessage != null) {
			rejectMessage.releaseResourse();
			rejectMessage = null;
		}

		// Cancels the 200 ms timer if it is still pending, so initLayout does not run after
		// release; the field is then nulled so a repeated call skips this step.
		if(compositeSubscription != null) {
			compositeSubscription.unsubscribe();
			compositeSubscription = null;
		}

		super.releaseMemory();
	}

	@Override
	public void removeCallView(){
		// Both components exist only after the timer has fired and before releaseMemory nulls
		// rejectMessage; outside that window nothing is removed.
		if(secureCallButton != null && rejectMessage != null && getCallScreenView() != null){
			secureCallButton.releaseResourse();
			ViewGroup v = (ViewGroup)getCallScreenView();
			v.removeView(secureCallButton.getView());
			v.removeView(rejectMessage.getView());
		}
	}
}
