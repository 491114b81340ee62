/*
 * Collects an email, a birth year and a gender for email login, sends them to the login API, and
 * on success stores the returned identity and opens the next screen. At start the names of the
 * device's Google accounts are read from AccountManager into accountList. If there are any, the
 * chosen account is shown as read-only text; otherwise an EditText is shown and the keyboard is
 * raised. Click handlers change accountIndex, mYear or gender and then call updateScreen, which
 * redraws every control from those fields. launchLanvinex checks the email format and the network
 * before requestAuthCheck runs the RxJava request, whose subscription sits in a
 * CompositeSubscription that onDestroy cancels.
 */
package com.lanvinex.privacycall.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.body.ReqLogin;
import com.lanvinex.privacycall.api.body.UserInfo;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.constants.StatisticsConstants;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.statistics.StatisticsUtils;
import com.lanvinex.privacycall.ui.adapter.RegisterEmailAdapter;
import com.lanvinex.privacycall.ui.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.dialog.DialogDatePickerOnlyYear;
import com.lanvinex.privacycall.ui.dialog.LoginAccountPopup;
import com.lanvinex.privacycall.ui.toast.ToastHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.PhoneNumUtils;
import com.lanvinex.privacycall.utils.TelephonyInfo;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.analytics.Analytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginEmailActivity extends BaseActivity {

    /**
     * Log tag for the login result message.
     */
    public final static String TAG = LoginEmailActivity.class.getSimpleName();

    /**
     * Compared with Account.type to keep only Google accounts; onClickEmail writes the same value
     * out literally in its add-account intent.
     */
    private static final String ACCOUNT_TYPE_GOOGLE = "com.google";

    /**
     * Filled by the generated view binder, which assigns these fields directly, so they must stay
     * package-visible.
     */
    @BindView(R.id.email_text)
    TextView emailText;

    @BindView(R.id.email_input)
    EditText emailInput;

    @BindView(R.id.email_more)
    ImageButton emailMore;

    @BindView(R.id.birth_text)
    TextView birthText;

    @BindView(R.id.gender_male_check)
    ImageView genderMaleCheck;
    @BindView(R.id.gender_male_text)
    TextView genderMaleText;
    @BindView(R.id.gender_female_check)
    ImageView genderFemaleCheck;
    @BindView(R.id.gender_female_text)
    TextView genderFemaleText;

    @BindView(R.id.start)
    Button btnStart;

    @BindView(R.id.main_layout)
    RelativeLayout main_layout;

    /**
     * Rebuilt on every birth-year click; the field lets the show listener reach the dialog's
     * buttons.
     */
    private DialogDatePickerOnlyYear dialogDatePickerOnlyYear;
    private LoginAccountPopup loginAccountPopup;
    /**
     * Created once per activity and holds the login request so that onDestroy can cancel it.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Google account names in the order AccountManager returned them; accountIndex picks the one
     * shown and sent, starting at 0 and later set from the picker's row position.
     */
    private ArrayList<String> accountList = new ArrayList<>();
    private int accountIndex;

    /**
     * Holds the value requestAuthCheck sends as birth; there it is given mYear, and the same value
     * is saved to Global on success.
     */
    private int currentAge;
    /**
     * Selected birth year; it briefly holds the current year in initLayout before initBirth
     * replaces it with 2015 - 20 = 1995.
     */
    private int mYear;
    /**
     * 1 for male, 2 for female; starts as male.
     */
    private int gender = 1;
    /**
     * Current calendar year, or defaultYear if the calendar reports 0; the date listener uses it
     * to spot the earliest year in the picker.
     */
    private int nowYear;

    /**
     * defaultAge and defaultYear give the first birth year shown; rangeYear sets how many years
     * back the picker's minimum date lies.
     */
    private int defaultAge = 20;
    private int defaultYear = 2015;
    private int maxYear = 1894;
    private int rangeYear = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // updateScreen reads the bound views, so the content view must be set and initLayout must
        // fill accountList and mYear before it runs.
        setContentView(R.layout.activity_login_email);

        initLayout();

        updateScreen();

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
        // Unsubscribing before the activity is torn down stops a pending login response from
        // reaching it afterwards.
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void clearMemory() {

    }

    public void initLayout() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);

        // Falls back to defaultYear only when the calendar reports year 0.
        nowYear = (mYear == 0) ? defaultYear : mYear;

        // initAccount must come before initEmail, which decides on the keyboard from whether
        // accountList is empty.
        initAccount();
        initEmail();
        // initBirth overwrites the current year that was just stored in mYear with the default
        // birth year.
        initBirth();

        Analytics.getInstance().sendScreenName("v326 Email 로그인");
    }

    private void initAccount() {

        AccountManager accountManager = AccountManager.get(getApplicationContext());
        Account[] accounts = accountManager.getAccounts();
        // Every device account is checked, and only those of Google type are kept, by name.
        for (Account account : accounts) {
            if (ACCOUNT_TYPE_GOOGLE.equals(account.type)) {
                accountList.add(account.name);
            }
        }
    }

    public void initEmail() {

        // With no Google account the EditText is the email field, so the keyboard opens for it;
        // posting with a 100 ms delay runs the call from the view's queue instead of inside
        // onCreate.
        if (accountList.isEmpty()) {
            emailInput.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showSoftKeyboard();
                }
            }, 100);
        }
    }

    private void initBirth() {
        mYear = defaultYear - defaultAge;
    }

    public void updateScreen() {

        int countAccounts = accountList.size();
        // The arrow shows only with two or more accounts, since onClickEmail opens the picker only
        // then; INVISIBLE keeps its space in the layout.
        emailMore.setVisibility((countAccounts > 1) ? View.VISIBLE : View.INVISIBLE);

        // Example: with accounts [a, b] and accountIndex 1, b is shown as text and the EditText is
        // hidden.
        if (accountList.size() > 0) {
            emailInput.setVisibility(View.GONE);
            emailText.setVisibility(View.VISIBLE);
            emailText.setText(accountList.get(accountIndex));
        } else {
            emailInput.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.GONE);
        }

        birthText.setText(String.valueOf(mYear));

        // gender 1 selects both male views and gender 2 both female views; any other value selects
        // none.
        genderMaleCheck.setSelected((gender == 1));
        genderMaleText.setSelected((gender == 1));
        genderFemaleCheck.setSelected((gender == 2));
        genderFemaleText.setSelected((gender == 2));
    }

    private void hideSoftKeyboard() {

        // Does nothing if emailInput is null; otherwise focus moves to the field before the
        // keyboard is hidden from it.
        if (emailInput != null) {
            emailInput.requestFocus();
            Utils.hideSoftKeyboard(getApplicationContext(), emailInput);
        }
    }

    private void showSoftKeyboard() {

        if (emailInput != null) {

            // Made focusable first, because requestFocus has no effect on a view that cannot take
            // focus.
            emailInput.setFocusable(true);
            emailInput.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(emailInput, 0);
        }
    }

    /**
     * Any touch on the background closes the keyboard; returning false leaves the event
     * unconsumed.
     */
    @OnTouch(R.id.main_layout)
    public boolean layoutTouch(View v, MotionEvent event) {

        hideSoftKeyboard();

        return false;
    }

    @OnClick({R.id.email_text, R.id.email_more})
    public void onClickEmail(View v) {

        // With no Google account, asks system Settings to add one and closes this screen; if no
        // activity handles that intent, it falls back to the typed-email field and raises the
        // keyboard.
        if (accountList.isEmpty()) {

            try {
                Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
                intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{"com.google"});
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                emailInput.setVisibility(View.VISIBLE);
                emailText.setVisibility(View.GONE);
                showSoftKeyboard();
            }

        } else if (accountList.size() > 1) {

            // Reached only with two or more accounts; with exactly one, a click does nothing.
            LayoutInflater layout = getLayoutInflater();
            View view = layout.inflate(R.layout.email_list, null);

            RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.email_list_layout);
            RegisterEmailAdapter adapter = new RegisterEmailAdapter();

            adapter.addItem(accountList);

            recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerview.setHasFixedSize(true);
            recyclerview.setAdapter(adapter);

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth));
            builder.setView(view);

            // Both buttons get a null listener, so they just close the dialog and leave
            // accountIndex as it was; only a row click changes the selection.
            builder.setNeutralButton(getResources().getString(android.R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(android.R.string.ok), null);

            final AlertDialog dialog = builder.create();
            dialog.show();

            // Row clicks are attached after show(); the clicked position is stored as
            // accountIndex, which updateScreen then uses to index accountList.
            ItemClickSupport itemClick = ItemClickSupport.addTo(recyclerview);
            itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    LogUtils.v("DEBUG115", "onclick position : " + position);
                    accountIndex = position;
                    updateScreen();
                    dialog.dismiss();
                }
            });
        }
    }

    @OnClick({R.id.birth_text, R.id.birth_more})
    public void onClickBirth(View v) {
        // A fresh year-only picker is built each time, opened at mYear with month 0 and day 1, and
        // reports back through mDateSetListener.
        dialogDatePickerOnlyYear = new DialogDatePickerOnlyYear(
                this,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                mDateSetListener,
                mYear, 0, 1);

        dialogDatePickerOnlyYear.setFixedTitle("");
        dialogDatePickerOnlyYear.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The day and month fields are found by the platform's own "day" and "month" id names and
        // hidden, so only the year can be changed.
        if (dialogDatePickerOnlyYear.getDatePicker() != null) {
            dialogDatePickerOnlyYear.getDatePicker()
                    .findViewById(Resources
                            .getSystem()
                            .getIdentifier("day", "id", "android")).setVisibility(View.GONE);

            dialogDatePickerOnlyYear.getDatePicker()
                    .findViewById(Resources
                            .getSystem()
                            .getIdentifier("month", "id", "android")).setVisibility(View.GONE);

            GregorianCalendar gc = new GregorianCalendar();
            dialogDatePickerOnlyYear.getDatePicker().setMaxDate(gc.getTimeInMillis());

            // Selectable range runs from today back to the same date rangeYear years earlier; if
            // the current year is Y, years Y-100 to Y can be picked.
            gc.add(Calendar.YEAR, -rangeYear);
            dialogDatePickerOnlyYear.getDatePicker().setMinDate(gc.getTimeInMillis());
        }

        // Dialog buttons exist only once the dialog is shown, so their background is set in the
        // show listener.
        dialogDatePickerOnlyYear.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                dialogDatePickerOnlyYear.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(R.drawable.selector_white_button);
                dialogDatePickerOnlyYear.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundResource(R.drawable.selector_white_button);

            }
        });

        dialogDatePickerOnlyYear.show();
    }

    @OnClick({R.id.gender_male_check, R.id.gender_male_text, R.id.gender_female_check, R.id.gender_female_text})
    public void onClickGender(View v) {

        // Clicks from the male views set 1 and from the female views set 2; an unknown id leaves
        // gender unchanged but still redraws.
        switch (v.getId()) {
            case R.id.gender_male_check:
            case R.id.gender_male_text:
                gender = 1;
                break;
            case R.id.gender_female_check:
            case R.id.gender_female_text:
                gender = 2;
                break;

            default:
                break;
        }

        updateScreen();
    }

    private void requestAuthCheck() {
        showLoading();

        // The difference nowYear - mYear is replaced below: currentAge ends up holding mYear, the
        // birth year itself.
        currentAge = nowYear - mYear;

        int for_digit_age = mYear;
        // For a year of 100 or more, such as 1995, nowYear is refreshed from the calendar.
        if (mYear < 0 || mYear >= 100) {
            Calendar c = Calendar.getInstance();
            nowYear = c.get(Calendar.YEAR);
        }

        currentAge = for_digit_age;

        // The email comes from getRegistEmail at request time, so a retry sends whatever the field
        // then holds.
        UserInfo userInfo = new UserInfo.Builder()
                .setEmail(getRegistEmail())
                .setBirth(currentAge)
                .setDeviceId(Global.getUUID())
                .setLc(Utils.getLocaleLanguage())
                .setCc(Utils.getCountryCode())
                .setSimNum(TelephonyInfo.getInstance(getApplicationContext()).getSerialNumberSIM1())
                .setAppToken("")
                .setIsEmail(true)
                .setGender(gender)
                .setOsType("android")
                .setPhoneNo(PhoneNumUtils.getThisPhoneNumber())
                .build();

        ReqLogin stData = new ReqLogin(userInfo);
        // doOnTerminate hides the loader on both success and error; the call runs on the io
        // scheduler and results arrive on the main thread.
        subscription.add(Global.getRequestApiServer().reqLogin(stData)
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
                        // A reply lacking success or data only hides the loader, leaving the user
                        // on this screen.
                        if (authCheck.success && authCheck.data != null) {
                            LogUtils.v(TAG, "로그인 성공 id: " + authCheck.data.id);

                            // The login identity is stored before the service start and
                            // request-server setup that follow it.
                            Global.setLoginUserEmail(getRegistEmail());
                            Global.setUserInfoBirthYear(currentAge);
                            Global.setUserInfoGender(gender);

                            Global.setID(authCheck.data.id);
                            Global.setChannelID(authCheck.data.channel_key);

                            Global.setRegistMember(true);

                            Global.setUserPhoneNumber(PhoneNumUtils.getThisPhoneNumber());

                            PrivacyCall.startCouchService();
                            Global.getInstance(getApplicationContext()).initRequestServer();

                            // timestamp is treated as seconds: 1,700,000,000 becomes
                            // 1,700,000,000,000 ms, and the long literal keeps the product in long
                            // range.
                            Global.setNTPServerTime(authCheck.timestamp * 1000L);

                            StatisticsUtils.sendStatPrivacyRegister(StatisticsConstants.VAL_LOGIN_TYPE_EMAIL);

                            moveNextActivity();
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        Global.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the popup when the activity is already finishing.
                                if (!isFinishing()) {
                                    //Request 실패
                                    String errorMessage = getResources().getString(R.string.popup_lbl_server_connect_error_desc);
                                    // HTTP errors append their status code, so a 503 reply shows
                                    // the message followed by " [503]"; any other failure shows
                                    // the message alone.
                                    if (throwable instanceof HttpException) {
                                        try {
                                            HttpException exception = (HttpException) throwable;
                                            int statusCode;
                                            statusCode = exception.code();
                                            errorMessage += " [" + statusCode + "]";
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    CustomPopup networkFailPopup = new CustomPopup(LoginEmailActivity.this);
                                    networkFailPopup.setTitle(R.string.popup_lbl_server_connect_error);
                                    networkFailPopup.setMessage(errorMessage);
                                    // Retry runs the whole request again with the current fields;
                                    // Cancel has no listener.
                                    networkFailPopup.setPositiveButton(R.string.Retry, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestAuthCheck();
                                        }
                                    });
                                    networkFailPopup.setNegativeButton(R.string.Cancel, null);
                                    networkFailPopup.setCancelable(true);
                                    networkFailPopup.show();
                                }
                            }
                        });
                    }
                }));
    }

    private boolean isCheckMailAddress(String mailInfo) {
        String regex = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mailInfo);
        return m.matches();
    }

    private void validateCheck() {
        // The only feedback for a bad email is this shake; a toast is added only by the caller.
        btnStart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
    }

    /**
     * Reads from whichever view is acting as the email field: the account text when accounts
     * exist, else the EditText. Returns the empty string when emailText is null, which
     * launchLanvinex treats as no email.
     */
    private String getRegistEmail() {
        String registEmail = "";

        if (emailText != null) {
            if (accountList.size() > 0) {
                registEmail = emailText.getText().toString();
            } else if (accountList.size() == 0) {
                registEmail = emailInput.getText().toString();
            }
        }

        return registEmail;
    }

    @OnClick(R.id.start)
    public void launchLanvinex(View v) {

        String registEmail = getRegistEmail();

        // Three outcomes: an empty email shakes the button and shows a hint, a malformed one only
        // shakes it, and a valid one goes on to the network check.
        if (TextUtils.isEmpty(registEmail)) {
            validateCheck();
            ToastHelper.makeTextCenter(this, getResources().getString(R.string.login_email_input_hint)).show();
        } else if (!TextUtils.isEmpty(registEmail) && isCheckMailAddress(registEmail)) {
            boolean isNetworkEnabled = Utils.isNetworkConnected();

            // The keyboard is hidden before the request; with no network, the popup's retry calls
            // this method again with a null view, which works because v is never read.
            if (isNetworkEnabled) {
                InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(btnStart.getWindowToken(), 0);
                requestAuthCheck();
            } else {
                networkNotConnectedPopup(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchLanvinex(null);
                    }
                }, null).show();
            }
        } else if (!TextUtils.isEmpty(registEmail) && !isCheckMailAddress(registEmail)) {
            validateCheck();
        }
    }

    private void moveNextActivity() {

        // finish comes first, yet the startActivity calls below still run. SECURE_TYPE_NONE leads
        // to the guide screen, and any other type goes straight to MainActivity.
        finish();

        // 앱에서 보안 타입이 필요한지 확인
        if (Global.getSecureType() == Constants.SECURE_TYPE_NONE) {
            startActivity(new Intent(this, SelectGuidePrivacyCallActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Only the year is used. Picking the earliest year, nowYear - rangeYear, is replaced by
     * nowYear - defaultAge: with nowYear Y, choosing Y-100 sets Y-20.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            mYear = year;

            if (mYear == (nowYear - rangeYear)) {
                mYear = nowYear - defaultAge;
            }

            updateScreen();
        }
    };

}
