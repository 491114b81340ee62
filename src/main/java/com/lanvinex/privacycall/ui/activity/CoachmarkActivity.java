/*
 * Shows a step-by-step coach mark overlay for one of four screens, chosen by the page extra. Each
 * setLayout method inflates that page's layout and positions ticker views from a screen y position
 * passed in the location list extra. When the layout has a backgroundView, it also records one
 * TransparentHoleData per ticker, so layoutComponents and holeDatas stay index-aligned. setStep
 * shows the ticker at the current index, hides the rest and hands the matching hole to the
 * background view. For the first 2 seconds taps, the close button and the back key are ignored.
 * After that, each tap advances one step, and the last step or the close button finishes the
 * screen, setting RESULT_OK if the caller asked for a result.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.utils.TransparentHoleData;
import com.lanvinex.privacycall.utils.TransparentHoleView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CoachmarkActivity extends BaseActivity {
    /**
     * Ticker views in step order; its size is the number of steps nextStep walks through.
     */
    private ArrayList<ViewGroup> layoutComponents;
    private ViewGroup mainView;
    /**
     * Null when the inflated layout has no backgroundView; then no holes are recorded and setStep
     * skips the hole update.
     */
    private TransparentHoleView backgroundView;
    /**
     * One of the PAGE_ constants, read from the intent and defaulting to PAGE_PHONEBOOK.
     */
    private int page;
    /**
     * Index of the visible step into both layoutComponents and holeDatas.
     */
    private int curStep = 0;
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_VIEW_RECT_LIST = "page_view_rect_list";
    /**
     * Carries an ArrayList of int arrays; only entry 0 is read, and only its element 1, a screen y
     * coordinate.
     */
    public static final String PARAM_LOCATION_LIST = "page_location_list";
    /**
     * When true, finishing through nextStep or the close button sets RESULT_OK.
     */
    public static final String PARAM_IS_ACTIVITY_RESULT = "is_activity_result";
    public static final int PAGE_PHONEBOOK = 0;
    public static final int PAGE_EMERGENCY = 1;
    public static final int PAGE_CALL_LOG_DEL = 3;
    public static final int PAGE_BLACKLIST = 4;
    /**
     * One hole per ticker, at the same index as its view in layoutComponents.
     */
    private ArrayList<TransparentHoleData> holeDatas;

    private boolean isActivityResult = false;
    /**
     * False until the 2000 ms timer fires; it gates nextStep, the close button and the back key.
     */
    private boolean isTouchAble = false;

    /**
     * Holds the timer subscription so clearMemory can cancel it.
     */
    private CompositeSubscription compositeSubscription;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutComponents = new ArrayList<ViewGroup>();
        holeDatas = new ArrayList<TransparentHoleData>();

        page = getIntent().getIntExtra(PARAM_PAGE, PAGE_PHONEBOOK);
        isActivityResult = getIntent().getBooleanExtra(PARAM_IS_ACTIVITY_RESULT, false);

        // Each layout method calls setContentView, so this must run before main_view and btn_close
        // are looked up below.
        if (page == PAGE_PHONEBOOK) {
            setLayoutPhonebook();
        } else if (page == PAGE_EMERGENCY) {
            setLayoutEmergency();
        } else if (page == PAGE_CALL_LOG_DEL) {
            setLayoutCallLogDel();
        } else if (page == PAGE_BLACKLIST) {
            setLayoutBlackList();
        }

        mainView = (ViewGroup) findViewById(R.id.main_view);
        // Sets the same tap-to-advance listener that the non-phonebook layout methods have already
        // attached.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                nextStep();
            }
        });

        View btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(isTouchAble) {
                    // Before closing, the emergency, call-log and blacklist pages each store false
                    // under their own preference key; the phonebook page stores nothing.
                    if (page == PAGE_EMERGENCY) {
                        Prefs.getInstance().putBoolean("pref_is_first_enter_emergency", false);
                    } else if (page == PAGE_CALL_LOG_DEL) {
                        Prefs.getInstance().putBoolean("pref_guide_call_log_del", false);
                    } else if (page == PAGE_BLACKLIST) {
                        Prefs.getInstance().putBoolean("pref_guide_blacklist_del", false);
                    }
                    setResult();
                    finish();
                }
            }
        });

        // Reset here so nothing responds until the timer below has fired.
        isTouchAble = false;
        compositeSubscription = new CompositeSubscription();

        // Emits once after 2000 ms on the computation scheduler and flips the flag on the main
        // thread; the error and completion callbacks are left empty.
        compositeSubscription.add(
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Action1<Long>() {
                            @Override public void call(Long aLong) {
                                isTouchAble = true;
                            }
                        }, new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {

                            }
                        }, new Action0() {
                            @Override public void call() {

                            }
                        }));
    }

    @Override protected void clearMemory() {
        // Cancels the timer if it has not fired yet, so the flag is not set after teardown.
        compositeSubscription.unsubscribe();
    }



    @Override public void onBackPressed() {
        // The back key obeys the same 2-second lock as taps.
        if(isTouchAble) {
            super.onBackPressed();
        }
    }

    /**
     * Builds four steps in order: lock, name, emergency and unknown-number tickers, each paired
     * with one hole when the background view exists.
     */
    public void setLayoutPhonebook() {
        setContentView(R.layout.view_phonbook_ticker);

        @SuppressWarnings("unchecked")
        ArrayList<int[]> positions = (ArrayList<int[]>) getIntent().getSerializableExtra(PARAM_LOCATION_LIST);

        RelativeLayout lock_ticker = (RelativeLayout)findViewById(R.id.lock_ticker);
        RelativeLayout name_ticker = (RelativeLayout)findViewById(R.id.name_ticker);
        RelativeLayout emergency_ticker = (RelativeLayout) findViewById(R.id.emergency_ticker);
        RelativeLayout unknown_number_ticker = (RelativeLayout) findViewById(R.id.unknown_number_ticker);

        RelativeLayout.LayoutParams lockTickerParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // In right-to-left layouts the lock ticker sits on the left with a left-pointing arrow
        // background, and its hole's x comes from a left-margin dimension. Otherwise both are
        // measured from the right edge.
        if (Utils.isRTL()) {
            lockTickerParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lockTickerParam.leftMargin = Utils.dpToPx(60);
            // Subtracting the status bar height turns the screen y into a position inside this
            // window; for example, a row at y 400 px with a 75 px status bar gives a top margin of
            // 325.
            lockTickerParam.topMargin = positions.get(0)[1] - Utils.getStatusBarHeight();
            lock_ticker.setLayoutParams(lockTickerParam);
            layoutComponents.add(lock_ticker);
            lock_ticker.setBackgroundResource(R.drawable.privacy_left_arrow);

            backgroundView = (TransparentHoleView) findViewById(R.id.backgroundView);

            if (backgroundView != null) {
                float rectCenterX = getResources().getDimensionPixelSize(R.dimen.coachmark_phonebook_left_margin);
                // The hole is centred vertically on the contact row: with y 400, a row height of
                // 180 and a 75 px status bar, the centre is 400 + 90 - 75 = 415.
                float rectCenterY = positions.get(0)[1] + getResources().getDimensionPixelSize(R.dimen.contact_list_height) / 2 - Utils.getStatusBarHeight();
                // Radius is half of 40 dp converted to pixels.
                float radius = Utils.dpToPx(40) / 2;
                holeDatas.add(new TransparentHoleData(rectCenterX, rectCenterY, radius, true));
            }
        } else {
            lockTickerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lockTickerParam.rightMargin = Utils.dpToPx(60);
            lockTickerParam.topMargin = positions.get(0)[1] - Utils.getStatusBarHeight();
            lock_ticker.setLayoutParams(lockTickerParam);
            layoutComponents.add(lock_ticker );

            backgroundView = (TransparentHoleView) findViewById(R.id.backgroundView);

            if (backgroundView != null) {
                float rectCenterX = Utils.getScreenWidth(getBaseContext()) - getResources().getDimensionPixelSize(R.dimen.coachmark_phonebook_right_margin);
                float rectCenterY = positions.get(0)[1] + getResources().getDimensionPixelSize(R.dimen.contact_list_height) / 2 - Utils.getStatusBarHeight();
                float radius = Utils.dpToPx(40) / 2;
                holeDatas.add(new TransparentHoleData(rectCenterX, rectCenterY, radius, true));
            }
        }


        RelativeLayout.LayoutParams nameTickerParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameTickerParam.leftMargin = Utils.dpToPx(22);

        // Places the name ticker just below the highlighted row, one row height lower than the
        // lock ticker.
        nameTickerParam.topMargin = positions.get(0)[1] - Utils.getStatusBarHeight() +
                getResources().getDimensionPixelSize(R.dimen.contact_list_height);
        name_ticker.setLayoutParams(nameTickerParam);
        layoutComponents.add(name_ticker );

        if (backgroundView != null) {
            // This step uses a full-width rectangle covering the whole contact row instead of a
            // circle.
            Rect rect = new Rect();

            rect.left = Utils.dpToPx(0);
            rect.right = Utils.getScreenWidth(getBaseContext());
            rect.top = positions.get(0)[1] - Utils.getStatusBarHeight();
            rect.bottom = rect.top + getResources().getDimensionPixelSize(R.dimen.contact_list_height);

            holeDatas.add(new TransparentHoleData(rect, false));
        }

        RelativeLayout.LayoutParams emergencyTickerParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        emergencyTickerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emergencyTickerParam.rightMargin = Utils.dpToPx(12);
        // The emergency and unknown-number tickers get the same position, action bar height minus
        // 30 dp from the top and 12 dp from the right; they are shown in different steps, so they
        // never overlap on screen.
        emergencyTickerParam.topMargin = Utils.getActionBarHeight(CoachmarkActivity.this)
                - Utils.dpToPx(30);
        emergency_ticker.setLayoutParams(emergencyTickerParam);
        layoutComponents.add(emergency_ticker);

        if (backgroundView != null) {
            // Circle centred 25 dp from the right edge and 30 dp from the top, the same for both
            // right-to-left and left-to-right layouts.
            float rectCenterX = Utils.getScreenWidth(getBaseContext()) - Utils.dpToPx(25);
            float rectCenterY = Utils.dpToPx(30);
            float radius = Utils.dpToPx(40) / 2;
            holeDatas.add(new TransparentHoleData(rectCenterX, rectCenterY, radius, true));
        }

        RelativeLayout.LayoutParams unknownNumberTickerParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        unknownNumberTickerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        unknownNumberTickerParam.rightMargin = Utils.dpToPx(12);
        unknownNumberTickerParam.topMargin = Utils.getActionBarHeight(CoachmarkActivity.this)
                - Utils.dpToPx(30);
        unknown_number_ticker.setLayoutParams(unknownNumberTickerParam);
        layoutComponents.add(unknown_number_ticker);

        if (backgroundView != null) {
            // Same hole as the emergency step, since both tickers share one spot.
            float rectCenterX = Utils.getScreenWidth(getBaseContext()) - Utils.dpToPx(25);
            float rectCenterY = Utils.dpToPx(30);
            float radius = Utils.dpToPx(40) / 2;
            holeDatas.add(new TransparentHoleData(rectCenterX, rectCenterY, radius, true));
        }

        setStep(0);
    }

    /**
     * Builds a single step whose ticker is the view with id name_ticker, highlighted by a circle
     * of half of 50 dp in pixels.
     */
    private void setLayoutEmergency() {
        setContentView(R.layout.view_emergency_call_ticker);

        @SuppressWarnings("unchecked")
        ArrayList<int[]> positions = (ArrayList<int[]>) getIntent().getSerializableExtra(PARAM_LOCATION_LIST);

        // Also set by onCreate afterwards; the second listener replaces this one with the same
        // behaviour.
        mainView = (ViewGroup) findViewById(R.id.main_view);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                nextStep();
            }
        });

        RelativeLayout lock_ticker = (RelativeLayout)findViewById(R.id.name_ticker);

        RelativeLayout.LayoutParams lockTickerParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (Utils.isRTL()) {
            lockTickerParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lockTickerParam.leftMargin = Utils.dpToPx(65);
            lockTickerParam.topMargin = positions.get(0)[1] - Utils.getStatusBarHeight();
            lock_ticker.setLayoutParams(lockTickerParam);
            layoutComponents.add(lock_ticker);
            lock_ticker.setBackgroundResource(R.drawable.privacy_left_arrow);

            backgroundView = (TransparentHoleView) findViewById(R.id.backgroundView);

            if (backgroundView != null) {
                // In right-to-left layouts the centre x is the coachmark_phonebook_right_margin
                // dimension measured from the left edge.
                float rectCenterX = getResources().getDimensionPixelSize(R.dimen.coachmark_phonebook_right_margin);
                float rectCenterY = positions.get(0)[1] + getResources().getDimensionPixelSize(R.dimen.contact_list_height) / 2 - Utils.getStatusBarHeight();
                float radius = Utils.dpToPx(50) / 2;
                holeDatas.add(new TransparentHoleData(rectCenterX, rectCenterY, radius, true));
            }
        } else {
            lockTickerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lockTickerParam.rightMargin = Utils.dpToPx(65);
            lockTickerParam.topMargin = positions.get(0)[1] - Utils.getStatusBarHeight();
            lock_ticker.setLayoutParams(lockTickerParam);
            layoutComponents.add(lock_ticker );

            backgroundView = (TransparentHoleView) findViewById(R.id.backgroundView);

            if (backgroundView != null) {
                float rectCenterX = Utils.getScreenWidth(getBaseContext()) - getResources().getDimensionPixelSize(R.dimen.coachmark_phonebook_right_margin);
                float rectCenterY = positions.get(0)[1] + getResources().getDimensionPixelSize(R.dimen.contact_list_height) / 2 - Utils.getStatusBarHeight();
                float radius = Utils.dpToPx(50) / 2;
                holeDatas.add(new TransparentHoleData(rectCenterX, rectCenterY, radius, true));
            }
        }

        setStep(0);
    }

    /**
     * Builds a single step in the same way as setLayoutEmergency, using the call-log delete
     * layout.
     */
    private void setLayoutCallLogDel() {
        Intent intent = getIntent();

        // Any exception thrown while building the step, such as from an absent or empty location
        // list, is caught and ignored.
        try {
            if (intent != null) {
                setContentView(R.layout.view_add_call_log_del_ticker);

                @SuppressWarnings("unchecked")
                ArrayList<int[]> positions = (ArrayList<int[]>) getIntent().getSerializableExtra(PARAM_LOCATION_LIST);

                mainView = (ViewGroup) findViewById(R.id.main_view);
                mainView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        nextStep();
                    }
                });

                RelativeLayout lock_ticker = (RelativeLayout)findViewById(R.id.name_ticker);

                RelativeLayout.LayoutParams lockTickerParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (Utils.isRTL()) {
                    lockTickerParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lockTickerParam.leftMargin = Utils.dpToPx(65);
                    lockTickerParam.topMargin = positions.get(0)[1] - Utils.getStatusBarHeight();
                    lock_ticker.setLayoutParams(lockTickerParam);
                    layoutComponents.add(lock_ticker);
                    lock_ticker.setBackgroundResource(R.drawable.privacy_left_arrow);

                    backgroundView = (TransparentHoleView) findViewById(R.id.backgroundView);

                    if (backgroundView != null) {
                        float rectCenterX = getResources().getDimensionPixelSize(R.dimen.coachmark_phonebook_right_margin);
                        float rectCenterY = positions.get(0)[1] + getResources().getDimensionPixelSize(R.dimen.contact_list_height) / 2 - Utils.getStatusBarHeight();
                        float radius = Utils.dpToPx(50) / 2;
                        holeDatas.add(new TransparentHoleData(rectCenterX, rectCenterY, radius, true));
                    }
                } else {
                    lockTickerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lockTickerParam.rightMargin = Utils.dpToPx(65);
                    lockTickerParam.topMargin = positions.get(0)[1] - Utils.getStatusBarHeight();
                    lock_ticker.setLayoutParams(lockTickerParam);
                    layoutComponents.add(lock_ticker );

                    backgroundView = (TransparentHoleView) findViewById(R.id.backgroundView);

                    if (backgroundView != null) {
                        float rectCenterX = Utils.getScreenWidth(getBaseContext()) - getResources().getDimensionPixelSize(R.dimen.coachmark_phonebook_right_margin);
                        float rectCenterY = positions.get(0)[1] + getResources().getDimensionPixelSize(R.dimen.contact_list_height) / 2 - Utils.getStatusBarHeight();
                        float radius = Utils.dpToPx(50) / 2;
                        holeDatas.add(new TransparentHoleData(rectCenterX, rectCenterY, radius, true));
                    }
                }

                setStep(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a single step in the same way as setLayoutEmergency, using the blacklist layout.
     */
    private void setLayoutBlackList() {
        setContentView(R.layout.view_add_black_list_ticker);

        @SuppressWarnings("unchecked")
        ArrayList<int[]> positions = (ArrayList<int[]>) getIntent().getSerializableExtra(PARAM_LOCATION_LIST);

        mainView = (ViewGroup) findViewById(R.id.main_view);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                nextStep();
            }
        });

        RelativeLayout lock_ticker = (RelativeLayout)findViewById(R.id.name_ticker);

        RelativeLayout.LayoutParams lockTickerParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (Utils.isRTL()) {
            lockTickerParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lockTickerParam.leftMargin = Utils.dpToPx(65);
            lockTickerParam.topMargin = positions.get(0)[1] - Utils.getStatusBarHeight();
            lock_ticker.setLayoutParams(lockTickerParam);
            layoutComponents.add(lock_ticker);
            lock_ticker.setBackgroundResource(R.drawable.privacy_left_arrow);

            backgroundView = (TransparentHoleView) findViewById(R.id.backgroundView);

            if (backgroundView != null) {
                float rectCenterX = getResources().getDimensionPixelSize(R.dimen.coachmark_phonebook_right_margin);
                float rectCenterY = positions.get(0)[1] + getResources().getDimensionPixelSize(R.dimen.contact_list_height) / 2 - Utils.getStatusBarHeight();
                float radius = Utils.dpToPx(50) / 2;
                holeDatas.add(new TransparentHoleData(rectCenterX, rectCenterY, radius, true));
            }
        } else {
            lockTickerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lockTickerParam.rightMargin = Utils.dpToPx(65);
            lockTickerParam.topMargin = positions.get(0)[1] - Utils.getStatusBarHeight();
            lock_ticker.setLayoutParams(lockTickerParam);
            layoutComponents.add(lock_ticker );

            backgroundView = (TransparentHoleView) findViewById(R.id.backgroundView);

            if (backgroundView != null) {
                float rectCenterX = Utils.getScreenWidth(getBaseContext()) - getResources().getDimensionPixelSize(R.dimen.coachmark_phonebook_right_margin);
                float rectCenterY = positions.get(0)[1] + getResources().getDimensionPixelSize(R.dimen.contact_list_height) / 2 - Utils.getStatusBarHeight();
                float radius = Utils.dpToPx(50) / 2;
                holeDatas.add(new TransparentHoleData(rectCenterX, rectCenterY, radius, true));
            }
        }

        setStep(0);
    }

    /**
     * Finishes on a tap at the last index. With the four phonebook steps, taps move curStep 0 to 1
     * to 2 to 3, and the tap at 3 finishes because 3 + 1 equals 4. Single-step pages finish on the
     * first tap after the lock.
     */
    public void nextStep() {
        if(isTouchAble) {
            if (curStep + 1 == layoutComponents.size()) {
                setResult();
                finish();
            } else {
                curStep++;
                setStep(curStep);
            }
        }
    }

    /**
     * Overloads Activity.setResult(int); clearing the flag makes RESULT_OK get set at most once.
     */
    public void setResult() {
        if (isActivityResult) {
            isActivityResult = false;
            setResult(RESULT_OK);
        }
    }

    /**
     * step must be a valid index into holeDatas whenever backgroundView exists; every ticker
     * except the one at step is made INVISIBLE, so the views keep their layout space.
     */
    protected void setStep(int step) {
        int size = layoutComponents.size();

        for (int i = 0; i < size; i++) {
            ViewGroup vg = layoutComponents.get(i);
            if (i == step){
                vg.setVisibility(View.VISIBLE);
            }
            else{
                vg.setVisibility(View.INVISIBLE);
            }
        }

        if (backgroundView != null) {
            // Shows only the hole of the current step, replacing the previous one.
            backgroundView.setData(holeDatas.get(step));
        }
    }

    private void setStepData() {
        int size = holeDatas.size();

        for (int i = 0; i < size; i++) {
            if (backgroundView != null) {
                backgroundView.setData(holeDatas.get(i));
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Turns off the transition animation when the screen is paused or closed.
        overridePendingTransition(0, 0);
    }
}
