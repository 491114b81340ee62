/*
 * Walks the user through choosing a lock PIN of two or four digits: enter it once, confirm it,
 * then save. currentProcessPosition drives the flow (0 entering, 1 first code accepted, 2
 * re-entering, 3 confirmed), and setPincodeLayout redraws the buttons, keypad and dim layer from
 * it after each change. Keypad presses arrive in mPincodeViewListener, which builds mTempPinCode
 * through setPinCode and, once the entry is full, stores its digits in the base class's
 * m1stSecureCode to m4thSecureCode or compares against them. The two buttons reach
 * clickPositiveButton and clickNegativeButton through onClick, and saving happens only from step
 * 3.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.enums.KeyboardButtonEnum;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.listener.KeyboardButtonClickedListener;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.views.KeyboardView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *  SETTING LOCK APP PINCODE FRAGMENT
 * </pre>
 */
public class SettingLockPinCodeFragment extends SettingLockBaseFragment {
    /**
     * Root view inflated in onCreateView, kept so clearMemory can unbind its references.
     */
    private View mainView;
    /**
     * Hosting activity captured in onAttach; used to finish the screen when Close is pressed at
     * step 0.
     */
    private Activity mActivity;

    @BindView(R.id.guide_text_2)
    TextView guide_text_2;
    @BindView(R.id.pincode_view)
    KeyboardView pincode_view;
    @BindView(R.id.negative_btn)
    Button negative_btn;
    @BindView(R.id.positive_btn)
    Button positive_btn;
    /**
     * Overlay shown whenever the keypad is disabled (steps 1 and 3), including the 200 ms pause
     * after the first entry.
     */
    @BindView(R.id.layer_dim)
    View layer_dim;

    /**
     * Four preview slots, each showing one typed digit; slots 3 and 4 sit inside layer_sel_3 and
     * layer_sel_4, which are hidden in two-digit mode.
     */
    @BindView(R.id.selected_1)
    TextView selected_1;
    @BindView(R.id.selected_2)
    TextView selected_2;
    @BindView(R.id.selected_3)
    TextView selected_3;
    @BindView(R.id.selected_4)
    TextView selected_4;
    @BindView(R.id.layer_sel_3)
    RelativeLayout layer_sel_3;
    @BindView(R.id.layer_sel_4)
    RelativeLayout layer_sel_4;

    // 9 = two-digit pin code, otherwise four digits
    private int secureType = Constants.SECURE_TYPE_PINCODE_2_DIGIT;
    /**
     * Digits typed so far in the current entry, in order; set back to empty by setPinCode(null).
     */
    private String mTempPinCode = "";
    /**
     * Current step of the set-and-confirm flow, 0 to 3; read by setPincodeLayout and both button
     * handlers, so each change is followed by setPincodeLayout to keep the screen in step.
     */
    private int currentProcessPosition = 0;

    /**
     * Supplies an empty Bundle when args is null so getArguments() in initData never returns null;
     * callers should put "secure_set_type" in it, since Bundle.getInt yields 0 when the key is
     * absent.
     */
    public static SettingLockPinCodeFragment newInstance(Bundle args) {
        if(args == null) args = new Bundle();
        SettingLockPinCodeFragment fragment = new SettingLockPinCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mainView = inflater.inflate(R.layout.fragment_pincode_setting, container, false);
        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs here, once the view hierarchy exists.
        initialize();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        // Drops cached data for the base class's mBGPathUri, when set, and unbinds the view tree
        // before the superclass tears the view down.
        clearMemory();
        super.onDestroyView();
    }

    @Override
    public void clearMemory() {
        if(mBGPathUri != null)
            Utils.clearFresscoCacheData(mBGPathUri);
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Both buttons are routed here by the view binding; any other id matches no case and does
     * nothing.
     */
    @OnClick({R.id.positive_btn, R.id.negative_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.negative_btn:
                clickNegativeButton();
                break;
            case R.id.positive_btn:
                clickPositiveButton();
                break;
        }
    }


    private void initialize(){
        // Order matters: initData sets secureType and currentProcessPosition before initLayout,
        // whose setPincodeLayout reads them.
        setCommonView(guide_text_2, positive_btn, negative_btn);
        initData();
        initLayout();
    }

    private void initData(){
        // Overwrites the field initializer every time, so a missing key gives 0 rather than the
        // default above.
        secureType = getArguments().getInt("secure_set_type");

        // Resets to the start: step 0, first-entry mode, and the first two stored digits set to -1
        // so none of 0 to 9 matches them; the Reset path reuses this.
        currentProcessPosition = 0;
        mIsFirstSetting = true;
        m1stSecureCode = m2ndSecureCode = -1;
        updateGuideComments(0);
    }

    private void initLayout(){
        setTitle(getString(R.string.number_lock));
        setPincodeLayout();
        pincode_view.setSettingMode();
        // From here on keypad presses are handled by mPincodeViewListener.
        pincode_view.setKeyboardButtonClickedListener(mPincodeViewListener);

    }

    /**
     * Only steps 1 and 3 act; at 0 and 2 setPincodeLayout leaves this button disabled. Step 1
     * starts confirmation: it clears the preview, leaves first-entry mode so isValidPassword
     * starts comparing, moves to step 2 and redraws.
     */
    private void clickPositiveButton(){
        // Step 1 is also left without a tap: the 200 ms timer in the keypad listener calls this
        // method.
        if(currentProcessPosition == 1){
            setPinCode(null);
            mIsFirstSetting = false;
            currentProcessPosition = 2;
            setPincodeLayout();
        } else if(currentProcessPosition == 3){
            // Step 3 means the confirmation matched, so the base class's save routine runs before
            // the completion dialog opens.
            saveSecureSettingTwoPassword();
            showCompleteDialog();
        }
    }

    /**
     * Clears the typed digits, then either closes the screen at step 0 or restarts the flow from
     * step 0.
     */
    private void clickNegativeButton(){
        setPinCode(null);

        switch(currentProcessPosition){
            case 0:
                mActivity.finish();
                break;
            case 1:
            case 2:
            case 3:
                // No break: after initData resets to step 0, control falls into default so the
                // layout is redrawn for step 0 (Close label, keypad enabled).
                initData();
            default:
                setPincodeLayout();
                break;
        }
    }

    /** ---------------------------------------------------------------------------------------------
     *              Pincode
     * ---------------------------------------------------------------------------------------------*/

    private void setPinCode(String pinCode){
        // Mirrors mTempPinCode into the four preview slots, one character per slot, with empty
        // text for unused slots. A null or empty argument clears the entry without touching
        // pincode_view; any other value replaces it and is passed to setPinCodePreviewPosition.
        // Example: "37" shows 3 and 7 in slots 1 and 2 and blanks slots 3 and 4.
        String firstSelected = "";
        String secondSelected = "";
        String thirdSelected = "";
        String fourSelected = "";

        if(TextUtils.isEmpty(pinCode)){
            mTempPinCode = "";
        }else{
            mTempPinCode = pinCode;
            pincode_view.setPinCodePreviewPosition(mTempPinCode);
        }

        if(!TextUtils.isEmpty(mTempPinCode)){
            // Lengths above four match no case and leave every slot blank.
            switch(mTempPinCode.length()){
                case 1:
                    firstSelected = String.valueOf(mTempPinCode.charAt(0));
                    break;
                case 2:
                    firstSelected = String.valueOf(mTempPinCode.charAt(0));
                    secondSelected = String.valueOf(mTempPinCode.charAt(1));
                    break;
                case 3:
                    firstSelected = String.valueOf(mTempPinCode.charAt(0));
                    secondSelected = String.valueOf(mTempPinCode.charAt(1));
                    thirdSelected = String.valueOf(mTempPinCode.charAt(2));
                    break;
                case 4:
                    firstSelected = String.valueOf(mTempPinCode.charAt(0));
                    secondSelected = String.valueOf(mTempPinCode.charAt(1));
                    thirdSelected = String.valueOf(mTempPinCode.charAt(2));
                    fourSelected = String.valueOf(mTempPinCode.charAt(3));
                    break;
            }
        }
        selected_1.setText(firstSelected);
        selected_2.setText(secondSelected);
        selected_3.setText(thirdSelected);
        selected_4.setText(fourSelected);
    }


    /**
     * Handles each keypad press: backspace or append, then, once the entry reaches full length,
     * validates it and advances the step. It branches on mSecureType from the base class; the two
     * branches differ only in how many digits are parsed, stored and compared.
     */
    private KeyboardButtonClickedListener mPincodeViewListener = new KeyboardButtonClickedListener() {
        @Override
        public void onKeyboardClick(KeyboardButtonEnum keyboardButtonEnum) {
            // Length is read before setPinCode changes mTempPinCode, so substring(0, pincodeLength
            // - 1) drops exactly the last digit: "37" becomes "3". Clearing an empty entry passes
            // null and keeps it empty.
            int pincodeLength = mTempPinCode.length();
            int buttonValue = keyboardButtonEnum.getButtonValue();

            if(mSecureType == Constants.SECURE_TYPE_PINCODE_2_DIGIT){
                //2자리 비밀번호
                if(buttonValue == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()){
                    setPinCode(TextUtils.isEmpty(mTempPinCode) ? null : mTempPinCode.substring(0, pincodeLength - 1));
                }else{
                    // Appends the button's numeric value as text: "3" + 7 gives "37".
                    setPinCode(mTempPinCode + buttonValue);
                }

                // Only a full-length entry is checked; a shorter one waits for more keys.
                if(mTempPinCode.length() == Constants.SECURE_PINCODE_DIGITS_CNT){
                    // Each character is parsed as one digit so it can be compared with the stored
                    // digits.
                    int first = Integer.parseInt(mTempPinCode.substring(0, 1));
                    int second = Integer.parseInt(mTempPinCode.substring(1, 2));
                    // The first entry always passes; on confirmation with stored 2 and 5, "25"
                    // passes and "26" fails.
                    if (isValidPassword(first, second)) {
                        m1stSecureCode = first;
                        m2ndSecureCode = second;

                        // The first entry is held at step 1 behind the dim layer for 200 ms; the
                        // main-thread callback then hides the layer, changes the guide text and
                        // calls clickPositiveButton to start confirmation. The subscription joins
                        // the shared compositeSubscription; its error and completion actions do
                        // nothing.
                        if(mIsFirstSetting){
                            currentProcessPosition = 1;
                            layer_dim.setVisibility(View.VISIBLE);
                            compositeSubscription.add(
                                    Observable.timer(200, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Long>() {
                                                @Override
                                                public void call(Long aLong) {
                                                    layer_dim.setVisibility(View.GONE);
                                                    updateGuideComments(2);
                                                    clickPositiveButton();
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                }
                                            }, new Action0() {
                                                @Override
                                                public void call() {
                                                }
                                            }));
                        }else{
                            // A matching confirmation moves to step 3, where Done becomes
                            // available.
                            currentProcessPosition = 3;
                            updateGuideComments(4);
                        }
                        // Runs right away, before the timer fires, so during step 1 the keypad is
                        // disabled and the dim layer is shown.
                        setPincodeLayout();
                    } else {
                        // A wrong confirmation shakes the keypad and clears the entry so the user
                        // retries at step 2.
                        pincode_view.showWrongPincodeAnimation();
                        setPinCode(null);

                        if(!mIsFirstSetting)
                            updateGuideComments(3);
                    }
                }

            }else{
                //4자리 비밀번호
                if(buttonValue == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()){
                    // Same flow as the two-digit branch, with the length compared against
                    // SECURE_PINCODE_4_DIGITS_CNT and four digits parsed and stored.
                    setPinCode(TextUtils.isEmpty(mTempPinCode) ? null : mTempPinCode.substring(0, pincodeLength - 1));
                }else{
                    setPinCode(mTempPinCode + buttonValue);
                }

                if(mTempPinCode.length() == Constants.SECURE_PINCODE_4_DIGITS_CNT){
                    int first = Integer.parseInt(mTempPinCode.substring(0, 1));
                    int second = Integer.parseInt(mTempPinCode.substring(1, 2));
                    int third = Integer.parseInt(mTempPinCode.substring(2, 3));
                    int four = Integer.parseInt(mTempPinCode.substring(3, 4));
                    // Example: with stored 1, 2, 3, 4, only "1234" passes on confirmation.
                    if (isValidPassword(first, second, third, four)) {
                        m1stSecureCode = first;
                        m2ndSecureCode = second;
                        m3thSecureCode = third;
                        m4thSecureCode = four;

                        if(mIsFirstSetting){
                            currentProcessPosition = 1;
                            layer_dim.setVisibility(View.VISIBLE);
                            compositeSubscription.add(Observable.timer(200, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            layer_dim.setVisibility(View.GONE);
                                            updateGuideComments(2);
                                            clickPositiveButton();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                        }
                                    }, new Action0() {
                                        @Override
                                        public void call() {
                                        }
                                    }));
                        }else{
                            currentProcessPosition = 3;
                            updateGuideComments(4);
                        }
                        setPincodeLayout();
                    } else {
                        pincode_view.showWrongPincodeAnimation();
                        setPinCode(null);

                        if(!mIsFirstSetting)
                            updateGuideComments(3);
                    }
                }

            }
        }

        @Override
        public void onRippleAnimationEnd() {

        }
    };

    /**
     * Derives the button and keypad state from currentProcessPosition: step 0 and any unlisted
     * value enable the keypad and Close, with Next disabled; step 1 disables keypad and Close and
     * enables Next; step 2 relabels Close as Reset; step 3 disables the keypad and enables Reset
     * and Done.
     */
    private void setPincodeLayout(){
        boolean enablePincodeView = true;
        boolean enablePositiveButton = false;
        boolean enableNegativeButton = true;
        int positiveButtonId = R.string.Next;
        int negativeButtonId = R.string.Close;

        switch (currentProcessPosition){
            case 2:
                negativeButtonId = R.string.Reset;
                break;
            case 1:
                enablePincodeView = false;
                enablePositiveButton = true;
                enableNegativeButton = false;
                break;
            case 3:
                enablePincodeView = false;
                enablePositiveButton = true;
                negativeButtonId = R.string.Reset;
                positiveButtonId = R.string.Done;
                break;
        }

        pincode_view.setEnablePinCodeView(enablePincodeView);
        // Digit count follows secureType from the arguments.
        pincode_view.setPincodeDigit(secureType);
        // The dim layer covers the keypad exactly when the keypad is disabled.
        layer_dim.setVisibility(enablePincodeView ? View.GONE : View.VISIBLE);

        positive_btn.setEnabled(enablePositiveButton);
        negative_btn.setEnabled(enableNegativeButton);



        negative_btn.setText(negativeButtonId);
        positive_btn.setText(positiveButtonId);

        // Two-digit mode hides preview slots 3 and 4; any other type shows all four.
        if(secureType == Constants.SECURE_TYPE_PINCODE_2_DIGIT){
            layer_sel_3.setVisibility(View.GONE);
            layer_sel_4.setVisibility(View.GONE);
        }else{
            layer_sel_3.setVisibility(View.VISIBLE);
            layer_sel_4.setVisibility(View.VISIBLE);
        }
    }

    /** 2자리 비밀번호 일치 여부확인 */
    private boolean isValidPassword(int firstPinCode, int secondPinCode){
        // Any code is accepted while mIsFirstSetting is true; afterwards both digits must equal
        // the ones stored from the first entry.
        return (mIsFirstSetting || (m1stSecureCode == firstPinCode && m2ndSecureCode == secondPinCode));
    }
    /** 4자리 비밀번호 일치 여부확인 */
    private boolean isValidPassword(int firstPinCode, int secondPinCode, int thirdPincode, int fourPincode){
        // Four-digit counterpart: once first-entry mode ends, all four digits must match.
        return (mIsFirstSetting || (m1stSecureCode == firstPinCode && m2ndSecureCode == secondPinCode
                                    && m3thSecureCode == thirdPincode && m4thSecureCode == fourPincode));
    }



}
