package com.lanvinex.privacycall.analytics.couch;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvinex.privacycall.ads.AdsStatManager;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.constants.StatisticsConstants;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.CallMemoDBHelper;
import com.lanvinex.privacycall.db.helper.CallLogDeleteMemberDbHepler;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.SDMemory;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StatisticsUtils {
    /**
     * Every record is handed to this shared executor as a DataCollector, so sending never blocks
     * the caller.
     */
    public static final AnalyticsThreadPoolExecutor analyticsThreadPoolExecutor = new AnalyticsThreadPoolExecutor();

    /**
     * This is the gate for ordinary records: nothing is queued while Global.getID() is empty, and
     * isForce is always false here. Records sent this way are dropped silently before an ID
     * exists.
     */
    private static void sendStatistics(HashMap hashMap, boolean isImmediate) {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            sendStatistics(hashMap, isImmediate, false);
        }
    }

    /**
     * This overload skips the ID check. sendStatLaunchFirstLaunch and sendStatUpdate use it so
     * their records are queued even before an ID exists.
     */
    private static void sendStatistics(HashMap hashMap, boolean isImmediate, boolean isForce) {
        analyticsThreadPoolExecutor.submit(new DataCollector(hashMap, isImmediate, isForce));
    }


    public static void sendStatStartLanvinex() {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            int phone_type = 0;
            // The first matching vendor wins. Devices without a permission manager, or from an
            // unlisted vendor, report 0.
            if (PermissionsUtils.hasPermissionManager()) {
                if (PermissionsUtils.isXiaomi()) {
                    phone_type = 1;

                } else if (PermissionsUtils.isHuawei()) {
                    phone_type = 2;

                } else if(PermissionsUtils.isVivo()) {
                    phone_type = 3;

                } else if (PermissionsUtils.isOppo()) {
                    phone_type = 4;
                }
            }

            ArrayList<Integer> indexArray = Utils.getInstalledAttentionAppIndexes(PrivacyCall.getAppContext());

            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "register_type"));
            map.put("register_phone_type", phone_type);
            // The list must hold at least two entries: index 1 is reported as the cleaner-app
            // index and index 0 as the app-lock-app index. A shorter list throws before anything
            // is sent.
            map.put("register_cleaner_app", indexArray.get(1));
            map.put("register_app_lock_app", indexArray.get(0));

            sendStatistics(map, false);

            AnalyticsHelper.getInstance(). logEvent("* 앱 시작", Utils.getVersionName(), "");

            // Passing false sends an active-user record on every start, bypassing the once-a-day
            // check and the settings record.
            StatisticsUtils.sendStatActiveUser(false);
        }
    }

    public static void sendStatRegister() {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "register_type"));
            map.put("background_register", 1);
            sendStatistics(map, false);

            AnalyticsHelper.getInstance(). logEvent("* 가입", Utils.getVersionName(), Build.BRAND + " / "+ Build.MODEL.replace("\\s", ""));
        }
    }

    public static void sendStatUnRegister() {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "unregister"));
            sendStatistics(map, true);

            AnalyticsHelper.getInstance(). logEvent("* 탈퇴", Utils.getVersionName(), "");
        }
    }

    /**
     * 100 means both name and number are hidden, 99 means both are visible, 1 means only the name
     * is visible, and 2 means only the number is visible. The same 99 is also sent for numbers
     * that are not in the phonebook.
     */
    private static int getCallInfoHide(Phonebook phonebook) {
        int result = 99;
        if (phonebook.isVisibleName == false && phonebook.isVisibleNumber == false) {
            result = 100;

        } else if (phonebook.isVisibleName && phonebook.isVisibleNumber) {
            result = 99;

        } else if (phonebook.isVisibleName) {
            result = 1;

        } else {
            result = 2;
        }
        return result;
    }

    public static void sendStatIncomingCall(final String callerPhoneNumber, final long missedTime) {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            // The record is built 40 ms later on an RxJava io timer and then handled on a new
            // thread. Phonebook and blacklist lookups never run on the caller's thread. Any
            // exception thrown in the body ends in the empty error handler below, so nothing is
            // sent and nothing is reset.
            Observable.timer(40L, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {

                            // 연락처에 저장된 정보 조회
                            Phonebook phonebook = PhonebookDBHelper.getInstance().getPhonebook(PhoneNumUtils.replaceInternationalPhoneNumber(callerPhoneNumber));

                            int recountCallCount = Global.getUnLockTryCount();

                            boolean isBlackListMember = BlackListDbHelper.getInstance().isBlackListPhoneNumber(callerPhoneNumber);

                            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "incoming_call"));
                            // 저장되어 있지 않는 경우.
                            if (phonebook == null) {

                                String unknown_number = PhoneNumUtils.replaceInternationalPhoneNumber(callerPhoneNumber);

                                // Numbers already in "+" international form are sent as they are.
                                // Any other number, including an empty one, gets "_" plus the
                                // mobile network code, network country and SIM country. For
                                // example, an empty number becomes "_<mnc>_<net>_<sim>".
                                if (TextUtils.isEmpty(unknown_number) == false && unknown_number.startsWith("+") == false ||
                                        TextUtils.isEmpty(unknown_number)) {
                                    StringBuffer sb = new StringBuffer(unknown_number);
                                    sb.append("_")
                                            .append(Utils.getMobileNetworkCode())
                                            .append("_")
                                            .append(PhoneNumUtils.getNetworkCountryName())
                                            .append("_")
                                            .append(PhoneNumUtils.getSimCountryName());

                                    unknown_number = sb.toString();
                                }
                                // 1. 전화 정보 가리기 ( 99 : 저장되어 있지 않음 )
                                map.put("in_call_info_hide", 99);
                                map.put("in_call_info_use_nickname", -1);

                                // 2. 전화자 타입(0:저장안된 번호, 1:저장된 번호)
                                map.put("in_call_caller_type", 0);

                                // 3. 모르는 번호 기록 ( 번호_네트워크코드_네트워크국가_SIM국가 )
                                map.put("in_call_unknown_number", unknown_number);

                                // 4. 잠금 상태 ( 저장되어 있지 않음 0 )
                                map.put("in_call_lock_on_off", 0);

                                // 5. 수신 종류 ( 차단된 번호 7 )
                                map.put("in_call_recv_type", isBlackListMember ? 7 : Global.getCallReceiveType());

                                // 6. 잠금 타입 ( 99 - 없음 )
                                map.put("in_call_lock_type", Global.getPrivacyOnOff() ? Global.getSecureType() : 99);

                                // 7. 스팸 어플리케이션 설치 여부
                                map.put("in_call_installed_spam_app", Utils.isInstalledSpamApplication(PrivacyCall.getAppContext()) ? 1 : 0);

                                // 8. 현재 배경 정보
                                map.put("in_call_bg_type", StatisticsUtils.getBackgroundType());

                                // 9. 미응대 모델명
                                if(recountCallCount > 10) {
                                    map.put("in_call_unanswered_call_model", Build.MODEL.replace("\\s", ""));
                                }

                            } else {
                                // 1. 전화 정보 가리기 ( 저장 되어 있는 상태 )
                                map.put("in_call_info_hide", getCallInfoHide(phonebook));

                                // 2. '닉네임' 설정 여부
                                map.put("in_call_info_use_nickname", TextUtils.isEmpty(phonebook.nickname) ? 0 : 1);

                                // 3. 전화자 타입 0:저장OFF, 1:저장ON
                                map.put("in_call_caller_type", 1);

                                // 4. 모르는 번호 기록 ( 저장된 번호이므로 빈 값 )
                                map.put("in_call_unknown_number", "");

                                // 5. 잠금 상태 ( 0 - 잠금 Off, 1 - 잠금 On )
                                map.put("in_call_lock_on_off", ((phonebook.isPrivacy || Global.getPrivacyOnOff()) ? 1 : 0));

                                // 6. 수신 종류 ( 차단된 번호 7 )
                                map.put("in_call_recv_type", isBlackListMember ? 7 : Global.getCallReceiveType());

                                // 7. 잠금 타입 ( 99 - 없음 )
                                map.put("in_call_lock_type", Global.getPrivacyOnOff() ? Global.getSecureType() : 99);

                                // 8. 스팸 어플리케이션 설치 여부
                                map.put("in_call_installed_spam_app", Utils.isInstalledSpamApplication(PrivacyCall.getAppContext()) ? 1 : 0);

                                // 9. 현재 배경 정보
                                map.put("in_call_bg_type", StatisticsUtils.getBackgroundType());

                                // 10. 미응대 모델명
                                if(recountCallCount > 10) {
                                    map.put("in_call_unanswered_call_model", Build.MODEL.replace("\\s", ""));
                                }
                            }

                            // 수신 화면 체류 시간, Unknown Number 인 경우 0
                            if (Global.getCallReceiveType() != Constants.CALL_RECEIVE_TYPE_NOT_LANVINEX) {
                                // Zero means no start stamp was recorded, so a duration of 0 is
                                // sent rather than subtracting 0 from the current clock.
                                if (Global.callScreenStayTime == 0) {
                                    map.put("in_call_duration", 0L);

                                } else {
                                    // Global.callScreenStayTime holds a start stamp in
                                    // milliseconds (nanoTime / 1,000,000) and is overwritten here
                                    // with the elapsed time. For example, a start of 5,000 and a
                                    // current value of 7,350 give 2,350 ms. The field is cleared
                                    // to 0 at the end of this callback, so the next call must
                                    // record a fresh start.
                                    Global.callScreenStayTime = System.nanoTime()/1000000 - Global.callScreenStayTime;
                                    map.put("in_call_duration", Global.callScreenStayTime);
                                }
                            } else {
                                map.put("in_call_duration", 0);
                            }

                            map.put("in_call_whisper_lock_on_off", TextUtils.isEmpty(Global.getLockWhisperPassword()) ? 1 : 0);

                            map.put("in_call_whisper_show_on_off", Global.isWhisperOn() ? 1 : 0);

                            // 초기화.
                            Global.setCallReceiveType(0);

                            sendStatistics(map, false);

                            if (TextUtils.isEmpty(Global.getID()) == false) {
                                String[] values = getGoogleAnalIncomingCallValue(isBlackListMember, recountCallCount, missedTime);

                                AnalyticsHelper.getInstance(). logEvent("* 전화수신", values[0], values[1]);
                            }

                            // clear
                            Global.callScreenStayTime = 0;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // nothing.
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // nothing.
                        }
                    });
        }
    }

    public static void sendStatWhisperChat(long time, long avg_time, int cntRecvSMS, int cntSendSMS , int cntRecvW, int cntSendW) {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "whisper_chat"));
            map.put("whisper_chat_time", time);
            map.put("whisper_msg_avg_time", avg_time);
            map.put("whisper_cnt_recv_sms", cntRecvSMS);
            map.put("whisper_cnt_send_sms", cntSendSMS);
            map.put("whisper_cnt_recv_whisper", cntRecvW);
            map.put("whisper_cnt_send_whisper", cntSendW);
            map.put("whisper_type", 1);

            sendStatistics(map, false);

            // The chat counts as used if any single message count is above zero.
            boolean isUse = (cntRecvSMS > 0 || cntSendSMS > 0 || cntRecvW > 0 || cntSendW >0);
            AnalyticsHelper.getInstance(). logEvent("* 채팅으로 전환하기", isUse ? "채팅 함" : "채팅 안함", "");
        }
    }

    public static void sendStatActiveUser(boolean isSendEventStat) {
        if (TextUtils.isEmpty(Global.getID()) == false) {

            // 오늘 이미 전송한 경우.
            if (isSendEventStat && Utils.checkStatSendToday()) {
                LogUtils.v("lanvinex", "----------------- 먼데 여기서 걸려?????????? -------");

            } else {
                LogUtils.v("lanvinex", "----------------- send Active User -------");
                // Analytic 활성 사용자
                AnalyticsHelper.getInstance(). logEvent("* 활성사용자(ActiveUser)", Utils.getVersionName(), Build.BRAND + " / "+ Build.MODEL.replace("\\s", ""));

                if (isSendEventStat) {
                    sendStatEventSetting();
                }

                // 누적 카운트를 읽은 후 초기화.
                int inCommingCallCnt = Prefs.getInstance().getInt("anal_incomming_call", 0);
                int appLockSettingCnt = Prefs.getInstance().getInt("anal_app_lock_setting", 0);
                int appLockSettingScreenCnt = Prefs.getInstance().getInt("anal_app_lock_setting_sreen", 0);

                int phone_type = 0;
                String spamPackageStr = Utils.getInstallSpamAppStr();
                String installCaPSStr = Utils.getInstallPhoneCallHookingAppStr();

                // The reset happens after the reads above, so a count added between the read and
                // the reset is lost rather than counted twice.
                Prefs.getInstance().putInt("anal_incomming_call", 0);
                Prefs.getInstance().putInt("anal_app_lock_setting", 0);
                Prefs.getInstance().putInt("anal_app_lock_setting_sreen", 0);

                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "active_user"));
                map.put("au_os_version", Build.VERSION.SDK_INT);
                // An empty IMSI is sent as "".
                map.put("au_device_id", TextUtils.isEmpty(Utils.getIMSI(PrivacyCall.getAppContext())) ? "" : Utils.getIMSI(PrivacyCall.getAppContext()));
                map.put("au_resolution", Utils.getResolution());
                map.put("au_provider", Utils.getMobileNetworkCodeName());
                map.put("au_phone_num", Global.getUserPhoneNumber());
                map.put("au_vendor", Build.BRAND);
                map.put("au_model", Build.MODEL.replace("\\s", ""));
                map.put("au_total_mem", Utils.getFormatFileSize(Utils.getTotalMemory()));
                map.put("au_cpu_cnt", Utils.getCpuCount());
                map.put("au_total_mem_internal", Utils.getFormatFileSize(SDMemory.getTotalInternalMemorySize()));

                map.put("au_email", Global.getLoginUserEmail());
                map.put("au_cnt_couch_friends", PhonebookDBHelper.getInstance().getCountPhonebookFriends());

                // 5. 사용자가 가지고 있는 연락처 수
                int totalCount = PhonebookDBHelper.getInstance().getCountPhonebook();
                map.put("au_cnt_address_firends", totalCount);

                // 6. 수신 전화건수
                map.put("au_call_recv_cnt_total", inCommingCallCnt);
                // 7. 설정 변경 카운트
                map.put("app_lock_setting_click_count", appLockSettingCnt);
                // 8. 설정 화면 터치.
                map.put("app_lock_setting_screen_click_count", appLockSettingScreenCnt);

                // spam 어플리케이션 설치 정보.
                if (TextUtils.isEmpty(spamPackageStr) == false){
                    map.put("au_spam_info", spamPackageStr);
                }

                if(TextUtils.isEmpty(installCaPSStr) == false) {
                    map.put("au_hooking_info", installCaPSStr);
                }

                // Only Xiaomi (1) and Huawei (2) are told apart here. Vivo and Oppo report 0 in
                // this record, unlike in sendStatStartLanvinex.
                if (PermissionsUtils.hasPermissionManager()) {
                    if (PermissionsUtils.isXiaomi()) {
                        phone_type = 1;

                    } else if (PermissionsUtils.isHuawei()) {
                        phone_type = 2;
                    }
                }
                //단말기 제조사 정보.
                map.put("phone_type", phone_type);

                //권한 정보 추가.

                ArrayList<Integer> permission_arr = PermissionsUtils.getPermissionArrayList();

                // The key for each permission comes from VAL_ARRAY_ACTIVE_USER_PERMISSION by
                // position. That array must be at least as long as the permission list, or the
                // loop throws before anything is sent.
                for (int i = 0; i < permission_arr.size(); i++) {
                    map.put(StatisticsConstants.VAL_ARRAY_ACTIVE_USER_PERMISSION[i], permission_arr.get(i));
                }
                // Active-user records are posted right away instead of waiting in the queue.
                sendStatistics(map, true);
            }
        }
    }

    public static void sendStatEventSetting() {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "setting"));

            boolean isPrivacyOnOff = Global.getPrivacyOnOff();
            int secureType = Global.getSecureType();
            // contact
            int total_cnt = PhonebookDBHelper.getInstance().getCountPhonebook(); // 친구 개수.
            int locked_cnt = PhonebookDBHelper.getInstance().getCountPhonebookPrivacy(); // 잠금이 된 인원.
            int emergencyCnt = PhonebookDBHelper.getInstance().getCountPhonebookEmergency(); // 잠금 해제 친구들
            int changeContactCount = PhonebookDBHelper.getInstance().getCountPhonebookChangedAll();
            int changeNickNameCount = PhonebookDBHelper.getInstance().getCountPhonebookChangedNickName();
            int changeHideNumCount = PhonebookDBHelper.getInstance().getCountPhonebookHideNum();
            int changeHideNameCount = PhonebookDBHelper.getInstance().getCountPhonebookHideName();
            int blackListCnt = BlackListDbHelper.getInstance().getBlackListMemberCount();
            int autoDeleteCallLogCnt = CallLogDeleteMemberDbHepler.getInstance().getCallLogDelMemberCount();

            boolean isCertifyLockWhisper = Global.getWhisperCertify();
            boolean isWhisperOn = Global.isWhisperOn();
            boolean isUseLockWhisper = TextUtils.isEmpty(Global.getLockWhisperPassword()) == false ? true : false;
            boolean isUseHideAppLock = Global.isUnknownNumberLock();

            // AppLock 배경 설정 여부 및 배경 이름
            boolean isAppLockExist = false;
            String lockThemeName = "";
            // An empty app-lock theme ID reports "no_setting" and 0 for au_app_lock_setting_bg.
            // Otherwise the ID is mapped to a name, which falls back to "user_bg".
            if (TextUtils.isEmpty(Global.getCurAppLockResThemeID()) == false) {
                isAppLockExist = true;
                lockThemeName = getAppLockDefaultBGName(Global.getCurAppLockResThemeID());

            } else {
                lockThemeName = "no_setting";
            }
            int app_lock_count = AppLockDBHelper.getInstance().getAppLockCount();

            // These per-period counters are read and then zeroed, so each settings record carries
            // only the counts since the last one.
            int resolve_cnt = Prefs.getInstance().getInt("pref_app_lock_count", 0);

            Prefs.getInstance().putInt("pref_app_lock_count", 0);

            boolean isAppLockOn = Global.isCheckUseAppLock(); // 앱락 on off 유뮤
            boolean isAppLockUninstall = Global.isUseUninstallAppLock(); // 제거 화면 상태 유무.
            boolean isAppLockRecentTask = Global.isUseRecentsTaskLock(); // 최근 실행 중인 앱 상태.
            boolean isUseLanvinexLock = Global.isCouchAppLock(); // 쿠치그램 잠금 상태.
            boolean isLockImme = false;
            boolean isLockScreenOff = false;
            // Mode 0 sets only the immediate flag and mode 1 only the screen-off flag. Any other
            // mode reports 0 for both.
            if (Global.getAppLockMode() == 0) {
                isLockImme = true;

            } else if (Global.getAppLockMode() == 1) {
                isLockScreenOff = true;
            }
            boolean isShowAppLockPattern = Global.isShowAppLockPattern(); // 패턴 잠금 숨기기 UI 사용 유무.
            boolean isAppLockFp = AppLockUtil.hasFigerPrint(); // 지문 인식 가능 여부.


            String language = Global.getLangugeSetLang();
            int boostmodeCnt = Prefs.getInstance().getInt("prefs_boost_mode_count", 0);
            Prefs.getInstance().putInt("prefs_boost_mode_count", 0);

            int fbStatCnt = Global.getFacebookAdNoFillErrorCnt();
            Global.setFacebookAdNoFillErrorCnt(0);

            // 1. 프라이버시 모드 설정
            map.put("setting_privacy_mode", isPrivacyOnOff ? 1 : 0);

            // 2. 프라이버시 모드 종류. ( 99 - 없음 )
            map.put("setting_privacy_mode_type", isPrivacyOnOff ? secureType : 99);

            // 3. 프라이버시 모드 잠금 설정 유무
            // 전체 잠금 = 1 , 일부 잠금 = 2 , 프라이버시 모드 꺼짐 = 99
            int stateLock = 1;
            // With privacy on, 1 means every contact is locked and 2 means some are not. For
            // example, 40 of 40 gives 1 and 12 of 40 gives 2; an empty phonebook (0 of 0) also
            // gives 1. With privacy off the value is 99.
            if (isPrivacyOnOff) {
                stateLock = (total_cnt == locked_cnt ? 1 : 2) ;
            } else {
                stateLock = 99;
            }
            map.put("setting_privacy_mode_lock", stateLock);

            // 배경화면
            map.put("setting_bg_type", getBackgroundType());

            // 5. 긴급 보호자로 등록된 인원 수.
            map.put("setting_cnt_privacy_contacts", emergencyCnt);

            // 번호저장 되어 있지 않는 번호 잠금 설정.
            map.put("set_stat_lock_unknown_number", isUseHideAppLock ? 1 : 0);

            // 잠금 타입별 추가 옵션.
            if (secureType == Constants.SECURE_TYPE_PATTERN) {
                map.put("set_stat_pattern_stealth_mode", Global.getSecurePatternStealthMode() ? 1 : 0);

            } else if (secureType == Constants.SECURE_TYPE_CALL_BUTTON) {
                map.put("set_stat_call_btn_guide", Global.getSecureCallButtonGuide() ? 1 : 0);
            }
            // BlackList 수
            map.put("setting_cnt_blacklist", blackListCnt);

            // 6. 연락처 변경 인원 수
            map.put("setting_cnt_change_contact", changeContactCount);

            // 7. 닉네임 변경 인원 수
            map.put("setting_cnt_change_nickname", changeNickNameCount);

            // 8. 전화번호 (RealNumber)
            map.put("setting_cnt_hide_num", changeHideNumCount);

            // 9. RealName
            map.put("setting_cnt_hide_name", changeHideNameCount);

            map.put("set_stat_auto_del_phone_num_cnt", autoDeleteCallLogCnt);

            // Whisper Checking.
            map.put("set_stat_use_whisper", isWhisperOn ? 1 : 0);

            // 휘스퍼 인증 ( 0 - 사용안함, 1 - 인증됨, 99 - 인증하지 않은 상태 )
            int isCertifyState = 0;
            if (isCertifyLockWhisper) {
                isCertifyState = 1;

            } else {
                if (isWhisperOn) {
                    isCertifyState = 99;
                }
            }
            map.put("set_stat_certify_whisper", isCertifyState);

            // Whisper Lock Checking.
            map.put("set_stat_use_whisper_lock", isUseLockWhisper ? 1 : 0);

            // OnOff Apps Lock
            map.put("au_app_lock_on_off", isAppLockOn ? 1 : 0);
            // Uninstall App
            map.put("au_app_lock_setting_uninstalling_app_on_off", isAppLockUninstall ? 1 : 0);
            // Recent Tasks
            map.put("au_app_lock_setting_recent_tasks_on_off", isAppLockRecentTask ? 1 : 0);
            // Lanvinex
            map.put("au_app_lock_lanvinex", isUseLanvinexLock ? 1 : 0);

            // 앱 잠금 잠금 모드 수행 하는 화면.
            map.put("au_app_lock_setting_lock_immediate", isLockImme ? 1 : 0);
            map.put("au_app_lock_setting_lock_screen_off", isLockScreenOff ? 1 : 0);

            //숨김기능
            map.put("au_app_lock_setting_stealth_mode", isShowAppLockPattern ? 1 : 0);
            // 지문
            map.put("au_app_lock_setting_finger_print", isAppLockFp ? 1 : 0);

            // APP Lock count
            map.put("au_app_lock_on_count", app_lock_count);
            map.put("au_app_lock_setting_bg", isAppLockExist ? 1 : 0);
            map.put("au_app_lock_apply_bg", lockThemeName);

            // App Lock 잠금 해제 횟수
            map.put("au_resolve_app_lock_cnt", resolve_cnt);

            // An empty language setting is reported as "NONE" instead of an empty string.
            if (TextUtils.isEmpty(language)) {
                language = "NONE";
            }
            map.put("set_stat_app_languge", language);

            //블루투스 모드
            map.put("set_stat_bluetooth_mode", Global.isDisconnectEarPhoneMode() ? 1 : 0);
            // 가볍게 실행 모드
            map.put("set_stat_light_mode", Global.isCallScreenLiteMode() ? 1 : 0);

            // boost mode usage status
            map.put("set_stat_use_boost_mode", Global.isUseBoostMode() ? 1 : 0);
            map.put("set_stat_use_boost_mode_count", boostmodeCnt);

            // FaceBook Nofill errror
            map.put("au_fb_nofill_e_cnt", fbStatCnt);

            // 광고 통계 데이터
            HashMap<String, Object> adsStatDatas = AdsStatManager.getInstance().getAdsStatHashMapData();
            // The ad statistics are merged last, so an ad key with the same name as a setting key
            // replaces the setting value.
            if (adsStatDatas != null && adsStatDatas.size() > 0) {
                map.putAll(adsStatDatas);
            }

            sendStatistics(map, false);
        }
    }

    public static void sendStatEventCallPrivacyMode(int setting_value) {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "call_privacy_mode"));
            map.put("set_privacy_call_mode", setting_value);
            sendStatistics(map, false);
        }
    }

    public static void sendStatEventLike(int type) {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "like_app"));
            map.put("appraise_app", type);
            sendStatistics(map, false);
        }
    }

    public static void sendStatInquiryCategory(int value) {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "inquiry_app"));
            map.put("inquiry_category", value);
            sendStatistics(map, false);
        }
    }

    public static void sendStatEventNotice() {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "app_notice_view"));
            map.put("view_notice", 1);
            sendStatistics(map, false);
        }
    }

    public static void sendStatEventRecommand(int type) {
        if (TextUtils.isEmpty(Global.getID()) == false) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "app_recommend"));
            map.put("recommand_start_type", type);
            sendStatistics(map, false);

            String add = "설정";
            // Types other than 2 and 3 keep the settings label.
            switch (type) {
                case 1:
                    add = "설정";
                    break;

                case 2:
                    add = "연락처 상세";
                    break;

                case 3:
                    add = "메인 메뉴";
                    break;
            }
            AnalyticsHelper.getInstance(). logEvent("* 친구 추천 경로", Utils.getVersionName(), add);
        }
    }

    public static void sendStatDCContentsIncomingCallBG(String preview_id, String apply_id) {
        // At least one of the two IDs must be non-empty, and the empty one is sent as "".
        if (TextUtils.isEmpty(Global.getID()) == false && (TextUtils.isEmpty(preview_id) == false || TextUtils.isEmpty(apply_id) == false)) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "set_bg"));

            // 9. 배경 미리보기 아이디.
            map.put("bg_setting_preview_id", TextUtils.isEmpty(preview_id) ? "" : preview_id);
            // 10. 배경 적용하기 아이디
            map.put("bg_setting_apply_id", TextUtils.isEmpty(apply_id) ? "" : apply_id);

            sendStatistics(map, false);
        }
    }

    public static void sendStatLaunch(int type) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "app_launch"));
        map.put("launch_app_type", type);
        sendStatistics(map, false);
    }

    public static void sendStatLaunchAppFinish(long runTime, int type) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "app_finish"));
        map.put("finish_app_run_time", runTime);
        map.put("finish_app_type", type);
        sendStatistics(map, false);
    }

    public static void sendStatLaunchFirstLaunch() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "app_first_launch"));

        map.put("first_launch_os_version", Build.VERSION.SDK_INT);

        map.put("first_launch_resolution", Utils.getResolution());
        map.put("first_launch_provider", Utils.getMobileNetworkCodeName());

        map.put("first_launch_densities", Utils.getTargetsDesity());

        map.put("first_launch_phone_num", PhoneNumUtils.getThisPhoneNumber());

        map.put("first_launch_vendor", Build.BRAND);
        map.put("first_launch_model", Build.MODEL.replace("\\s", ""));

        map.put("first_launch_total_mem", Utils.getFormatFileSize(Utils.getTotalMemory()));

        map.put("first_launch_total_mem_internal", Utils.getFormatFileSize(SDMemory.getTotalInternalMemorySize()));

        map.put("first_launch_cpu_cnt", Utils.getCpuCount());

        // 로그인 아이디 확인 없이 즉시 전송.
        sendStatistics(map, true, false);

        AnalyticsHelper.getInstance(). logEvent("* 앱 설치 후 첫 실행", Utils.getVersionName(), "");
    }

    public static void sendStatNightMode(boolean isRunning, long runtime, long settingTime, int brightness, int arcType, int nightModelaunchType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "night_mode"));

        // 2. 영화 모드 활성화 여부 1 - ON , 0 - OFF
        map.put("nightmode_on_off", (isRunning ? 1 : 0));

        // 3. 영화 모드 사용 총 시간 ( 모드 ON 인 경우 0 )
        map.put("nightmode_run_time", (isRunning ? 0 : runtime));

        // 4. 영화 모드 설정 총 시간
        map.put("nightmode_setting_time", settingTime);

        // 5. 밝기 수치
        map.put("nightmode_brightness", brightness);

        // 6. 어느 경로로 영화 모드에서 나왔는지
        map.put("nightmode_end_type", arcType);

        // The launch type is sent as 0 when the mode is off.
        map.put("nightmode_launch_type", (!isRunning ? 0 : nightModelaunchType));

        // 진동 옵션 ( 0 - 오디오 옵션 켜짐, 1 - 오디오 옵션 꺼짐, 2 - 모드 OFF )
        int vibrateStatValue = 2;

        // The value stays 2 when the mode is off. Otherwise it is 0 with the audio option on and 1
        // with it off.
        if(isRunning) {
            boolean isShowToastVibrate = Global.getIsTheaterModeAudioOption();
            vibrateStatValue = isShowToastVibrate ? 0 : 1;
        }
        map.put("nightmode_vibrate_option", vibrateStatValue);

        sendStatistics(map, false);
    }

    public static void sendStatStopBackground(long run_time) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "bg_setting_run_time"));
        // 서비스 실행 총 시간
        map.put("bg_setting_run_time", run_time);
        sendStatistics(map, false);
    }

    public static void sendStatUpdate() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "app_update"));

        map.put("app_update_type", 99);

        // 현재 버전명
        map.put("app_update_cur_version", Utils.getVersionName());

        // 업데이트 이전 버전명
        map.put("app_update_prev_version", Global.getUpdateBeforeVer());

        sendStatistics(map, false, false);
    }

    public static void sendHuaweiPopupEvent(int user_action) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "huawei_popup"));
        map.put("huawei_permission_popup_action", user_action);
        sendStatistics(map, false);
    }

    public static void sendXiaomiPopupEvent(int user_action) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "xiaomi_popup"));
        map.put("xiaomi_permission_popup_action", user_action);
        sendStatistics(map, false);
    }

    public static void sendXiaomiAppPopupEvent(ArrayList<Integer> before_permisions, int user_action, int reqType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "xiaomi_permission"));
        map.put("after_xiaomi_permission_action", user_action);
        map.put("after_xiaomi_permission_type", reqType);

        // Each loop is wrapped on its own, so a null list or a list longer than its key array
        // stops only that loop. Keys already put stay in the map, and the record is still sent.
        try {

            for (int i = 0; i < before_permisions.size(); i++) {
                map.put(StatisticsConstants.VAL_BEFORE_PERMISSION[i], before_permisions.get(i));
            }
        } catch (Exception e) {
            // nothing.
        }

        try {
            ArrayList<Integer> after_permisions = PermissionsUtils.getPermissionArrayList();

            for (int i = 0; i < after_permisions.size(); i++) {
                map.put(StatisticsConstants.VAL_ARRAY_AFTER_PERMISSION[i], after_permisions.get(i));
            }
        } catch (Exception e) {
            // nothing.
        }

        sendStatistics(map, false);
    }


    public static void sendAddBlacklistEvent(boolean isAll, int count, String phoneStr) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "add_blacklist"));

        // A bulk change reports only the count. Otherwise the count and the given number list are
        // both sent.
        if (isAll) {
            map.put("call_blacklist_register_all_count", count);

        } else {
            map.put("call_blacklist_register_not_all_count", count);
            map.put("call_blacklist_register_not_all_list", phoneStr);
        }
        sendStatistics(map, false);
    }


    public static void sendRemoveBlacklistEvent(boolean isAll, int count, String phoneStr) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "remove_blacklist"));
        // As with adding, a bulk removal reports only the count, and a partial one also sends the
        // list.
        if (isAll) {
            map.put("call_blacklist_unregister_all_count", count);

        } else {
            map.put("call_blacklist_unregister_not_all_count", count);
            map.put("call_blacklist_unregister_not_all_list", phoneStr);
        }
        sendStatistics(map, false);
    }


    public static void sendCallInfo(double call_screen_time, double accept_call_time) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "call_info"));

        map.put("call_info_total_mem_internal", Utils.getFormatFileSize(SDMemory.getTotalInternalMemorySize()));

        map.put("call_info_os_version", Build.VERSION.SDK_INT);

        map.put("call_info_cpu_cnt", Utils.getCpuCount());

        map.put("call_info_model", Build.MODEL.replace("\\s", ""));

        map.put("call_info_screen_make_time", call_screen_time);
        map.put("call_info_accept_call_time", accept_call_time);

        sendStatistics(map, false);
    }

    public static void sendUnknownNumberSetting(int selectPosition) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "popup_unknown_number"));
        map.put("unknown_popup_select", selectPosition);
        map.put("unknown_popup_spam_app", getSpamAppIndex());
        sendStatistics(map, false);
    }


    public static void sendAddCallLogAutoDelEvent(boolean isAll, int count, String phoneStr) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "add_call_log_auto_del"));
        // A bulk change sends only the count. Otherwise the number list is sent as well.
        if (isAll) {
            map.put("call_log_register_all_count", count);
        } else {
            map.put("call_log_register_not_all_count", count);
            map.put("call_log_register_not_all_list", phoneStr);
        }
        sendStatistics(map, false);
    }

    public static void sendRemoveCallLogAutoDelEvent(boolean isAll, int count, String phoneStr) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "remove_call_log_auto_del"));
        // A bulk removal sends only the count. Otherwise the number list is sent as well.
        if (isAll) {
            map.put("call_log_unregister_all_count", count);

        } else {
            map.put("call_log_unregister_not_all_count", count);
            map.put("call_log_unregister_not_all_list", phoneStr);
        }
        sendStatistics(map, false);
    }

    public static void sendUserLanviNexServiceOnOff(boolean isOnOff) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "status_bar_service"));
        map.put("lanvinex_service_on_off", isOnOff ? 1 : 0);
        sendStatistics(map, false);
    }

    public static void sendFirstExperienceSettingLater(boolean isLater) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "first_experience_setting_later"));
        // The value is inverted: 1 is sent when isLater is false and 0 when it is true.
        map.put("first_experience_setting_later", !isLater ? 1 : 0);
        sendStatistics(map, false);
    }

    public static void sendUnknownNumberLockEvent(int type) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "unknown_number_action"));
        map.put("unknown_number_action", type);
        sendStatistics(map, false);
    }

    public static void sendUnknownNumberBloackEvent(String from) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "unknown_number_block"));
        map.put("unknown_number_block", from);
        sendStatistics(map, false);
    }

    public static void sendUnknownNuberUserPopupEvent(int type) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "unknown_number_on_off"));
        map.put("unknown_number_on_off", type);
        sendStatistics(map, false);
    }

    public static void sendSetIncomingCallChatting(boolean isPopup) {

        int value = 0;

        // 0 - Off, 1 - 설정에서 On, 2 - 팝업에서 On
        if (TextUtils.isEmpty(Global.getLockWhisperPassword()) == false) {
            value = isPopup ? 2 : 1;

        } else {
            value = 0;
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "whipser_lock_click"));
        map.put("whipser_lock_click", value);
        sendStatistics(map, false);

        String strValue = "Off";
        switch (value) {
            case 1:
                strValue = "On(설정)";
                break;

            case 2:
                strValue = "On(팝업)";
                break;
        }
        AnalyticsHelper.getInstance(). logEvent("* 채팅잠금 설정", Utils.getVersionName(), strValue);
    }

    public static void sendProcessIncomingCallChatting(boolean isSuccess, int tryCount) {

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "whisper_unlock_success"));
        map.put("whisper_unlock_success", isSuccess ? 1 : 0);
        sendStatistics(map, false);

        // A failure record carrying tryCount is sent on every call, including successful ones.
        sendProcessIncomingCallChattingFail(tryCount);

        AnalyticsHelper.getInstance(). logEvent("* 채팅잠금 설정", Utils.getVersionName(), isSuccess ? "성공" : "실패");
    }

    private static void sendProcessIncomingCallChattingFail(int value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "whisper_unlock_fail"));
        map.put("whisper_unlock_fail", value);
        sendStatistics(map, false);
    }

    public static void sendMainPageFragmentSelect(int menuIndex) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "main_menu_click"));
        map.put("main_menu_click", menuIndex);
        sendStatistics(map, false);

        AnalyticsHelper.getInstance(). logEvent("* 메인 화면에서", Utils.getVersionName(), getMainPageFragmentSelectLabel(menuIndex));
    }

    public static void sendCallButtonLockGuide(boolean first) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "call_button_lock_guide"));
        map.put("call_button_lock_guide", first ? 1 : 0);
        sendStatistics(map, false);
        AnalyticsHelper.getInstance(). logEvent("* 통화버튼 인증 가이드", Utils.getVersionName(), first ? "On" : "Off");
    }

    public static void sendSettingPageFragmentSelect(int menuIndex, String Action, String Lebel){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "setting_menu_click"));
        map.put("setting_menu_click", menuIndex);
        sendStatistics(map, false);

        AnalyticsHelper.getInstance(). logEvent("* 설정 화면에서", Action, Lebel);
    }

    /**
     * Indexes outside 0 to 7 return early, and no event is logged.
     */
    public static void sendSettingAppLockSelect(int menuIndex) {

        String menuLabel = "";

        switch (menuIndex) {
            case 0:
                menuLabel = "종료시 앱 즉시 잠금";
                break;

            case 1:
                menuLabel = "화면이 꺼지면 앱 잠금";

                break;

            case 2:
                menuLabel = "잠금암호 변경";
                break;

            case 3:
                menuLabel = "패턴 보이기 ON";

                break;

            case 4:
                menuLabel = "패턴 보이기 OFF";
                break;

            case 5:
                menuLabel = "지문 ON";
                break;

            case 6:
                menuLabel = "지문 OFF";

                break;

            case 7:
                menuLabel = "앱 잠금 배경";
                break;

            default:
                return;
        }

        AnalyticsHelper.getInstance().logEvent("* 앱락 설정에서", Utils.getVersionName(), menuLabel);
    }

    public static void sendSettingAppLockChangePasswords(boolean isLock) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "setting_app_lock_change_password"));
        map.put("setting_app_lock_change_password", isLock ? 1 : 0);
        sendStatistics(map, false);
    }


    public static void sendSettingAppLockUninstallLock() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "setting_app_lock_change_lock_uninstalling_apps"));
        map.put("setting_app_lock_change_lock_uninstalling_apps", Global.isUseUninstallAppLock() ? 1 : 0);
        sendStatistics(map, false);
    }


    public static void sendSettingAppLockRecentlyTasks() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "setting_app_lock_change_lock_recent_tasks"));
        map.put("setting_app_lock_change_lock_recent_tasks", Global.isUseRecentsTaskLock() ? 1 : 0);
        sendStatistics(map, false);
    }

    public static void sendSettingAppLockLanvinex(boolean isPopup) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "setting_app_lock_change_lock_lanvinex"));
        map.put("setting_app_lock_change_lock_lanvinex", isPopup ? 1 : 0);
        sendStatistics(map, false);
    }

    public static void sendSettingAppLockOpttion(int lockmode, int pt_status, int fingerPrint) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "setting_app_lock_setting_option"));

        // A value of -1 omits that key. If all three are -1, a record with only the common
        // parameters is still sent.
        if (lockmode != -1) {
            map.put("setting_app_lock_set_mode", lockmode);
        }

        if (pt_status != -1) {
            map.put("setting_app_lock_pattern_stealth_mode", pt_status);
        }

        if (fingerPrint != -1) {
            map.put("setting_app_lock_finger_print", fingerPrint);
        }
        sendStatistics(map, false);
    }

    public static void sendSelectAppLockSelect(String action) {
        AnalyticsHelper.getInstance(). logEvent("* 앱 잠금 선택에서", Utils.getVersionName(), action);
    }

    public static void sendResolveAppLock(boolean is_app_lock_success, int pattern_tryCount, boolean is_fp_success, int fp_tryCount, String pkgName) {

        // This counter is read into au_resolve_app_lock_cnt and reset to 0 by
        // sendStatEventSetting, so each settings record reports the unlocks since the previous
        // one.
        int app_lock_resolve_cout = Prefs.getInstance().getInt("pref_app_lock_count");

        Prefs.getInstance().putInt("pref_app_lock_count", ++app_lock_resolve_cout);

        // The package record is queued before the result record.
        sendResolveAppLockPackageInfo(is_app_lock_success, pkgName);

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "app_lock_resolve_success"));

        // 0 - 실패, 1 - 성공, 2 - 지문 성공
        int result = (!is_app_lock_success ? 0 : (is_fp_success ? 2 : 1));
        map.put("app_lock_resolve_success", result);
        map.put("app_lock_pt_resolve_fail_count", pattern_tryCount);
        map.put("app_lock_fp_resolve_fail_count", fp_tryCount);

        sendStatistics(map, false);

        String strLabel = "";
        String strAction = "";

        if (is_app_lock_success == false) {

            if (pattern_tryCount > 0 && fp_tryCount > 0) {
                strAction = "패턴/지문 인식 실패";
                strLabel = "패턴 시도 : " + pattern_tryCount + " / 지문 시도  : " + fp_tryCount;

            } else if (pattern_tryCount > 0) {
                strAction = "패턴 인식 실패";
                strLabel = "패턴 시도 : " + pattern_tryCount;

            } else {
                strAction = "지문 인식 실패";
                strLabel = "지문 시도  : " + fp_tryCount;
            }

        } else {
            if (is_fp_success == false) {
                strAction = "패턴 인식 성공";
                strLabel = "패턴 시도 : " + pattern_tryCount + " / 지문 시도  : " + fp_tryCount;

            } else {
                strAction = "지문 인식 성공";
                strLabel = "패턴 시도 : " + pattern_tryCount + " / 지문 시도  : " + fp_tryCount;
            }
        }

        AnalyticsHelper.getInstance().logEvent("* 앱락 해제", strAction, strLabel);
    }

    public static void sendResolveAppLockPackageInfo(boolean isSuccess, String pkgName) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "app_lock_resolve_package_name"));

        map.put("app_lock_resolve_package_name", pkgName);

        sendStatistics(map, false);

        AnalyticsHelper.getInstance().logEvent("* 앱락 해제 패키지", isSuccess ? "성공" : "실패", pkgName);
    }

    public static void sendSelectAppLock(int change_count, int total_count, int total_app_lock_count) {

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "select_app_lock_page_stat"));
        map.put("app_lock_set_select_app_total_count", total_app_lock_count);
        // The flag is 1 when the count before this change equals the locked-app count. For
        // example, total 30, change 5 and 25 locked apps gives 1.
        map.put("app_lock_set_select_app_is_total_on", (total_count - change_count) == total_app_lock_count ? 1 : 0);
        sendStatistics(map, false);
    }

    public static void sendApplyAppLockBackground(boolean isDefaultBg, String bgID) {

        // An empty background ID sends nothing at all.
        if (TextUtils.isEmpty(bgID)) {
            return;
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "applock_bg_setting_apply_id"));

        // 9. 배경 적용하기 아이디
        if (isDefaultBg) {
            map.put("applock_bg_setting_apply_id", getAppLockDefaultBGName(bgID));

        } else {
            map.put("applock_bg_setting_apply_id", "no_setting");
        }

        sendStatistics(map, false);

    }

    private static String getAppLockDefaultBGName(String bgID) {

        try {
            // A non-numeric ID throws NumberFormatException here and falls through to "user_bg".
            int bgInt = Integer.parseInt(bgID);

            int size = Global.couchAppLockBg.length;

            // Global.couchAppLockBg and StatisticsConstants.couchAppLockBg are read as parallel
            // arrays: a match at index i returns the name at the same index. The constants array
            // must be at least as long.
            for (int i = 0; i < size; i++) {
                int checkVal = Global.couchAppLockBg[i];

                if (bgInt == checkVal) {
                    return StatisticsConstants.couchAppLockBg[i];
                }
            }

        } catch (Exception e) {
            // nothing.
        }
        // IDs that are not among the built-in backgrounds are reported as "user_bg".
        return "user_bg";

    }

    public static void sendAppLockPermissionGuideResult(boolean isOnoff) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "app_lock_set_select_app_guide_result"));
        map.put("app_lock_set_select_app_guide_result", isOnoff ? 1 : 0);
        sendStatistics(map, false);
    }

    public static void sendAppLockPrivacyPatternGuideResult(boolean isAppLock, boolean isSamePassword) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "setting_is_same_pattern"));

        String actionKey = "* 잠금 암호 설정(패턴)";

        int result = (isSamePassword ? 1 : 0);

        // App-lock results write two keys, including whether the remote pattern guide is shown.
        // Privacy results write only one.
        if (isAppLock) {
            actionKey = "* 앱락 암호 설정";
            map.put("setting_is_same_pattern_in_applock", result);
            map.put("setting_is_app_lock_pattern_guide_on", RemoteConfigHelper.getInstance().getIsShowSettingPatternGuide() ? 1 : 0 );
        }
        else
            map.put("setting_is_same_pattern_in_privacy", result);




        sendStatistics(map, false);
        AnalyticsHelper.getInstance().logEvent(actionKey, Utils.getVersionName(), isSamePassword? "패턴 같음" : "패턴 다름");


    }

    public static void sendStatWhisperVerification(String action) {
        AnalyticsHelper.getInstance(). logEvent("* 휘스퍼 인증", Utils.getVersionName(), action);
    }

    public static void sendStatAgreeHyperLink() {
        AnalyticsHelper.getInstance(). logEvent("* 동의하기 링크", Utils.getVersionName(), "");
    }

    public static void sendStatWhisperPhonenumCertify(boolean isSuccess, int failReason) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "whisper_phone_num_certify_result"));

        // A failure reason is sent only on failure.
        if (isSuccess == false) {
            map.put("whisper_phone_num_certify_result", 0);
            map.put("whisper_phone_num_certify_result_reason", failReason);
        } else {
            map.put("whisper_phone_num_certify_result", 1);
        }
        sendStatistics(map, false);
    }


    public static void sendMainPageBoostIconType(int type) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "ad_icon_boost_type"));
        map.put("ad_icon_boost_type", type);
        sendStatistics(map, false);
    }

    public static void sendMainPageGiftBoxIconType(int type) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "ad_icon_giftbox_type"));
        map.put("ad_icon_giftbox_type", type);
        sendStatistics(map, false);
    }



    /**
     * Index 0 is the event action and index 1 the label. The label stays null unless the call was
     * missed with receive type 1 and the branch below sets it.
     */
    private static String[] getGoogleAnalIncomingCallValue(boolean isBlackListNumber, int tryCount, long missedCallTime) {
        // [0] - action, [1] - label
        String[] valuse = new String[2];
        boolean isPrivacyOn = Global.getPrivacyOnOff();

        // 1-1. 차단된 번호
        if (isBlackListNumber) {
            valuse[0] = "차단된 번호";

        } else {
            int rec_type = Global.getCallReceiveType();
            switch (rec_type) {
                // 1-2. 부재중 - 인증 수행 횟수 및 시간 기록
                case Constants.CALL_RECEIVE_TYPE_UNANSWERED_CALL:
                    // 조작 없음
                    if (tryCount == 0) {
                        valuse[0] = "v.3.3.6) 부재중 (조작없음)";
                        if(isPrivacyOn) {
                            // 잠금 타입별 부재중 시간.
                            switch (Global.getSecureType()) {

                                case Constants.SECURE_TYPE_PATTERN:
                                    valuse[1] = "v.3.3.6) 패턴 - " + getMissedCallStatTime(missedCallTime);
                                    break;

                                case Constants.SECURE_TYPE_BUTTON:
                                    valuse[1] = "v.3.3.6) 버튼 - " + getMissedCallStatTime(missedCallTime);
                                    break;

                                case Constants.SECURE_TYPE_CALL_BUTTON:
                                    valuse[1] = "v.3.3.6) 콜버튼 - " + getMissedCallStatTime(missedCallTime);
                                    break;

                                case Constants.SECURE_TYPE_PINCODE_2_DIGIT:
                                case Constants.SECURE_TYPE_PINCODE_4_DIGIT:
                                    valuse[1] = "v.3.3.6) 숫자 - " + getMissedCallStatTime(missedCallTime);
                                    break;

                            }
                        }

                        else
                        {
                            valuse[1] = "v.3.3.6) 잠금 미사용 - " + getMissedCallStatTime(missedCallTime);
                        }

                    }

                    // 조작 중 부재중 - 시도 횟수 기록
                    else {
                        valuse[0] = "v.3.3.6) 부재중 (조작중)";

                        if(isPrivacyOn) {
                            switch (Global.getSecureType()) {
                                case Constants.SECURE_TYPE_PATTERN:
                                    valuse[1] = "v.3.3.6) 패턴 - " + tryCount + "회 시도";
                                    break;

                                case Constants.SECURE_TYPE_BUTTON:
                                    valuse[1] = "v.3.3.6) 버튼 - " + tryCount + "회 시도";
                                    break;

                                case Constants.SECURE_TYPE_CALL_BUTTON:
                                    valuse[1] = "v.3.3.6) 콜버튼 - " + tryCount + "회 시도";
                                    break;

                                case Constants.SECURE_TYPE_PINCODE_2_DIGIT:
                                case Constants.SECURE_TYPE_PINCODE_4_DIGIT:
                                    valuse[1] = "v.3.3.6) 숫자 - " + tryCount + "회 시도";
                                    break;
                            }
                        }

                        else {
                            valuse[1] = "v.3.3.6) 잠금 미사용 - " + tryCount + "회 시도";
                        }
                    }
                    break;

                // 1-3. 수신이 거절됨.
                case Constants.CALL_RECEIVE_TYPE_DECLINE:
                    valuse[0] = "수신거절";
                    break;

                // 1-4. 수신 거절 메시지,
                case Constants.CALL_RECEIVE_TYPE_DECLINE_MESSAGE:
                    valuse[0] = "수신거절 메시지";
                    break;

                // 1-5. Unknown Number
                case Constants.CALL_RECEIVE_TYPE_NOT_LANVINEX:
                    valuse[0] = "Unknown Number";
                    break;

                // 1-6. 인증 실패.
                case Constants.CALL_RECEIVE_TYPE_FAIL_TO_LOCK:
                    valuse[0] = "인증 실패";
                    break;

                case Constants.CALL_RECEIVE_TYPE_WHISPER:
                    valuse[0] = "채팅으로 전환하기";
                    break;

                case 8:
                    valuse[0] = "통화기록 자동삭제";
                    break;

                // Any receive type not listed, including the reset value 0, is reported as a
                // success.
                default:
                    valuse[0] = "성공";
                    break;
            }
        }

        return valuse;
    }

    private static String getBackgroundType() {
        StringBuilder sb = new StringBuilder();
        // Theme "0" without a set background reports "no_setting". Any theme ID not containing
        // "couch_background", including "0" with a background set, reports "user_bg". Only
        // built-in themes report their server ID.
        boolean isUserBackgroung = true;

        String theme_id = Global.getCurResThemeID();

        if ("0".equals(theme_id)) {
            // 배경 화면의 경우.
            if (Global.getSettingBackground() == false) {
                // 배경 설정 안됨
                isUserBackgroung = false;
                sb.append("no_setting");
            }
        }

        if (isUserBackgroung) {
            if (theme_id.contains("couch_background") == false) {
                // 유저가 설정한 배경 설정.
                sb.append("user_bg");

            } else {

                sb.append(Global.getCurResThemeServerID());
            }
        }
        return sb.toString();
    }

    /**
     * The result is 0 when the chosen spam app is not in SPAM_APPLICATION_NAMES, and otherwise its
     * 1-based position. For example, a match at index 2 gives 3.
     */
    private static int getSpamAppIndex() {
        String spam = Global.getUnknownCallerSpamAppName();
        int index = 0;
        for (int i = 0; i < Utils.SPAM_APPLICATION_NAMES.length; i++) {
            if(spam.equals(Utils.SPAM_APPLICATION_NAMES[i])) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    public static void sendIncommingCallFailedType(int failType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "active_user"));
        map.put("call_failure_type", failType);
        StatisticsUtils.sendStatistics(map, false);
    }

    // Missed call 통계 용도.
    private static String getMissedCallStatTime(long time) {
        String ret = "";
        if(time < 2L ) {
            ret = "2초 이내";

        } else if (time < 15L) {
            ret = "2 ~ 15초 이내";

        } else {
            ret = "15초 이상";
        }
        return ret;
    }

    /**
     * Indexes 10 and 13 share one label. Any index not listed gives an empty label.
     */
    private static String getMainPageFragmentSelectLabel(int menuIndex) {
        String label = "";

        switch (menuIndex) {
            case 1:
                label = "수신전화 잠금";
                break;

            case 2:
                label = "통화기록 자동삭제";
                break;

            case 3:
                label = "발신자 이름/번호 숨기기";
                break;

            case 4:
                label = "발신자 이름 변경하기";
                break;

            case 5:
                label = "수신전화 배경";
                break;

            case 6:
                label = "공유하기";
                break;

            case 7:
                label = "나이트 모드";
                break;

            case 8:
                label = "환경 설정";
                break;

            case 9:
                label = "FAQ";
                break;

            case 10:
            case 13:
                label = "폰 분실 대비 연락처 등록";
                break;

            case 11:
                label = "앱락";
                break;

            case 12:
                label = "부스트";
                break;

            case 14:
                label = "선물상자";
                break;

            case 100:
                label = "휘스퍼 가이드";
                break;

            case 101:
                label = "화웨이 가이드";
                break;

            case 102:
                label = "VIVO 가이드";
                break;

            case 103:
                label = "OPPO 가이드";
                break;

            case 104:
                label = "샤오미 가이드";
                break;

            case 105:
                label = "ASUS 가이드";
                break;

        }
        return label;
    }

    /**
     * This queues one record in StatisticsRequestInfo and, when isImmediate is set, asks for the
     * queue to be posted at once. Failures are only logged.
     */
    private static class DataCollector implements Runnable {
        private ExecutorService executor;
        private boolean isForce;
        boolean isImmediate;
        private HashMap hashMap;

        private DataCollector(HashMap hashMap, boolean isImmediate, boolean isForce) {
            this.isForce = isForce;
            this.isImmediate = isImmediate;
            this.hashMap = hashMap;
        }

        @Override
        public void run() {
            try {
                // isForce is passed through to the queueing call. Only the three-argument
                // sendStatistics can set it.
                StatisticsRequestInfo.getInstance().putHttpRequestData(hashMap, isForce);
                if (isImmediate) {
                    StatisticsRequestInfo.getInstance().postImmediateRequestData();
                }
            } catch (Exception e) {
                LogUtils.e("DEBUG400", "error : " + e.getMessage());
            } finally {
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
            }
        }
    }

    // [s] 이전 버전에서 옮겨온 통계
    public static void sendStatPrivacyRegister(int regType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "register"));
        map.put("reg_type", regType);
        int phone_type = 0;
        if (PermissionsUtils.hasPermissionManager()) {
            if (PermissionsUtils.isXiaomi()) {
                phone_type = 1;
            } else if (PermissionsUtils.isHuawei()) {
                phone_type = 2;
            }
        }
        map.put("phone_type", phone_type);
        map.put("task_killer_app", Global.getInstalledTaskKillerApp());
        sendStatistics(map, false);
    }

    // EVENT - 연락처 보기 화면
    public static void sendStatEventPhonebook(int nameVisible, int numVisible, int secureVisible) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "phonebook_setting"));
        map.put("name_visible", nameVisible);
        map.put("number_visible", numVisible);
        map.put("security_phonebook", secureVisible);
        sendStatistics(map, false);
    }

    // 전화 식별
    public static void sendStatCallCertificationReq(int certification_type, String certification_phone_num,
                                                    String certification_country, int action_type) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "certification_req"));
        map.put("certification_type", certification_type);
        map.put("certification_country", String.valueOf(certification_country));
        map.put("certification_phone_num", certification_phone_num);
        map.put("action_type", action_type);
        sendStatistics(map, false);
    }

    // 백그라운드
    public static void sendStatStartBackground(int start_type) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "background_start"));
        map.put("start_type", start_type);
        sendStatistics(map, false);
    }

    public static void sendReportSpamInfo(int type, String phone_num, String description) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "report_spam"));
        map.put("phone_num", phone_num);
        map.put("detail_description", (description == null ? "" : description));
        // Types 0 and 1 pass through unchanged, and anything above 1 is shifted by 6.
        map.put("spam_category", type > 1 ? type + 6 : type);
        sendStatistics(map, true);
    }

    // 통화 동작 현황
    public static void sendCallending(Context context, boolean fm_enable, boolean fm_use_close_btn, boolean fm_use_memu_btn,
                                      boolean ing_Close_btn, boolean ing_MinBtn, boolean ing_Memo, int end_type,
                                      boolean end_memo, boolean end_addContact, boolean end_Spam, boolean end_Call,
                                      boolean end_Sms, boolean isBlack, boolean is_incomingcall) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(context, "call_ending"));
        map.put("fm_enable", (fm_enable ? 1 : 0));
        map.put("fm_use_close_btn", (fm_use_close_btn ? 1 : 0));
        map.put("fm_use_memu_btn", (fm_use_memu_btn ? 1 : 0));
        map.put("calling_popup_user_close_btn", (ing_Close_btn ? 1 : 0));
        map.put("calling_popup_min_btn", (ing_MinBtn ? 1 : 0));
        map.put("calling_popup_save_memo", (ing_Memo ? 1 : 0));
        map.put("call_end_popup_close_type", end_type);
        map.put("call_end_popup_save_memo", (end_memo ? 1 : 0));
        map.put("call_end_popup_add_contact", (end_addContact ? 1 : 0));
        map.put("call_end_popup_report_spam", (end_Spam ? 1 : 0));
        map.put("call_end_popup_action_call", (end_Call ? 1 : 0));
        map.put("call_end_popup_cation_sms", (end_Sms ? 1 : 0));
        map.put("call_memo_is_incoming_call", (is_incomingcall ? 1 : 0));
        // 현재 메모 총개수, 메모 등록된 사람수
        map.put("call_memo_total_count", CallMemoDBHelper.getInstance().getCountCallMemo());
        map.put("call_memo_people_total_count", CallMemoDBHelper.getInstance().getPeopleCountCallMemo());
        sendStatistics(map, false);
    }

    // 작업관리자 App
    public static void sendTaskKillerPopupEvent(int user_action) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "task_killer_popup"));
        map.put("user_action", user_action);
        map.put("task_killer_app", "");
        sendStatistics(map, false);
    }
    // [e] 이전 버전에서 옮겨온 통계

    // [s] 유도 광고 애니메이션 다운로드
    public static void sendDownloadAnimSuccess(String fileIds) {
        sendDownloadAnimResult("success", fileIds);
    }

    public static void sendDownloadAnimNotConnectNetwork() {
        sendDownloadAnimResult("not_connect_network", "");
    }

    public static void sendDownloadAnimNotEnoughMemory(long ableMemory) {
        sendDownloadAnimResult("not_enough_memory", String.valueOf(ableMemory));
    }

    public static void sendDownloadAnimFailRequestGIFList(String message) {
        sendDownloadAnimResult("fail_request_gif_list", message);
    }

    public static void sendDownloadAnimFailDownloadZipFile(String message) {
        sendDownloadAnimResult("fail_download_zip_file", message);
    }

    public static void sendDownloadAnimFailDecompressZipFile(String fileId) {
        sendDownloadAnimResult("fail_decompress_zip_file", fileId);
    }

    private static void sendDownloadAnimResult(String result, String detail) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.putAll(StatisticsRequestInfo.getInstance().getParamsCommon(PrivacyCall.getAppContext(), "download_anim"));
        map.put("download_anim_result", result);
        map.put("download_anim_detail", detail == null ? "" : detail);
        sendStatistics(map, false);
    }
    // [e] 유도 광고 애니메이션 다운로드
}
