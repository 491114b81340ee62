/*
 * Runs a two-step pattern-lock setup screen. The user draws a pattern, the screen accepts it and
 * after 200 ms clears it for a confirming entry. When the second drawing matches, Done saves it.
 * currentProcessPosition is the shared state. The pattern listener and the two buttons move it
 * forward or reset it, and setPatternLayout redraws input and button states from it after each
 * change. The inherited fields mIsFirstSetting, m1stSecureCode and m2ndSecureCode carry the
 * entries between steps.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingLockPatternFragment extends SettingLockBaseFragment {

    private View mainView;
    private Activity mActivity;

    @BindView(R.id.guide_text_2)           TextView                        guide_text_2;
    @BindView(R.id.pattern_view)           PatternView                     pattern_view;
    @BindView(R.id.negative_btn)           Button                          negative_btn;
    @BindView(R.id.positive_btn)           Button                          positive_btn;
    @BindView(R.id.layer_dim)              View                            layer_dim;
    @BindView(R.id.layer_warnning)         RelativeLayout                  layer_warnning;

    /**
     * Step of the flow: 0 awaits the first pattern, 1 holds an accepted first pattern, 2 awaits
     * the confirmation, 3 holds a matching confirmation with Done enabled.
     */
    private int currentProcessPosition = 0;

    /**
     * Called when a drawing ends. It reads the pattern as an integer and either advances the step
     * or marks the drawing wrong and picks an error message.
     */
    private PatternView.OnPatternDetectedListener mPatternListener = new PatternView.OnPatternDetectedListener() {
        @Override
        public void onPatternDetected() {
            int result = pattern_view.getPatternInteger();

            if(isValidPassword(result) == true){       //유효한 패턴 설정
                // The warning layer is set on every accepted entry, so a simple confirmation hides
                // a warning left by a complex first pattern.
                layer_warnning.setVisibility(isComplexPattern(result) ? View.VISIBLE : View.INVISIBLE);
                if(mIsFirstSetting){
                    m1stSecureCode = result;
                    currentProcessPosition = 1;

                    layer_dim.setVisibility(View.VISIBLE);
                    // After 200 ms on the main thread, hides the dim layer and calls
                    // clickPositiveButton while the step is 1. That moves to step 2 without the
                    // user pressing Next. The error and completion handlers do nothing.
                    compositeSubscription.add(Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            layer_dim.setVisibility(View.GONE);
                            updateGuideComments(2);
                            clickPositiveButton();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {}
                    }, new Action0() {
                        @Override
                        public void call() { }
                    }));

                }else{
                    // Reaching this branch means isValidPassword already found the second entry
                    // equal to m1stSecureCode.
                    m2ndSecureCode = result;
                    currentProcessPosition = 3;
                    updateGuideComments(4);

                }

                // Runs at once with the new step, so during the 200 ms wait of step 1 input is
                // disabled and the dim layer covers the view.
                setPatternLayout();

            }else{
                pattern_view.setDisplayMode(PatternView.DisplayMode.Wrong);     //등록 가능한 패턴이 아닌 상태
                // A first entry below 1000 gets message 5, and any rejected confirmation, short or
                // different, gets message 3. A first entry of 1000 or more is never rejected, so
                // no other case reaches here.
                if(result < 1000 && mIsFirstSetting){
                    updateGuideComments(5);
                }else if(!mIsFirstSetting){
                    updateGuideComments(3);
                }
            }
        }
    };

    private PatternView.OnPatternStartListener mPatternStartListener = new PatternView.OnPatternStartListener() {
        @Override
        public void onPatternStart() {
            updateGuideComments(1);
        }
    };



    /**
     * A null bundle is replaced with an empty one, so the fragment always receives arguments.
     */
    public static SettingLockPatternFragment newInstance(Bundle bundle) {

        Bundle args = bundle;
        if(bundle == null) {
            args = new Bundle();
        }
        SettingLockPatternFragment fragment = new SettingLockPatternFragment();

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

        mainView = inflater.inflate(R.layout.fragment_pattern_setting, container, false);

        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an Activity. mActivity is what
        // Close finishes in step 0.
        mActivity = (Activity)context;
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
    public void onDestroyView() {
        // Releases the cached background image and the view references before the view hierarchy
        // is torn down by super.
        clearMemory();
        super.onDestroyView();
    }

    @Override
    public void clearMemory() {
        if (mBGPathUri != null) {
            Utils.clearFresscoCacheData(mBGPathUri);
        }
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
     * Both buttons reach this through the generated binding's debounced listeners.
     */
    @OnClick ({R.id.positive_btn, R.id.negative_btn})
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.negative_btn:

                clickNegativeButton();
                break;

            case R.id.positive_btn:

                clickPositiveButton();
                break;

            default:
                break;
        }

    }

    //initiailize
    private void initialize(){
        setCommonView(guide_text_2, positive_btn, negative_btn);
        initData();
        initLayout();

        // The flag is set only after a pattern is saved in step 3. So the caution dialog opens
        // each time this screen starts until one setup has been completed.
        boolean isShowPatternDialog = getIsShowPatternGuide();
        if(!isShowPatternDialog){
            showPatternCautionDialog();
        }

    }


    private void initLayout(){
        setTitle(getString(R.string.pattern_lock));

        setPatternLayout();
        pattern_view.setSettingMode(true);
        pattern_view.setOnPatternDetectedListener(mPatternListener);
        pattern_view.setOnPatternStartListener(mPatternStartListener);

    }

    private void initData(){

        // Also used by the negative button to restart from step 0, so both stored codes go back to
        // -1.
        currentProcessPosition = 0;
        mIsFirstSetting = true;

        m2ndSecureCode = -1;
        m1stSecureCode = -1;
        updateGuideComments(0);
    }

    private void clickPositiveButton(){
        // Every press first clears the setting-input mode of the view. setPatternLayout may set it
        // again for the new step.
        pattern_view.setCompleteSettingInput(false);

        if(currentProcessPosition == 1){ //입력 상태이고 한번 입력했으면

            pattern_view.clearPattern();
            mIsFirstSetting = false;
            currentProcessPosition = 2;
            setPatternLayout();
        }
        else if(currentProcessPosition == 3){  //두번 입력 완료


            // Step 3: saves the code, shows the completion dialog and marks the caution guide as
            // seen. In any other step a positive press does nothing here.
            saveSecureSettingOnePassword();
            showCompleteDialog();
            setIsShowPatternGuide();

            sendStat(m1stSecureCode);
        }
    }

    private void clickNegativeButton(){

        pattern_view.setCompleteSettingInput(false);
        pattern_view.clearPattern();

        // In step 0 the button reads Close and ends the activity. Steps 1 to 3 reset through
        // initData and then fall through into default to redraw the layout.
        switch(currentProcessPosition){
            case 0:

                mActivity.finish();
                break;

            case 1:
            case 2:
            case 3:

                initData();
            default:

                setPatternLayout();
                break;
        }
    }

    /**
     * Requires at least four digits (1000 or more). On the confirmation it also requires an exact
     * match with the first entry. For example, after a first entry of 1235, 1235 passes and 1253
     * fails.
     */
    private boolean isValidPassword(int result){
        return ( result >= 1000  &&  (mIsFirstSetting || result == m1stSecureCode) );
    }

    /**
     * Maps the current step to input enabled or not, both buttons enabled or not, and their
     * labels. Unknown steps keep the step-0 defaults.
     */
    private void setPatternLayout() 
    {
        boolean enableInput = true;
        boolean enablePositiveBtn = false;
        boolean enableNegativeBtn = true;

        int strPositiveBtn = R.string.Next;
        int strNegativeBtn = R.string.Close;

        boolean completeSetting = false;



        switch (currentProcessPosition)
        {
            case 0:     //입력할수있따 하나
                enableInput = true;
                enablePositiveBtn = false;
                enableNegativeBtn = true;

                break;

            case 1:      //처음 입력한상태
                enableInput = false;
                enablePositiveBtn = true;
                enableNegativeBtn = false;
                break;

            case 2:      //입력한 상태에서 다시 입력할수있따
                enableInput = true;
                enablePositiveBtn = false;
                enableNegativeBtn = true;
                strNegativeBtn = R.string.Reset;
                break;

            case 3:   //두번째 입력한상태에서 done 활성화
                enableInput = false;
                completeSetting = true;
                enablePositiveBtn = true;
                strPositiveBtn = R.string.Done;
                strNegativeBtn = R.string.Reset;
                break;

            default:

                break;
        }

        // The dim layer is hidden only when input is enabled. In step 1 it is hidden later by the
        // timer.
        if( enableInput ){
            pattern_view.enableInput();
            layer_dim.setVisibility(View.GONE);
        }
        else{
            pattern_view.disableInput();
            if( completeSetting == false)
                pattern_view.setCompleteSettingInput(true);     // 입력한 패턴은 남겨두고 input만 막는다.
            else
                pattern_view.setCompleteSettingInput(true);    // 다 입력한 상태
        }

        negative_btn.setEnabled(enableNegativeBtn);
        positive_btn.setEnabled(enablePositiveBtn);

        negative_btn.setText(strNegativeBtn);
        positive_btn.setText(strPositiveBtn);

    }

    // 복잡한 패턴 판단
    // true 면  주의 안내 메시지 띄워주기.
    private boolean isComplexPattern(int nPattern)
    {
        // Returns true when the pattern should trigger the caution layer. Each adjacent pair of
        // digits is checked in turn.
        boolean ret = false;
        boolean isComplexCount = false;
        int beforeSum = 0;
        int countDiagonal = 0;

        // Integer.parseInt below reads one digit at a time, so nPattern must not be negative.
        // Callers only pass values of 1000 or more.
        String secureCode = String.valueOf(nPattern);
        int length = secureCode.length();

        // Only patterns of six or more digits can be flagged by the diagonal count at the end.
        if(5 < length){
            isComplexCount = true;
        }

        char[] arrChar = secureCode.toCharArray();

        for( int i = 0 ; i < length-1 ; i++)
        {
            int n1st = Integer.parseInt(String.valueOf(arrChar[i]));
            int n2nd = Integer.parseInt(String.valueOf(arrChar[i+1]));

            int minus = Math.abs(n1st - n2nd);

            // Any adjacent pair of 3 and 4, or of 6 and 7, in either order, flags the pattern at
            // once.
            if(  ( n1st == 3 && n2nd == 4 ) || ( n1st == 4 && n2nd == 3 ) )
            {
                ret = true;
                break;
            }
            else if ( ( n1st == 6 && n2nd == 7 ) || ( n1st == 7 && n2nd == 6 ) )
            {
                ret = true;
                break;
            }

            // A jump of more than 4 between adjacent digits flags the pattern at once, for example
            // 1 to 6 (difference 5).
            if(minus > 4){   // 윗줄 점 건너뜀.
                ret = true;
                break;
            }
            else if( (minus == 2 || minus == 4 )  &&
                    !(beforeSum == 2 && minus == 2) && !(beforeSum == 4 && minus == 4) ){
                // Differences of 2 or 4 are counted, but a step that repeats the previous step's
                // difference is skipped. For example, 1-3-5 counts once, not twice.
                countDiagonal++;
            }

            // Keeps this difference so the next pair can tell whether it repeats it.
            beforeSum = minus;
        }

        // Example 135246: the differences are 2, 2, 3, 2, 2, which count at the first and fourth
        // steps, giving 2. The pattern has six digits, so it is flagged.
        if(isComplexCount && countDiagonal > 1){
            ret = true;
        }

        return ret;
    }


    private void sendStat(int patternVal){
        // Runs only when an app-lock password is set (nonzero). It reports whether that password
        // equals the newly saved pattern.
        boolean isAppLockPattern = (Global.getAppLockPassWord()!= 0) ? true : false;
        if(isAppLockPattern){
            int appLockPatternVal = Global.getAppLockPassWord();
            StatisticsUtils.sendAppLockPrivacyPatternGuideResult(false, appLockPatternVal == patternVal ? true : false);
        }
    }

    //애플락과 비밀번호 다이얼로그 가이드를 체크하는 함수
    private boolean getIsShowPatternGuide(){
        // Shared by getIsShowPatternGuide and setIsShowPatternGuide. It defaults to false, so the
        // caution dialog shows until a setup finishes.
        return Prefs.getInstance().getBoolean("isPatterCautionDialog", false);
    }

    private void setIsShowPatternGuide(){
        Prefs.getInstance().putBoolean("isPatterCautionDialog", true);
    }
}
