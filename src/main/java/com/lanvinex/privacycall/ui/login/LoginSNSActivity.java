/*
 * Signs the user in to the app's server from one of four sources (Facebook, Google, Account Kit
 * phone login, or a separate e-mail screen) and then opens the next screen. Facebook and Google
 * results reach onLoginSuccess through the CAuth.OnAuthListener callbacks. Account Kit results
 * come back through onActivityResult, then setUserInformation fetches the account. Every social
 * path ends in reqLoginApi, which posts the profile and, on success, writes the social values to
 * Prefs and the user state to Global before moving on. onCreate first clears the stored social
 * keys, and for a user flagged as updated from version 2 it starts reqReRegister with no button
 * press.
 */
package com.lanvinex.privacycall.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.api.body.ReqLogin;
import com.lanvinex.privacycall.api.body.SocialAuth;
import com.lanvinex.privacycall.api.body.UserInfo;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.SelectGuidePrivacyCallActivity;
import com.lanvinex.privacycall.ui.login.auth.CAuth;
import com.lanvinex.privacycall.ui.login.auth.FacebookAuth;
import com.lanvinex.privacycall.ui.login.auth.GooglePlusAuth;
import com.lanvinex.privacycall.ui.login.auth.SocialProfile;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.TelephonyInfo;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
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

public class LoginSNSActivity extends BaseActivity implements CAuth.OnAuthListener {

    public static String TAG = LoginSNSActivity.class.getSimpleName();


    private static final int REQ_GOOGLE_LOGIN = 0;
    /**
     * Request code for LoginEmailActivity, which runs as its own screen.
     */
    private static final int REQ_OTHER_LOGIN = 1;
    /**
     * Matched in onActivityResult so that the Account Kit activity's result is sent to
     * setUserInformation.
     */
    public static int REQ_ACCOUNT_KIT_LOGIN = 2;
    /**
     * Request code given to the Google Play Services error dialog that onLoginError shows.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Bound by ButterKnife; a tap on any of these four views is handled by onClickLogin, which
     * switches on the view id.
     */
    @BindView(R.id.login_facebook) View loginFacebook;
    @BindView(R.id.login_google_plus) View loginGooglePlus;
    @BindView(R.id.login_account_kit) View loginAccoutKit;
    @BindView(R.id.login_email) View loginEmail;

    /**
     * Both helpers are created in init with this activity as the listener, and both are logged out
     * in onDestroy.
     */
    GooglePlusAuth googlePlusAuth;
    FacebookAuth facebookAuth;

    /**
     * Holds the last profile delivered by onLoginSuccess; reqLoginApi is called with it right
     * away.
     */
    SocialProfile socalProfile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sns);
        init();

        // Runs before any login, so the social keys in Prefs hold values only after a successful
        // reqLoginApi in this screen.
        initPreference();

        // A user carried over from version 2 is registered again from the stored version 2
        // profile; on success that flow opens the next screen and finishes this one.
        if(Global.getUpdateVersion2User(this)){
            reqReRegister();
        }

        AnalyticsHelper.getInstance().sendScreenName("v326 SNS \ub85c\uadf8\uc778");
        AnalyticsHelper.getInstance().logEvent("SNS\ub85c\uadf8\uc778\ud654\uba74", null);
    }

    /**
     * Removes exactly the five keys that reqLoginApi writes after a successful server login.
     */
    private void initPreference() {
        Prefs.getInstance().remove("pref_social_id");
        Prefs.getInstance().remove("pref_social_profile_image");
        Prefs.getInstance().remove("pref_social_token");
        Prefs.getInstance().remove("pref_social_vendor");
        Prefs.getInstance().remove("pref_social_nick_name");
    }

    /**
     * Must run before any click or callback, because onClickLogin, onActivityResult and onDestroy
     * dereference googlePlusAuth and facebookAuth without null checks.
     */
    public void init(){
        Utils.searchTaskKillerApplication();
        googlePlusAuth = new GooglePlusAuth(this, this);
        facebookAuth = new FacebookAuth(this, this);
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Since init runs in onCreate, both helpers are non-null here and both provider sessions end
     * when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        googlePlusAuth.logout();
        facebookAuth.logout();
    }

    /**
     * Swaps a null intent for an empty Intent, so the superclass never receives null from any
     * caller in this class.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent == null ? new Intent() : intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQ_GOOGLE_SIGN_IN carries a Google sign-in result, and 10002 starts
        // googlePlusAuth.login() again.
        if(requestCode == GooglePlusAuth.REQ_GOOGLE_SIGN_IN && resultCode != RESULT_CANCELED){

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);

        }else if( requestCode == 10002 && resultCode != RESULT_CANCELED){
            googlePlusAuth.login();
        }
        else if( requestCode == REQ_ACCOUNT_KIT_LOGIN){

            // Reads the result only when the extra is present. An error is only logged and a
            // cancel is ignored. Only a result with no error that was not cancelled goes on to
            // fetch the account.
            if(data != null && data.getParcelableExtra("account_kit_log_in_result") != null) {
                AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

                if (loginResult.getError() != null) {
                    LogUtils.v(TAG, "loginResult.getError() : " + loginResult.getError());
                } else if (!loginResult.wasCancelled()) {
                    setUserInformation();
                }
            }
        }
        else{

            // Any request code not matched above goes to Facebook's callback manager, which
            // handles the results of the Facebook login started by facebookAuth.
            facebookAuth.getFacebookCallbackManager().onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Initializes Account Kit with the application context only when needed. It then starts the
     * phone-number login with a TOKEN response, and its result returns under
     * REQ_ACCOUNT_KIT_LOGIN.
     */
    public void goToAccountKitLogin() {
        if (!AccountKit.isInitialized()) {
            AccountKit.initialize(PrivacyCall.getAppContext());
        }
        try {
            final Intent intent = new Intent( this, AccountKitActivity.class);
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                    new AccountKitConfiguration.AccountKitConfigurationBuilder(
                            LoginType.PHONE,
                            AccountKitActivity.ResponseType.TOKEN);

            intent.putExtra( AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
            startActivityForResult(intent, REQ_ACCOUNT_KIT_LOGIN);
        }
        catch (Exception e) {
        }
    }

    /**
     * Shows the loading indicator and fetches the current Account Kit account asynchronously. On
     * success it builds an "accountkit" profile and hands it to reqLoginApi, whose doOnTerminate
     * later dismisses the indicator. Each early exit and the error callback dismiss it here
     * instead.
     */
    public void setUserInformation() {
        showLoading("", false);
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {
                final String aKId = account.getId();
                LogUtils.v(TAG,  "AccountKit ID: " + aKId);
                final PhoneNumber phoneNumber = account.getPhoneNumber();
                String phoneNumberString = phoneNumber.toString();

                // Without a phone number or an account id there is nothing to send, so the flow
                // stops here and the user stays on this screen.
                if( TextUtils.isEmpty(phoneNumberString) || TextUtils.isEmpty(aKId)){
                    dismissLoading();
                    return;
                }

                LogUtils.v(TAG,  "AccountKit Phone: " + phoneNumberString);
                // Stores the verified number before the server call; reqLoginApi's success path
                // skips overwriting it for the "accountkit" network.
                Global.setUserPhoneNumber(PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumberString));

                // Fall back to a synthetic address when the account has no e-mail
                String aKEmail;
                if (TextUtils.isEmpty(account.getEmail()))
                    aKEmail = aKId + "@accountkit.com";
                else
                    aKEmail = account.getEmail();
                LogUtils.v(TAG,  "AccountKit Email: " + aKEmail);

                SocialProfile sp = new SocialProfile();
                sp.network = "accountkit";
                sp.email = aKEmail;
                sp.id = aKId;
                reqLoginApi(sp);
            }

            @Override
            public void onError( final AccountKitError error) {
                dismissLoading();
                LogUtils.v(TAG,  "AccountKit Error: " + error.toString());
            }
        });
    }

    /**
     * Checks connectivity before starting any login. When offline, the popup's click handler calls
     * this method again with the same view, so the connectivity check runs again before retrying.
     */
    @OnClick({R.id.login_facebook, R.id.login_google_plus, R.id.login_email, R.id.login_account_kit})
    public void onClickLogin(View view){
        if (Utils.isNetworkConnected()) {
            switch (view.getId()) {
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
                    // The e-mail login runs in its own activity; this screen only starts it.
                    startActivityForResult(new Intent(this, LoginEmailActivity.class), REQ_OTHER_LOGIN);
                    break;
            }
        }
        else{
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
        this.socalProfile = profile;
        reqLoginApi(socalProfile);
        LogUtils.v("DEBUG150", "profile :" + profile.getEmail() + ", name : " + profile.getName());
    }

    @Override
    public void onLoginError(final String message) {
        if(!TextUtils.isEmpty(message)){
            Global.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        int errorCode = Integer.parseInt(message);
                        GoogleApiAvailability.getInstance().getErrorDialog(LoginSNSActivity.this, errorCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    }catch(NumberFormatException e){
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

    /**
     * Reached only for the Google sign-in request code when the result was not cancelled.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            result.getSignInAccount();
        }
    }

    /**
     * Sends one login request for a social profile. A null profile is ignored, and when offline a
     * popup offers to retry with the same profile. Gender and birth year are derived per network;
     * any network other than "facebook" or "google" sends 0 for both. The network must be
     * non-null, because equals is called on it directly.
     */
    public void reqLoginApi(final SocialProfile profile){
        if(profile == null)
            return;

        if(Utils.isNetworkConnected()) {

            int mGender = 0;
            int mBirthday = 0;
            if (profile.getNetwork().equals("facebook")) {
                //facebook
                if (!TextUtils.isEmpty(profile.getGender()) && profile.getGender().equals("male")) {
                    mGender = 1;
                } else {
                    mGender = 2;
                }
                if (!TextUtils.isEmpty(profile.getBirthday())) {
                    // A Facebook birthday such as "05/21/1990" splits into three parts, and the
                    // third, 1990, becomes the birth year; any other shape leaves 0.
                    String[] birthdayArr = profile.getBirthday().split("/");
                    if (birthdayArr.length == 3) {
                        mBirthday = Integer.valueOf(birthdayArr[2]);
                    }
                }
            } else if (profile.getNetwork().equals("google")) {
                //google

                if (!TextUtils.isEmpty(profile.getGender())) {
                    // Google gender arrives as a numeric string and is sent as that number; an
                    // empty value sends 0.
                    mGender = Integer.parseInt(profile.getGender());
                } else
                    mGender = 0;

                if (!TextUtils.isEmpty(profile.getBirthday())) {
                    try {
                        Calendar birthCal = Calendar.getInstance();
                        // Parses the birthday with the "yyyy" pattern, so "1990" gives 1990. A
                        // parse failure is printed and leaves the year at 0.
                        birthCal.setTime(new SimpleDateFormat("yyyy", Locale.getDefault()).parse(profile.getBirthday()));
                        mBirthday = birthCal.get(Calendar.YEAR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // These values are sent to the server and, on success, are also the ones written to
            // the five Prefs keys.
            final SocialAuth socialAuth = new SocialAuth.Builder()
                    .setSocial_id(profile.getId())
                    .setSocial_profile_image(profile.getImage())
                    .setSocial_vendor(profile.getNetwork())
                    .setSocial_profile_name(profile.getName())
                    .setSocial_token(profile.getToken())
                    .build();

            LogUtils.v(TAG, "mBirthday : " + mBirthday + ", email : " + profile.getEmail() + " , profile.getId() :" + profile.getId());
            // The phone number is the device's own number, and the app token is sent empty.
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

            // The request runs on the io scheduler and its callbacks on the main thread.
            // doOnTerminate dismisses loading after both success and error.
            Global.getRequestApiServer().reqLogin(new ReqLogin(info,socialAuth))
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

                            LogUtils.v(TAG,  "로그인 성공 id: " + (authCheck.data != null ? authCheck.data.id : ""));
                            // Only a response with the success flag and data counts. Anything else
                            // leaves the user on this screen with no message.
                            if (authCheck.success && authCheck.data != null) {

                                Prefs.getInstance().putString("pref_social_id", socialAuth.social_id);
                                Prefs.getInstance().putString("pref_social_profile_image", socialAuth.social_profile_image);
                                Prefs.getInstance().putString("pref_social_token", socialAuth.social_token);
                                Prefs.getInstance().putString("pref_social_vendor", socialAuth.social_vendor);
                                Prefs.getInstance().putString("pref_social_nick_name", socialAuth.social_profile_name);

                                Global.setUserInfoBirthYear(info.birth);
                                Global.setUserInfoGender(info.gender);
                                Global.setLoginUserEmail( info.email);
                                Global.setID(authCheck.data.id );
                                Global.setChannelID(authCheck.data.channel_key);
                                Global.setRegistMember(true);
                                // For Account Kit the verified number stored in setUserInformation
                                // is kept; every other network stores the device's own number.
                                if (!"accountkit".equals(profile.getNetwork()))
                                    Global.setUserPhoneNumber(PhoneNumUtils.getThisPhoneNumber());
                                PrivacyCall.startCouchService();
                                LogUtils.v(TAG,  "로그인 성공 id: " + Global.getID()+ " / "+ Global.getChannelID());

                                // The next screen is started before the request server is
                                // initialized again and before finish(). The server timestamp is
                                // in seconds and is stored in milliseconds, so 1500000000 becomes
                                // 1500000000000.
                                moveNextActivity();
                                Global.getInstance().initRequestServer();
                                Global.setNTPServerTime(authCheck.timestamp*1000L);

                                // Registration type for statistics
                                int nRegType = 2;
                                String regType = profile.getNetwork();
                                if      ( regType.equals("facebook") )    nRegType = 0;
                                else if ( regType.equals("google") )      nRegType = 1;
                                else if ( regType.equals("accountkit") )  nRegType = 3;
                                StatisticsUtils.sendStatPrivacyRegister(nRegType);

                                finish();
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.v(TAG, "throwable : " + throwable.getMessage());

                            // Only HTTP errors show the retry popup, and the status code is passed
                            // on for display. Any other throwable is only logged, and the user
                            // stays on this screen.
                            if (throwable instanceof HttpException) {
                                int code = 0;
                                try {
                                    code = ((HttpException) throwable).code();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                final int finalCode = code;
                                Global.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        networkFailedPopup(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                reqLoginApi(profile);
                                            }
                                        }, null, finalCode).show();
                                    }
                                });
                            }
                        }
                    });

        }else{
            // Dismisses any loading shown by setUserInformation before the offline popup, whose
            // retry runs this whole method again.
            dismissLoading();
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reqLoginApi(profile);
                }
            }, null).show();
        }
    }

    /**
     * Age as the current year minus the stored version 2 birth year, for example 2020 minus 1990
     * gives 30. A current year of 0 falls back to 2015.
     */
    private int getCalcV2Age(){
        int curYear = Calendar.getInstance().get(Calendar.YEAR);

        if(curYear==0)
            curYear = 2015;

        int v2Year = Global.getV2BirthYear(PrivacyCall.getAppContext());
        return curYear-v2Year;
    }

    // Registers again a user updated from version 2, using the stored version 2 profile
    private void reqReRegister(){

        // When offline, no loading is shown, and the popup's retry runs this whole method again,
        // including the connectivity check.
        if (!Utils.isNetworkConnected()) {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reqReRegister();
                }
            }, null).show();
            return;
        }

        LogUtils.w(TAG, "ReRegister -- START");
        showLoading("", false);


        // Built only from the stored version 2 e-mail, birth year and gender, with isEmail set to
        // true. The request is sent without social auth data.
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

                        if (authCheck.success && authCheck.data != null) {

                            // Copies the version 2 profile into the current user state before
                            // updateV2Preferences runs.
                            Global.setLoginUserEmail( Global.getV2Email(PrivacyCall.getAppContext()) );
                            Global.setUserInfoBirthYear( Global.getV2BirthYear(PrivacyCall.getAppContext()) );
                            Global.setUserInfoGender( Global.getV2Gender(PrivacyCall.getAppContext()) );
                            Global.setID(authCheck.data.id );
                            Global.setChannelID(authCheck.data.channel_key);
                            Global.setRegistMember(true);
                            // Unlike reqLoginApi, the device number is passed through
                            // replaceInternationalPhoneNumber before it is stored.
                            Global.setUserPhoneNumber(PhoneNumUtils.replaceInternationalPhoneNumber(PhoneNumUtils.getThisPhoneNumber()));
                            Global.updateV2Preferences(PrivacyCall.getAppContext());
                            PrivacyCall.startCouchService();
                            Global.getInstance().initRequestServer();
                            Global.setNTPServerTime(authCheck.timestamp*1000L);

                            moveNextActivity();
                            finish();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        dismissLoading();

                        Global.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {

                                String errorMessage = getResources().getString(R.string.popup_lbl_server_connect_error_desc);
                                // For HTTP errors the status code is appended to the message, for
                                // example the server-error text followed by " [500]"; for any
                                // other error the plain text is shown.
                                if (throwable instanceof HttpException) {
                                    try {
                                        int code = ((HttpException) throwable).code();
                                        errorMessage += " [" + code + "]";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Skips the popup when this activity is already finishing, so no
                                // dialog is attached to a closing screen. Retry runs reqReRegister
                                // again from the start.
                                if (!isFinishing()) {
                                    CustomPopup networkFailPopup = new CustomPopup(LoginSNSActivity.this);
                                    networkFailPopup.setTitle(R.string.popup_lbl_server_connect_error);
                                    networkFailPopup.setMessage(errorMessage);
                                    networkFailPopup.setPositiveButton(R.string.Retry, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Retry Button
                                            reqReRegister();
                                        }
                                    });
                                    networkFailPopup.setNegativeButton(R.string.Cancel, null);
                                    networkFailPopup.setCancelable(true);
                                    networkFailPopup.show();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Called only after a successful login or re-registration, right before finish(), so the
     * chosen screen replaces this one.
     */
    private void moveNextActivity(){
        // No secure type goes to the guide screen; any other value goes to the main screen.
        if ( Global.getSecureType() == Constants.SECURE_TYPE_NONE )
            startActivity( new Intent(this, SelectGuidePrivacyCallActivity.class) );
        else
            startActivity( new Intent(this, MainActivity.class) );
    }

}
