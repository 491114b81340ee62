/*
 * Drives the sign-in screen. A click on one of four buttons starts Facebook, Google, Account Kit
 * phone or email login, and the Facebook, Google and Account Kit flows end in reqLoginApi with a
 * SocialProfile. reqLoginApi turns the profile into UserInfo and SocialAuth bodies and posts them
 * with an Rx call on an IO thread. On a successful reply with data, it saves the social fields to
 * Prefs and the account to Global, starts the couch service, opens the next screen and finishes.
 * onCreate first clears the saved social prefs, and for users flagged by getUpdateVersion2User it
 * also re-registers at once from stored v2 values through reqReRegister.
 */
package com.lanvinex.privacycall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.body.ReqLogin;
import com.lanvinex.privacycall.api.body.SocialAuth;
import com.lanvinex.privacycall.api.body.UserInfo;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.constants.StatisticsConstants;
import com.lanvinex.privacycall.statistics.StatisticsUtils;
import com.lanvinex.privacycall.ui.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.login.CAuth;
import com.lanvinex.privacycall.ui.login.FacebookAuth;
import com.lanvinex.privacycall.ui.login.GooglePlusAuth;
import com.lanvinex.privacycall.ui.login.SocialProfile;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.PhoneNumUtils;
import com.lanvinex.privacycall.utils.Prefs;
import com.lanvinex.privacycall.utils.TelephonyInfo;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.analytics.Analytics;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the OnAuthListener for both auth helpers, so their outcomes arrive in onLoginSuccess,
 * onLoginError, onLoginCancel and onRevoke.
 */
public class LoginSNSActivity extends BaseActivity implements CAuth.OnAuthListener {
    public static String TAG = LoginSNSActivity.class.getSimpleName();

    /**
     * Request code that goToAccountKitLogin passes to startActivityForResult and that
     * onActivityResult matches to pick the Account Kit branch.
     */
    public static int REQ_ACCOUNT_KIT_LOGIN = 2;        // AccountKit_Login

    // View Component
    @BindView(R.id.login_facebook) View loginFacebook;
    @BindView(R.id.login_google_plus) View loginGooglePlus;
    @BindView(R.id.login_email) View loginEmail;
    @BindView(R.id.login_account_kit) View loginAccoutKit;

    /**
     * Last profile received in onLoginSuccess; the retry buttons in reqLoginApi read this field,
     * not the profile argument.
     */
    SocialProfile socalProfile;
    // For Request Code value
    private static final int REQ_GOOGLE_LOGIN = 0;
    /**
     * Used for the email login screen; onActivityResult has no branch for it, so its result falls
     * through to the Facebook callback manager.
     */
    private static final int REQ_OTHER_LOGIN = 1;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Both helpers are created in init and logged out in onDestroy.
     */
    FacebookAuth facebookAuth;
    GooglePlusAuth googlePlusAuth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sns);
        // Must run before any click can arrive, since onClickLogin and onDestroy use the auth
        // helpers it creates.
        init();

        // Preference 정리
        initPreference();

        // check v2.x contact preference
        if(Global.getUpdateVersion2User(this)) {
            // Runs right away in onCreate, so a flagged user is re-registered without pressing any
            // button; it shows its own loading and retry popups.
            reqReRegister();
        }

        // Screen Name
        Analytics.getInstance().sendScreenName("v326 SNS 로그인");
    }

    /**
     * Removes the five social keys that reqLoginApi writes only after a successful login, so
     * values from an earlier session do not remain while a new login is in progress.
     */
    private void initPreference() {
        Prefs.getInstance().remove("pref_social_id");
        Prefs.getInstance().remove("pref_social_profile_image");
        Prefs.getInstance().remove("pref_social_token");
        Prefs.getInstance().remove("pref_social_vendor");
        Prefs.getInstance().remove("pref_social_nick_name");
    }

    public void init() {
        Utils.searchTaskKillerApplication();
        googlePlusAuth = new GooglePlusAuth(this, this);
        facebookAuth = new FacebookAuth(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs out both helpers whenever the screen is destroyed, whether or not a login finished.
        googlePlusAuth.logout();
        facebookAuth.logout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 10001 and 10002 are acted on only when the result is not cancelled; 10001
        // reads the Google sign-in result from the intent and 10002 starts googlePlusAuth.login()
        // again.
        if (requestCode == 10001 && resultCode != Activity.RESULT_CANCELED) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);

        } else if(requestCode == 10002 && resultCode != Activity.RESULT_CANCELED) {
            googlePlusAuth.login();

        } else if(requestCode == REQ_ACCOUNT_KIT_LOGIN) {
            // Null data or a missing result extra is ignored. An error is only logged, a cancel
            // does nothing, and any other result goes on to setUserInformation.
            if(data != null && data.getParcelableExtra("account_kit_log_in_result") != null) {
                final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
                if (loginResult.getError() != null) {
                    // error process
                    LogUtils.v("DEBUG230", "loginResult.getError() : " + loginResult.getError());

                } else if (!loginResult.wasCancelled()) {
                    // Login done
                     setUserInformation();
                }
            }
        } else {
            // Every other request code, including REQ_GOOGLE_LOGIN and REQ_OTHER_LOGIN, is handed
            // to the Facebook callback manager.
            facebookAuth.getFacebookCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void clearMemory() {

    }

    /**
     * Starts the Account Kit phone login.
     */
    public void goToAccountKitLogin() {
        // Configures Account Kit for phone-number login that returns an access token rather than
        // an authorization code; the result comes back to onActivityResult under
        // REQ_ACCOUNT_KIT_LOGIN.
        Intent intent = new Intent(this, AccountKitActivity.class);
        intent.putExtra(
                "com.facebook.accountkit.sdk.ACCOUNT_KIT_ACTIVITY_CONFIGURATION",
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN)
                        .build()
        );
        startActivityForResult(intent, REQ_ACCOUNT_KIT_LOGIN);
    }

    public void setUserInformation() {
        // Each exit path dismisses this loading indicator: an empty phone or id, the onError
        // callback, or doOnTerminate once reqLoginApi's request ends.
        showLoading("", false);

        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                String accountKitId = account.getId();
                LogUtils.v("DEBUG230", "AccountKit ID: " + accountKitId);

                PhoneNumber phoneNumber = account.getPhoneNumber();
                String phone = phoneNumber.toString();
                // Both the phone string and the Account Kit id must be non-empty; otherwise
                // loading is closed and no login request is sent.
                if(TextUtils.isEmpty(phone) == false && TextUtils.isEmpty(accountKitId) == false) {
                    String email;
                    LogUtils.v("DEBUG230", "AccountKit Phone: " + phone);
                    // Stored right away after replaceInternationalPhoneNumber; if the server login
                    // succeeds, reqLoginApi overwrites it with getThisPhoneNumber.
                    Global.setUserPhoneNumber(PhoneNumUtils.replaceInternationalPhoneNumber(phone));

                    if(TextUtils.isEmpty(account.getEmail())) {
                        email = accountKitId + "@accountkit.com";
                    } else {
                        email = account.getEmail();
                    }
                    LogUtils.v("DEBUG230", "AccountKit Email: " + email);

                    // Only network, email and id are set. Because "accountkit" matches neither
                    // network branch in reqLoginApi, gender and birth year are sent as 0.
                    SocialProfile profile = new SocialProfile();
                    profile.network = "accountkit";
                    profile.email = email;
                    profile.id = accountKitId;

                    reqLoginApi(profile);
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onError(AccountKitError accountKitError) {
                dismissLoading();
                LogUtils.v("DEBUG230", "AccountKit Error: " + accountKitError.toString());
            }
        });
    }

    @OnClick({R.id.login_facebook, R.id.login_google_plus, R.id.login_account_kit, R.id.login_email})
    public void onClickLogin(View view){
        // When offline, the popup's retry button calls onClickLogin again with the same view,
        // which repeats this network check.
        if(Utils.isNetworkConnected()) {
            switch(view.getId()){
                case R.id.login_facebook:
                    facebookAuth.login();
                    break;
                case R.id.login_google_plus:
                    googlePlusAuth.login();
                    break;
                case R.id.login_account_kit:
                    goToAccountKitLogin();
                    break;
                case R.id.login_email:
                    startActivityForResult(new Intent(this, LoginEmailActivity.class), REQ_OTHER_LOGIN);
                    break;
            }
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLogin(view);
                }
            }, null).show();
        }

    }

    @Override
    public void onLoginSuccess(SocialProfile profile) {
        // Stored before the request so the retry popups in reqLoginApi can reach the profile.
        socalProfile = profile;
        reqLoginApi(socalProfile);

        LogUtils.v("DEBUG150", "profile :" + profile.getEmail() +", name : " + profile.getName());
    }

    @Override
    public void onLoginError(final String message) {
        // An empty message is ignored. Other text is parsed as a Google Play services error code
        // and its error dialog is shown on the UI thread; text that is not a number is silently
        // dropped.
        if(TextUtils.isEmpty(message) == false) {
            Global.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int errCode = Integer.parseInt(message);
                        GoogleApiAvailability.getInstance().getErrorDialog(LoginSNSActivity.this, errCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    } catch (NumberFormatException e) {
                    }
                }
            });
        }
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onRevoke() {

    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            result.getSignInAccount();
        }
    }

    /**
     * A null profile does nothing. Gender and birth year are derived per network, the profile is
     * split into SocialAuth and UserInfo, and the login request is posted; when offline, a popup
     * offers a retry instead.
     */
    public void reqLoginApi(SocialProfile profile) {
        if(profile != null) {
            if(Utils.isNetworkConnected()) {
                // 프로필에 있는 정보를 가지고 API에 쏘자
                int mGender = 0;
                // Both values stay 0 unless the network is "facebook" or "google" and the matching
                // fields parse.
                int mBirthday =0;
                if(profile.getNetwork().equals("facebook")) {
                    if(TextUtils.isEmpty(profile.getGender()) == false) {
                        // A non-empty gender containing "male" gives 1; any other non-empty value,
                        // and an empty gender, give 2.
                        if(profile.getGender().contains("male")) {
                            mGender = 1;
                        } else {
                            mGender = 2;
                        }
                    } else {
                        mGender = 2;
                    }

                    if(TextUtils.isEmpty(profile.getBirthday()) == false) {
                        // The birthday is used only if splitting on "/" gives exactly three parts,
                        // and the third part is read as the year; any other part count leaves the
                        // year at 0.
                        String[] birthdayArr = profile.getBirthday().split("/");
                        if (birthdayArr.length == 3) {
                            mBirthday = Integer.valueOf(birthdayArr[2]);
                        }
                    }
                }else if(profile.getNetwork().equals("google")) {
                    if(TextUtils.isEmpty(profile.getGender()) == false) {
                        // The Google gender is already a number string and is parsed directly, so
                        // "1" gives 1; an empty gender gives 0.
                        mGender = Integer.parseInt(profile.getGender());
                    } else {
                        mGender = 0;
                    }

                    if(TextUtils.isEmpty(profile.getBirthday()) == false) {
                        try {
                            Calendar cal = Calendar.getInstance();
                            // Parses the birthday with the "yyyy" pattern in the default locale
                            // and reads the year back from the Calendar; a parse failure is
                            // printed and the year stays 0.
                            cal.setTime(new SimpleDateFormat("yyyy", Locale.getDefault()).parse(profile.getBirthday()));
                            mBirthday = cal.get(Calendar.YEAR);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                // 소셜 계정 정보
                final SocialAuth socialAuth = new SocialAuth.Builder()
                        .setSocial_id(profile.getId())
                        .setSocial_profile_image(profile.getImage())
                        .setSocial_vendor(profile.getNetwork())
                        .setSocial_profile_name(profile.getName())
                        .setSocial_token(profile.getToken()).build();


                LogUtils.v("DEBUG150", "mBirthday : "+mBirthday+", email : "+profile.getEmail()+" , profile.getId() :" +profile.getId());
                // 유저 정보와 소셜 계정 정보를 감싼다
                final UserInfo info = new UserInfo.Builder()
                        .setEmail(profile.getEmail())
                        .setBirth(mBirthday)
                        .setDeviceId(Global.getUUID())
                        .setLc(Utils.getLocaleLanguage())
                        .setCc(Utils.getCountryCode())
                        .setSimNum(TelephonyInfo.getInstance(getApplicationContext()).getSerialNumberSIM1())
                        .setAppToken("")
                        .setGender(mGender)
                        .setIsEmail(profile.getIsEmail())
                        .setOsType("android")
                        .setPhoneNo(PhoneNumUtils.getThisPhoneNumber())
                        .build();

                // The request is made on the IO thread and both handlers run on the main thread;
                // doOnTerminate closes the loading indicator after either success or error.
                Global.getRequestApiServer().reqLogin(new ReqLogin(info, socialAuth))
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                dismissLoading();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<AuthCheck>() {
                            @Override
                            public void call(AuthCheck authCheck) {
                                LogUtils.v("DEBUG150", "로그인 성공 id: " + (authCheck.data != null ? authCheck.data.id : null));

                                // When success is false or data is null, nothing is saved and no
                                // screen change happens; only the loading indicator is closed.
                                if (authCheck.success) {
                                    if(authCheck.data != null) {
                                        // These five keys are the ones initPreference removes when
                                        // the screen opens.
                                        Prefs.getInstance().putString("pref_social_id", socialAuth.social_id);
                                        Prefs.getInstance().putString("pref_social_profile_image", socialAuth.social_profile_image);
                                        Prefs.getInstance().putString("pref_social_token", socialAuth.social_token);
                                        Prefs.getInstance().putString("pref_social_vendor", socialAuth.social_vendor);
                                        Prefs.getInstance().putString("pref_social_nick_name", socialAuth.social_profile_name);

                                        Global.setUserInfoBirthYear(info.birth);
                                        Global.setUserInfoGender(info.gender);
                                        Global.setLoginUserEmail(info.email);

                                        Global.setID(authCheck.data.id);
                                        Global.setChannelID(authCheck.data.channel_key);
                                        Global.setRegistMember(true);
                                        Global.setUserPhoneNumber(PhoneNumUtils.getThisPhoneNumber());

                                        PrivacyCall.startCouchService();

                                        LogUtils.v("DEBUG150", "로그인 성공 id: " + Global.getID() + " / " + Global.getChannelID());
                                        // The next screen is started before the request server is
                                        // re-initialised and before finish(), so this screen
                                        // leaves only after the next one is launched.
                                        moveNextActivity();

                                        Global.getInstance(LoginSNSActivity.this.getApplicationContext())
                                                .initRequestServer();

                                        // 서버 시간 설정
                                        Global.setNTPServerTime(authCheck.timestamp * 1000L);
                                        // The statistics type defaults to email; "facebook",
                                        // "google" and "accountkit" are mapped to their own types,
                                        // and any other vendor counts as email.
                                        int nRegType = StatisticsConstants.VAL_LOGIN_TYPE_EMAIL;
                                        String regType = profile.getNetwork();
                                        if(regType.equals("facebook")) {
                                            nRegType = StatisticsConstants.VAL_LOGIN_TYPE_FACEBOOK;
                                        } else if(regType.equals("google")) {
                                            nRegType = StatisticsConstants.VAL_LOGIN_TYPE_GOOGLE;
                                        } else if(regType.equals("accountkit")) {
                                            nRegType = StatisticsConstants.VAL_LOGIN_TYPE_ACOUNT_KIT;
                                        }

                                        StatisticsUtils.sendStatPrivacyRegister(nRegType);

                                        finish();
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.v("DEBUG230", "throwable : " + throwable.getMessage());
                                // Only HTTP errors show a popup; other throwables are only logged,
                                // and doOnTerminate has already closed the loading indicator.
                                if (throwable instanceof HttpException) {
                                    final int code;
                                    int tmpCode = 0;
                                    // The code defaults to 0 if reading it fails, and is copied
                                    // into the final code so the runnable can use it.
                                    try { tmpCode = ((HttpException) throwable).code();
                                    } catch (Exception e) { e.printStackTrace(); }
                                    code = tmpCode;

                                    Global.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The retry button calls reqLoginApi with the
                                            // socalProfile field.
                                            LoginSNSActivity.this.networkFailedPopup(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    reqLoginApi(socalProfile);
                                                }
                                            }, null, code).show();
                                        }
                                    });
                                }
                            }
                        });
            } else {
                // When offline, the popup's retry button calls reqLoginApi again with
                // socalProfile, which repeats the network check.
                networkNotConnectedPopup(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reqLoginApi(socalProfile);
                    }
                }, null).show();
            }
        }
    }

    /**
     * Returns the current year minus the stored v2 birth year, so a current year 30 greater than
     * the birth year gives 30; a current year of 0 is replaced by a fixed fallback year.
     */
    private int getCalcV2Age() {
        int nYear = Calendar.getInstance().get(Calendar.YEAR);

        if(nYear == 0) nYear = 2015;

        return nYear - Global.getV2BirthYear(PrivacyCall.getAppContext());
    }

    private void reqReRegister() {
        // When offline, the popup's retry button calls reqReRegister again, which repeats this
        // check.
        if (!Utils.isNetworkConnected()) {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reqReRegister();
                }
            }, null).show();

        } else {
            LogUtils.w(TAG, "ReRegister -- START");

            showLoading("", false);

            // Built entirely from the stored v2 email, birth year and gender with isEmail true,
            // and sent in a ReqLogin without SocialAuth.
            final UserInfo info = new UserInfo.Builder()
                    .setEmail(Global.getV2Email(PrivacyCall.getAppContext()))
                    .setAppToken("")
                    .setBirth(Global.getV2BirthYear(PrivacyCall.getAppContext()))
                    .setDeviceId(Global.getUUID())
                    .setLc(Utils.getLocaleLanguage())
                    .setCc(Utils.getCountryCode())
                    .setSimNum(TelephonyInfo.getInstance(getApplicationContext()).getSerialNumberSIM1())
                    .setAppToken("")
                    .setIsEmail(true)
                    .setGender(Global.getV2Gender(PrivacyCall.getAppContext()))
                    .setOsType("android")
                    .setPhoneNo(PhoneNumUtils.getThisPhoneNumber())
                    .build();

            Global.getRequestApiServer().reqLogin(new ReqLogin(info))
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AuthCheck>() {
                        @Override
                        public void call(AuthCheck authCheck) {
                            LogUtils.w(TAG, "ReRegister -- END");

                            dismissLoading();

                            if (authCheck.success) {
                                if(authCheck.data != null) {
                                    // On success, the v2 email, birth year and gender become the
                                    // current user info, the phone is stored after
                                    // replaceInternationalPhoneNumber, and updateV2Preferences
                                    // runs after the account ids are set.
                                    Global.setLoginUserEmail(Global.getV2Email(PrivacyCall.getAppContext()));
                                    Global.setUserInfoBirthYear(Global.getV2BirthYear(PrivacyCall.getAppContext()));
                                    Global.setUserInfoGender(Global.getV2Gender(PrivacyCall.getAppContext()));
                                    Global.setID(authCheck.data.id);
                                    Global.setChannelID(authCheck.data.channel_key);
                                    Global.setRegistMember(true);
                                    Global.setUserPhoneNumber(PhoneNumUtils.replaceInternationalPhoneNumber(PhoneNumUtils.getThisPhoneNumber()));
                                    Global.updateV2Preferences(PrivacyCall.getAppContext());

                                    PrivacyCall.startCouchService();

                                    Global.getInstance(LoginSNSActivity.this.getApplicationContext())
                                            .initRequestServer();

                                    // 서버 시간 설정
                                    Global.setNTPServerTime(authCheck.timestamp * 1000L);

                                    moveNextActivity();
                                    finish();
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissLoading();

                            // Any error, HTTP or not, shows the server error popup; an HTTP error
                            // adds its code, so code 500 gives "<description> [500]". Retry runs
                            // reqReRegister again, and Cancel just closes the popup.
                            Global.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    String description = getResources().getString(R.string.popup_lbl_server_connect_error_desc);

                                    if(throwable instanceof HttpException) {
                                        try {
                                            int code = ((HttpException) throwable).code();
                                            description = description + " [" + code + "]";
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    CustomPopup networkFailPopup = new CustomPopup(LoginSNSActivity.this);
                                    networkFailPopup.setTitle(R.string.popup_lbl_server_connect_error);
                                    networkFailPopup.setMessage(description);
                                    networkFailPopup.setPositiveButton(R.string.Retry, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            reqReRegister();
                                        }
                                    });
                                    networkFailPopup.setNegativeButton(R.string.Cancel, null);
                                    networkFailPopup.setCancelable(true);
                                    networkFailPopup.show();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * With SECURE_TYPE_NONE the user goes to the guide selection screen; any other secure type
     * goes to MainActivity.
     */
    private void moveNextActivity() {
        if(Global.getSecureType() == Constants.SECURE_TYPE_NONE)
            startActivity(new Intent(this, SelectGuidePrivacyCallActivity.class)); // selection guide
        else
            startActivity(new Intent(this, MainActivity.class)); // main
    }
}
