/*
 * Runs the two-pass setup of a button-pattern lock. The user picks two buttons on button_lock,
 * then picks them again to confirm, and a match lets Done save the choice. currentProcessPosition
 * is the shared step: 0 while picking, 1 once a pair is picked, 2 while confirming, 3 after a
 * match. resultListener advances it from ButtonView input, clickPositiveButton and
 * clickNegativeButton move it from the bottom buttons, and setButtonLayout repaints the dim layer
 * and buttons for the current step. The btn_1 and btn_2 slots preview the chosen buttons and show
 * a wrong-arrow mark for 500 ms on a mismatch, and on the first visit ever the screen measures two
 * layouts and opens SettingLockGuideActivity with their screen positions.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.listener.SecureResultListener;
import com.lanvinex.privacycall.ui.activity.SettingLockBaseActivity;
import com.lanvinex.privacycall.ui.activity.SettingLockGuideActivity;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.ButtonView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The view fields below are assigned by SettingLockButtonFragment_ViewBinding, and its unbind sets
 * them back to null.
 */
public class SettingLockButtonFragment extends SettingLockBaseFragment {

    @BindView(R.id.positive_btn)
    Button  positive_btn;

    @BindView(R.id.negative_btn)
    Button  negative_btn;

    @BindView(R.id.layer_dim)
    View    layer_dim;

    @BindView(R.id.wrong_text)
    TextView wrong_text;

    @BindView(R.id.guide_text_1)
    TextView guide_text_1;

    @BindView(R.id.guide_text_2)
    TextView guide_text_2;

    @BindView(R.id.button_lock)
    ButtonView button_lock;

    @BindView(R.id.btn_1)
    ImageView   btn_1;

    @BindView(R.id.btn_2)
    ImageView   btn_2;

    @BindView(R.id.preview_layout)
    View    previewLayout;

    @BindView(R.id.button_layout)
    View    buttonLayout;

    @BindView(R.id.tv_guide_num_1)
    TextView tv_guide_num_1;

    @BindView(R.id.tv_guide_num_2)
    TextView tv_guide_num_2;

    /**
     * Host context saved in onAttach and used as the source of the guide Intent.
     */
    private Context  mContext;
    private View                mainView;
    /**
     * Set only when the host is a SettingLockBaseActivity, and null for any other host;
     * clickNegativeButton finishes it at step 0.
     */
    private SettingLockBaseActivity settingLockBaseActivity;

    /**
     * Setup step from 0 to 3, read by setButtonLayout and both click handlers; initData resets it
     * to 0.
     */
    private int currentProcessPosition = 0;

    /**
     * Button type taken from the arguments. It is the first index into
     * Constants.BUTTON_LOCK_RESOURCE_IDS, so it must be a valid row there, and it is also passed
     * to button_lock and the guide intent.
     */
    private int mButtonResID = 0;
    /**
     * False after a lone first button is picked in the first pass; initData, a first-pass callback
     * with no first button, and the move from step 1 to step 2 set it back to true.
     */
    private boolean inputFirstButton = true;

    /**
     * Starts from the step-0 look (dim hidden, Next disabled, Close enabled) and changes only what
     * differs per step; any other value keeps that look. For example, step 3 shows the dim layer,
     * enables the positive button as Done and keeps the negative one enabled as Reset. Step 1
     * shows the dim layer, enables Next and disables the negative button while resultListener's
     * 200 ms timer is pending.
     */
    private void setButtonLayout(){
        boolean enablePositive = false;
        boolean enableNegative = true;
        boolean hideDim = true;
        int strPositive = R.string.Next;
        int strNegative = R.string.Close;

        switch(currentProcessPosition){
            case 0:
                break;
            case 1:
                enablePositive = true;
                enableNegative = false;
                hideDim = false;
                break;
            case 2:
                strNegative = R.string.Reset;
                break;
            case 3:
                enablePositive = true;
                hideDim = false;
                strPositive = R.string.Done;
                strNegative = R.string.Reset;
                break;
            default:
        }

        layer_dim.setVisibility(hideDim ? View.GONE : View.VISIBLE);
        positive_btn.setEnabled(enablePositive);
        negative_btn.setEnabled(enableNegative);

        negative_btn.setText(strNegative);
        positive_btn.setText(strPositive);

    }

    public static SettingLockButtonFragment newInstance() {
        SettingLockButtonFragment fragment = new SettingLockButtonFragment();
        return fragment;
    }

    /**
     * Stores the lock kind and the button type; initData reads secure_button_type back once the
     * view is created.
     */
    public static SettingLockButtonFragment newInstance(int button_type) {
        SettingLockButtonFragment fragment = newInstance();

        Bundle args = new Bundle();
        args.putInt("secure_set_type", Constants.SECURE_TYPE_BUTTON);
        args.putInt("secure_button_type", button_type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false so the container adds the view itself. mainView is kept so
        // clearMemory can unbind it, and resultListener and the guide poll check it to tell that
        // the view is gone.
        mainView = inflater.inflate(R.layout.fragment_button_setting, container, false);

        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize touches the view fields, so it runs only once the view exists, after
        // super.onViewCreated.
        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        Activity activity = (Activity) context;
        // For any other host, settingLockBaseActivity stays null.
        if (activity instanceof SettingLockBaseActivity) {
            settingLockBaseActivity = (SettingLockBaseActivity)activity;
        }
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
        // clearMemory runs before super.onDestroyView, while mainView still refers to the live
        // view tree.
        clearMemory();

        super.onDestroyView();

    }

    @Override
    public void clearMemory() {
        if (mBGPathUri != null) {
            Utils.clearFresscoCacheData(mBGPathUri);
        }
        ViewUnbindHelper.unbindReferences(mainView);
        mainView = null;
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


    /*###########################################################################################
    ############################    Q - Touch Methods    ############################
    ###########################################################################################*/

    @OnClick({R.id.positive_btn, R.id.negative_btn})
    public void onClick(View view) {
        // Both bottom buttons share this handler, and the view ID picks the action.
        switch(view.getId()){
            case R.id.negative_btn :
                clickNegativeButton();
                break;
            case R.id.positive_btn :
                clickPositiveButton();
                break;
        }
    }

    /*###########################################################################################
    ############################    Q - Init Methods    ############################
    ###########################################################################################*/

    private void initialize() {
        button_lock.setSettingMode();

        setCommonView(wrong_text, guide_text_1, guide_text_2,
                positive_btn, negative_btn);

        initData();
        initLayout();

    }

    /**
     * Resets to step 0 of the first pass with no codes; -1 marks an unset code here and in every
     * input callback. The negative button also calls this as Reset at steps 1 to 3.
     */
    private void initData(){
        currentProcessPosition = 0;
        mIsFirstSetting = true;
        inputFirstButton = true;

        m2ndSecureCode = -1;
        m1stSecureCode = -1;

        // If the key is missing, the button type is 0.
        mButtonResID = getArguments().getInt("secure_button_type", 0);

        // Both codes are -1 here, so button_lock gets no pair for comparison; the move from step 1
        // to step 2 later passes the recorded pair.
        button_lock.setButtonLockInfo(mButtonResID, -1, -1, resultListener);

        clearConfirmButton();
        updateGuideComments(0);
    }

    private void initLayout(){
        setTitle(getString(R.string.button_lock));

        setButtonLayout();

        // The flag is written before the guide opens, so the guide is tried only on the first
        // visit, even if this view is destroyed before the guide launches.
        if(!Prefs.getInstance().getBoolean("pref_is_show_button_type_guide", false)){
            Prefs.getInstance().putBoolean("pref_is_show_button_type_guide", true);

            // The subscriber fills this array and the takeUntil predicate reads it after each
            // tick.
            final int[] location = new int[2];
            // Polls every 10 ms on the main thread until previewLayout reports a positive x on
            // screen. On each tick takeUntil hands the value to the subscriber first and then
            // tests the predicate, so the tick that first sees a positive x starts the guide once
            // and then ends the stream. A null mainView also ends it, and ticks the main thread
            // has not handled yet are dropped.
            Observable.interval(10, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeUntil(new Func1<Long, Boolean>() {
                        @Override
                        public Boolean call(Long aLong) {
                            return location[0] > 0 || mainView == null;
                        }
                    })
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // previewLayout becomes null after unbind. Until its x is positive, a
                            // tick does nothing.
                            if(previewLayout != null) {
                                previewLayout.getLocationOnScreen(location);
                                if (location[0] > 0) {
                                    Intent intent = new Intent(mContext, SettingLockGuideActivity.class);
                                    intent.putExtra("secure_set_type", Constants.SECURE_TYPE_BUTTON);
                                    intent.putExtra("secure_button_type", mButtonResID);

                                    previewLayout.getLocationOnScreen(location);
                                    // asList copies the values, so later changes to location do
                                    // not change this list. For example, {120,
                                    // 340} becomes [120, 340].
                                    ArrayList<Integer> list = asList(location);
                                    intent.putExtra("location1", list);

                                    // The button area's position is sent as location2 in the same
                                    // [x, y] form as location1.
                                    int[] location2 = new int[2];
                                    buttonLayout.getLocationOnScreen(location2);
                                    list = asList(location2);
                                    intent.putExtra("location2", list);

                                    startActivity(intent);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }

    }

    private void clearConfirmButton(){
        // INVISIBLE, unlike GONE, keeps each slot's space in the layout.
        btn_1.setVisibility(View.INVISIBLE);
        btn_2.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows both number labels and previews each chosen button from row [mButtonResID][0] of the
     * resource table; an index of -1, or one past the row's end, hides that slot. For example, if
     * that row has 3 entries, btn1 = 2 shows the entry at index 2, while btn1 = 3 or -1 leaves
     * btn_1 invisible.
     */
    private void setConfirmButton(int btn1, int btn2){
        tv_guide_num_1.setVisibility(View.VISIBLE);
        tv_guide_num_2.setVisibility(View.VISIBLE);

        if(btn1 != -1
                && Constants.BUTTON_LOCK_RESOURCE_IDS[mButtonResID][0].length > btn1) {
            btn_1.setVisibility(View.VISIBLE);
            btn_1.setBackgroundResource(Constants.BUTTON_LOCK_RESOURCE_IDS[mButtonResID][0][btn1]);
        }else{
            btn_1.setVisibility(View.INVISIBLE);
        }

        if(btn2 != -1
                && Constants.BUTTON_LOCK_RESOURCE_IDS[mButtonResID][0].length > btn2) {
            btn_2.setVisibility(View.VISIBLE);
            btn_2.setBackgroundResource(Constants.BUTTON_LOCK_RESOURCE_IDS[mButtonResID][0][btn2]);
        }else{
            btn_2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * position names the slot that failed: 0 for btn_1, 1 for btn_2. That slot gets the
     * wrong-arrow image and its number label becomes GONE, and the other slot is drawn as
     * setConfirmButton would. For example, (1, 4, 7) keeps btn_1 showing index 4, if in range,
     * puts the arrow on btn_2 and ignores 7.
     */
    private void setFailConfirmButton(int position, int btn1, int btn2){
        if(position == 0){
            tv_guide_num_1.setVisibility(View.GONE);

            btn_1.setVisibility(View.VISIBLE);
            btn_1.setBackgroundResource(R.drawable.call_btn_arrow_wrong);
        }else{
            tv_guide_num_1.setVisibility(View.VISIBLE);

            if(btn1 != -1
                    && Constants.BUTTON_LOCK_RESOURCE_IDS[mButtonResID][0].length > btn1) {
                btn_1.setVisibility(View.VISIBLE);
                btn_1.setBackgroundResource(Constants.BUTTON_LOCK_RESOURCE_IDS[mButtonResID][0][btn1]);
            }else{
                btn_1.setVisibility(View.INVISIBLE);
            }
        }

        if(position == 1){
            tv_guide_num_2.setVisibility(View.GONE);

            btn_2.setVisibility(View.VISIBLE);
            btn_2.setBackgroundResource(R.drawable.call_btn_arrow_wrong);
        }else{
            tv_guide_num_2.setVisibility(View.VISIBLE);

            if(btn2 != -1
                    && Constants.BUTTON_LOCK_RESOURCE_IDS[mButtonResID][0].length > btn2) {
                btn_2.setVisibility(View.VISIBLE);
                btn_2.setBackgroundResource(Constants.BUTTON_LOCK_RESOURCE_IDS[mButtonResID][0][btn2]);
            }else{
                btn_2.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Steps 0 and 2 do nothing, as Next is disabled there. Step 1 switches to the confirm pass: it
     * gives button_lock the recorded pair, repaints for step 2 and hides the previews. Step 3
     * saves the button type and shows the completion dialog. resultListener's 200 ms timer also
     * calls this at step 1.
     */
    private void clickPositiveButton(){
        switch (currentProcessPosition) {
            case 0:
                break;
            case 1:
                // Cleared so that later input goes to the confirm branch of resultListener.
                mIsFirstSetting = false;
                inputFirstButton = true;
                currentProcessPosition = 2;

                button_lock.setButtonLockInfo(mButtonResID, m1stSecureCode, m2ndSecureCode, resultListener);

                setButtonLayout();
                clearConfirmButton();
                break;
            case 2:
                break;
            case 3:
                saveButtonSecureSetting(mButtonResID);
                showCompleteDialog();
                break;
            default:
        }
    }

    /**
     * At step 0 the button reads Close and finishes the host. At steps 1 to 3 it acts as Reset:
     * initData restores step 0 and the layout is repainted.
     */
    private void clickNegativeButton(){
        switch (currentProcessPosition) {
            case 0:
                settingLockBaseActivity.finish();
                break;
            // No break, so control falls into default and setButtonLayout repaints for the reset
            // step 0.
            case 1: case 2: case 3:
                initData();
            default:
                setButtonLayout();
                break;
        }
    }

    /**
     * Boxes each int, in order, into a new ArrayList, which putExtra accepts as a Serializable; an
     * empty array gives an empty list.
     */
    public ArrayList<Integer> asList(int[] ary){
        ArrayList<Integer> location = new ArrayList<>();
        for(int i=0;i<ary.length; i++){
            location.add(ary[i]);
        }
        return location;
    }

    /*###########################################################################################
    ###########################    Q - Listener   ############################
    ###########################################################################################*/

    private SecureResultListener resultListener = new SecureResultListener() {
        @Override
        public void onSecureResult(boolean result, final int input_1, final int input_2) {
            // Skips callbacks once the fragment is detached or clearMemory has dropped mainView.
            if (!isDetached() && mainView != null) {
                if(mIsFirstSetting){
                    // Process : 처음 설정 할 때
                    // Step 1. 버튼이 제대로 2개가 선택되었는지 확인한다.
                    if((input_1 != -1 && input_2 != -1)){
                        m1stSecureCode = input_1;
                        m2ndSecureCode = input_2;

                        // Step 1 shows the dim layer, and setButtonLayout below disables Close at
                        // once. After 200 ms the timer hides the dim layer, shows guide 2 and
                        // calls clickPositiveButton, which moves to step 2.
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
                                           },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {

                                            }
                                        },
                                        new Action0() {
                                            @Override
                                            public void call() {

                                            }
                                        }));
                    }else{
                        // A lone first button is kept as the first code while the step stays 0.
                        // Input without a first button leaves the stored code unchanged.
                        if(input_1 != -1) {
                            m1stSecureCode = input_1;
                            currentProcessPosition = 0;
                            inputFirstButton = false;
                            updateGuideComments(0, 1);
                        }else {
                            inputFirstButton = true;
                        }
                    }

                    // Runs for every first-pass callback, so the step and both preview slots
                    // always match the latest input.
                    setButtonLayout();
                    setConfirmButton(input_1, input_2);
                }else{
                    // Process : 설정을 확인 할 때
                    boolean disableLastButton = false;
                    // 1. 버튼 2개가 입력되었으면, Result가 일치하는지 확인한다.
                    if((input_1 != -1 && input_2 != -1)){
                        // result is read only once both buttons are in; true stores the pair and
                        // moves to step 3 with Done enabled.
                        if(result){
                            m1stSecureCode = input_1;
                            m2ndSecureCode = input_2;
                            currentProcessPosition = 3;
                            setButtonLayout();
                            updateGuideComments(4);
                        }else{
                            updateGuideComments(3, 1);
                            // On a wrong second button, button_lock keeps the first selection and
                            // clears the second, and btn_2 shows the wrong arrow.
                            button_lock.setSelectedButton(input_1, -1);
                            disableLastButton = true;

                            setFailConfirmButton(1, input_1, input_2);

                            // Pending timers are cleared first so an earlier restore cannot undo
                            // this mark. After 500 ms btn_1 is drawn alone, and guide (2, 1) asks
                            // for the second button again.
                            compositeSubscription.clear();
                            compositeSubscription.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                                   @Override
                                                   public void call(Long aLong) {
                                                       setConfirmButton(input_1, -1);
                                                       updateGuideComments(2, 1);
                                                   }
                                               },
                                            new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {

                                                }
                                            },
                                            new Action0() {
                                                @Override
                                                public void call() {

                                                }
                                            }));
                        }
                    }else if(input_1 != -1) {
                        // 2. 첫 글자가 입력되었으면 1st Comment 변경
                        if(m1stSecureCode != input_1) {
                            updateGuideComments(3);
                            button_lock.setSelectedButton(-1, -1);

                            disableLastButton = true;

                            setFailConfirmButton(0, input_1, input_2);

                            compositeSubscription.clear();
                            compositeSubscription.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                                   @Override
                                                   public void call(Long aLong) {
                                                       setConfirmButton(-1, -1);
                                                       updateGuideComments(2, 0);
                                                   }
                                               },
                                            new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {

                                                }
                                            },
                                            new Action0() {
                                                @Override
                                                public void call() {

                                                }
                                            }));
                        }else{
                            updateGuideComments(2, 1);
                        }
                    }

                    // With no input this hides both slots; after a match it shows the confirmed
                    // pair.
                    if(!disableLastButton) {
                        setConfirmButton(input_1, input_2);
                    }
                }
            }
        }

        @Override
        public void declineCalling() {

        }
    };

}
