/*
 * Runs the setup screen for a call-button lock code made of two swipe directions, entered once and
 * then repeated to confirm. onTouch turns each drag on effect_touch into one of four directions (0
 * up, 1 right, 2 bottom, 3 left) and, on release, feeds it into a flow state kept in
 * currentProcessPosition: 0 entering, 1 entered, 2 confirming, 3 confirmed. setButtonLayout maps
 * that state to the dialog buttons, the dim layer and the arrow icons, and the positive and
 * negative buttons move the flow forward, save, reset or close. On first use a guide activity is
 * started once touch_layout has a screen position. Delayed UI steps run as Rx timers held in
 * compositeSubscription, which clearMemory unsubscribes when the view is destroyed.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.activity.SettingLockBaseActivity;
import com.lanvinex.privacycall.ui.activity.SettingLockGuideActivity;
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
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own touch listener for effect_touch, so every touch on that view reaches onTouch.
 */
public class SettingLockCallButtonFragment extends SettingLockBaseFragment implements View.OnTouchListener {

    @BindView(R.id.wrong_text) TextView wrong_text;
    @BindView(R.id.guide_text_1) TextView guide_text_1;
    @BindView(R.id.guide_text_2) TextView guide_text_2;

    @BindView(R.id.touch_layout) RelativeLayout touch_layout;

    @BindView(R.id.btn_1) ImageView btn_1;
    @BindView(R.id.btn_2) ImageView btn_2;
    @BindView(R.id.layer_dim) View layer_dim;

    @BindView(R.id.negative_btn) Button negative_btn;
    @BindView(R.id.positive_btn) Button positive_btn;
    @BindView(R.id.effect_touch) ImageView effect_touch;
    @BindView(R.id.direction_top) ImageView dir_top;
    @BindView(R.id.direction_bottom) ImageView dir_bottom;
    @BindView(R.id.direction_left) ImageView dir_left;
    @BindView(R.id.direction_right) ImageView dir_right;
    @BindView(R.id.accept_btn) ImageView accept_btn;

    /**
     * Holds the polling and delay subscriptions started by this fragment so clearMemory can stop
     * them together; it is created in initialize, so clearMemory needs initialize to have run
     * first.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Lazily set by isValidArea to half of Utils.dpToPx(50); -1 means not computed yet.
     */
    private int mMinimumDistance = -1;
    private View mainView;
    private Context mContext;
    /**
     * Raw screen coordinates of the ACTION_DOWN that began the current drag; isValidArea measures
     * drag length from here.
     */
    private float correctX, correctY;
    /**
     * Flow state: 0 entering the first code, 1 first code entered, 2 confirming, 3 confirmed.
     * initData resets it to 0.
     */
    private int currentProcessPosition = 0;
    /**
     * Directions 0 to 3 chosen so far in the current pass, with -1 meaning none; beforePosition
     * holds the direction of the drag in progress and is reset on every ACTION_DOWN.
     */
    private int firstPosition, secondPosition, beforePosition = -1;
    /**
     * Home position of effect_touch relative to touch_layout once initializeTouchGuide has found
     * it; null until then.
     */
    private int[] touchEffectPoints = null;
    /**
     * Screen position of touch_layout; stays null until initializeTouchGuide succeeds, and both
     * moveTouchGuide and ACTION_MOVE handling do nothing while it is null.
     */
    private int[] viewScreenPoints = null;
    /**
     * Host activity, set in onAttach only when it is a SettingLockBaseActivity;
     * clickNegativeButton finishes it in state 0.
     */
    private SettingLockBaseActivity settingLockBaseActivity;

    public static SettingLockCallButtonFragment newInstance(Bundle args) {

        // A null bundle is replaced with an empty one so the fragment always has arguments.
        args = (args == null) ? new Bundle() : args;

        SettingLockCallButtonFragment fragment = new SettingLockCallButtonFragment();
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

        // mainView is kept so clearMemory can unbind the views of this layout.
        mainView = inflater.inflate(R.layout.fragment_call_button_setting, container, false);

        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize reads and configures the layout views, so it runs only once the view exists.
        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context is cast to Activity unconditionally, so this fragment must be attached to an
        // Activity or the cast throws ClassCastException.
        Activity activity = (Activity) context;
        mContext = context;
        if (activity instanceof SettingLockBaseActivity) {
            settingLockBaseActivity = (SettingLockBaseActivity) activity;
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
        // clearMemory runs before the superclass tears down the view, while mainView and the
        // subscriptions are still set.
        clearMemory();
        super.onDestroyView();
    }

    @Override
    public void clearMemory() {
        // Utils.clearFresscoCacheData runs only when the base class holds a background URI.
        if (mBGPathUri != null) {
            Utils.clearFresscoCacheData(mBGPathUri);
        }
        ViewUnbindHelper.unbindReferences(mainView);
        // Stops pending timers so none of their callbacks touch views after the view is gone.
        compositeSubscription.unsubscribe();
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
     * Both dialog buttons share this handler; the action taken depends on currentProcessPosition,
     * not only on which button was pressed.
     */
    @OnClick({R.id.positive_btn, R.id.negative_btn}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_btn:
                clickPositiveButton();
                break;
            case R.id.negative_btn:
                clickNegativeButton();
                break;
        }
    }

    private void initialize() {
        compositeSubscription = new CompositeSubscription();
        setCommonView(wrong_text, guide_text_1, guide_text_2, positive_btn, negative_btn);

        // initData must run before initLayout, because setButtonLayout inside initLayout reads
        // currentProcessPosition and the positions that initData resets.
        initData();
        initLayout();

        // The guide is shown only the first time; the flag is written before the guide starts, so
        // it is not shown again even if this launch is interrupted.
        if (!Prefs.getInstance().getBoolean("pref_is_show_call_button_guide", false)) {
            Prefs.getInstance().putBoolean("pref_is_show_call_button_guide", true);
            final int[] location = new int[2];
            // Polls every 10 ms on the main thread until touch_layout has a positive x on screen,
            // a sign it has been laid out; dropped ticks do not matter because each one only
            // re-reads the position. RxJava 1 takeUntil passes an item on before testing the
            // predicate, so the tick that first fills in a positive x both starts the guide and
            // ends the polling, and the guide starts once.
            compositeSubscription.add(Observable.interval(10, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeUntil(new Func1<Long, Boolean>() {
                        @Override
                        public Boolean call(Long aLong) {
                            return location[0] > 0;
                        }
                    })
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            touch_layout.getLocationOnScreen(location);
                            if (location[0] > 0) {
                                Intent intent = new Intent(mContext, SettingLockGuideActivity.class);
                                intent.putExtra("secure_set_type", Constants.SECURE_TYPE_CALL_BUTTON);
                                // The screen position goes as an ArrayList of two Integers built
                                // by asList.
                                intent.putExtra("location1", asList(location));
                                startActivity(intent);
                            }
                        }
                    }));
        }
    }

    private void initData() {
        // Puts the flow back to the first pass with nothing entered: state 0, first-setting mode,
        // no stored codes, no chosen directions and every direction indicator hidden.
        currentProcessPosition = 0;

        mIsFirstSetting = true;
        m1stSecureCode = m2ndSecureCode = -1;
        firstPosition = secondPosition = -1;

        updateDirection(false, false, -1, -1);
        updateGuideComments(0);
    }

    private void initLayout() {
        setTitle(getString(R.string.call_button_lock));
        setButtonLayout();

        effect_touch.setOnTouchListener(this);
        initializeTouchGuide();
    }

    /**
     * Only states 1 and 3 act; in 0 and 2 setButtonLayout keeps this button disabled. From 1 it
     * clears the chosen directions and switches to confirm mode (state 2); from 3 it saves the two
     * codes and shows the completion dialog.
     */
    private void clickPositiveButton() {
        if (currentProcessPosition == 1) {

            mIsFirstSetting = false;
            firstPosition = secondPosition = -1;
            currentProcessPosition = 2;

            updateDirection(false, false, -1, -1);
            setButtonLayout();

        } else if (currentProcessPosition == 3) {
            saveSecureSettingTwoPassword();
            showCompleteDialog();
        }
    }

    private void clickNegativeButton() {
        // Cases 1 to 3 fall through on purpose: after initData resets the flow, setButtonLayout
        // redraws the buttons for state 0. In state 1 setButtonLayout disables this button, so
        // that case is reached only by direct calls.
        switch (currentProcessPosition) {
            case 0: // close
                settingLockBaseActivity.finish();
                break;
            case 1: // 1st filled touch key
            case 2: // 2nd begin touch key
            case 3: // 2nd filled touch key
                initData();
            default: // re-set
                setButtonLayout();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Raw coordinates are screen-absolute, matching the getLocationOnScreen values they are
        // compared with.
        float xFloat = event.getRawX();
        float yFloat = event.getRawY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // If initializeTouchGuide has not stored the home position yet, the screen position is
            // captured here.
            if (touchEffectPoints == null) {
                touchEffectPoints = new int[2];
                effect_touch.getLocationOnScreen(touchEffectPoints);
            }

            // Clearing beforePosition lets this drag pick a fresh direction; the first direction
            // picked then stays for the rest of the drag.
            beforePosition = -1;
            correctX = xFloat;
            correctY = yFloat;

            effect_touch.setVisibility(View.VISIBLE);
            accept_btn.setVisibility(View.GONE);
            // Shows only the direction already chosen in this pass, hiding the one drawn for the
            // previous drag.
            updateDirection(false, false, (firstPosition != -1) ? firstPosition : -1, -1);
            moveTouchGuide(xFloat, yFloat);
            effect_touch.setBackgroundResource(R.drawable.touch_white);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // Release returns effect_touch to its home position. A drag that never left the
            // minimum radius keeps beforePosition at -1 and changes no stored direction.
            accept_btn.setVisibility(View.VISIBLE);
            initializeTouchGuide();

            // First pass: the first drag stores firstPosition; the second stores secondPosition,
            // copies both into the secure codes and moves to state 1.
            if (mIsFirstSetting) {
                if (beforePosition != -1) {
                    if (firstPosition == -1) {
                        firstPosition = beforePosition;
                        updateGuideComments(0, 1);

                    } else {
                        secondPosition = beforePosition;
                        m1stSecureCode = firstPosition;
                        m2ndSecureCode = secondPosition;
                        currentProcessPosition = 1;
                        layer_dim.setVisibility(View.VISIBLE);

                        // After 200 ms the dim layer is hidden and clickPositiveButton moves
                        // straight on to confirm mode (state 2) without the user pressing Next.
                        // setButtonLayout below has already drawn state 1 for the meantime.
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
                                        }, new Action0() {
                                            @Override
                                            public void call() {
                                            }
                                        }
                                ));
                    }
                }
                // Runs on every release in the first pass, including drags with no direction, to
                // refresh the buttons and arrows.
                setButtonLayout();

            } else {
                if (beforePosition != -1) {
                    if (firstPosition == -1) {
                        // Confirm pass, first drag: a mismatch marks btn_1 and the drawn direction
                        // as wrong, and after 500 ms both positions are cleared and the view
                        // redrawn so the user retries from the first direction. For example, a
                        // stored code of 0 then 1 with a first confirm drag of 3 shows the left
                        // indicator in its wrong drawable.
                        if (m1stSecureCode != beforePosition) {
                            wrongConfirmView(true);
                            updateDirection(beforePosition);
                            updateGuideComments(3, 0);

                            compositeSubscription.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                                   @Override
                                                   public void call(Long aLong) {
                                                       firstPosition = secondPosition = -1;
                                                       // The null check on dir_top skips the redraw if the
                                                       // bound views are no longer set when the timer
                                                       // fires.
                                                       if (dir_top != null) {
                                                           updateGuideComments(2, 0);
                                                           updateDirection(false, false, firstPosition, secondPosition);
                                                           updateConfirmView();
                                                       }
                                                   }
                                               },
                                            new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                }
                                            }, new Action0() {
                                                @Override
                                                public void call() {
                                                }
                                            }
                                    ));
                        } else {
                            // A match keeps firstPosition and waits for the second drag.
                            firstPosition = beforePosition;
                            setButtonLayout();
                            updateGuideComments(2, 1);
                        }

                    } else if (secondPosition == -1) {
                        // firstPosition already matched m1stSecureCode to get here, so in practice
                        // this tests the second drag. On mismatch only secondPosition is cleared
                        // after 500 ms, so the user retries just the second direction.
                        if (firstPosition != m1stSecureCode || beforePosition != m2ndSecureCode) {
                            wrongConfirmView(false);
                            updateDirection(beforePosition);
                            updateGuideComments(3, 1);

                            compositeSubscription.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                                   @Override
                                                   public void call(Long aLong) {
                                                       updateGuideComments(2, 1);
                                                       secondPosition = -1;
                                                       if (dir_top != null) {
                                                           updateDirection(false, false, firstPosition, secondPosition);
                                                           updateConfirmView();
                                                       }
                                                   }
                                               },
                                            new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                }
                                            }, new Action0() {
                                                @Override
                                                public void call() {
                                                }
                                            }
                                    ));
                        } else {
                            // Both directions match: state 3 enables Done, which saves through
                            // clickPositiveButton.
                            secondPosition = beforePosition;
                            currentProcessPosition = 3;
                            setButtonLayout();
                            updateGuideComments(4);
                        }
                    }
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Moves are ignored until initializeTouchGuide has stored viewScreenPoints.
            if (viewScreenPoints != null) {
                moveTouchGuide(xFloat, yFloat);
                // The direction is decided once per drag, at the first move beyond the minimum
                // distance.
                if (beforePosition == -1) {
                    if (isValidArea(xFloat, yFloat)) {
                        // The angle is measured from the centre of touch_layout, not from the
                        // ACTION_DOWN point, while the distance check uses the ACTION_DOWN point.
                        float dx = xFloat - viewScreenPoints[0] - (touch_layout.getWidth() / 2);
                        float dy = yFloat - viewScreenPoints[1] - (touch_layout.getHeight() / 2);
                        float degree = (float) Math.toDegrees(Math.atan2(dy, dx));
                        int position = -1;
                        // atan2 gives -180..180 with 0 pointing right, and screen y grows
                        // downward. Adding 495 (45 + 90 + 360) and taking % 360 turns this into
                        // 0..360, clockwise from up-left, so each sector is centred on a direction.
                        // For example, dx=0 and dy=-100 (up) gives -90, then 405 % 360 = 45, so
                        // position 0. dx=100 and dy=0 (right) gives 0, then 135, so position 1.
                        degree = (degree + 495) % 360;

                        // A degree exactly on a sector border (0, 90, 180 or 270) matches no
                        // branch and leaves position at -1, so beforePosition stays -1 and the
                        // next move tries again.
                        if (degree > 0 && degree < 90) {
                            position = 0;
                        } else if (degree > 90 && degree < 180) {
                            position = 1;
                        } else if (degree > 180 && degree < 270) {
                            position = 2;
                        } else if (degree > 270 && degree < 360) {
                            position = 3;
                        }

                        beforePosition = position;
                        // Shows the stored first direction, if any, together with this drag's
                        // direction.
                        updateDirection(false, false, (firstPosition != -1) ? firstPosition : -1, beforePosition);
                    }
                }
            }
        }

        // Returning true consumes every event, so the view keeps receiving MOVE and UP for the
        // gesture.
        return true;
    }

    /**
     * Returns effect_touch to its home position inside touch_layout. Observable.empty completes at
     * once and observeOn posts that completion to the main thread, so the work runs after the
     * current main-thread message, when layout may have happened.
     */
    private void initializeTouchGuide() {
        compositeSubscription.add(Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object o) {
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                if (touchEffectPoints == null) {
                                    touchEffectPoints = new int[2];
                                    effect_touch.getLocationOnScreen(touchEffectPoints);

                                    // A 0,0 screen position is taken to mean effect_touch is not
                                    // laid out yet: the array is cleared and the whole method
                                    // retried after 100 ms. The retry timer fires off the main
                                    // thread, but initializeTouchGuide hops back to it through
                                    // observeOn before touching views.
                                    if (touchEffectPoints[0] == 0 && touchEffectPoints[1] == 0) {
                                        touchEffectPoints = null;

                                        Observable.timer(100, TimeUnit.MILLISECONDS)
                                                .subscribe(new Action1<Long>() {
                                                    @Override
                                                    public void call(Long aLong) {
                                                        initializeTouchGuide();
                                                    }
                                                });
                                        return;

                                    } else {
                                        // Stores touch_layout's screen position and turns the home
                                        // position into coordinates relative to it; for example,
                                        // effect_touch at screen (260, 900) in a layout at (40,
                                        // 600) gives a home of (220, 300).
                                        viewScreenPoints = new int[2];
                                        touch_layout.getLocationOnScreen(viewScreenPoints);
                                        touchEffectPoints[0] = touchEffectPoints[0] - viewScreenPoints[0];
                                        touchEffectPoints[1] = touchEffectPoints[1] - viewScreenPoints[1];
                                    }
                                }

                                // Clears the touch_white background set on ACTION_DOWN.
                                effect_touch.setBackgroundColor(getResources().getColor(R.color.transparent));
                                effect_touch.setX(touchEffectPoints[0]);
                                effect_touch.setY(touchEffectPoints[1]);
                            }
                        }
                ));
    }

    /**
     * Hides all four direction indicators, then shows up to two: the first index with the first
     * flag and the second index with the second. An index outside 0 to 3, such as -1, shows
     * nothing, and if both indexes are equal the second pass's drawable wins. A true flag picks
     * the _w drawable; wrongConfirmView runs only when both flags are true.
     */
    private void updateDirection(boolean n1stFail, boolean n2ndFail, int selectedDirectionFisrtIndex, int selectedDirectionSecoundIndex) {
        dir_top.setVisibility(View.GONE);
        dir_bottom.setVisibility(View.GONE);
        dir_left.setVisibility(View.GONE);
        dir_right.setVisibility(View.GONE);

        for (int i = 0; i < 2; ++i) {
            int index = (i == 0) ? selectedDirectionFisrtIndex : selectedDirectionSecoundIndex;
            boolean nFail = (i == 0) ? n1stFail : n2ndFail;

            switch (index) {
                case 0:
                    dir_top.setVisibility(View.VISIBLE);
                    dir_top.setBackgroundResource(!nFail ? R.drawable.call_btn_lock_up : R.drawable.call_btn_lock_up_w);
                    break;
                case 1:
                    dir_right.setVisibility(View.VISIBLE);
                    dir_right.setBackgroundResource(!nFail ? R.drawable.call_btn_lock_right : R.drawable.call_btn_lock_right_w);
                    break;
                case 2:
                    dir_bottom.setVisibility(View.VISIBLE);
                    dir_bottom.setBackgroundResource(!nFail ? R.drawable.call_btn_lock_bottom : R.drawable.call_btn_lock_bottom_w);
                    break;
                case 3:
                    dir_left.setVisibility(View.VISIBLE);
                    dir_left.setBackgroundResource(!nFail ? R.drawable.call_btn_lock_left : R.drawable.call_btn_lock_left_w);
                    break;
                default:
                    break;
            }
        }

        if (n1stFail && n2ndFail) {
            wrongConfirmView();
        }
    }

    /**
     * Unlike the four-argument form, hides nothing: it only shows the selected indicator in its _w
     * drawable on top of whatever is already visible. The loop acts only where i equals
     * selectedIndex, so an index outside 0 to 3 changes nothing.
     */
    private void updateDirection(int selectedIndex) {
        for (int i = 0; i < 4; ++i) {

            boolean nFail = (i == selectedIndex);

            switch (i) {
                case 0:
                    if (nFail) {
                        dir_top.setVisibility(View.VISIBLE);
                        dir_top.setBackgroundResource(R.drawable.call_btn_lock_up_w);
                    }
                    break;
                case 1:
                    if (nFail) {
                        dir_right.setVisibility(View.VISIBLE);
                        dir_right.setBackgroundResource(R.drawable.call_btn_lock_right_w);
                    }
                    break;
                case 2:
                    if (nFail) {
                        dir_bottom.setVisibility(View.VISIBLE);
                        dir_bottom.setBackgroundResource(R.drawable.call_btn_lock_bottom_w);
                    }
                    break;
                case 3:
                    if (nFail) {
                        dir_left.setVisibility(View.VISIBLE);
                        dir_left.setBackgroundResource(R.drawable.call_btn_lock_left_w);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Centres effect_touch on the finger in touch_layout coordinates and clamps it inside the
     * layout. For example, a touch at raw x 300 with the layout at screen x 100 and an 80 px wide
     * effect view gives x = 300 - 40 - 100 = 160. Does nothing until viewScreenPoints is set.
     */
    private void moveTouchGuide(float touchX, float touchY) {
        if (effect_touch != null) {
            if (viewScreenPoints != null && viewScreenPoints.length > 0) {
                float x = touchX - (effect_touch.getWidth() / 2) - viewScreenPoints[0];
                float y = touchY - viewScreenPoints[1] - (effect_touch.getHeight() / 2);

                if (x < 0) {
                    x = 0;
                } else if (x > (touch_layout.getWidth() - effect_touch.getWidth())) {
                    x = touch_layout.getWidth() - effect_touch.getWidth();
                }

                if (y < 0) {
                    y = 0;
                } else if (y > (touch_layout.getHeight() - effect_touch.getHeight())) {
                    y = touch_layout.getHeight() - effect_touch.getHeight();
                }

                effect_touch.setX(x);
                effect_touch.setY(y);
            }
        }
    }

    /**
     * Marks both arrow slots with the wrong drawable.
     */
    private void wrongConfirmView() {
        btn_1.setVisibility(View.VISIBLE);
        btn_2.setVisibility(View.VISIBLE);
        btn_1.setBackgroundResource(R.drawable.call_btn_arrow_wrong);
        btn_2.setBackgroundResource(R.drawable.call_btn_arrow_wrong);
    }

    /**
     * A wrong first direction shows only btn_1 as wrong and hides btn_2; a wrong second direction
     * keeps btn_1's current arrow and marks btn_2.
     */
    private void wrongConfirmView(boolean isFirstWrong) {
        if (isFirstWrong) {
            btn_1.setVisibility(View.VISIBLE);
            btn_2.setVisibility(View.INVISIBLE);
            btn_1.setBackgroundResource(R.drawable.call_btn_arrow_wrong);
        } else {
            btn_1.setVisibility(View.VISIBLE);
            btn_2.setVisibility(View.VISIBLE);
            btn_2.setBackgroundResource(R.drawable.call_btn_arrow_wrong);
        }
    }

    /**
     * Each arrow slot shows the direction chosen for it in this pass, or is hidden when that
     * position is -1.
     */
    private void updateConfirmView() {
        if (firstPosition != -1) {
            btn_1.setVisibility(View.VISIBLE);
            setConfirmView(btn_1, firstPosition);

        } else {
            btn_1.setVisibility(View.GONE);
        }

        if (secondPosition != -1) {
            btn_2.setVisibility(View.VISIBLE);
            setConfirmView(btn_2, secondPosition);

        } else {
            btn_2.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a direction, 0 up, 1 right, 2 bottom, 3 left, to its arrow drawable; any other value
     * hides the view instead.
     */
    private void setConfirmView(ImageView view, int otherType) {
        int res_id = 0;
        switch (otherType) {
            case 0:
                res_id = R.drawable.call_btn_arrow_up;
                break;
            case 1:
                res_id = R.drawable.call_btn_arrow_right;
                break;
            case 2:
                res_id = R.drawable.call_btn_arrow_bottom;
                break;
            case 3:
                res_id = R.drawable.call_btn_arrow_left;
                break;
            default:
                view.setVisibility(View.GONE);
                return;
        }
        view.setBackgroundResource(res_id);
    }

    /**
     * Derives the button state from currentProcessPosition: state 0 has Next disabled and Close
     * enabled; 1 enables only Next and dims the touch area; 2 relabels the negative button Reset;
     * 3 enables Done and Reset and dims the touch area. Any other value keeps the state 0
     * settings. It ends by redrawing the arrows.
     */
    private void setButtonLayout() {
        boolean enablePositiveBtn = false;
        boolean enableNegativeBtn = true;
        boolean enableCallButtonView = true;
        int strPositiveBtn = R.string.Next;
        int strNegativeBtn = R.string.Close;

        switch (currentProcessPosition) {
            case 0:
                break;
            case 1:
                enablePositiveBtn = true;
                enableCallButtonView = false;
                enableNegativeBtn = false;
                break;
            case 2:
                strNegativeBtn = R.string.Reset;
                break;
            case 3:
                enablePositiveBtn = true;
                strPositiveBtn = R.string.Done;
                strNegativeBtn = R.string.Reset;
                enableCallButtonView = false;
                break;
        }

        layer_dim.setVisibility(enableCallButtonView ? View.GONE : View.VISIBLE);
        positive_btn.setEnabled(enablePositiveBtn);
        negative_btn.setEnabled(enableNegativeBtn);
        negative_btn.setText(strNegativeBtn);
        positive_btn.setText(strPositiveBtn);

        updateConfirmView();
    }

    /**
     * Reports whether the finger is now more than mMinimumDistance from the ACTION_DOWN point. The
     * distance is the Euclidean length, computed as the larger offset times sqrt(1 + ratio
     * squared); a zero larger offset means no movement, so no division by zero occurs.
     */
    private boolean isValidArea(float touchX, float touchY) {
        double distance = 0.0;
        boolean ret = false;

        if (mMinimumDistance == -1) {
            mMinimumDistance = Utils.dpToPx(50) / 2;
        }

        double disX = Math.abs(touchX - correctX);
        double disY = Math.abs(touchY - correctY);

        if (disX > disY) {
            distance = disX * Math.sqrt(1 + (disY / disX) * (disY / disX));

        } else {
            if (disY == 0) {
                distance = 0;
            } else {
                // For example, offsets of 30 and 40 land here: 40 * sqrt(1 + 0.75 * 0.75) = 40 *
                // 1.25 = 50. If dpToPx(50) gave 100, the threshold would be 50 and this drag would
                // not yet count, since the test is strict.
                distance = disY * Math.sqrt(1 + (disX / disY) * (disX / disY));
            }
        }

        if (mMinimumDistance < distance) {
            ret = true;
        }

        return ret;
    }


    /**
     * Boxes the ints into an ArrayList<Integer>, which is Serializable, so the location array can
     * travel as an Intent extra.
     */
    public ArrayList<Integer> asList(int[] array) {
        ArrayList<Integer> list = new ArrayList<>();

        for (int i = 0; i < array.length; ++i) {
            list.add(array[i]);
        }

        return list;
    }
}
