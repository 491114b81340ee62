/*
 * Builds statistics records for the app's events, such as registration, incoming calls, settings,
 * launches, background runs and permission prompts, and hands each one to StatisticsRequestInfo
 * for sending. Every public method follows the same steps: it starts a LinkedHashMap with the
 * common parameters from getParamsCommon for a category and action pair, adds its own keys, and
 * calls sendStatistics. sendStatistics runs the hand-off on a new one-shot executor thread, so
 * callers never block on it. Some methods also send labelled events to Analytics, the Facebook
 * AppEventsLogger or AppsFlyer. The incoming-call path reads call state from Global and then
 * resets it, so it depends on that state being set before it runs.
 */
package com.lanvinex.privacycall.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.constants.StatisticsConstants;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.CallMemoDBHelper;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.model.Phonebook;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.PermissionsUtils;
import com.lanvinex.privacycall.utils.PhoneNumUtils;
import com.lanvinex.privacycall.utils.Prefs;
import com.lanvinex.privacycall.utils.SDMemory;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.analytics.Analytics;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 통계 데이터 송신 기능
 */

public class StatisticsUtils {
    /**
     * A single logger is created when the class loads, using the application context. It is shared
     * by the "Call" and "ActiveUser" events, so those two events never need a Context from the
     * caller.
     */
    private static AppEventsLogger    logger   = AppEventsLogger.newLogger(PrivacyCall.getAppContext());

    /**
     * A one-shot task that passes a prepared parameter map to StatisticsRequestInfo on a worker
     * thread. It then shuts down the executor that ran it, so each sendStatistics call leaves no
     * thread behind.
     */
    private static class DataCollector implements Runnable {
        private ExecutorService executor;
        private boolean isForce;
        private HashMap hashMap;
        boolean isImmediate;

        /**
         * The executor is owned by this task. It must be the same executor that the task is
         * scheduled on, because run() shuts it down when it finishes.
         */
        private DataCollector(ExecutorService exec, HashMap hashMap, boolean immediate, boolean force) {
            this.executor = exec;
            this.isForce = force;
            this.isImmediate = immediate;
            this.hashMap = hashMap;
        }

        /**
         * Queues the data first, and then, only when immediate sending was requested, asks for the
         * queued data to be posted. Any exception from either step is dropped, so a failed send is
         * never reported to the caller.
         */
        @Override
        public void run() {
            try {
                // The force flag is passed through unchanged. It is true only when a caller uses
                // the three-argument sendStatistics with force set.
                StatisticsRequestInfo.getInstance().putHttpRequestData(hashMap, isForce);

                // This runs after the put, so the data just queued is included when the immediate
                // post is made.
                if (isImmediate)
                    StatisticsRequestInfo.getInstance().postImmediateRequestData();
            }
            catch (Exception e) {}
            finally {
                // The shutdown is in finally, so the worker thread ends whether or not the
                // hand-off threw. Setting the field to null makes sure shutdown runs only once for
                // this task.
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
            }
        }
    }

    /**
     * Sends with force set to false. Most callers in this class use this overload.
     */
    public static void sendStatistics(HashMap hashMap, boolean imme) {
        sendStatistics(hashMap, imme, false);
    }

    /**
     * @param hashMap   전송할 통계 데이터
     * @param imme      즉시 전송 요청?
     * @param force     putHttpRequestData 에 전달되는 강제 여부
     */
    public static void sendStatistics(HashMap hashMap, boolean imme, boolean force) {
		// A new single-thread executor is made for each call. Separate calls therefore run on
		// separate threads, and they may reach StatisticsRequestInfo in any order.
		ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
		// A zero delay makes the task start as soon as the thread is ready. The executor is passed
		// to the task so the task can shut it down after its single run.
		scheduler.schedule(new DataCollector(scheduler, hashMap, imme, force), 0, TimeUnit.MILLISECONDS);
	}

    /**
     * Reports a completed registration to the statistics server and to Analytics. The registration
     * type is used both as an index into the value table and as the case for the Analytics label.
     */
    public static void sendStatPrivacyRegister(int regType) {
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "privacy", "register"));        // 공통 request 데이터

        // An index outside the array falls back to the email type before it is used. For example,
        // regType -1 or a value equal to the array length is sent as VAL_LOGIN_TYPE_EMAIL, and the
        // label below then stays as the email label.
        if (regType < 0 || regType >= StatisticsConstants.STAT_VALUE_ARRAY_REGISTER_TYPE.length) {
            regType = StatisticsConstants.VAL_LOGIN_TYPE_EMAIL;
        }

        params.put("reg_type", StatisticsConstants.STAT_VALUE_ARRAY_REGISTER_TYPE[regType]);

        // The phone type is 0 by default. It becomes 1 or 2 only when a permission manager is
        // present and one of the two vendor checks matches; the first check is tested first, so it
        // wins if both match.
        int phone_type = 0;
        if (PermissionsUtils.hasPermissionManager()) {
            if (PermissionsUtils.isXiaomi()) {
                phone_type = 1;
            } else if (PermissionsUtils.isHuawei()) {
                phone_type = 2;
            }
        }
        params.put("phone_type", phone_type);
        params.put("task_killer_app", Global.getInstalledTaskKillerApp());

        // Queued without an immediate post, so the record goes out whenever StatisticsRequestInfo
        // next sends its queue.
        sendStatistics(params, false);

        // The email label is the default. It covers the email type and any type the switch does
        // not list.
        String label = "이메일로";
        switch (regType) {
            case StatisticsConstants.VAL_LOGIN_TYPE_FACEBOOK:
                label = "Facebook으로";
                break;
            case StatisticsConstants.VAL_LOGIN_TYPE_GOOGLE:
                label = "Google+로";
                break;
            case StatisticsConstants.VAL_LOGIN_TYPE_ACOUNT_KIT:
                label = "핸드폰 번호로";
                break;
        }
        Analytics.getInstance().sendAnalystic("* 가입", label, "");
    } // -------------------------------------------------------------------------

    /**
     * Records the registration-guide page number under the key page_num_skip. The value is passed
     * through unchanged.
     */
    public static void sendStatPrivacyRegGuide(int page_num) {
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "privacy", "reg_guide"));    // 공통 request 데이터
        params.put("page_num_skip", page_num);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------

    /**
     * Reports an unregistration, and also sends the current version name to Analytics as the event
     * label.
     */
    public static void sendStatPrivacyUnRegister() {
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "privacy", "unregister"));    // 공통 request 데이터

        // Immediate sending is requested for this record, unlike most events in this class.
        sendStatistics(params, true);

        Analytics.getInstance().sendAnalystic("* 탈퇴", Utils.getVersionName(), "");
    } // -------------------------------------------------------------------------

    /**
     * Builds the incoming-call record on a background thread after a short delay. It reads the
     * call state that Global holds for the call that just ended, sends it, and then clears that
     * state for the next call.
     */
    public static void sendStatPrivacyCall(final String number) {
        // The 40 ms timer delays the work, and observeOn moves all the work in the subscriber onto
        // a new thread. None of the database or preference reads below run on the caller's thread.
        Observable.timer(40, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long useless) {
                        // The Analytics label is sent only when Global holds a non-empty ID. The
                        // statistics record further down is built and sent either way.
                        if (!TextUtils.isEmpty(Global.getID())) {
                            String strRecType = "";
                            String label = "";
                            // A blocked number takes priority over the receive type. In that case
                            // the label stays empty and the switch below is skipped.
                            if (BlackListDbHelper.getInstance().isBlackListPhoneNuber(number)) {
                                strRecType = "차단된 번호";
                            } else {
                                switch (Global.getCallReceiveType()) {
                                    case Constants.CALL_RECEIVE_TYPE_UNANSWERED_CALL:
                                        // For a missed call, the unlock attempt count decides
                                        // which label is used. A count of 0 means the user did not
                                        // touch the lock screen. Any other count means the user
                                        // tried to unlock, and the count is added to the detail
                                        // label.
                                        int tryCnt = Global.getUnLockTryCount();
                                        if (tryCnt == 0) {
                                            strRecType = "부재중 (조작없음)";
                                        } else {
                                            strRecType = "부재중 (조작중)";

                                            // With privacy mode on, the detail names the lock
                                            // type. For example, the pattern type with 3 attempts
                                            // gives "패턴 - 3회 시도". A secure type that is not listed
                                            // leaves the detail empty. With privacy mode off, the
                                            // detail uses the "lock not used" wording instead.
                                            boolean isPrivacyOn = Global.getPrivacyOnOff();
                                            if (isPrivacyOn) {
                                                switch (Global.getSecureType()) {
                                                    case Constants.SECURE_TYPE_PATTERN: // 패턴
                                                        label = "패턴 - " + tryCnt + "회 시도";
                                                        break;

                                                    case Constants.SECURE_TYPE_BUTTON: // 버튼
                                                        label = "버튼 - " + tryCnt + "회 시도";
                                                        break;

                                                    case Constants.SECURE_TYPE_CALL_BUTTON: // 콜버튼
                                                        label = "콜버튼 - " + tryCnt + "회 시도";
                                                        break;

                                                    case Constants.SECURE_TYPE_PINCODE_2_DIGIT: // 숫자
                                                        label = "숫자 - " + tryCnt + "회 시도";
                                                        break;
                                                }
                                            } else {
                                                label = "잠금 미사용 - " + tryCnt + "회 시도";
                                            }
                                        }
                                        break;

                                    case Constants.CALL_RECEIVE_TYPE_DECLINE:
                                        strRecType = "수신거절";
                                        break;

                                    case Constants.CALL_RECEIVE_TYPE_DECLINE_MESSAGE:
                                        strRecType = "수신거절 메시지";
                                        break;

                                    case Constants.CALL_RECEIVE_TYPE_FAIL_TO_LOCK:
                                        strRecType = "인증 실패";
                                        break;

                                    case Constants.CALL_RECEIVE_TYPE_NOT_LANVINEX:
                                        strRecType = "Unknown Number";
                                        break;

                                    case Constants.CALL_RECEIVE_TYPE_WHISPER:
                                        strRecType = "채팅으로 전환하기";
                                        break;

                                    default:
                                        strRecType = "성공";
                                        break;
                                }
                            }

                            // The category is the receive type name, and the label is the unlock
                            // detail. The label is empty for every case except a missed call with
                            // at least one attempt.
                            Analytics.getInstance().sendAnalystic("* 전화수신", strRecType, label);
                        }

                        // The number is changed by replaceInternationalPhoneNumber before the
                        // phonebook lookup. A null entry means the caller is not in the app's
                        // phonebook.
                        String no = PhoneNumUtils.replaceInternationalPhoneNumber(number);
                        Phonebook pb = PhonebookDBHelper.getInstance().getPhonebook(no);

                        LinkedHashMap params = new LinkedHashMap();
                        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "privacy", "call"));        // 공통 request 데이터
                        params.put("recv_type", Global.getCallReceiveType());

                        // The value 99 stands for privacy mode being off. Otherwise the current
                        // secure type is sent. sendStatEventSetting uses the same encoding.
                        if (Global.getPrivacyOnOff())
                            params.put("privacy_mode_type", Global.getSecureType());
                        else
                            params.put("privacy_mode_type", 99);

                        // For a caller who is not in the phonebook, both screen and hide fields
                        // are set to 99 and the nickname field is empty.
                        if (pb == null) {
                            params.put("call_screen_type", 99);
                            params.put("call_info_hide", 99);
                            params.put("call_nick_name", "");
                        } else {
                            // Screen type 2 is used when privacy mode is off. With privacy mode
                            // on, it is 3 for an emergency entry and 1 for any other entry.
                            if (!Global.getPrivacyOnOff()) {
                                params.put("call_screen_type", 2);
                            } else {
                                if (pb.isEmergency) params.put("call_screen_type", 3);
                                else params.put("call_screen_type", 1);
                            }

                            // Gives one of 100, 99, 1 or 2, depending on which of the name and
                            // number the entry has set as visible.
                            params.put("call_info_hide", getCallInfoHide(pb));

                            String nickName = pb.nickname;
                            // Only whether a nickname exists is sent, as "Y" or "N", never the
                            // nickname itself.
                            params.put("call_nick_name", (TextUtils.isEmpty(nickName)) ? "N" : "Y");
                        }

                        // The check for an installed spam app runs on every call, and the result
                        // is sent as "Y" or "N".
                        params.put("install_spam_app", Utils.isInstalledSpamApplication(PrivacyCall.getAppContext()) ? "Y" : "N");

                        params.put("incoming_call_bg", getBackgroundType());

                        // unknown 번호일 경우 unknown_caller_type 1, 그 외 0
                        if (Global.getCallReceiveType() != Constants.CALL_RECEIVE_TYPE_NOT_LANVINEX) {
                            // A stay time of 0 means no start time was recorded, so the duration
                            // is 0. For the unknown-number case in the else branch, the duration
                            // is always 0 and unknown_caller_type is 1.
                            if (Global.callScreenStayTime == 0)
                                params.put("call_duration", 0L);
                            else {
                                // The stored value is read as a start time in milliseconds from
                                // the nanoTime clock. It is replaced with the elapsed time. For
                                // example, a start of 5,000 and a current time of 12,500 gives a
                                // call_duration of 7,500 ms.
                                Global.callScreenStayTime = (System.nanoTime() / 1000000) - Global.callScreenStayTime;
                                params.put("call_duration", Global.callScreenStayTime);
                            }
                            params.put("unknown_caller_type", 0);
                        } else {
                            params.put("call_duration", 0);
                            params.put("unknown_caller_type", 1);
                        }

                        // The receive type and stay time are cleared only after both the Analytics
                        // label and this record have read them. Moving these resets earlier would
                        // make the next call's record start from stale or zero values.
                        Global.setCallReceiveType(0); // 초기화!!
                        Global.callScreenStayTime = 0;

                        // The record is only queued here. Immediate sending is not requested.
                        sendStatistics(params, false);

                        // The Facebook and AppsFlyer "Call" events are sent for every call, with
                        // the country taken from the SIM locale.
                        logger.logEvent("Call");
                        String country = Utils.getSimLocale(PrivacyCall.getAppContext()).toString();
                        Map<String, Object> map = new LinkedHashMap<String, Object>();
                        map.put("Country", country);
                        AppsFlyerLib.getInstance().trackEvent(PrivacyCall.getAppContext(), "Call", map);
                    }
                }, new Action1<Throwable>() {
                    // Errors from the chain are ignored, so a failure in the subscriber leaves no
                    // trace.
                    @Override
                    public void call(Throwable useless) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });
    } // -------------------------------------------------------------------------

    /**
     * Reports one chat session, with its duration, the average message time and the four message
     * counts. whisper_type is always 1.
     */
    public static void sendStatWhisperChat(long time, long avg_time, int cntRecvSMS, int cntSendSMS, int cntRecvW, int cntSendW) {
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "whisper_chat", "whisper_chat"));    // 공통 request 데이터

        params.put("chat_time", time);
        params.put("msg_avg_time", avg_time);
        params.put("cnt_recv_sms", cntRecvSMS);
        params.put("cnt_send_sms", cntSendSMS);
        params.put("cnt_recv_whisper", cntRecvW);
        params.put("cnt_send_whisper", cntSendW);
        params.put("whisper_type", 1);

        sendStatistics(params, false);

        // The session counts as used chat if any of the four counts is positive. For example,
        // counts 0, 0, 1, 0 give the "chat used" label, and counts that are all 0 give the "chat
        // not used" label.
        boolean isUseWhisper = false;
        if (cntRecvSMS > 0 || cntSendSMS > 0 || cntRecvW > 0 || cntSendW > 0) {
            isUseWhisper = true;
        }
        // 채팅으로 전환하기
        Analytics.getInstance().sendAnalystic("* 채팅으로 전환하기", (isUseWhisper) ? "채팅 함" : "채팅 안함", "");
    } // -------------------------------------------------------------------------

    /**
     * Sends the daily active-user report to Analytics, the Facebook logger, AppsFlyer and the
     * statistics server, together with a settings snapshot.
     */
    public static void sendStatActiveUser() {
        // If Utils.checkStatSendToday reports true, the method returns before anything is sent or
        // reset, including the counters in preferences.
        if (Utils.checkStatSendToday()) {
            LogUtils.v("lanvinex", "----------------- 먼데 여기서 걸려?????????? -------");
            return;
        }
        LogUtils.v("lanvinex", "----------------- send Active User -------");

        // These three external events are sent before the statistics record is built. They go out
        // even if building the record later throws.
        Analytics.getInstance().sendAnalystic("* 활성사용자(ActiveUser)", Utils.getVersionName(), "");
        String country = Utils.getSimLocale(PrivacyCall.getAppContext()).toString();
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("Country", country);
        AppsFlyerLib.getInstance().trackEvent(PrivacyCall.getAppContext(), "ActiveUser", map);
        logger.logEvent("ActiveUser");

        // The settings record is queued as a separate record, before the active-user record.
        sendStatEventSetting();

        LinkedHashMap params = new LinkedHashMap();
        // Each counter is read and then set back to 0. The report therefore carries the counts
        // since the last reset, and the next report starts again from zero.
        int inCommingCallCnt = Prefs.getInstance().getInt("anal_incomming_call", 0);
        Prefs.getInstance().putInt("anal_incomming_call", 0);
        int inCommingCallCallScreenCnt = Prefs.getInstance().getInt("anal_incomming_couch_screen_call", 0);
        Prefs.getInstance().putInt("anal_incomming_couch_screen_call", 0);

        String social_id = Prefs.getInstance().getString("pref_social_id", "");
        String social_token = Prefs.getInstance().getString("pref_social_token", "");
        String social_vendor = Prefs.getInstance().getString("pref_social_vendor", "");
        String social_profile_name = Prefs.getInstance().getString("pref_social_nick_name", "");
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "active_user", "active_user"));    // 공통 request 데이터
        params.put("os_version", Build.VERSION.SDK_INT);
        // The IMSI lookup runs a second time when the first result is non-empty. An empty or null
        // result is sent as an empty string.
        params.put("device_id", TextUtils.isEmpty(Utils.getIMSI(PrivacyCall.getAppContext())) ? "" : Utils.getIMSI(PrivacyCall.getAppContext()));
        params.put("social_id", social_id);
        params.put("social_token", social_token);
        params.put("social_vendor", social_vendor);
        params.put("nick_name", social_profile_name);
        params.put("resolution", Utils.getResolution());
        params.put("provider", Utils.getMobileNetworkCodeName());
        params.put("phone_num", Global.getUserPhoneNumber());
        params.put("vendor", Build.BRAND);
        // All whitespace is removed from the model name. For example, "Model X 2" is sent as
        // "ModelX2".
        params.put("model", Build.MODEL.replaceAll("\\s", ""));
        params.put("densities", Utils.getTargetsDesity());
        params.put("total_mem", Utils.getFormatFileSize(Utils.getTotalMemory()));
        params.put("cpu_cnt", Utils.getCpuCount());
        params.put("total_mem_internal", Utils.getFormatFileSize(SDMemory.getTotalInternalMemorySize()));
        params.put("email", Global.getLoginUserEmail());
        params.put("lanvinex_friends", PhonebookDBHelper.getInstance().getCountPhonebookFriends());
        params.put("total_call_friends", PhonebookDBHelper.getInstance().getCountPhonebook());
        params.put("call_recv_cnt_lanvinex", inCommingCallCallScreenCnt);
        params.put("call_recv_cnt_total", inCommingCallCnt);

        // The spam and hooking entries are added only when their strings are non-empty, so those
        // keys are missing from the record in that case.
        String spamInfo = Utils.getInstallSpamAppStr();
        if (!TextUtils.isEmpty(spamInfo)) {
            params.put("spam_info", spamInfo);
        }

        String hookingAppInfo = Utils.getInstallPhoneCallHookingAppStr();
        if (!TextUtils.isEmpty(hookingAppInfo))
            params.put("hooking_info", hookingAppInfo);

        // This uses the same encoding as the registration record: 0 by default, and 1 or 2 only
        // when a permission manager is present and the matching vendor check passes.
        int phone_type = 0;
        if (PermissionsUtils.hasPermissionManager()) {
            if (PermissionsUtils.isXiaomi()) {
                phone_type = 1;
            } else if (PermissionsUtils.isHuawei()) {
                phone_type = 2;
            }
        }
        params.put("phone_type", phone_type);
        // The task killer field is always sent empty in this record, while the registration record
        // fills it from Global.
        params.put("task_killer_app", "");


        // Each permission value is stored under the key at the same position in
        // ARRAY_PERMISSION_STAT_TYPE. The key array must have at least as many entries as the list
        // has, or the indexing throws here and the record is never sent.
        ArrayList<Integer> permission = PermissionsUtils.getPermissionArrayList();
        for (int i = 0; i < permission.size(); i++) {
            params.put(StatisticsConstants.ARRAY_PERMISSION_STAT_TYPE[i], permission.get(i));
        }

        // The active-user record is posted immediately. This also posts whatever else is queued,
        // including the settings record above.
        sendStatistics(params, true);
    } // -------------------------------------------------------------------------

    /**
     * Sends a snapshot of the current privacy, phonebook, background and alarm settings. It is
     * called by sendStatActiveUser and can also be called on its own.
     */
    public static void sendStatEventSetting() {
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "event", "setting"));    // 공통 request 데이터

        params.put("privacy_mode", (Global.getPrivacyOnOff()) ? "Y" : "N");

        // The value 99 stands for privacy mode being off. This matches the incoming-call record.
        if (Global.getPrivacyOnOff())
            params.put("privacy_mode_type", Global.getSecureType());
        else
            params.put("privacy_mode_type", 99);

        int countPB = PhonebookDBHelper.getInstance().getCountPhonebook();
        int countPBPrivacy = PhonebookDBHelper.getInstance().getCountPhonebookPrivacy();
        int countPBEmergency = PhonebookDBHelper.getInstance().getCountPhonebookEmergency();

        // The lock value is 99 when privacy mode is off. When it is on, the value is 1 if every
        // phonebook entry is a privacy entry, and 2 otherwise. For example, 10 entries with 10
        // privacy entries give 1, and 10 with 7 give 2.
        int privacy_mode_lock = 99;
        if (Global.getPrivacyOnOff()) {
            privacy_mode_lock = (countPB == countPBPrivacy) ? 1 : 2;
        }

        params.put("privacy_mode_lock", privacy_mode_lock);

        // The emergency entry count is sent under the security phonebook key.
        params.put("cnt_security_phonebook", countPBEmergency);

        params.put("incoming_call_bg", getBackgroundType());
        params.put("push_alarm", (Global.isReceiveNotice()) ? "Y" : "N");
        params.put("alarm_mode", (Global.getUseStatusBarMode()) ? 1 : 2);
        params.put("call_ending_popup_type", Global.getCallEndingVisibleType());
        params.put("call_floating_menu_enable", (Global.getCallingMemoEnable() ? 1 : 0));

        sendStatistics(params, false);
    }

    // EVENT - 프라이버시 모드
    public static void sendStatEventCallPrivacyMode(int type) {
        // Sends the chosen privacy call mode type, passed through unchanged.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "event", "privacy_call_mode"));    // 공통 request 데이터

        params.put("privacy_call_mode_type", type);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------

    // EVENT - 알림 드로어 화면
    public static void sendStatEventAlarmMode(boolean isSetting) {
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "event", "alarm_mode"));    // 공통 request 데이터

        // The status-bar mode takes priority and gives 1. Otherwise the value is 2 when called
        // from settings, and 3 in every other case.
        int type = 3;
        if (Global.getUseStatusBarMode()) {
            type = 1;
        } else if (isSetting) {
            type = 2;
        }

        params.put("alarm_mode_type", type);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------

    // EVENT - 좋아요 타입
    public static void sendStatEventLike(int type) {
        // The like type is sent exactly as the caller passes it.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "event", "like"));    // 공통 request 데이터

        params.put("like_type", type);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------

    // EVENT - 개인별, 그룹별 보기
    public static void sendStatEventContact(int category) {
        // The category value selects the per-person or per-group view, and is passed through
        // unchanged.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "event", "contact"));    // 공통 request 데이터

        params.put("category", category);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------

    // EVENT - 공지사항 보기
    public static void sendStatEventNotice() {
        // The notice_view value is always "view". The record marks only that the notice screen was
        // opened.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "event", "notice"));    // 공통 request 데이터

        params.put("notice_view", "view");

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------

    // EVENT - 메인 화면 추천 탭 접속
    public static void sendStatEventRecommand(int runLocation) {
        // The run location code is passed through unchanged.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "event", "recommand"));    // 공통 request 데이터

        params.put("run_location", runLocation);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------

    // EVENT - 연락처 보기 화면
    public static void sendStatEventPhonebook(int nameVisible, int numVisible, int secureVisible) {
        // The three visibility values are passed through as they are given, without being changed
        // to Y or N.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "event", "phonebook_setting"));    // 공통 request 데이터

        params.put("name_visible", nameVisible);
        params.put("number_visible", numVisible);
        params.put("security_phonebook", secureVisible);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------


    // DC - 수신 배경
    public static void sendStatDCContentsIncomingCallBG(String previewID, String applyID) {
        // Nothing is sent when both IDs are empty or null. If only one ID is set, the other is
        // sent as an empty string.
        if (TextUtils.isEmpty(previewID) && TextUtils.isEmpty(applyID))
            return;

        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "dc", "contents_incoming_call_bg"));    // 공통 request 데이터

        params.put("preview_id", TextUtils.isEmpty(previewID) ? "" : previewID);
        params.put("apply_id", TextUtils.isEmpty(applyID) ? "" : applyID);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------


    // 전화 식별
    public static void sendStatCallCertificationReq(int certification_type, String certification_phone_num,
                                                    String certification_country, int action_type) {
        // Records a phone certification request with its type, number, country and action.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "call_certification", "certification_req"));    // 공통 request 데이터

        params.put("certification_type", certification_type);
        // String.valueOf turns a null country into the text "null", not an empty string.
        params.put("certification_country", String.valueOf(certification_country));
        params.put("certification_phone_num", certification_phone_num);
        params.put("action_type", action_type);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------


    // LAUNCH - 구동 로그
    public static void sendStatLaunch(int serviceType) {
        // Records a service launch. The run time is fixed at 0 here, and sendStatLaunchAppFinish
        // reports the real running time at exit.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "launch", "launch"));    // 공통 request 데이터
        params.put("service_type", serviceType);
        params.put("run_time", 0);      // 0 고정

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------

    // LAUNCH - 종료 로그
    public static void sendStatLaunchAppFinish(long time, int service_type) {
        // The run time is passed in by the caller. It is not measured here.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "launch", "app_finish"));    // 공통 request 데이터
        params.put("run_time", time);
        params.put("service_type", service_type);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------

    // LAUNCH - 설치 후 첫 실행 로그
    public static void sendStatLaunchFirstLaunch() {
        // Records the device profile on the first run after install, and posts it immediately.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "launch", "first_launch"));    // 공통 request 데이터
        params.put("os_version", Build.VERSION.SDK_INT);
        params.put("resolution", Utils.getResolution());
        params.put("provider", Utils.getMobileNetworkCodeName());
        params.put("densities", Utils.getTargetsDesity());
        // The phone number is read from the device here, while the active-user record uses the
        // number stored in Global.
        params.put("phone_num", PhoneNumUtils.getThisPhoneNumber());
        params.put("vendor", Build.BRAND);
        params.put("model", Build.MODEL.replaceAll("\\s", ""));
        params.put("total_mem", Utils.getFormatFileSize(Utils.getTotalMemory()));
        params.put("total_mem_internal", Utils.getFormatFileSize(SDMemory.getTotalInternalMemorySize()));
        params.put("cpu_cnt", Utils.getCpuCount());

        // force is false, so this call behaves the same as the two-argument overload with imme set
        // to true.
        sendStatistics(params, true, false);

        Analytics.getInstance().sendAnalystic("* 앱 설치 후 첫 실행", Utils.getVersionName(), "");
    } // -------------------------------------------------------------------------


    // 극장모드 정보
    public static void sendStatTheater(
            Context context, boolean isUsedByCallComming,
            boolean onoff, long run_time, long setting_time,
            int brightness, int endType, int launch_type) {

        // Uses the Context from the caller for the common parameters, not the application context
        // used by the earlier methods.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "theater", "theater"));    // 공통 request 데이터

        // The record describes either a start or an end. When onoff is true, run_time is sent as 0
        // and launch_type is kept. When onoff is false, run_time is kept and launch_type is sent
        // as 0.
        params.put("action_type", (onoff ? "Y" : "N"));
        params.put("run_time", (onoff ? 0 : run_time));
        params.put("setting_time", setting_time);
        params.put("brightness", brightness);
        params.put("end_type", endType);
        params.put("launch_type", (onoff ? launch_type : 0));

        sendStatistics(params, false);
    }


    // 백그라운드
    public static void sendStatStartBackground(Context context, int start_type) {
        // Records the start of a background run with its start type. sendStatStopBackground
        // records the end.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "background", "background_start"));    // 공통 request 데이터
        params.put("start_type", start_type);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------
    /**
     * Records the end of a background run with the run time from the caller.
     */
    public static void sendStatStopBackground(Context context, long run_time) {
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "background", "background_stop"));    // 공통 request 데이터
        params.put("run_time", run_time);

        sendStatistics(params, false);
    } // -------------------------------------------------------------------------

    // 업데이트 결과 전송
    public static void sendStatUpdate(Context context) {
        // Reports a finished update with the current and previous version names.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "update", "update_complete"));       // 공통 request 데이터
        // update_type is always 99 here.
        params.put("update_type", 99);
        params.put("update_version", Utils.getVersionName());
        params.put("prev_version", Global.getUpdateBeforeVer());

        sendStatistics(params, false, false);
    } // -------------------------------------------------------------------------


    /**
     * Reports a spam number with its category and optional description. A null description is sent
     * as an empty string.
     */
    public static void sendReportSpamInfo(Context context, int type, String phone_num, String description) {
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "report_spam", "report_spam"));       // 공통 request 데이터
        params.put("phone_num", phone_num);
        params.put("detail_description", (description == null ? "" : description));
        // Categories above 1 are moved up by 6, and 0 and 1 are sent unchanged. For example, type
        // 2 is sent as 8 and type 5 as 11.
        params.put("spam_category", type > 1 ? type + 6 : type);

        // A spam report is posted immediately, not left in the queue.
        sendStatistics(params, true);
    } // -------------------------------------------------------------------------


    // 콜 엔딩 팝업 사용 여부
    public static void sendChangeCallEndingPopupType(Context context) {
        // Sends the current call-ending popup type from Global, under the key is_enable.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "event", "call_ending_popup_type"));       // 공통 request 데이터
        params.put("is_enable", Global.getCallEndingVisibleType());

        sendStatistics(params, false);
    }

    // 콜 플로팅 메뉴 사용 여부
    public static void sendChangeCallFloatingMenuEnable(Context context) {
        // Sends the floating menu setting as 1 or 0.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "event", "call_floating_menu_enable"));       // 공통 request 데이터
        params.put("is_enable", Global.getCallingMemoEnable() ? 1 : 0);

        sendStatistics(params, false);
    }

    // 통화 동작 현황
    public static void sendCallending(
            Context context,
            boolean fm_enable,
            boolean fm_use_close_btn,
            boolean fm_use_memu_btn,
            boolean ing_Close_btn,
            boolean ing_MinBtn,
            boolean ing_Memo,
            int end_type,
            boolean end_memo,
            boolean end_addContact,
            boolean end_Spam,
            boolean end_Call,
            boolean end_Sms, boolean isBlack,
            boolean is_incomingcall) {

        // Records what the user did in the in-call and end-of-call popups. Each boolean is sent as
        // 1 or 0, and the totals are read from the memo database when the record is built.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "call_ending", "call_ending"));       // 공통 request 데이터
        params.put("fm_enable", (fm_enable ? 1 : 0));
        params.put("fm_use_close_btn", (fm_use_close_btn ? 1 : 0));
        params.put("fm_use_memu_btn", (fm_use_memu_btn ? 1 : 0));
        params.put("calling_popup_user_close_btn", (ing_Close_btn ? 1 : 0));
        params.put("calling_popup_min_btn", (ing_MinBtn ? 1 : 0));
        params.put("calling_popup_save_memo", (ing_Memo ? 1 : 0));
        params.put("call_end_popup_close_type", end_type);
        params.put("call_end_popup_save_memo", (end_memo ? 1 : 0));
        params.put("call_end_popup_add_contact", (end_addContact ? 1 : 0));
        params.put("call_end_popup_report_spam", (end_Spam ? 1 : 0));
        params.put("call_end_popup_action_call", (end_Call ? 1 : 0));
        params.put("call_end_popup_cation_sms", (end_Sms ? 1 : 0));
        params.put("call_memo_is_incoming_call", (is_incomingcall ? 1 : 0));
        // 현재 메모 총개수, 메모 등록된 사람수
        params.put("call_memo_total_count", CallMemoDBHelper.getInstance().getCountCallMemo());
        // This is the number of distinct people with memos, read from the database, not from an
        // argument.
        params.put("call_memo_people_total_count", CallMemoDBHelper.getInstance().getPeopleCountCallMemo());

        sendStatistics(params, false);

        // 오직 인커밍 콜에서만!
        if (is_incomingcall) {
            // Analytics events are sent only for incoming calls. Each of these four actions sends
            // its own event, so one call can send several events.
            if (end_Call) Analytics.getInstance().sendAnalystic("* (수신) 통화종료화면", "전화걸기", "");
            if (end_Sms) Analytics.getInstance().sendAnalystic("* (수신) 통화종료화면", "SMS전송", "");
            if (end_Spam) Analytics.getInstance().sendAnalystic("* (수신) 통화종료화면", "스팸신고", "");
            if (isBlack) Analytics.getInstance().sendAnalystic("* (수신) 통화종료화면", "차단하기", "");

            // Exactly one memo event is sent. A memo saved after the call takes priority over a
            // memo saved during the call, and "none entered" is sent only when neither was saved.
            if (end_memo)
                Analytics.getInstance().sendAnalystic("* (수신) 통화종료화면", "메모입력(통화 후)", "");
            else if (ing_Memo)
                Analytics.getInstance().sendAnalystic("* (수신) 통화종료화면", "메모입력(통화 중)", "");
            else
                Analytics.getInstance().sendAnalystic("* (수신) 통화종료화면", "입력 안함", "");
        }
    } // -------------------------------------------------------------------------

    // 헤이웨이 폰 권한설정
    public static void sendHuaweiPopupEvent(Context context, int user_action) {
        // Records the user's action on the permission guide popup for one vendor, under the action
        // huawei_popup.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "permission_guide", "huawei_popup"));       // 공통 request 데이터
        params.put("user_action", user_action);

        sendStatistics(params, false);
    }

    // 샤오미 폰 권한설정
    public static void sendXiaomiPopupEvent(Context context, int user_action) {
        // Records the user's action on the first permission guide popup for the other vendor,
        // under the action xiaomi_popup.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "permission_guide", "xiaomi_popup"));       // 공통 request 데이터
        params.put("user_action", user_action);

        sendStatistics(params, false);
    }

    // 샤오미 2차 팝업
    public static void sendXiaomiAppPopupEvent(Context context, ArrayList<Integer> beforePermission, int user_action, int reqType) {
        // Records a second permission prompt with the permission states before and after the user
        // acted. The after states are read fresh at call time.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "permission_guide", "xiaomi_app_popup"));       // 공통 request 데이터
        params.put("user_action", user_action);
        params.put("req_permission_type", reqType);

        // Each loop has its own try block. If the before list is null or longer than its key
        // array, the remaining before entries are skipped, but the after entries and the send
        // still happen.
        try {
            for (int i = 0; i < beforePermission.size(); i++) {
                params.put(StatisticsConstants.ARRAY_BEFORE_PERMISSION_STAT_TYPE[i], beforePermission.get(i));
            }
        } catch (Exception e) {

        }

        // The after states use the same key array as the active-user record, so both records share
        // key names for the current permissions.
        try {
            ArrayList<Integer> afterPermission = PermissionsUtils.getPermissionArrayList();
            for (int i = 0; i < afterPermission.size(); i++) {
                params.put(StatisticsConstants.ARRAY_PERMISSION_STAT_TYPE[i], afterPermission.get(i));
            }
        } catch (Exception e) {

        }

        sendStatistics(params, false);
    }

    // 작업관리자 App
    public static void sendTaskKillerPopupEvent(Context context, int user_action) {
        // Records the user's action on the task killer guide popup.
        LinkedHashMap params = new LinkedHashMap();
        params.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "task_killer_guide", "task_killer_popup"));       // 공통 request 데이터
        params.put("user_action", user_action);
        // The app field is always sent empty, as it is in the active-user record.
        params.put("task_killer_app", "");

        sendStatistics(params, false);
    }


    /**
     * Builds the background description used by the call and settings records. The result is
     * "no_setting", "user_bg" or the theme's server ID.
     */
    private static String getBackgroundType() {
        StringBuilder strBuilder = new StringBuilder();

        boolean isSettingBG = true;
        String theme_id = Global.getCurResThemeID();
        // "no_setting" is used only when the theme ID is "0" and no setting background is on. A
        // theme ID of "0" with the setting background on skips this branch and uses the server ID
        // below, because "0" has no dot in it.
        if (theme_id.equals("0") && !Global.getSettingBackground()) {
            isSettingBG = false;
            strBuilder.append("no_setting");
        }

        if (isSettingBG) {
            // local > 로컬앨범 선택
            if (theme_id.contains(".")) {
                // A theme ID that contains a dot is treated as an image picked from the local
                // album, so only "user_bg" is sent and no ID.
                strBuilder.append("user_bg");
            } else {
                strBuilder.append(Global.getCurResThemeServerID());
            }
        }

        return strBuilder.toString();
    }

    /**
     * Turns the entry's name and number visibility into one code: 100 when both are hidden, 99
     * when both are visible, 1 when only the name is visible, and 2 when only the number is
     * visible.
     */
    private static int getCallInfoHide(Phonebook phonebook) {

        // The both-hidden and both-visible cases are checked first, so the last two branches each
        // handle the case where exactly one of the two flags is set.
        if (!phonebook.isVisibleName && !phonebook.isVisibleNumber) {
            return 100;
        } else if (phonebook.isVisibleName && phonebook.isVisibleNumber) {
            return 99;
        } else if (phonebook.isVisibleName) {
            return 1;
        } else {
            return 2;
        }

    }
}
