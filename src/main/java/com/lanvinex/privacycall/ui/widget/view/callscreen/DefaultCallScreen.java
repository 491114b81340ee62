/*
 * Builds the default call screen's controls on top of the screen view supplied by BaseCallScreen.
 * initialize schedules a 200 ms delayed layout pass on the main thread, which adds the whisper
 * view, a CallButton wired to secureListener and a RejectMessageView. removeCallView detaches
 * those two controls, and releaseMemory frees the reject view and cancels any pending delay before
 * the base cleanup runs.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.CallButton;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.RejectMessageView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DefaultCallScreen extends BaseCallScreen {

	private RejectMessageView rejectMessage;
	private CallButton mCallButton;

	private CompositeSubscription	compositeSubscription;

	/**
	 * The arguments reach super in (context, role, number) order, which differs from this
	 * constructor's own parameter order.
	 */
	public DefaultCallScreen(Context context, String number, int role) {
		super(context, role, number);
		compositeSubscription = new CompositeSubscription();
	}

	private void initLayout(){
		initWhisperView();

		mCallButton = new CallButton(mContext, getCallScreenView(),secureListener);

		rejectMessage = new RejectMessageView(getCallScreenView(), rejectMessageListener,
				rejectMessgeTouchListener, false, true);
	}

	/**
	 * Does nothing when there is no screen view. The timer result is observed on the main thread
	 * because initLayout touches views, and timer errors are dropped silently.
	 */
	@Override
	public void initialize() {
		if(getCallScreenView() != null){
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
						public void call(Throwable throwable) {}
					}, new Action0() {
						@Override
						public void call() {}
					})
			);
		}
	}

	@Override
	public void releaseMemory() {
		if (rejectMessage != null) {
			rejectMessage.releaseResourse();
			rejectMessage = null;
		}
		// Unsubscribing cancels a still-pending 200 ms timer, so initLayout cannot run after the
		// screen is released.
		if (compositeSubscription != null) {
			compositeSubscription.unsubscribe();
			compositeSubscription = null;
		}
		super.releaseMemory();
	}

	@Override
	public void removeCallView(){

		// Both controls exist only after initLayout has run. Before that, or after releaseMemory
		// has nulled rejectMessage, nothing is removed.
		if (mCallButton != null && rejectMessage != null) {
			mCallButton.releaseResourse();

			if(getCallScreenView() != null && getCallScreenView() instanceof ViewGroup){
				ViewGroup localLayout = (ViewGroup) getCallScreenView();
				localLayout.removeView(mCallButton.getView());
				localLayout.removeView(rejectMessage.getView());
			}
		}
	}
}
