/*
 * Collects an email address, a birth year and a gender on one screen and sends them as a login
 * request. onCreate fills accountList with the device accounts of type ACCOUNT_TYPE_GOOGLE and
 * sets the default year. updateScreen then draws every field from accountIndex, mYear and gender,
 * and each click handler changes one of these and calls updateScreen again. The start button reads
 * the email through getRegistEmail, checks it against a regex and the network, and calls
 * requestAuthCheck, which sends a UserInfo on the io scheduler and handles the reply on the main
 * thread. On success the returned identity goes into Global and the next screen opens; on failure
 * a retry popup is shown.
 */
package com.lanvinex.privacycall.ui.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.api.body.ReqLogin;
import com.lanvinex.privacycall.api.body.UserInfo;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.SelectGuidePrivacyCallActivity;
import com.lanvinex.privacycall.ui.adapter.RegisterEmailAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.dialog.DialogDatePickerOnlyYear;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.TelephonyInfo;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Screen state lives in plain fields and savedInstanceState is never read, so a recreated activity
 * starts again from the defaults that initLayout sets.
 */
public class LoginEmailActivity extends BaseActivity {

    public static final String TAG = LoginEmailActivity.class.getSimpleName();

    private DialogDatePickerOnlyYear dialogDatePickerOnlyYear;
    @BindView(R.id.main_layout)
    RelativeLayout main_layout;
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

    private static final String ACCOUNT_TYPE_GOOGLE = "com.google";
    /**
     * Position in accountList of the name shown in emailText. It starts at 0 and changes only when
     * a row in the account picker is tapped, so it stays inside the list that initAccount filled.
     */
    private int accountIndex; // 계정선택 인덱스;
    /**
     * mYear is the birth year shown in birthText. nowYear is the current calendar year, used to
     * find the lowest year in onDateSet and to work out the age.
     */
    private int mYear, nowYear;
    private int currentAge;
    /**
     * Holds the login request so onDestroy can unsubscribe it. Once the composite is unsubscribed,
     * it also unsubscribes anything added to it later.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Stops the shake animation that validateCheck may have started on the start button. The null
     * check covers a call made after the views were unbound.
     */
    @Override
    protected void clearMemory() {
        if(btnStart != null) {
            btnStart.clearAnimation();
        }
    }

    // gmail 계정 선택
    private ArrayList<String> accountList = new ArrayList<>();

    /**
     * Value 1 selects the male views and 2 the female views in updateScreen, so male starts out
     * selected.
     */
    private int gender = 1;
    /**
     * defaultAge is subtracted from a year in two places: initBirth, and onDateSet when the lowest
     * year in the range is picked.
     */
    private int defaultAge = 20;
    /**
     * Fixed base for the first birth year, and the fallback for nowYear if the calendar year reads
     * as 0.
     */
    private int defaultYear = 2015;
    private int maxYear = 1894;
    /**
     * Sets how far back the year picker goes, and so the lowest year, which onDateSet replaces
     * with the default age.
     */
    private int rangeYear = 100; // 범위 제한 100살까지

    /**
     * updateScreen runs after initLayout so the first drawing already reflects the account list
     * and the default birth year.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_email);

        initLayout();
        updateScreen();
    }

    /**
     * Receives the year from the year-only picker. With nowYear 2024, picking 1924 (2024 - 100)
     * becomes 2004 (2024 - 20); any other year is kept as picked.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            if(mYear == nowYear - rangeYear) { // 선택 범위의 최솟값이면 기본 나이로 되돌림
                mYear = nowYear - defaultAge;
            }
            updateScreen();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unsubscribing before super stops a pending login reply from running its callbacks on a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }

    /*
     * initLayout.
     */
    public void initLayout() {
        // Reads the current year first so nowYear is fixed before initBirth overwrites mYear with
        // the default birth year.
        mYear = Calendar.getInstance().get(Calendar.YEAR);

        // defaultYear is used only if the calendar reports year 0.
        nowYear = (mYear == 0) ? defaultYear : mYear;

        // 1.이메일
        initAccount(); // 이메일초기화 먼저 하고
        // initEmail must see the finished account list, because it raises the keyboard only when
        // that list is empty.
        initEmail();

        // 2.출생년도
        initBirth();

        AnalyticsHelper.getInstance().sendScreenName("v326 Email 로그인");
    }

    // 1)[처리]이메일 - 리스트
    private void initAccount() {
        // Keeps only the names of accounts whose type equals ACCOUNT_TYPE_GOOGLE, in the order
        // AccountManager returns them. An empty result switches the screen to typed entry.
        AccountManager accountManager = AccountManager.get(getApplicationContext());
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            if(ACCOUNT_TYPE_GOOGLE.equals(account.type)) {
                accountList.add(account.name);
            }
        }
    }

    // 1)[View]이메일 - 직접입력
    public void initEmail() {
        if(accountList.isEmpty()) { // 제로일때 입력창 화면 보이기 위해 require focus
            // The keyboard request is posted to the input with a 100 ms delay instead of being
            // made inside onCreate. It is only made when no account was found, because otherwise
            // the input is hidden.
            emailInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard();
                }
            }, 100);
        }
    }

    // 2)[처리]출생년도
    private void initBirth() {
        // Uses the fixed defaultYear rather than nowYear, so the first birth year is 1995 whatever
        // the current date.
        mYear = defaultYear - defaultAge; // 2015 - 20 = 1995
    }

    // 2) [View]출생년도
    public void updateScreen() {
        // 1)[View]이메일
        emailMore.setVisibility((accountList.size() > 1) ? View.VISIBLE : View.INVISIBLE);
        // When any account exists, the chosen name is shown as read-only text and the typed input
        // is hidden. The more button is visible only when there are at least two names to choose
        // from.
        if(accountList.size() > 0) {
            emailInput.setVisibility(View.GONE);
            emailText.setVisibility(View.VISIBLE);
            emailText.setText(accountList.get(accountIndex));
        } else {
            emailInput.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.GONE);
        }

        // 2)[View]출생년도
        birthText.setText(String.format(Locale.getDefault(), "%d", mYear));

        // 3)[View]성별
        genderMaleCheck.setSelected(gender == 1);
        // Selected state drives how the check image and label look. Only one pair is selected,
        // because gender is only ever set to 1 or 2.
        genderMaleText.setSelected(gender == 1);
        genderFemaleCheck.setSelected(gender == 2);
        genderFemaleText.setSelected(gender == 2);
    }

    /**
     * Focuses emailInput before hiding so the keyboard is dismissed through that view. Does
     * nothing once the field has been unbound.
     */
    private void hideSoftKeyboard() {
        if(emailInput != null) {
            emailInput.requestFocus();
            Utils.hideSoftKeyboard(emailInput);
        }
    }

    /**
     * Makes the input focusable and focused before asking InputMethodManager to show the keyboard
     * for it.
     */
    private void showSoftKeyboard() {
        if(emailInput != null) {
            emailInput.setFocusable(true);
            emailInput.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(emailInput, 0);
        }
    }

    @OnTouch(R.id.main_layout)
    public boolean layoutTouch(View v, MotionEvent me) {
        hideSoftKeyboard();
        // Returning false leaves the touch unconsumed, so the layout and its children still handle
        // it normally.
        return false;
    }

    /**
     * Branches on the account count. With none it opens the system add-account screen filtered to
     * ACCOUNT_TYPE_GOOGLE, with exactly one it does nothing, and with two or more it opens a
     * picker list.
     */
    @OnClick({R.id.email_text, R.id.email_more})
    public void onClickEmail(View v) {
        // 0.계정 없을때
        if(accountList.isEmpty()) {
            try {
                Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
                intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {ACCOUNT_TYPE_GOOGLE});
                startActivity(intent);
                // The activity finishes after starting the settings screen, so coming back from it
                // does not return to this screen.
                finish();
            } catch (ActivityNotFoundException e) {
                // If no activity can handle the add-account intent, the screen falls back to the
                // typed email input and raises the keyboard.
                emailInput.setVisibility(View.VISIBLE);
                emailText.setVisibility(View.GONE);
                showSoftKeyboard();
            }
        // 1.계정 2개 이상
        } else if(accountList.size() > 1) {
            View emailView = getLayoutInflater().inflate(R.layout.email_list, null);
            RecyclerView recyclerview = (RecyclerView) emailView.findViewById(R.id.email_list_layout);

            RegisterEmailAdapter adapter = new RegisterEmailAdapter();
            // 어댑터에 아이템 넣기
            adapter.addItem(accountList);

            // 레이아웃무엇을 지정해줘야 한다.
            recyclerview.setLayoutManager(new LinearLayoutManager(LoginEmailActivity.this, LinearLayout.VERTICAL, false));
            recyclerview.setHasFixedSize(true);
            recyclerview.setAdapter(adapter);

            // Both buttons get null listeners, so either one only closes the dialog. The account
            // changes only through a row tap.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth));
            builder.setView(emailView);

            builder.setNeutralButton(getResources().getString(android.R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(android.R.string.ok), null);

            AlertDialog dialog = builder.create();

            // The dialog is shown before the row listener is attached, and that listener keeps the
            // dialog reference so it can dismiss it.
            dialog.show();

            ItemClickSupport itemClick = ItemClickSupport.addTo(recyclerview);
            itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    LogUtils.v("DEBUG115", "onclick position : " + position);
                    // The tapped position indexes accountList directly, because the adapter was
                    // filled from that same list.
                    accountIndex = position;
                    updateScreen();
                    dialog.dismiss();
                }
            });
        }
    }

    @OnClick({R.id.birth_text, R.id.birth_more})
    public void onClickBirth(View v) {
        // A new dialog is built on each click, starting at the current mYear. Month 0 and day 1
        // are fixed values because only the year is used.
        dialogDatePickerOnlyYear = new DialogDatePickerOnlyYear(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, mYear, 0, 1);
        dialogDatePickerOnlyYear.setFixedTitle("");
        dialogDatePickerOnlyYear.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The day and month spinners are found through Resources.getSystem identifiers, so only
        // the year spinner stays visible.
        if(dialogDatePickerOnlyYear.getDatePicker() != null) {
            //// day,month 안보이도록 처리
            dialogDatePickerOnlyYear.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
            dialogDatePickerOnlyYear.getDatePicker().findViewById(Resources.getSystem().getIdentifier("month", "id", "android")).setVisibility(View.GONE);

            GregorianCalendar calendar = new GregorianCalendar();
            // The latest date is now and the earliest is exactly rangeYear years before it. With
            // 2024, the selectable years run from 1924 to 2024.
            dialogDatePickerOnlyYear.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            calendar.add(Calendar.YEAR, -rangeYear); // 100년전까지 선택되고,
            dialogDatePickerOnlyYear.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
        // Button backgrounds are restyled in onShow because getButton returns the dialog buttons
        // only after the dialog has been shown.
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
        // Both the check image and the text label of a gender select it. Any other id leaves
        // gender unchanged but still refreshes the screen.
        switch (v.getId()) {
            case R.id.gender_male_check:
            case R.id.gender_male_text:
                gender = 1;
                break;

            case R.id.gender_female_check:
            case R.id.gender_female_text:
                gender = 2;
                break;
        }
        updateScreen();
    }

    /**
     * Builds a UserInfo from the screen fields and device data, runs reqLogin on the io scheduler
     * and handles the reply on the main thread. The showLoading here is matched by dismissLoading
     * in doOnTerminate, which runs after both success and error.
     */
    private void requestAuthCheck() {
        showLoading();

        currentAge = nowYear - mYear;
        int birthYear = mYear;
        if(mYear < 0 || mYear >= 100) {
            Calendar calendar = Calendar.getInstance();
            nowYear = calendar.get(Calendar.YEAR);
        }
        // 서버에는 나이 대신 출생년도를 보냄
        currentAge = birthYear;

        UserInfo info = new UserInfo.Builder()
                .setEmail(getRegistEmail())
                .setBirth(currentAge)
                .setDeviceId(Global.getUUID())
                .setLc(Utils.getLocaleLanguage())
                .setCc(Utils.getCountryCode())
                .setSimNum(TelephonyInfo.getInstance(getApplicationContext()).getSerialNumberSIM1())
                .setAppToken("")
                .setIsEmail(true)
                .setGender(gender) //성별 (1:남자 2:여자)
                .setOsType("android")
                .setPhoneNo(PhoneNumUtils.getThisPhoneNumber())
                .build();

        // Adding the request to the composite lets onDestroy cancel it.
        subscription.add(Global.getRequestApiServer().reqLogin(new ReqLogin(info))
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
                        // A reply with success false or no data changes nothing visible: the
                        // loading view is already dismissed and the screen stays open.
                        if(authCheck.success && authCheck.data != null) {

                            LogUtils.v(TAG,  "로그인 성공 id: " + authCheck.data.id);

                            // The identity values are stored first; only then is the couch service
                            // started and the request server initialised again.
                            Global.setLoginUserEmail(getRegistEmail());
                            Global.setUserInfoBirthYear(currentAge);
                            Global.setUserInfoGender(gender);
                            Global.setID(authCheck.data.id);
                            Global.setChannelID(authCheck.data.channel_key);
                            Global.setRegistMember(true);
                            Global.setUserPhoneNumber(PhoneNumUtils.getThisPhoneNumber());

                            PrivacyCall.startCouchService();

                            Global.getInstance().initRequestServer();
                            // The 1000L forces long arithmetic, so turning seconds into
                            // milliseconds cannot overflow an int.
                            Global.setNTPServerTime(authCheck.timestamp * 1000L); // 1565301173 -> 1565301173000

                            StatisticsUtils.sendStatPrivacyRegister(2);

                            // The next screen is started before finish, which takes this screen
                            // off the back stack.
                            moveNextActivity();
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Global.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // The popup is built only while the activity is not finishing, and
                                // this is checked again just before the popup is shown.
                                if(!isFinishing()) {
                                    String errorMessage = getResources().getString(R.string.popup_lbl_server_connect_error_desc);
                                    // For HTTP errors the status code is appended; a 500 response
                                    // gives the message text followed by " [500]".
                                    if(throwable instanceof HttpException) {
                                        try {
                                            int code = ((HttpException)throwable).code();
                                            errorMessage = errorMessage + " [" + code + "]";
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if(!isFinishing()) {
                                        CustomPopup networkFailPopup = new CustomPopup(LoginEmailActivity.this);
                                        networkFailPopup.setTitle(R.string.popup_lbl_server_connect_error);
                                        networkFailPopup.setMessage(errorMessage);
                                        // Retry sends the whole request again with the current
                                        // field values, adding a new subscription to the
                                        // composite.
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
                            }
                        });
                    }
                }));
    }

    /**
     * 메일 주소를 체크
     * @param mail
     * @return true 정상 / false 이상
     */
    private boolean isCheckMailAddress(String mail) {
        String regex = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mail);
        return matcher.matches();
    }

    private void validateCheck() {
        // Feedback only: it shakes the start button and changes no state.
        btnStart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
    }

    /**
     * Picks the email source by the same account count that updateScreen uses: the shown account
     * name if any account exists, otherwise the typed text. Returns an empty string once the views
     * are unbound.
     */
    private String getRegistEmail() {
        String email = "";
        if(emailText != null) {
            if(accountList.size() > 0) {
                email = emailText.getText().toString();
            } else if(accountList.size() == 0) {
                email = emailInput.getText().toString();
            }
        }
        return email;
    }

    /**
     * An empty email shakes the button and shows the hint as a centred toast, and an email that
     * fails the pattern only shakes the button. A valid email checks the network before requesting
     * login.
     */
    @OnClick(R.id.start)
    public void launchLanvinex(View v) {
        String email = getRegistEmail();

        if(TextUtils.isEmpty(email)) {
            validateCheck();
            ToastHelper.makeTextCenter(this, getResources().getString(R.string.login_email_input_hint)).show();
        } else if(!TextUtils.isEmpty(email) && isCheckMailAddress(email)) {
            if(Utils.isNetworkConnected()) {
                InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before requestAuthCheck shows the loading view.
                im.hideSoftInputFromWindow(btnStart.getWindowToken(), 0);
                requestAuthCheck();
            } else {
                networkNotConnectedPopup(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry enters this handler again with a null view, which it does not use,
                        // so the email is read and checked again.
                        launchLanvinex(null);
                    }
                }, null).show();
            }
        } else if(!TextUtils.isEmpty(email) && !isCheckMailAddress(email)) {
            validateCheck();
        }
    }

    private void moveNextActivity() {
        // With no secure type set, the guide screen comes first. Any other value goes straight to
        // the main screen.
        if(Global.getSecureType() == Constants.SECURE_TYPE_NONE) {
            startActivity(new Intent(LoginEmailActivity.this, SelectGuidePrivacyCallActivity.class));
        } else {
            startActivity(new Intent(LoginEmailActivity.this, MainActivity.class));
        }
    }
}
