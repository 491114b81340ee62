/*
 * Reacts to the phone-call callbacks of PhonecallReceiver and drives the app's call protection
 * around them. Each callback feeds sendIncomingCall. There, state 1 either disconnects a
 * blacklisted caller, shows a toast for an unknown caller, or fills the global call data, notifies
 * CallStateChageListener and starts the whisper link. State 2 tears that data down, reports
 * timings and restarts phone book monitoring. Around these paths the class starts CallerIdService
 * and the call log observer service, syncs the phone book on Huawei devices and, after a call,
 * picks between the failure guide screen and the help notifications. Most state is shared through
 * static fields on Global, which SmsReceiver also reads.
 */
package com.lanvinex.privacycall.call.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.call.CallStateChageListener;
import com.lanvinex.privacycall.call.service.CallerIdService;
import com.lanvinex.privacycall.calllog.service.CallLogObserverStartService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.data.SyncData;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.CallLogDeleteMemberDbHepler;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.model.LogInfo;
import com.lanvinex.privacycall.model.eventbus.CheckMobi;
import com.lanvinex.privacycall.ui.activity.PrivacyCallFailureGuideActivity;
import com.lanvinex.privacycall.ui.activity.UnknownNumberAlarmActivity;
import com.lanvinex.privacycall.ui.log.service.LogService;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.monitor.SyncPhoneBookMonitor;
import com.lanvinex.privacycall.utils.permission.HuaweiPermissionsUtils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.phone.PhoneUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhoneCallStateReceiver extends PhonecallReceiver {
    private static final String TAG = "PhoneCallStateReceiver";

    @Override
    protected void onIncomingCallAccept(Context ctx, String number, Date start) {
    	LogUtils.v(TAG, "onIncomingCallAccept :" + number);
    	// Accepting passes state 2, the same as an ended or missed call, so the teardown in
    	// sendIncomingCall already runs when the call is answered.
    	sendIncomingCall(ctx, 2, number, start);
    	StatisticsUtils.sendStatIncomingCall(number, 0);

		// When the user answered without passing the secure check and earphone disconnect mode is
		// on, the call is dropped; isSecureSuccess is cleared first so it does not carry into a
		// later check.
		if (checkDisconnectEarPhoneMode()) {
			Global.isSecureSuccess = false;
			PhoneUtils.getInstance().disconnectCall();
		}
    }
    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start) {
    	LogUtils.v(TAG, "onIncomingCallStarted :" + number);
    	sendIncomingCall(ctx, 1, number, start);
        // The call log service is started at ring time with the ring timestamp; outgoing calls do
        // the same from onOutgoingCallStarted.
        handleCallLog(ctx, number, start.getTime());
    }
    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
    	LogUtils.v(TAG, "onIncomingCallEnded :" + number);
    	sendIncomingCall(ctx, 2, number, start);

    	// CallerIdService gets state 2 unless a call failure is flagged.
    	handleAfterCall(2, number);

    	// 샤오미에서 플로팅 윈도우 권한이 없으면 권한 안내 알림 표시
    	if (PermissionsUtils.hasPermissionManager()) {
			if (PermissionsUtils.isXiaomi()) {
				if (!PermissionsUtils.isFloatingWindowAllowed()) {
					Utils.setPermissionGuideNotifincation(ctx);
				}
			}
		}

    	// The failure guide takes priority over the help notification; checkCallFailure holds the
    	// condition.
    	if (checkCallFailure())
    		gotToCallFailureGuideAcitivity(ctx);
    	else
    		setHelpGuideNotification(number);
    }

	@Override
	protected void onMissedCall(Context ctx, String number, Date start) {
		LogUtils.v(TAG, "onMissedCall :" + number);
		sendIncomingCall(ctx, 2, number, start);
		// When the whisper path already ended the call as missed, CallerIdService is not told
		// again.
		if(!Global.isMissedCallByWhisper) {
			handleAfterCall(2, number);
		}
		// Only a call with no receive type yet is marked unanswered, so a type already set during
		// this call is kept.
		if (Global.getCallReceiveType() == 0)
			Global.setCallReceiveType(Constants.CALL_RECEIVE_TYPE_UNANSWERED_CALL);

		// Ring time in whole seconds, truncated by long division: a call that rang 12,500 ms
		// reports 12.
		StatisticsUtils.sendStatIncomingCall(number, (System.currentTimeMillis() - start.getTime()) / 1000);

		// 화웨이가 아닐때만 표시
		// 화웨이가 아니고, 부족한 권한이 있는경우
		if (PermissionsUtils.hasPermissionManager()) {
			if (!PermissionsUtils.isFloatingWindowAllowed()) {
				if (!PermissionsUtils.isHuawei()) {
					Utils.setPermissionGuideNotifincation(ctx);
				}
			}
		}

		// 화웨이이거나, 권한 관리가 없거나, 플로팅 윈도우가 허용되어 있다면 안내 표시
		if (PermissionsUtils.isHuawei() || !PermissionsUtils.hasPermissionManager() || PermissionsUtils.isFloatingWindowAllowed()) {
			if (checkCallFailure())
				gotToCallFailureGuideAcitivity(ctx);
			else
				setHelpGuideNotification(number);
		}
	}

	@Override
	protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
		LogUtils.v(TAG, "onOutgoingCallStarted number: " + number);
		connectionOutGoginWhisper(number);
		handleCallLog(ctx, number, start.getTime());
	}
	@Override
	protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
		LogUtils.v(TAG, "onOutgoingCallEnded number: " + number);
		SyncPhoneBook();
		

		AnalyticsHelper.getInstance().logEvent("* 발신 화면", Utils.getVersionName(), "");
	}

	/**
	 * 수신 전화 상태에 따른 처리 (수신 시 보안 화면, 통화 종료 시 정리)
	 *
	 * @param context
	 * @param callState
	 * @param phoneNumber
	 * @param eventTime
	 */
	public void sendIncomingCall(Context context, int callState, String phoneNumber, Date eventTime) {

		// While a number is being verified, the call states go to the verification screen only.
		if(Global.isVerify) {
			EventBus.getDefault().post(new CheckMobi("reverse_cli", callState, phoneNumber, true));
			return;
		}

		// With privacy protection off, neither state does anything here.
		if(!Global.getPrivacyOnOff()) {
			return;
		}

		if(callState == 1) {
			// An empty number skips the blacklist lookup; a blacklisted number is disconnected and
			// gets no screen, toast or whisper link.
			if (!TextUtils.isEmpty(phoneNumber) && BlackListDbHelper.getInstance().isBlackListPhoneNumber(phoneNumber)) {
				PhoneUtils.getInstance().disconnectCall();
			} else {
				// On a non-Huawei device with a permission manager and no floating window
				// permission, nothing is done for the call.
				if (!PermissionsUtils.isHuawei() && PermissionsUtils.hasPermissionManager() && !PermissionsUtils.isFloatingWindowAllowed()) {
				} else {
					Phonebook phonebook = null;

					if(!TextUtils.isEmpty(phoneNumber)) {
						// Stays null for a withheld number or one not found in the app's phone
						// book.
						phonebook = PhonebookDBHelper.getInstance().getIncommingCallPhonebook(phoneNumber);
					}

					// CallerIdService is started with state 1 before the unknown-caller decision,
					// so it runs for every non-blacklisted caller reaching this branch.
					handleAfterCall(callState, phoneNumber);

					// 실제 회원이 아니에요 / 모르는 사람이에요 잠금 동작
					if (phonebook == null && !Global.isUnknownNumberLock()) {
						boolean isOnceAlert = Prefs.getInstance().getBoolean("is_once_alert_unknown_user", false);
						boolean unKnownUserAlert = RemoteConfigHelper.getInstance().unKnownUserAlert();

						// Shown once, or every time when remote config turns the alert on; the
						// flag is stored before showing, so a toast that throws still counts as
						// shown.
						if(!isOnceAlert || unKnownUserAlert) {
							Prefs.getInstance().putBoolean("is_once_alert_unknown_user", true);
							try {
								StringBuilder strBuilder = new StringBuilder();
								strBuilder.append(context.getResources().getString(R.string.incoming_call_not_function_1));
								strBuilder.append("\n");
								strBuilder.append(context.getResources().getString(R.string.incoming_call_not_function_2));
								strBuilder.append("\n");
								strBuilder.append(context.getResources().getString(R.string.touch_to_close));
								ToastHelper.makeTextCenter(context, strBuilder.toString(), 4000L, true).setVisibleIcon(true).show();
							} catch (Exception e) {
							}
						}
					} else {
						// Reached for an unknown caller with the lock on, or for a known caller; a
						// known contact gets the screen only when marked private and not
						// emergency, so an emergency contact is let through with no screen.
						if ((phonebook == null) || (!phonebook.isEmergency && phonebook.isPrivacy)) {

							// Kept globally for the duration of the call; state 2 sets it back to
							// null.
							Global.mPhoneBook = phonebook;
							CallStateChageListener.getInstance().onCall(phoneNumber);

							if(RemoteConfigHelper.getInstance().getCallInfo()) {
								try {
									long startTime = eventTime.getTime();
									// Delay from the event time to now, in seconds: an event 850
									// ms ago gives 0.85. It is reported at state 2 together with
									// the accept time.
									double call_screen_time = (System.currentTimeMillis() - startTime) / 1000.0;
									Global.call_screen_time = call_screen_time;
								} catch (Exception e) {
								}
							}

							// The same delay, written to the call_test log file and the live log
							// service only in develop mode.
							if(Global.isDevelopMode()) {
								try {
									long startTime = eventTime.getTime();
									double call_screen_time = (System.currentTimeMillis() - startTime) / 1000.0;
									if (call_screen_time > 0) {
										String log = "인증 타입 : " + Global.getSecureTypeStr() + " , 수신배경화면 작업시간 : " + call_screen_time;

										LogUtils.logFile(log, "call_test");

										if (LogService.isLogServiceAlive) {
											LogService.sendLogInfo(new LogInfo("V", eventTime.getTime(), log));
										}
									}
								} catch (Exception e) {
								}
							}

							String numberNormalized = PhonebookDBHelper.getInstance().getCpNormalizedNumber(phoneNumber);
							// The contacts-provider form is used only when it starts with "+"; an
							// empty result or any other form falls back to
							// replaceInternationalPhoneNumber on the raw number.
							if(TextUtils.isEmpty(numberNormalized) || (!TextUtils.isEmpty(numberNormalized) && !numberNormalized.startsWith("+")))
								numberNormalized = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);

							// Set before connectionWhisper, whose own empty check then keeps this
							// value; SmsReceiver also compares senders against it.
							Global.inCommingCallNum = numberNormalized;
							connectionWhisper(phoneNumber);
							setAnalIncomingCallCount();
						}
					}
				}
			}
		} else if(callState == 2) {

			// Teardown for answered, ended and missed calls.
			CallStateChageListener.getInstance().offHook();

			Global.mPhoneBook = null;
			SyncPhoneBook();

            // Shared by both timing blocks so they measure to the same end moment.
            long endCallTime = 0;
            if (RemoteConfigHelper.getInstance().getCallInfo()) {
                try {

					// Reported only when both a screen delay and an accept start were recorded; an
					// accept start 3,200 ms ago gives 3.2 seconds.
					if (Global.call_screen_time > 0 &&  Global.acceptCallStartTime > 0) {

						endCallTime = System.currentTimeMillis();
						double acceptTime = (endCallTime - Global.acceptCallStartTime) / 1000.0;

						if(acceptTime > 0)
							StatisticsUtils.sendCallInfo(Global.call_screen_time, acceptTime);

						// Cleared only after a report, so a state 2 without an accept start leaves
						// the delay in place for a later call.
						Global.call_screen_time = 0.0;
					}
                } catch (Exception e) {
                }
            }

            if (Global.acceptCallStartTime > 0 && Global.isDevelopMode()) {
				if(endCallTime == 0)
					endCallTime = System.currentTimeMillis();

				try {
					double acceptTime = (endCallTime - Global.acceptCallStartTime) / 1000.0;
					if(acceptTime > 0) {
						String log = "인증 타입 : " + Global.getSecureTypeStr() + " , 인증 성공후 실제 전화 받아지는 시간 : " + acceptTime;

						LogUtils.logFile(log, "call_test");

						if (LogService.isLogServiceAlive) {
							LogService.sendLogInfo(new LogInfo("V", eventTime.getTime(), log));
						}
					}
				} catch (Exception e) {
				}
			}

			// Reset so the next call's timings do not reuse this accept start.
			if (Global.acceptCallStartTime > 0) {
				Global.acceptCallStartTime = 0L;
			}

			// Starts monitoring when SyncPhoneBookMonitor reports no call; otherwise only its
			// interval check runs.
			if (!SyncPhoneBookMonitor.getInstance().isCall(context))
				SyncPhoneBookMonitor.getInstance().startMonitoring();
            else
                SyncPhoneBookMonitor.getInstance().checkIntevalTime();
        }
	}

	/**
	 * 미등록 회원 알람 표시
	 *
	 * @param number
	 */
	private void setHelpGuideNotification(String number) {
		// Only for a registered member and a non-empty, non-blacklisted number.
		if (Global.getRegistMember() && !TextUtils.isEmpty(number) && !BlackListDbHelper.getInstance().isBlackListPhoneNumber(number)) {
			if (PhonebookDBHelper.getInstance().getIncommingCallPhonebook(number) == null) {
				if (Global.getPrivacyOnOff() && !Global.isUnknownNumberLock() && Global.getUnknownNumberLockGuide() && !TextUtils.isEmpty(Global.getUnknownCallerSpamAppName())) {
					// The guide flag is cleared before the screen starts, so the screen appears
					// once until something sets the flag again.
					Global.setUnknownNumberLockGuide(false);

					// Launched from the application context, which requires
					// FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK replaces any existing task of that
					// activity.
					Intent slideShowIntent = new Intent(PrivacyCall.getAppContext(), UnknownNumberAlarmActivity.class);
					slideShowIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					slideShowIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					slideShowIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					slideShowIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
					PrivacyCall.getAppContext().startActivity(slideShowIntent);
				}
			} else {
				// 화웨이가 아니고, 허용되지 않은 권한이 있을 때만 알림 표시
				if (PermissionsUtils.hasPermissionManager() && !PermissionsUtils.isHuawei()) {
					if (!PermissionsUtils.isAllPermissionAllowed()) {
						Utils.setPermissionGuideNotifincation(PrivacyCall.getAppContext());
					}
				}
			}
		}
	}

	/**
	 * 수신 전화 시 위스퍼 연결
	 */
	public void connectionWhisper(final String incomingCallNum) {

		// Requires whisper on and certified, privacy on, and the call screen not in lite mode.
		if (!Global.isWhisperOn() || !Global.getWhisperCertify() || !Global.getPrivacyOnOff() || Global.isCallScreenLiteMode()) {
			return;
		}

		// Pubnub and number setup run on an io thread. A 150 ms timer then delays
		// connectWhisperReceiver, which Schedulers.immediate runs on the timer's own thread.
		Observable.just(incomingCallNum).concatMap(new Func1<String, Observable<Long>>() {
			@Override
			public Observable<Long> call(String incomingCallNum) {
				PrivacyCall.initPubnubHandler();
				{
					// Usually already set by sendIncomingCall; only an empty value is filled here.
					if (TextUtils.isEmpty(Global.inCommingCallNum)) {
						Global.inCommingCallNum = PhoneNumUtils.replaceInternationalPhoneNumber(incomingCallNum);
					}
				}
				return Observable.timer(150, TimeUnit.MILLISECONDS);
			}
		}).subscribeOn(Schedulers.io()).observeOn(Schedulers.immediate()).subscribe(new Action1<Long>() {

			@Override
			public void call(Long aLong) {
				Utils.connectWhisperReceiver();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
			}
		});
	}

	/**
	 * 발신 전화 시 위스퍼 연결
	 */
	public void connectionOutGoginWhisper(final String outGoingCallNum) {

		// Same gates as connectionWhisper.
		if (!Global.isWhisperOn() || !Global.getWhisperCertify() || !Global.getPrivacyOnOff() || Global.isCallScreenLiteMode()) {
			return;
		}

		Observable.just(outGoingCallNum).concatMap(new Func1<String, Observable<Long>>() {

			@Override
			public Observable<Long> call(String outGoingCallNum) {
				PrivacyCall.initPubnubHandler();
				{
					// Unlike the incoming path, this is always overwritten with the dialled
					// number, which SmsReceiver later compares senders against.
					Global.outGoingCallNum = PhoneNumUtils.replaceInternationalPhoneNumber(outGoingCallNum);
				}
				// A 100 ms delay here, after which the connection runs on a new thread.
				return Observable.timer(100, TimeUnit.MILLISECONDS);
			}
		}).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Action1<Long>() {

			@Override
			public void call(Long aLong) {
				Utils.connectWhisperReceiver();
			}
		}, new Action1<Throwable>() {

			@Override
			public void call(Throwable throwable) {
			}
		}, new Action0() {
			@Override
			public void call() {

			}
		});
	}

	/**
	 * Counts calls that reached the call screen in preferences and records the screen start in
	 * milliseconds from the monotonic nanoTime clock; 5,000,000,000 ns becomes 5000.
	 */
	public void setAnalIncomingCallCount() {
		int anal_cnt = Prefs.getInstance().getInt("anal_incomming_call", 0);

		Prefs.getInstance().putInt("anal_incomming_call", ++anal_cnt);
		Global.callScreenStayTime = System.nanoTime() / 1000000;
	}

	/**
	 * 화웨이폰에 한해서만적용
	 */
	public void SyncPhoneBook(){

		// Runs only on Huawei with API level 23 or later; elsewhere it does nothing.
		if (HuaweiPermissionsUtils.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PhonebookDBHelper.getInstance().syncPhonebook().subscribe(new Action1<SyncData>() {
				@Override
				public void call(SyncData syncData) {
					// A follow-up runs only if the sync updated rows, the device phone book is not
					// empty and the user is registered. Any contact added since syncTime picks an
					// insert; otherwise a plain sync runs.
					if (syncData.updateCount > 0 && syncData.cursorPhoneDBCount > 0 && Global.getRegistMember()) {
						// 아웃전화번호부중에 new count 추가된 전화번호부 있는지 질의후 insert/update동작
						int insertCount = PhonebookDBHelper.getInstance().getCountPhonebookSyncAdded(syncData.syncTime);
						if(insertCount > 0) {
							Global.startPhoneBookInsert();
						}else {
							Global.startPhoneBookSync();
						}
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
				}
			}, new Action0() {
				@Override
				public void call() {

				}
			});
		}
	}

	private void handleCallLog(Context context, String phoneNumber, long startTime) {

		// Only for numbers in the delete list with privacy on. The service gets a start time three
		// seconds earlier (10,000 becomes 7,000), and statistic code 8 is sent.
		if (Global.getPrivacyOnOff() && CallLogDeleteMemberDbHepler.getInstance().isDeleteNumber(phoneNumber)) {
			Intent intent = new Intent(context, CallLogObserverStartService.class);
			intent.putExtra("call_log_phone_number", phoneNumber);
			intent.putExtra("call_log_start_time", startTime - 3000);
			context.startService(intent);

			StatisticsUtils.sendStatIncomingCall(phoneNumber, 8);
		}
	}

	private void handleAfterCall(int callState, String phoneNumber) {
		// While a call failure is flagged, CallerIdService is not started;
		// gotToCallFailureGuideAcitivity clears the flag.
		if (Global.isCallFailure == false) {
			Intent callerIdService = new Intent(PrivacyCall.getAppContext(), CallerIdService.class);
			callerIdService.putExtra("call_state", callState);
			callerIdService.putExtra("phone_number", phoneNumber);
			PrivacyCall.getAppContext().startService(callerIdService);
		}
	}

	public boolean checkDisconnectEarPhoneMode() {
		// True only if the secure check has not succeeded, earphone disconnect mode is on and
		// privacy is on.
		if (Global.isSecureSuccess == false && Global.isDisconnectEarPhoneMode() && Global.getPrivacyOnOff()) {
			return true;
		}
		return false;
	}

	// 수신 화면 실패 안내 화면으로 이동 후 실패 상태를 초기화한다.
	public void gotToCallFailureGuideAcitivity(Context context) {
		Intent intent = new Intent(context, PrivacyCallFailureGuideActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		Global.isCallFailure = false;
	}

	/**
	 * Needs both the failure flag and a pattern or PIN secure type; a failure under any other type
	 * leads to the help notification and the flag is not reset here.
	 */
	public boolean checkCallFailure() {
		// 수신뫄면이 무력화된 케이스.
		if (Global.isCallFailure == true && Global.isPatternOrPincode())
			return true;
		else
			return false;
	}
}
