/*
 * Reacts to call-state callbacks from the PhonecallReceiver base class by starting LanvinexService
 * and CallEndingService, keeping call data in Global and screening incoming calls. When
 * Global.isVerify is set, only a CheckMobi event is posted for each state and the call-ending,
 * statistics and memo steps are skipped, except for outgoing calls. Every incoming callback first
 * calls sendIncomingCall, which stores the application context in the static mContext that the
 * later permission-guide steps use. Ringing may block a blacklisted number, open the call screen
 * with a whisper connection, or show a notice. Call ends and missed calls reset the per-call
 * globals through the off-hook branch.
 */
package com.lanvinex.privacycall.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.call.CallStateChageListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.model.Phonebook;
import com.lanvinex.privacycall.model.eventbus.CheckMobi;
import com.lanvinex.privacycall.push.notification.NotificationMngr;
import com.lanvinex.privacycall.service.CallEndingService;
import com.lanvinex.privacycall.service.LanvinexService;
import com.lanvinex.privacycall.statistics.StatisticsUtils;
import com.lanvinex.privacycall.ui.activity.CallMemoListActivity;
import com.lanvinex.privacycall.ui.toast.ToastHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.PermissionsUtils;
import com.lanvinex.privacycall.utils.PhoneNumUtils;
import com.lanvinex.privacycall.utils.PhoneUtils;
import com.lanvinex.privacycall.utils.Prefs;
import com.lanvinex.privacycall.utils.Utils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhoneCallStateReceiver extends PhonecallReceiver {

    private static final String TAG = "PhoneCallStateReceiver";

    /**
     * Set on each non-verify sendIncomingCall; the guide notifications in onIncomingCallEnded and
     * onMissedCall depend on it having been set by the sendIncomingCall call just before them.
     */
    public static Context mContext;

    @Override
    protected void onIncomingCallAccept(Context ctx, String number, Date start) {
        LogUtils.v(TAG, "onIncomingCallAccept :" + number);
        // Accepting the call is reported as off-hook, which clears Global.mPhoneBook and
        // Global.mPhoneNumber set while ringing.
        sendIncomingCall(ctx, TelephonyManager.CALL_STATE_OFFHOOK, number);
        if(!Global.isVerify) {
            // The start time is passed as both start and end, so end_date equals start_date, and
            // isEndCall is false, so no memo notification is shown.
            callEndingStateChange(ctx, number, start, start, true, false);
            StatisticsUtils.sendStatPrivacyCall(number);
        }
    }

    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start) {
        LogUtils.v(TAG, "onIncomingCallStarted :" + number);
        sendIncomingCall(ctx, TelephonyManager.CALL_STATE_RINGING, number);
        callEndingIncomingCallStart(ctx);
    }


    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        LogUtils.v(TAG, "onIncomingCallEnded :" + number);
        // Ended calls are also reported as off-hook so the per-call globals are reset before the
        // ending service runs.
        sendIncomingCall(ctx, TelephonyManager.CALL_STATE_OFFHOOK, number);
        if(!Global.isVerify) {
            if (PermissionsUtils.hasPermissionManager()
                    && PermissionsUtils.isXiaomi()
                    && !PermissionsUtils.isAlertWindowAllowed()){
                Utils.setPermissionGuideNotifincation(mContext);
            }
            callEndingStateChange(ctx, number, start, end, true, true);
        }
    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        LogUtils.v(TAG, "onMissedCall :" + number);
        sendIncomingCall(ctx, TelephonyManager.CALL_STATE_OFFHOOK, number);
        if(!Global.isVerify) {
            // A receive type of 0 is promoted to 1 on the first missed call; any other value is
            // left as is.
            if (Global.getCallReceiveType() == 0) {
                Global.setCallReceiveType(1);
            }
            StatisticsUtils.sendStatPrivacyCall(number);
            if (PermissionsUtils.hasPermissionManager()
                    && !PermissionsUtils.isAlertWindowAllowed()
                    && !PermissionsUtils.isHuawei()) {
                Utils.setPermissionGuideNotifincation(mContext);
            }
            // Missed calls never reach callEndingStateChange, so the memo notification is
            // triggered here instead.
            setTempSavedMemoNoti(ctx, true);
        }
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
        LogUtils.v(TAG, "onOutgoingCallStarted number: " + number);
        connectionOutGoginWhisper(number);
        // No end date is passed yet, so end_date goes out as 0L.
        callEndingStateChange(ctx, number, start, null, false, false);
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        callEndingStateChange(ctx, number, start, end, false, true);
    }


    /**
     * In normal mode, LanvinexService is always started: with noti_on while ringing, noti_off
     * otherwise, or with no action at all when status bar mode is on.
     */
    public void sendIncomingCall(Context context, int callState, String phoneNumber) {
        // Verify mode only posts the state on EventBus and skips the services, blocking and
        // globals below.
        if(Global.isVerify){
            EventBus.getDefault().post(new CheckMobi("reverse_cli", callState, phoneNumber, true));
        } else {
            mContext = context.getApplicationContext();
            Intent intentService = new Intent(mContext, LanvinexService.class);

            // In status bar mode the intent has no action, so the service is started without the
            // noti_on or noti_off command.
            if (!Global.getUseStatusBarMode()) {
                if (callState == TelephonyManager.CALL_STATE_RINGING) {
                    intentService.setAction("com.lanvinex.privacycall.noti_on");
                } else {
                    intentService.setAction("com.lanvinex.privacycall.noti_off");
                }
            }
            mContext.startService(intentService);

            Global.callState = callState;
            if (callState == TelephonyManager.CALL_STATE_RINGING) {
                // A blacklisted caller is hung up at once, before any contact lookup or call
                // screen.
                if (!TextUtils.isEmpty(phoneNumber) && BlackListDbHelper.getInstance().isBlackListPhoneNuber(phoneNumber)) {
                    PhoneUtils.getInstance().disconnectCall();
                } else if (PermissionsUtils.isHuawei() || !PermissionsUtils.hasPermissionManager() || PermissionsUtils.isAlertWindowAllowed()) {
                    Phonebook phonebook = null;
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        phonebook = PhonebookDBHelper.getInstance().getIncommingCallPhonebook(phoneNumber);
                    }
                    // A saved contact, or any caller when both the unknown-number lock and privacy
                    // switch are on, gets the call screen; for the second case mPhoneBook is
                    // stored as null.
                    if (phonebook != null || (Global.getUnknownNumberLock() && Global.getPrivacyOnOff())) {
                        // Emergency contacts bypass the call screen and only bump the couch-screen
                        // counter.
                        if (phonebook != null && phonebook.isEmergency){
                            setAnalIncomingCallCouchScreenCount();
                        } else {
                            Global.mPhoneBook = phonebook;
                            CallStateChageListener.onCall(mContext, phoneNumber);
                            connectionWhisper(context, phoneNumber);
                            setAnalIncomingCallCount();
                        }
                    } else {
                        // Caller is neither a contact nor covered by the lock, so any fake call is
                        // ended and a 7000 ms centered toast explains why; a toast failure is
                        // ignored so the counter below still updates.
                        CallStateChageListener.disconnectFakeCall();
                        try{
                            String message = mContext.getResources().getString(R.string.incoming_call_not_function_1);
                            message += "\n" + mContext.getResources().getString(R.string.incoming_call_not_function_2);
                            ToastHelper.makeTextCenter(mContext, message, 7000L)
                                    .setVisibleIcon(true)
                                    .show();
                        } catch (Exception e){ }
                        setAnalIncomingCallCouchScreenCount();
                    }
                }

            } else if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                // Every non-ringing state passed here is off-hook, so this branch runs on answer,
                // end and missed call alike.
                CallStateChageListener.offHook();
                Global.mPhoneBook = null;
                Global.mPhoneNumber = null;
            }
        }
    }


    /**
     * The 150 ms timer gives the initialisation step time to finish before connecting; the
     * subscriber runs on the timer's own thread because observeOn uses the immediate scheduler,
     * and errors are dropped.
     */
    public void connectionWhisper(final Context context, final String phoneNumber) {
        Observable
                .just(phoneNumber)
                .concatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String phoneNumber) {
                        PrivacyCall.initPubnubHandler();
                        return Observable.just(phoneNumber);
                    }
                })
                .concatMap(new Func1<String, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(String phoneNumber) {
                        // Only the first incoming number is kept until something else clears
                        // Global.inCommingCallNum.
                        if (TextUtils.isEmpty(Global.inCommingCallNum)) {
                            Global.inCommingCallNum = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);
                        }
                        return Observable.timer(150, TimeUnit.MILLISECONDS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(new Action1<Long>() {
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
     * Unlike the incoming path, Global.outGoingCallNum is overwritten on every call and the wait
     * is 100 ms.
     */
    public void connectionOutGoginWhisper(final String phoneNumber) {
        Observable
                .just(phoneNumber)
                .concatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String phoneNumber) {
                        PrivacyCall.initPubnubHandler();
                        return Observable.just(phoneNumber);
                    }
                })
                .concatMap(new Func1<String, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(String phoneNumber) {
                        Global.outGoingCallNum = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);
                        return Observable.timer(100, TimeUnit.MILLISECONDS);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.immediate())
                .subscribe(new Action1<Long>() {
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
     * Read-increment-write of a preference counter, e.g. 4 becomes 5, followed by the moment the
     * call screen appeared.
     */
    public void setAnalIncomingCallCount() {
        int incommingCnt = Prefs.getInstance().getInt("anal_incomming_call", 0);
        Prefs.getInstance().putInt("anal_incomming_call", ++incommingCnt);

        // nanoTime divided by 1000000 gives milliseconds on a monotonic clock, e.g. 5000000000 ns
        // becomes 5000 ms; it can only be compared with other nanoTime readings, not with
        // wall-clock dates.
        Global.callScreenStayTime = System.nanoTime() / 1000000L;
    }

    public void setAnalIncomingCallCouchScreenCount() {
        int incommingCnt = Prefs.getInstance().getInt("anal_incomming_couch_screen_call", 0);
        Prefs.getInstance().putInt("anal_incomming_couch_screen_call", ++incommingCnt);
    }

    private void callEndingStateChange(Context context, String phoneNumber, Date start, Date end, boolean isIncoingCall, boolean isEndCall) {
        // On devices matching this vendor check without overlay permission, neither the ending
        // service nor the memo notification is triggered.
        if (PermissionsUtils.hasPermissionManager()
                && PermissionsUtils.isXiaomi()
                && !PermissionsUtils.isAlertWindowAllowed()) return;

        Intent intent = new Intent(context, CallEndingService.class);
        intent.setAction("com.lanvinex.privacycall.CALL_ENDING_STATE_CHANGE");
        intent.putExtra("phone_number", PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber));
        // Null dates are sent as 0L so the service always receives a long value.
        intent.putExtra("start_date", start != null ? start.getTime() : 0L);
        intent.putExtra("end_date", end != null ? end.getTime() : 0L);
        intent.putExtra("is_incoming_call", isIncoingCall);
        intent.putExtra("is_end_call", isEndCall);
        intent.putExtra("phone_number", PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber));
        context.startService(intent);
        setTempSavedMemoNoti(context, isEndCall);
    }

    /**
     * Unlike callEndingStateChange, this has no vendor or overlay check, so the service is told
     * about every ringing call.
     */
    private void callEndingIncomingCallStart(Context context) {
        Intent intent = new Intent(context, CallEndingService.class);
        intent.setAction("com.lanvinex.privacycall.CALL_ENDING_START_INCOMING_CALL");
        context.startService(intent);
    }

    private void setTempSavedMemoNoti(Context context, boolean isEndCall) {
        // Shown only at call end and only when a memo title was stored; the title comes from
        // clearIsTempSavedMemo.
        if (isEndCall && !TextUtils.isEmpty(Global.getIsTempSavedMemo())) {
            String title = Global.clearIsTempSavedMemo();

            // A fixed ID makes each new memo notification replace the previous one instead of
            // stacking.
            int notiId = 1042;
            Intent actionIntent = new Intent(PrivacyCall.getAppContext(), CallMemoListActivity.class);
            // FLAG_CANCEL_CURRENT cancels any matching PendingIntent before a new one is created
            // for the memo list.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationMngr notificationMngr = new NotificationMngr(context);
            notificationMngr.setContentText(context.getResources().getString(R.string.noti_temp_saved_memo_comment));
            notificationMngr.setContentTitle(title);
            notificationMngr.setAlertType(Notification.DEFAULT_ALL);
            notificationMngr.setNumber(0);
            notificationMngr.notify(notiId, pendingIntent);

        }
    }
}
