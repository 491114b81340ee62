/*
 * Counts down, by default 180000 ms (3 minutes) with 500 ms ticks that do nothing, and when it
 * finishes stops SMSReceiveService and, if Global.canStartPubnub() allows, shuts down the
 * PubnubHandler instance. startTimer and stopTimer set the isGoOn flag that onFinish checks before
 * acting.
 */
package com.lanvinex.privacycall.utils;

import android.content.Intent;
import android.os.CountDownTimer;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.call.service.SMSReceiveService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.push.pubnub.PubnubHandler;

public class DisconnectReceiverTimer extends CountDownTimer {
	private static final String TAG = DisconnectReceiverTimer.class.getSimpleName();
	private static final int MILS_IN_FUTURE_TIME = 180000;
	private static final int START_INTERVAL_MILS = 500;

	/**
	 * stopTimer clears this so a finish that still arrives after cancel does no shutdown work;
	 * startTimer sets it again before restarting.
	 */
	private boolean isGoOn = true;

	public DisconnectReceiverTimer() {
		super(MILS_IN_FUTURE_TIME, START_INTERVAL_MILS);
	}

	public DisconnectReceiverTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	void startTimer() {
		LogUtils.d(TAG, "startTimer()");

		this.isGoOn = true;
		start();
	}

	void stopTimer() {
		LogUtils.d(TAG, "stopTimer()");

		this.isGoOn = false;
		cancel();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// do nothing
	}

	@Override
	public void onFinish() {
		LogUtils.d(TAG, "DisconnectReceiverTimer onFinish() Enter1");

		if(isGoOn) {
			LogUtils.d(TAG, "DisconnectReceiverTimer onFinish() Enter2");

			PrivacyCall.getAppContext().stopService(new Intent(PrivacyCall.getAppContext(), SMSReceiveService.class));

			if(Global.canStartPubnub()) {
				PubnubHandler.getInstance().shutdown();
			}
		}
	}
}
