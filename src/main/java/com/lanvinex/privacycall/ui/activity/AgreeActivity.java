package com.lanvinex.privacycall.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.helper.RejectDbHelper;
import com.lanvinex.privacycall.db.helper.SpamDbHelper;
import com.lanvinex.privacycall.service.BackgroundService;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import rx.Completable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AgreeActivity extends AppCompatActivity {

  public static final String TAG = AgreeActivity.class.getSimpleName();
  /**
   * Registration stores these fixed values as birth year and gender, because this screen asks the
   * user for neither.
   */
  private static final int DEFAULT_REGIST_AGE = 999;
  private static final int DEFAULT_REGIST_GENDER = 3;

  @BindView(R.id.service_terms_text)
  TextView serviceTermsText;

  private String email;
  private CompositeSubscription subscription;

  @OnClick(R.id.btn_start)
  public void start(View view) {
    Prefs.getInstance().putBoolean("pref_agree", true);
    StatisticsUtils.sendStatStartLanvinex();
    nextRunActivity();
    finish();
  }

  @Override protected void onDestroy() {
    subscription.unsubscribe();
    super.onDestroy();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_agree);
    ButterKnife.bind(this);

    subscription = new CompositeSubscription();
    // Fetches remote config and loads the default reject messages and spam data on an io thread,
    // away from the UI. This work is not added to the activity's subscription.
    Completable.fromAction(new Action0() {
      @Override public void call() {
        RemoteConfigHelper.getInstance().fetch();
        if (RemoteConfigHelper.getInstance().isCallScreenLiteMode()) {
          Global.setCallScreenLiteMode(true);
        }
        RejectDbHelper.getInstance().addDefaultRejectMessages();
        SpamDbHelper.getInstance().addDefaultSpamInfo();
      }
    })
        .subscribeOn(Schedulers.io())
        .subscribe();
    initData();
    initLayout();

    AnalyticsHelper.getInstance().logEvent("동의화면", null);
  }

  private void initData() {
    final AccountManager accountManager = AccountManager.get(getApplicationContext());

    // When several accounts look like mail addresses, the last one in the list wins.
    for (Account account : accountManager.getAccounts()) {
      if (Utils.isCheckMailAddress(account.name)) {
        email = account.name;
      }
    }

    Global.initAdExposureTime();
  }

  private void initLayout() {
    int colorHyperLink = getResources().getColor(R.color.agree_hyper_link);
    String htmlSrc = String.format(getResources().getString(R.string.terms_and_privacy));
    // The "#terms" and "#privacy" tokens in the string resource are replaced with API server URLs,
    // so the links follow the configured server.
    htmlSrc = htmlSrc.replace("#terms", Global.getBaseUrlAPIServer() + "/app/terms");
    htmlSrc = htmlSrc.replace("#privacy", Global.getBaseUrlAPIServer() + "/app/privacy");
    serviceTermsText.setLinkTextColor(colorHyperLink);
    serviceTermsText.setText(Html.fromHtml(htmlSrc));
    serviceTermsText.setMovementMethod(LinkMovementMethod.getInstance());
    serviceTermsText.setLinksClickable(true);
  }

  /**
   * 이메일 주소 설정.
   */
  private void setEmailAddress() {
    // Falls back to a generated temporary address when no account name passed the mail check.
    if (TextUtils.isEmpty(email) || !Utils.isCheckMailAddress(email)) {
      Global.setLoginUserEmail(Utils.getTemporaryEmail());
    } else {
      Global.setLoginUserEmail(email);
    }
  }

  public void nextRunActivity() {

    setEmailAddress();

    Global.setUserInfoBirthYear(DEFAULT_REGIST_AGE);
    Global.setUserInfoGender(DEFAULT_REGIST_GENDER);

    // The phonebook sync services check these two values and do nothing without them.
    Global.setRegistMember(true);
    Global.setUserPhoneNumber(PhoneNumUtils.getThisPhoneNumber());

    PrivacyCall.startCouchService();
    Global.getInstance().initRequestServer();

    // With secure type 0 the guide screen opens instead of MainActivity.
    if (Global.getSecureType() == Constants.SECURE_TYPE_NONE) {
      startActivity(new Intent(this, SelectGuidePrivacyCallActivity.class));
    } else {
      startActivity(new Intent(this, MainActivity.class));
    }

    Prefs.getInstance().putBoolean("pref_agree", true);
    Prefs.getInstance().putBoolean("pref_is_show_app_guide", true);

    Intent intentRgistMember = new Intent(getApplicationContext(), BackgroundService.class);
    intentRgistMember.setAction("com.lanvinex.privacycall.USER_REGIST_MEMBER");
    startService(intentRgistMember);
  }

}
