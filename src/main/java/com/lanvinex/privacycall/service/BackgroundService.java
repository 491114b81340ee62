/*
 * Finishes user registration on the IntentService worker thread. Every non-null intent first shuts
 * down the PubNub handler, and only the registration action goes further. That action seeds the
 * spam list, then sends a login request when no member ID is stored and no earlier request is
 * pending. A successful reply stores the ID, channel key, phone number and server time in Global,
 * and a saved preference flag blocks a second request while one is in flight.
 */
package com.lanvinex.privacycall.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.SpamDbHelper;
import com.lanvinex.privacycall.push.pubnub.PubnubHandler;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import rx.Completable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BackgroundService extends IntentService {

    private static final String TAG = "BackgroundService";

    public static final String ACTION_USER_REGIST_MEMBER = "com.lanvinex.privacycall.USER_REGIST_MEMBER";

    public BackgroundService() {
        super(BackgroundService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {

            PubnubHandler.getInstance().shutdown();

            final String action = intent.getAction();
            // Any other action stops after the PubNub shutdown above.
            if (ACTION_USER_REGIST_MEMBER.equals(action)) {
                userRegistMember();
            }
        }
    }

    private void userRegistMember() {

        //스팸리스트 초기 데이터 추가
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                try {
                    // Defaults go in only when the spam table is empty, so repeated intents add no
                    // duplicates; errors are swallowed and the Completable runs on the io
                    // scheduler without blocking this handler.
                    if (SpamDbHelper.getInstance().getSpamList().size() == 0) {
                        SpamDbHelper.getInstance().addDefaultSpamInfo();
                    }
                } catch (Exception e) {
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();


        boolean isReqLogin = Prefs.getInstance().getBoolean("is_req_user_login", false);
        // A stored ID means the user is already registered, and a true flag means a request is
        // pending; the flag is set before the call so an intent arriving meanwhile is skipped.
        if (!isReqLogin && TextUtils.isEmpty(Global.getID())) {
            Prefs.getInstance().putBoolean("is_req_user_login", true);
            Global.getRequestApiServer().reqLogin(Global.getReqLoginInfo()).subscribeOn(Schedulers.io())
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            // RxJava tears the subscription down after success or error, so the
                            // flag returns to false and a later intent can retry.
                            Prefs.getInstance().putBoolean("is_req_user_login", false);
                        }
                    })
                    .subscribe(new Action1<AuthCheck>() {
                        @Override
                        public void call(AuthCheck authCheck) {
                            // A failed reply, or one without data, clears the ID so the next
                            // registration intent may try again.
                            if (authCheck.success) {
                                if (authCheck.data != null) {
                                    Global.setRegistMember(true);
                                    Global.setID(authCheck.data.id);
                                    Global.setChannelID(authCheck.data.channel_key);
                                    Global.setUserPhoneNumber(PhoneNumUtils.replaceInternationalPhoneNumber(PhoneNumUtils.getThisPhoneNumber()));
                                    // The timestamp is scaled by 1000L into a long millisecond
                                    // value, e.g. 1500 becomes 1,500,000.
                                    Global.setNTPServerTime(authCheck.timestamp * 1000L);
                                    Global.getInstance().initRequestServer();

                                    StatisticsUtils.sendStatRegister();

                                } else {
                                    Global.setID("");
                                }
                            } else {
                                Global.setID("");
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Errors are only logged; the ID is left as it was and the unsubscribe
                        // hook above still resets the flag.
                        @Override
                        public void call(Throwable throwable) {
                            // 가입신청 에러 시 처리로직 추가 요망
                            Log.e(TAG, "reqLogin failed", throwable);
                        }
                    });
        }
    }
}
