/*
 * Runs a phone-number verification screen. It asks the verification service to validate the given
 * number, either by a reverse_cli call or by sms, and gives the user five minutes for the code to
 * arrive. Incoming calls and sms codes arrive as CheckMobi events on the EventBus, and
 * checkVerifyPin sends back the pin taken from them. Once the service reports the number as
 * validated, CountDown.checkDelay sends a login built from the stored user and social data. If the
 * first attempt runs out of time, checkDelay switches the screen to sms and starts a second
 * validation; a later timeout opens SettingQnaActivity instead. Global.verifyReqCnt counts
 * attempts across these steps and is reset to zero on success, failure or close, and every request
 * is kept in one CompositeSubscription that onDestroy cancels.
 */
package com.lanvinex.privacycall.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.MobiRetryWithDelay;
import com.lanvinex.privacycall.api.RetryWithDelay;
import com.lanvinex.privacycall.api.body.ReqBaseVerify;
import com.lanvinex.privacycall.api.body.ReqLogin;
import com.lanvinex.privacycall.api.body.ReqValidation;
import com.lanvinex.privacycall.api.body.ReqVerify;
import com.lanvinex.privacycall.api.body.SocialAuth;
import com.lanvinex.privacycall.api.body.UserInfo;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.api.model.ValidationData;
import com.lanvinex.privacycall.api.model.VerifyValidationData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.CheckMobi;
import com.lanvinex.privacycall.utils.AeSimpleSHA1;
import com.lanvinex.privacycall.utils.JsonHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.TelephonyInfo;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.phone.PhoneUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.verify.SmsInterceptor;
import com.lanvinex.privacycall.utils.verify.SmsTemplateMatcher;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VerificationActivity extends BaseActivity {
    private static final String TAG = "VerificationActivity";

    private static final long RECEIVE_DELAY_TIME = 1000;
    /**
     * Five minutes in milliseconds. It is the countdown length, the value RECEIVE_TIME is reset
     * to, and the lifetime passed to each SmsInterceptor.
     */
    private static final long RECEIVE_TOTAL_TIME = 300 * 1000;

    /**
     * Prints a Period as two-digit minutes and two-digit seconds joined by a colon. So 4 minutes
     * 59 seconds prints as 04:59, and zero minutes still prints as 00.
     */
    private static final PeriodFormatter FORMAT_MINUTES_SECONDS = new PeriodFormatterBuilder()
            .printZeroIfSupported()
            .minimumPrintedDigits(2)
            .appendMinutes()
            .printZeroIfSupported()
            .minimumPrintedDigits(2)
            .appendSeparator(":")
            .appendSeconds()
            .minimumPrintedDigits(2)
            .toFormatter();

    @BindView(R.id.calling_close_btn) Button calling_close_btn;
    @BindView(R.id.verifi_calling_title) TextView verifi_calling_title;
    @BindView(R.id.verify_comment) TextView verify_comment;
    @BindView(R.id.verify_comment_type) TextView verify_comment_type;
    @BindView(R.id.verify_receive_time) TextView verify_receive_time;
    @BindView(R.id.verifi_calling_icon) SimpleDraweeView verifi_calling_icon;
    @BindView(R.id.verifi_calling_text_layout) LinearLayout verifi_calling_text_layout;
    /**
     * checkDelay swaps these two layouts: it hides the text layout and shows the success layout
     * once the number is verified.
     */
    @BindView(R.id.verifi_calling_text_sucess_layout) LinearLayout verifi_calling_text_sucess_layout;

    /**
     * Every initMobiVerify call replaces this with a fresh timer. stopTimer and checkVerify cancel
     * whichever timer is current.
     */
    private CountDown countDownTimer;
    private String phoneNumber;
    private int cerificationType;
    private String country_code;
    /**
     * Milliseconds left in the current attempt. initMobiVerify resets it to RECEIVE_TOTAL_TIME,
     * and each CountDown tick lowers it by 1000 to drive the on-screen clock.
     */
    private long RECEIVE_TIME = RECEIVE_TOTAL_TIME;
    /**
     * Set from the first ringing event whose isIncomming is false, and only after a validation key
     * exists. Cleared once the pin is validated.
     */
    private String callId;
    /**
     * Id of the validation returned by reqValidation. It is sent with the pin in checkVerifyPin
     * and cleared after a successful check.
     */
    private String validationKey;
    /**
     * The pin_hash from a reverse_cli validation. IncommingMobi compares it with the SHA1 of the
     * caller number's last three digits.
     */
    private String callerid_hash;
    /**
     * Becomes true only when the service reports the pin as validated. checkDelay takes its
     * success path only while this is set.
     */
    private boolean isVerifyNumber;
    /**
     * validationError fills this and errorMsg from the code and error fields of a failed
     * response's JSON body.
     */
    private int errorCode;
    private String errorMsg;

    /**
     * True from initMobiVerify until the timer finishes. checkVerify runs checkDelay early only
     * while this is set.
     */
    private boolean isCountDownIimerWork;
    private SmsInterceptor smsInterceptor;

    /**
     * init replaces this with the verify_type extra. It chooses the icon and texts in initLayout
     * and the type of the first validation request.
     */
    String currentValidationType = "reverse_cli";
    @Retention(RetentionPolicy.SOURCE)
    public @interface ValidationType {}

    /**
     * Holds each request and the delayed sms retry, so onDestroy can cancel all of them with one
     * unsubscribe.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Null while no loading dialog is held. ShowLoadingMessage sets it and DismissLoadingMessage
     * clears it.
     */
    private WeakReference<ProgressDialog> loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        init();
    }

    /**
     * Left empty so the back key does nothing. The close button is the way out, and it also resets
     * the attempt count.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Registers with EventBus before any request is sent, so that CheckMobi events for this
     * screen's validation can reach IncommingMobi; onDestroy unregisters. Global.isVerify stays
     * true until the number is validated or the screen is destroyed.
     */
    public void init() {
        if (getIntent() != null) {
            EventBus.getDefault().register(this);
            Global.isVerify = true;
            phoneNumber = getIntent().getStringExtra("moblie_phone_number");
            cerificationType = getIntent().getIntExtra("cerification_type", 2);
            country_code = getIntent().getStringExtra("country_code");
            currentValidationType = getIntent().getStringExtra("verify_type");
            initLayout();
            initVerify();
        }
    }

    public void initLayout() {
        // On Lollipop and later, the title's top margin grows by the status bar height. If the
        // title has no layout params, new ones are created first.
        if (Utils.hasLolliPop()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) verifi_calling_title.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(this, null);
            }
            params.topMargin += getStatusBarHeight();
            verifi_calling_title.setLayoutParams(params);
        }

        // Fresco loads the drawable through a res URI whose path is the resource id written as a
        // string. The calling icon is the default; only the sms type swaps it along with the title
        // and comment texts.
        String verify_icon = String.valueOf(R.drawable.certify_calling);

        switch (currentValidationType) {
            case "sms": // sms 문구로 변경.
                verify_icon = String.valueOf(R.drawable.img_certify_sms);
                verifi_calling_title.setText(getString(R.string.verify_sms));
                verify_comment_type.setText(getString(R.string.verify_wait));
                verify_comment.setText(getString(R.string.verify_failed_missed_call));
                break;
            default:
                break;
        }

        // The image request is resized to the screen size and runs at high priority.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("res").path(verify_icon).build())
                .setRequestPriority(Priority.HIGH)
                .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                .build();

        // Passing the view's current controller as the old one lets Fresco reuse it. Animated
        // images start playing by themselves.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setOldController(verifi_calling_icon.getController())
                .setImageRequest(request)
                .build();
        verifi_calling_icon.setController(draweeController);
    }


    /**
     * Resets the attempt count so the next verification screen starts as a first attempt, then
     * closes this one.
     */
    @OnClick(R.id.calling_close_btn)
    public void closeBtn() {
        Global.verifyReqCnt = 0;
        finish();
    }

    /**
     * Shows the success image in the icon view, loaded the same way as in initLayout.
     */
    public void initVerifyCallSuccess() {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.fakecall_success)).build())
                .setRequestPriority(Priority.HIGH)
                .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                .build();

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setOldController(verifi_calling_icon.getController())
                .setImageRequest(request)
                .build();
        verifi_calling_icon.setController(draweeController);
    }

    /**
     * Without a network connection, no request is sent and no timer starts, so the screen stays
     * idle until it is closed.
     */
    public void initVerify() {
        if (Utils.isNetworkConnected()) {
            initMobiVerify(currentValidationType, phoneNumber);
        }
    }

    /**
     * Called after a successful pin check. It runs checkDelay at once instead of waiting for the
     * timer, then cancels the timer so onFinish cannot run checkDelay a second time.
     */
    public void checkVerify() {
        LogUtils.v(TAG, "checkVerify  isCountDownIimerWork:" + isCountDownIimerWork + " , countDownTimer : " + countDownTimer);
        if (isCountDownIimerWork && countDownTimer != null) {
            countDownTimer.checkDelay();
            countDownTimer.cancel();
        }
    }

    /**
     * Does nothing when no attempt has started a timer yet.
     */
    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Counts one attempt down in one-second ticks. When time runs out, checkDelay decides between
     * success, an sms retry and the Q&A screen.
     */
    public class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick lowers RECEIVE_TIME by 1000 and shows the whole seconds left. The first
            // tick turns 300000 into 299000, which is shown as 04:59.
            int second = (int) ((RECEIVE_TIME = RECEIVE_TIME - 1000) / 1000);
            if (verify_receive_time != null) {
                verify_receive_time.setText(getTimeFormatted(second));
            }
        }

        @Override
        public void onFinish() {
            // Marks the attempt as over and shows 05:00 again. checkDelay then runs, but only if
            // the time view is not null.
            isCountDownIimerWork = false;
            int second = 300;
            if (verify_receive_time != null) {
                verify_receive_time.setText(getTimeFormatted(second));
                checkDelay();
            }
        }

        /**
         * Decides what follows an attempt by counting the seconds since the request time saved in
         * initMobiVerify. Nothing happens if the activity is finishing or no request time was
         * saved.
         */
        public void checkDelay() {
            LogUtils.v(TAG, "checkDelay  isFinishing():" + isFinishing());
            if (!isFinishing()) {
                int verifyTimeLimit = 300;
                long cReceiveVerifyTime = System.currentTimeMillis();
                long reqVerifyTime = Prefs.getInstance().getLong("verify_req_time");
                LogUtils.v(TAG, "reqVerifyTime :" + reqVerifyTime);
                if (reqVerifyTime > 0) {
                    // Turns elapsed milliseconds into whole seconds. A request saved 45000 ms ago
                    // gives 45, which is within the 300-second limit.
                    int delay = (int) (cReceiveVerifyTime - reqVerifyTime) / 1000; // second 계산
                    LogUtils.v(TAG, "delay :" + delay + " , verifyTimeLimit :" + verifyTimeLimit);

                    // Success needs both a validated number and a check within five minutes of the
                    // request. Otherwise the attempt count picks the next step.
                    if (verifyTimeLimit >= delay && isVerifyNumber) {
                        ShowLoadingMessage();
                        LogUtils.v(TAG, "initVerifyCallSuccess");
                        initVerifyCallSuccess();
                        Global.verifyReqCnt = 0;
                        verifi_calling_text_layout.setVisibility(View.GONE);
                        verifi_calling_text_sucess_layout.setVisibility(View.VISIBLE);
                        // The number is passed through replaceInternationalPhoneNumber and stored
                        // in Global before UserInfo reads it back with getUserPhoneNumber, so this
                        // must come before the builder below.
                        Global.setUserPhoneNumber(PhoneNumUtils.replaceInternationalPhoneNumber((phoneNumber)));
                        String socialId = Prefs.getInstance().getString("pref_social_id");
                        SocialAuth socialAuth = null;

                        // Social login data is attached only when a social id is saved in
                        // preferences. Otherwise socialAuth stays null and reqAuthReNew sends a
                        // plain login.
                        if (!TextUtils.isEmpty(socialId)) {
                            socialAuth = new SocialAuth.Builder()
                                    .setSocial_id(socialId)
                                    .setSocial_profile_image(Prefs.getInstance().getString("pref_social_profile_image"))
                                    .setSocial_vendor(Prefs.getInstance().getString("pref_social_vendor"))
                                    .setSocial_profile_name(Prefs.getInstance().getString("pref_social_nick_name"))
                                    .setSocial_token(Prefs.getInstance().getString("pref_social_token")).build();

                            LogUtils.v(TAG, "소셜 로그인 : " + socialAuth.social_id);
                        }

                        // Builds the login body from values kept in Global, in preferences and on
                        // the device, with the os type android, an empty app token and isEmail
                        // set.
                        UserInfo userInfo = new UserInfo.Builder()
                                .setEmail(Global.getLoginUserEmail())
                                .setBirth(Global.getUserInfoBirthYear())
                                .setDeviceId(Global.getUUID())
                                .setLc(Utils.getLocaleLanguage())
                                .setCc(Utils.getCountryCode())
                                .setSimNum(TelephonyInfo.getInstance(getApplicationContext()).getSerialNumberSIM1())
                                .setAppToken("")
                                .setIsEmail(true)
                                .setGender(Global.getUserInfoGender())
                                .setOsType("android")
                                .setPhoneNo(Global.getUserPhoneNumber())
                                .build();

                        reqAuthReNew(socialAuth, userInfo);

                    } else if (Global.verifyReqCnt == 1) { // 1번째 시도를 못받았다면, 3초 후 sms로 다시 요청.
                        // The sms title, texts and icon are shown at once, before the delayed sms
                        // request below is sent.
                        verifi_calling_title.setText(getString(R.string.verify_sms));
                        verify_comment_type.setText(getString(R.string.verify_wait));
                        verify_comment.setText(getString(R.string.verify_failed_missed_call));

                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.img_certify_sms)).build())
                                .setRequestPriority(Priority.HIGH)
                                .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                                .build();

                        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(true)
                                .setOldController(verifi_calling_icon.getController())
                                .setImageRequest(request)
                                .build();
                        verifi_calling_icon.setController(draweeController);

                        // Observable.empty emits no items, so the item and error handlers stay
                        // empty. Only the completion action runs, three seconds later, on the main
                        // thread.
                        compositeSubscription.add(Observable.empty()
                                .delay(3000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                }, new Action0() {
                                    @Override
                                    public void call() {
                                        // This interceptor listens from the moment the request is
                                        // sent. If the sms response succeeds, initMobiVerify stops
                                        // it and starts a new one.
                                        smsInterceptor = new SmsInterceptor(VerificationActivity.this, new SmsTemplateMatcher(), RECEIVE_TOTAL_TIME);
                                        smsInterceptor.start();
                                        // 여기서 검증코드 보내기.
                                        initMobiVerify("sms", phoneNumber);
                                    }
                                }));
                    } else if (Global.verifyReqCnt >= 2) { // Q&A 랑 연결
                        // Two or more attempts that ran out end verification. The timer stops, the
                        // count resets, and the Q&A screen replaces this one.
                        stopTimer();
                        Global.verifyReqCnt = 0;

                        Intent intent = new Intent(VerificationActivity.this, SettingQnaActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Turns seconds into a Period normalized to hours, minutes and seconds. For example, 299
     * becomes 4 minutes 59 seconds and prints as 04:59, and 300 prints as 05:00.
     */
    private String getTimeFormatted(int second) {
        Seconds secondsConverted = Seconds.seconds(second);
        Period period = new Period(secondsConverted);
        return FORMAT_MINUTES_SECONDS.print(period.normalizedStandard(PeriodType.time()));
    }

    /**
     * Sends the login that follows a verified number, adding social data when checkDelay found it.
     * Retries go through RetryWithDelay(3, 100). On success, the returned id and channel key are
     * stored in Global and phone book sync starts.
     */
    public void reqAuthReNew(SocialAuth socialAuth, UserInfo userInfo) {
        ReqLogin reqLogin = new ReqLogin(userInfo);
        if (socialAuth != null) {
            reqLogin = new ReqLogin(userInfo, socialAuth);
        }

        // doOnUnsubscribe runs after success, after an error, or when onDestroy unsubscribes. In
        // each case it closes the dialog shown by checkDelay or by a retry.
        compositeSubscription.add(
                Global.getRequestApiServer().reqLogin(reqLogin).retryWhen(new RetryWithDelay(3, 100))
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                DismissLoadingMessage();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<AuthCheck>() {
                            @Override
                            public void call(AuthCheck authCheck) {
                                LogUtils.v(TAG, "로그인 성공 id: " + (authCheck.data != null ? authCheck.data.id : null));
                                // Nothing is stored unless the response reports success and
                                // carries data.
                                if (authCheck.success && authCheck.data != null) {
                                    Global.setID(authCheck.data.id);

                                    Global.setChannelID(authCheck.data.channel_key);
                                    Global.startPhoneBookInsert(); // sync, 서비스 시작.

                                    LogUtils.v(TAG, "로그인 성공 id: " + Global.getID() + " / " + Global.getChannelID());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed login resets the count so the next verification starts
                                // over as a first attempt. The popup's retry sends the login again;
                                // cancel closes this screen.
                                Global.verifyReqCnt = 0;
                                // The popup receives the HTTP status code, or 0 when the failure
                                // was not an HTTP error.
                                networkFailedPopup(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ShowLoadingMessage();
                                        reqAuthReNew(socialAuth, userInfo);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                }, throwable instanceof HttpException ? ((HttpException) throwable).code() : 0).show();
                            }
                        }));
    }

    @Override
    protected void onDestroy() {
        // Clears the verify flag, then stops the timer and the sms interceptor. It also leaves
        // EventBus and cancels every pending request, so no further results reach this screen.
        Global.isVerify = false;
        stopTimer();
        if (smsInterceptor != null)
            smsInterceptor.stop();
        EventBus.getDefault().unregister(this);
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Handles CheckMobi events for the two validation types. For reverse_cli only ringing events
     * count, and the pin comes from the caller number. For sms the event's pin code is checked
     * directly.
     */
    @Subscribe
    public void IncommingMobi(CheckMobi checkMobi) {
        if (checkMobi.validationType == "reverse_cli" && checkMobi.callState == TelephonyManager.CALL_STATE_RINGING) {
            Log.v(TAG, "MSG_CALL_START");
            // An event whose isIncomming is false records its number as callId. This happens only
            // once a validation key exists and no callId has been set yet.
            if (checkMobi.isIncomming == false) {
                if (validationKey != null && callId == null) {
                    callId = checkMobi.phoneNumber;
                }
            } else {
                String phoneNumber = checkMobi.phoneNumber;
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // 발신 번호 끝 3자리의 해시가 pin_hash와 같으면 끝 4자리가 pin
                    boolean success = false;
                    // If SHA1 cannot be computed, the exception is printed and success stays
                    // false. The call is then left ringing and no pin is sent.
                    try {
                        String pinHash = AeSimpleSHA1.SHA1(phoneNumber.substring(phoneNumber.length() - 3));
                        Log.v(TAG, "hash : " + pinHash + " , callerid_hash :" + callerid_hash);

                        if (pinHash.equals(callerid_hash)) {
                            success = true;
                        }
                    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (success) {
                        // The matching call is hung up before its pin is checked. For a caller
                        // number ending in 1234, the pin sent is 1234.
                        PhoneUtils.getInstance().disconnectCall();
                        String pinNumber = phoneNumber.substring(phoneNumber.length() - 4);
                        checkVerifyPin(pinNumber, checkMobi.validationType);
                    }
                }
            }
        } else if (checkMobi.validationType == "sms") {
            LogUtils.v(TAG, "IncommingMobi");
            checkVerifyPin(checkMobi.pincode, checkMobi.validationType);
        }
    }

    /**
     * Sends the pin together with validationKey. reverse_cli uses a ReqVerify with an extra true
     * flag, and sms uses the plain ReqBaseVerify body. Retries go through MobiRetryWithDelay(3,
     * 150).
     */
    public void checkVerifyPin(String pinNumber, final String validationType) {
        ReqBaseVerify reqVerify = new ReqVerify(validationKey, pinNumber, true);
        if (validationType == "sms") {
            LogUtils.v(TAG, "validationType :" + validationType);
            reqVerify = new ReqBaseVerify(validationKey, pinNumber);
        }
        compositeSubscription.add(
                Global.apiMoobiService.reqVerify(reqVerify).retryWhen(new MobiRetryWithDelay(3, 150))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<VerifyValidationData>() {
                            @Override
                            public void call(VerifyValidationData verifyValidationData) {
                                LogUtils.v(TAG, "verifyValidationData :" + verifyValidationData.validated);
                                // On a validated result, the call and key data are cleared before
                                // checkVerify runs. checkDelay then sees isVerifyNumber set and
                                // takes the success path if it is still within five minutes.
                                if (verifyValidationData.validated) {
                                    callId = null;
                                    callerid_hash = null;
                                    validationKey = null;
                                    isVerifyNumber = true;
                                    checkVerify();
                                    Global.isVerify = false;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.v(TAG, "httpException :" + throwable.getMessage());
                                // For HTTP errors, the body's code and message are kept in
                                // errorCode and errorMsg, and then the body is logged.
                                if (throwable instanceof HttpException) {
                                    HttpException httpException = (HttpException) throwable;

                                    try {
                                        validationError(httpException);
                                        LogUtils.v(TAG, "httpException : " + new String(httpException.response().errorBody().bytes()));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Any failure resets the count. Retry opens
                                // VerificationInputActivity to start over, and exit closes this
                                // screen.
                                Global.verifyReqCnt = 0;
                                getCustomPopup(getString(R.string.verifiErrorTitle), getString(R.string.verifiFailed),
                                        getString(R.string.Retry), getString(R.string.common_btn_exit), false
                                        , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(VerificationActivity.this, VerificationInputActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                }).show();
                            }
                        })
        );
    }

    /**
     * Starts one attempt. It counts the attempt in Global.verifyReqCnt, restarts the five-minute
     * timer, and saves the request time that checkDelay measures from. Only then does it ask the
     * service to validate the given number and type.
     */
    public void initMobiVerify(String currentValidationType, String phoneNumber) {
        Global.verifyReqCnt++;
        RECEIVE_TIME = RECEIVE_TOTAL_TIME;
        countDownTimer = new CountDown(RECEIVE_TOTAL_TIME, 1 * 1000);
        countDownTimer.start();
        Prefs.getInstance().putLong("verify_req_time", System.currentTimeMillis());
        isCountDownIimerWork = true;
        compositeSubscription.add(
                Global.apiMoobiService.reqValidation(new ReqValidation(currentValidationType, phoneNumber)).retryWhen(new MobiRetryWithDelay(3, 150))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ValidationData>() {
                            @Override
                            public void call(ValidationData validationData) {
                                // Only a number the service reports as mobile gets a validation
                                // key. Otherwise no pin can be checked, and the timer running out
                                // hands over to checkDelay.
                                if (validationData.validation_info.is_mobile) {
                                    switch (currentValidationType) {
                                        case "reverse_cli":
                                            validationKey = validationData.id;
                                            callerid_hash = validationData.pin_hash;
                                            break;
                                        case "sms":
                                            // Any interceptor started by the delayed sms retry is
                                            // stopped first, so only one interceptor listens for
                                            // the code.
                                            if (smsInterceptor != null)
                                                smsInterceptor.stop();
                                            smsInterceptor = new SmsInterceptor(VerificationActivity.this, new SmsTemplateMatcher(), RECEIVE_TOTAL_TIME);
                                            smsInterceptor.start();
                                            validationKey = validationData.id;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed request resets the count and stores any error fields.
                                // It then offers the same retry-or-exit popup as checkVerifyPin.
                                Global.verifyReqCnt = 0;
                                if (throwable instanceof HttpException) {
                                    HttpException httpException = (HttpException) throwable;
                                    validationError(httpException);
                                }
                                getCustomPopup(getString(R.string.verifiErrorTitle), getString(R.string.verifiFailed),
                                        getString(R.string.Retry), getString(R.string.common_btn_exit), false
                                        , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(VerificationActivity.this, VerificationInputActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                }).show();
                            }
                        })
        );
    }

    /**
     * Returns null for a null or empty string, or when the text does not parse as a JSON object.
     * Otherwise it returns the object's fields as a map built by JsonHelper.toMap.
     */
    private Map<String, Object> ParseJsonResponseBody(String json) {
        Map<String, Object> jsonResponse = null;
        try {
            if (json != null && !json.isEmpty()) {
                JSONObject jsonObj = new JSONObject(json);
                jsonResponse = JsonHelper.toMap(jsonObj);
            }
        } catch (Exception e) {
            return jsonResponse;
        }
        return jsonResponse;
    }

    /**
     * Leaves errorCode and errorMsg unchanged when there is no error body, when it cannot be read,
     * or when it does not parse.
     */
    public void validationError(HttpException exception) {
        if (exception.response() != null && exception.response().errorBody() != null) {
            Map<String, Object> jsonResponse;
            try {
                jsonResponse = ParseJsonResponseBody(exception.response().errorBody().string());
            } catch (IOException e) {
                jsonResponse = null;
            }
            if (jsonResponse != null) {
                errorCode = (Integer) jsonResponse.get("code");
                errorMsg = (String) jsonResponse.get("error");
            }
        }
    }

    /**
     * Shows an indeterminate progress dialog with an empty title, and only when none is held.
     * Because of this, the retry after a failed login does not open a second dialog on top of the
     * first.
     */
    private void ShowLoadingMessage() {
        if (loadingDialog == null)
            loadingDialog = new WeakReference<>(ProgressDialog.show(this, "", this.getResources().getString(R.string.please_wait_contact_sync), true));
    }

    /**
     * Dismisses the held dialog and clears the reference, so the next ShowLoadingMessage creates a
     * new dialog.
     */
    private void DismissLoadingMessage() {
        if (loadingDialog != null) {
            loadingDialog.get().dismiss();
            loadingDialog = null;
        }
    }
}
