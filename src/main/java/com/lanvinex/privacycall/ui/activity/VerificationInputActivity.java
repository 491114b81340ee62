/*
 * Collects the phone number to verify: it takes the country from the SIM, prefills the device's
 * own number, and formats and colour-checks input as the user types. A CountryItem posted on
 * EventBus replaces the country; tapping the country views opens SelectCountryActivity. On the
 * verify button it checks the input locally, shows the E.164 form for confirmation, and asks the
 * server whether the number is mobile; if it is, it opens VerificationActivity with the chosen
 * method and finishes. mCountryCode is shared by the formatter, the possibility check and the
 * E.164 conversion, and is set only through updateScreen.
 */
package com.lanvinex.privacycall.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.MobiRetryWithDelay;
import com.lanvinex.privacycall.api.body.ReqNumber;
import com.lanvinex.privacycall.api.model.CheckNumberData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.CountryItem;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.utils.JsonHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.verify.PhoneNumberFormattingTextWatcher;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VerificationInputActivity extends BaseActivity {

    @BindView(R.id.phone_number) AppCompatEditText mPhoneNumber;
    @BindView(R.id.country_code) TextView country_code;
    @BindView(R.id.verification_btn) Button verification_btn;
    @BindView(R.id.select_country_text) AppCompatEditText select_country_text;
    @BindView(R.id.country_code_layout)
    LinearLayout country_code_layout;
    @BindView(R.id.verifi_title_layout) RelativeLayout verifi_title_layout;

    /**
     * Held weakly so the dialog does not keep the activity alive; null means no dialog is held,
     * which ShowLoadingMessage uses to avoid stacking dialogs.
     */
    private WeakReference<ProgressDialog> loadingDialog;
    /**
     * Country value given to the formatter, isPossibleNumber and formatNumberToE164.
     */
    private String mCountryCode;
    private String mRegionCode;
    private TextWatcher mNumberTextWatcher;

    /**
     * Holds the server request so onDestroy can cancel it, which also dismisses the loading dialog
     * through doOnUnsubscribe.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Read from the launching intent, defaulting to 1, and passed on to statistics and to
     * VerificationActivity.
     */
    private int cerificationType;

    /**
     * Field positions within each comma-separated entry of R.array.CountryCodes, as
     * getCountryNumber reads them.
     */
    private static final int COUNTRY_INDEX_LANGUAGE = 0;
    private static final int COUNTRY_INDEX_NAME = 1;
    private static final int COUNTRY_INDEX_REGION = 2;

    private String countryString;
    private String appVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_input);
        initLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    public void initLayout(){
        // Registered here and unregistered in clearMemory and onDestroy; it lets
        // onCounTryItemEvent receive country changes.
        EventBus.getDefault().register(this);
        if(getIntent()!=null){
            cerificationType= getIntent().getIntExtra("cerification_type", 1);
        }

        // The country field cannot take focus by touch, so a tap reaches verifyClick and opens the
        // country picker instead of an editor.
        select_country_text.setFocusableInTouchMode(false);
        // From Lollipop on, the title is pushed down by the status bar height; the cast expects
        // the title's parent to be a LinearLayout.
        if(Utils.hasLolliPop()){
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) verifi_title_layout.getLayoutParams();
            if(params == null){
                params = new LinearLayout.LayoutParams(this, null);
            }
            // Added to the existing margin: a 16px margin with a 24px status bar becomes 40px.
            params.topMargin= params.topMargin + getStatusBarHeight();
            verifi_title_layout.setLayoutParams(params);
        }
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Focus is requested at once, and the keyboard is shown 50 ms later through the view's message
     * queue.
     */
    public void setPhonenuberFocus(){

        if(mPhoneNumber!=null) {
            mPhoneNumber.requestFocus();
            mPhoneNumber.postDelayed(new Runnable() {
                @Override public void run() {
                    Utils.showSoftKeyboard(mPhoneNumber);
                }
            }, 50);
        }
    }

    @Override
    protected void clearMemory() {
        EventBus.getDefault().unregister(this);
    }


    private void initialize() {
        countryString = Utils.getDisplayContryCode(Global.getUserCountryCode());
        appVersion = Utils.getVersionName();
        Utils.showSoftKeyboard(mPhoneNumber);

        // The SIM-derived country and the device number, passed through replaceSimplePhoneNumber,
        // prefill the screen; updateScreen also installs the formatter for that country.
        CountryItem countryItem = getCountryInfo();

        updateScreen(countryItem,PhoneNumUtils.replaceSimplePhoneNumber(PhoneNumUtils.getThisPhoneNumber()));
    }


    /**
     * With no SIM country code, or when either the display name or the calling number cannot be
     * found, both come back blank.
     */
    private CountryItem getCountryInfo() {

        String CountryCode= PhoneNumUtils.getSimCountryCode();
        String CountryName = "";
        String CountryNo = "";

        if(!TextUtils.isEmpty(CountryCode)) {
            String language = Locale.getDefault().getLanguage();
            // The name comes from the device language paired with the SIM country, so a
            // German-language device shows the country name in German.
            Locale location = new Locale(language, CountryCode);
            CountryName = location.getDisplayCountry();
            CountryNo = getCountryNumber(CountryCode);
        }

        // Clearing both together keeps a name from showing without its code, or the reverse.
        if(TextUtils.isEmpty(CountryName) || TextUtils.isEmpty(CountryNo)){
            CountryName = CountryNo = "";
        }

        return new CountryItem(CountryName, CountryNo, "", CountryCode, "", 0);
    }

    /**
     * Tries libphonenumber first, then the resource list; returns an empty string if neither knows
     * the region.
     */
    private  String getCountryNumber(String CountryCode){

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // Returns the calling code as an int, so "KR" gives "82". A region that libphonenumber
        // does not know gives 0, which is treated as empty.
        int countryNumberValue = phoneUtil.getCountryCodeForRegion(CountryCode);
        String CountryNumber = countryNumberValue == 0 ? "" : String.valueOf(countryNumberValue);

        if(TextUtils.isEmpty(CountryNumber)) {
            // Fall back to the bundled country list
            String[]  isoCodes =  getResources().getStringArray(R.array.CountryCodes);
            String camparedIso ="";
            for(int i=0;i<isoCodes.length; i++ ){
                // For an entry "x,XX,123" and CountryCode "XX", the second field matches and "123"
                // is returned; the first match wins.
                String[] countryArray = isoCodes[i].split(",");
                camparedIso =  countryArray[COUNTRY_INDEX_NAME];

                if(CountryCode.equals(camparedIso)){
                    CountryNumber =  countryArray[COUNTRY_INDEX_REGION];
                    break;
                }
            }
        }
        return CountryNumber;
    }

    /**
     * The text is set before the new watcher is attached, so on the first call the prefilled
     * number is not formatted or coloured until the next edit.
     */
    private void updateScreen(CountryItem countryInfo, String phoneNumber) {
        mPhoneNumber.setText(phoneNumber);
        updateScreen(countryInfo);
    }

    /**
     * Applies a country everywhere it is used: the code label, the country field, mCountryCode,
     * mRegionCode and the formatter.
     */
    private void updateScreen(CountryItem countryInfo) {
        country_code.setText(countryInfo.regionCode);
        select_country_text.setText(countryInfo.title);
        mCountryCode = countryInfo.countryCode;
        mRegionCode =countryInfo.regionCode;
        resetNumberTextWatcher(countryInfo.countryCode);
    }

    @OnClick({R.id.verification_btn, R.id.select_country_text, R.id.country_code_layout})
    public void verifyClick(View view) {
        switch (view.getId()) {
            case R.id.select_country_text:
            case R.id.country_code_layout:
                Intent SelectCountryIntent = new Intent(this, SelectCountryActivity.class);
                SelectCountryIntent.putExtra("country_no", country_code.getText().toString());
                startActivity(SelectCountryIntent);
                break;

            case R.id.verification_btn:

                // \p{Z} removes Unicode space separators only; other punctuation stays and counts
                // toward the length.
                String inputPhoneNumber = mPhoneNumber.getText().toString().replaceAll("\\p{Z}", "");
                // Accepts input longer than four characters that has a digit and is not five or
                // more zeros alone: "0000 0" becomes "00000" and is rejected, while "12-34"
                // passes.
                if(!TextUtils.isEmpty(inputPhoneNumber) && (inputPhoneNumber.length() > 4) && (inputPhoneNumber.matches(".*[0-9].*"))
                        && !(inputPhoneNumber.matches("0{5,}"))) {

                    // The popup shows the E.164 form, so the user checks the number the server
                    // will receive; the request starts only from the listener passed here.
                    getCustomPopup(getString(R.string.setting_qna_q_type_call_certify_confirm)
                            , getResources().getString(R.string.string_is_correct_phone_number, getE164Number()),false,new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {

                            // The dialog is shown before subscribing and dismissed by
                            // doOnUnsubscribe, which runs after the result or error is handled or
                            // when onDestroy cancels the request.
                            ShowLoadingMessage();
                            compositeSubscription.add(Global.apiMoobiService.reqCheckNuber(
                                    new ReqNumber(getE164Number())
                            )
                                    .retryWhen(new MobiRetryWithDelay(3, 150))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnUnsubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            DismissLoadingMessage();
                                        }
                                    })
                                    .subscribe(new Action1<CheckNumberData>() {
                                        @Override
                                        public void call(CheckNumberData checkNumberData) {
                                            // Only a number the server marks as mobile goes on to
                                            // verification; otherwise a single-button failure
                                            // popup shows and the user stays here.
                                            if (checkNumberData.is_mobile) {

                                                StatisticsUtils.sendStatCallCertificationReq(cerificationType, getE164Number(), country_code.getText().toString(), 1);
                                                Utils.hideSoftKeyboard(mPhoneNumber);
                                                Intent i = new Intent(VerificationInputActivity.this, VerificationActivity.class);
                                                i.putExtra("cerification_type", cerificationType);
                                                i.putExtra("moblie_phone_number", getE164Number());
                                                i.putExtra("country_code", country_code.getText().toString());

                                                // reverse_cli wins when both methods are available;
                                                // if neither is, no verify_type extra is put.
                                                if (checkNumberData.validation_methods != null && checkNumberData.validation_methods.reverse_cli != null
                                                        && checkNumberData.validation_methods.reverse_cli.available) {
                                                    i.putExtra("verify_type", "reverse_cli");
                                                } else if (checkNumberData.validation_methods != null && checkNumberData.validation_methods.sms != null
                                                        && checkNumberData.validation_methods.sms.available) {
                                                    i.putExtra("verify_type", "sms");
                                                }
                                                startActivity(i);
                                                // Finishing removes the input screen, so going back
                                                // from VerificationActivity does not return here.
                                                finish();
                                            } else {
                                                CustomPopup popup = getCustomPopup(getResources().getString(R.string.dialog_check_number),
                                                        getResources().getString(R.string.dialog_check_number_failed),false,null,null);
                                                popup.hideNegativeButton();
                                                popup.show();
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // For an HTTP error the error body is read and passed
                                            // to ParseJsonResponseBody, then the failure popup
                                            // shows whatever the body held; an IOException while
                                            // reading is printed and the popup still shows.
                                            if(throwable instanceof HttpException) {
                                                HttpException httpException= (HttpException)throwable;
                                                try {
                                                    if(httpException.response()!=null &&httpException.response().errorBody()!=null ) {
                                                        ParseJsonResponseBody(new String(httpException.response().errorBody().bytes()));
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                                CustomPopup popup = getCustomPopup(getResources().getString(R.string.setting_qna_q_type_call_certify_confirm),
                                                        getResources().getString(R.string.dialog_check_number_failed),false,null,null);
                                                popup.hideNegativeButton();
                                                popup.show();
                                            }
                                        }
                                    }));
                        }
                    },null).show();

                }else{
                    // Input that fails the local checks never reaches the server.
                    CustomPopup popup = getCustomPopup(getString(R.string.setting_qna_q_type_call_certify_confirm)
                            ,getResources().getString(R.string.string_input_phone_number_is_short), false, null, null);
                    popup.hideNegativeButton();
                    popup.show();
                }
                break;
        }
    }


    /**
     * With EventBus's default thread mode this runs on the posting thread; it replaces the country
     * but does not set the typed number.
     */
    @Subscribe
    public void onCounTryItemEvent(CountryItem item) {
        updateScreen(item);
    }


    /**
     * The old watcher is removed first so only one formatter acts on each edit.
     */
    private void resetNumberTextWatcher(String countryIso) {
        if (mNumberTextWatcher != null) {
            mPhoneNumber.removeTextChangedListener(mNumberTextWatcher);
        }
        mNumberTextWatcher = new PhoneNumberFormattingTextWatcher(countryIso) {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                // super runs first, so the check below reads the text after the formatter's
                // changes.
                super.afterTextChanged(s);

                // The colour only hints at validity for mCountryCode; the verify button's checks
                // do not depend on it.
                if(isPossiblePhoneNumber()){
                    mPhoneNumber.setTextColor(Color.BLACK);

                }else{
                    mPhoneNumber.setTextColor(Color.RED);
                }
            }
        };
        mPhoneNumber.addTextChangedListener(mNumberTextWatcher);
    }

    private boolean isPossiblePhoneNumber(){
        return  PhoneNumUtils.isPossibleNumber(mPhoneNumber.getText().toString(), mCountryCode);
    }

    /**
     * The text is re-read on each call, so the confirm message, the request and the extras each
     * format the text as it stands at that moment.
     */
    private String getE164Number(){
        return PhoneNumUtils.formatNumberToE164(mPhoneNumber.getText().toString(), mCountryCode);
    }


    private void setButtonEnabled(boolean enabled) {
        verification_btn.setEnabled(enabled);
    }

    /**
     * Returns null for null or empty input or for text that is not a JSON object; parse errors
     * print their stack trace instead of throwing.
     */
    private Map<String, Object> ParseJsonResponseBody(String responseBody) {

        Map<String, Object> dataMap = null;
        if(responseBody!=null && !responseBody.isEmpty()) {
            try {
                JSONObject js = new JSONObject(responseBody);
                dataMap = JsonHelper.toMap(js);
            } catch (Exception ex) {
                System.out.println(Arrays.toString(ex.getStackTrace()) );
            }

        }
        return dataMap;
    }
    private void ShowLoadingMessage() {
        // A new indeterminate dialog is created only when no reference is held.
        if(loadingDialog == null) {
            loadingDialog = new WeakReference<>(ProgressDialog.show(this,"" ,
                    getResources().getString(R.string.check_number), true));
        }
    }

    private void DismissLoadingMessage() {
        if(loadingDialog!=null) {
            loadingDialog.get().dismiss();
            // Clearing the reference lets the next request show a new dialog.
            loadingDialog = null;
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling stops a pending request from updating this activity after it is gone and
        // fires doOnUnsubscribe, which dismisses the dialog.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }


}
