/*
 * Builds the real call screen variant locked by a button view, on top of BaseCallScreen.
 * initialize waits 200 ms on a computation timer and then, on the main thread, inflates the
 * ButtonView from its stub. The view gets the button theme, the first two entries of mPassword and
 * secureListener, and a RejectMessageView is added with the base class's reject listeners. The
 * pending timer is kept in compositeSubscription so that releaseMemory can cancel it.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.RejectMessageView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.ButtonView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 버튼 UI 통화
 */
public class SecureButtonCallScreen extends BaseCallScreen {
	private ButtonView button_view;
	private RejectMessageView rejectMessage;

	private CompositeSubscription compositeSubscription = new CompositeSubscription();

	public SecureButtonCallScreen(Context context, String phoneNum, int secureType) {
		super(context, secureType, phoneNum);
	}

	@Override
	public void initialize() {
		if(getCallScreenView() != null) {
			// Until this timer fires, button_view and rejectMessage are null, so a removeCallView
			// call made earlier removes nothing.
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

		//버튼 UI 초기화
		ViewStub viewStub = (ViewStub)getCallScreenView().findViewById(R.id.stub_button_view);
		button_view = (ButtonView) viewStub.inflate();
		button_view.setButtonLockInfo(Global.getCurButtonResThemeID(),mPassword[0], mPassword[1], secureListener);
		wrong_exp = (TextView) button_view.findViewById(R.id.wrong_exp);

		//메시지 View 생성
		rejectMessage = new RejectMessageView(getCallScreenView(), rejectMessageListener, rejectMessgeTouchListener, false, true);
	}

	@Override
	public void releaseMemory() {
		if(rejectMessage != null) {
			rejectMessage.releaseResourse();
			rejectMessage = null;
		}

		// Unsubscribing stops a timer that has not fired yet, so initLayout cannot run after
		// release; the field is then nulled so a repeated releaseMemory skips this step.
		if(compositeSubscription != null) {
			compositeSubscription.unsubscribe();
			compositeSubscription = null;
		}

		super.releaseMemory();
	}

	@Override
	public void removeCallView(){
		// releaseMemory nulls rejectMessage, so this must run before releaseMemory for the views
		// to be detached.
		if(button_view != null && rejectMessage != null && getCallScreenView() != null){
			ViewGroup v = (ViewGroup)getCallScreenView();
			v.removeView(button_view);
			v.removeView(rejectMessage.getView());
		}
	}
}
