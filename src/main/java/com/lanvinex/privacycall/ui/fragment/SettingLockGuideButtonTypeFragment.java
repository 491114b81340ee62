/*
 * Runs a guide screen that shows, with a moving hand image, how to tap two positions on a lock
 * button panel. initLayout reads a button type and two screen positions from the arguments and
 * places the preview and button panels to match. updateScreen then shows a popup, and dismissing
 * it starts a chain of timed Rx steps on the main thread. Those steps move the hand, show a touch
 * mark and number badges, and fill two preview images. At the end a tap, or a 2-second timeout,
 * shows a toast and finishes the host activity. mIsRTLLayout decides whether every horizontal
 * offset goes into a left or a right margin, and onDestroyView cancels any steps still pending.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.listener.SecureResultListener;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.ButtonView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SettingLockGuideButtonTypeFragment extends BaseFragment {
    public static final String TAG = SettingLockGuideButtonTypeFragment.class.getSimpleName();

    /**
     * initLayout reads these views right after super.onViewCreated, so they must already be bound
     * by then.
     */
    @BindView(R.id.hand)
    View hand;
    @BindView(R.id.touch_black)
    ImageView touchBlack;
    @BindView(R.id.num1)
    ImageView num1;
    @BindView(R.id.num2)
    ImageView num2;
    @BindView(R.id.button_lock)
    ButtonView buttonLock;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.button_layout)
    View buttonLayout;
    @BindView(R.id.preview_layout)
    View previewLayout;
    @BindView(R.id.btn1)
    ImageView preview1;
    @BindView(R.id.btn_2)
    ImageView preview2;

    /**
     * Holds the animation chain so that onDestroyView can cancel the timers that have not yet
     * fired.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Set in onAttach; the popup, the toast and finish() all depend on it.
     */
    private Activity mActivity;

    /**
     * First index into Constants.BUTTON_LOCK_RESOURCE_IDS; it defaults to 0 when the argument is
     * missing.
     */
    private int mButtonResId;
    private View mainView;
    private TranslateAnimation animation;
    /**
     * When true, x offsets are written to rightMargin instead of leftMargin, so every position is
     * measured from the right edge.
     */
    private boolean mIsRTLLayout = false;

    /**
     * A null bundle is replaced by an empty one so getArguments() in initLayout is never null;
     * missing keys then give type 0 and no positions.
     */
    public static SettingLockGuideButtonTypeFragment newInstance(Bundle args) {
        SettingLockGuideButtonTypeFragment f = new SettingLockGuideButtonTypeFragment();
        if (args == null) {
            args = new Bundle();
        }
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mainView is kept so clearMemory can release it and the last animation step can attach
        // the tap-to-finish listener to it.
        mainView = inflater.inflate(R.layout.fragment_setting_lock_guide_button_type, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layout must be positioned before the popup appears, because the animation started after
        // the popup reads the margins set here.
        initLayout();
        updateScreen();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    private void updateScreen() {
        // The popup has only an OK button with no click handler. The animation is started from the
        // dismiss listener, so it runs however the popup is closed.
        CustomPopup customPopup = new CustomPopup(mActivity);
        customPopup.setTitle(R.string.setting_lock_guide_button_title);
        customPopup.setMessage(R.string.setting_lock_guide_start_message);
        customPopup.hideNegativeButton();
        customPopup.setPositiveButton(R.string.Ok, null);
        customPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                startAnimation();
            }
        });
        customPopup.show();
    }

    @Override
    public void clearMemory() {
        // hand may be null if the views were never bound; clearing its animation drops any
        // translation still attached.
        if (hand != null) {
            hand.clearAnimation();
        }
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops the remaining timer steps from touching views after they are torn
        // down.
        compositeSubscription.unsubscribe();
    }

    private void initLayout() {
        mIsRTLLayout = Utils.isRTL();

        // location1 and location2 hold [x, y] in screen pixels; a missing list leaves that panel
        // at its layout position.
        mButtonResId = getArguments().getInt("secure_button_type", 0);
        ArrayList<Integer> posPreview = getArguments().getIntegerArrayList("location1");
        ArrayList<Integer> posButton = getArguments().getIntegerArrayList("location2");

        if (posPreview != null) {
            RelativeLayout.LayoutParams paramPreview = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
            if (!mIsRTLLayout) {
                paramPreview.leftMargin = posPreview.get(0);
            } else {
                paramPreview.rightMargin = posPreview.get(0);
            }
            // y includes the status bar, so its height is subtracted. For example, y 600 with a 72
            // px status bar gives a top margin of 528.
            paramPreview.topMargin = posPreview.get(1) - Utils.getStatusBarHeight();
            previewLayout.setLayoutParams(paramPreview);

            int desc_margin_height = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_call_button_description_text_margin);
            RelativeLayout.LayoutParams paramDesc = (RelativeLayout.LayoutParams) desc.getLayoutParams();
            // This puts the description just above the preview panel. For example, a display
            // height of 1920, y 600, a 72 px status bar and a 30 px margin give 1920 - 600 + 72 +
            // 30 = 1422.
            paramDesc.bottomMargin = Utils.getDisplayHeight() - posPreview.get(1) + Utils.getStatusBarHeight() + desc_margin_height;
            desc.setLayoutParams(paramDesc);
        }

        if (posButton != null) {
            RelativeLayout.LayoutParams paramButton = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
            if (!mIsRTLLayout) {
                paramButton.leftMargin = posButton.get(0);
            } else {
                paramButton.rightMargin = posButton.get(0);
            }
            paramButton.topMargin = posButton.get(1) - Utils.getStatusBarHeight();
            buttonLayout.setLayoutParams(paramButton);
        }

        // The listener does nothing, so taps on this demonstration panel have no effect.
        buttonLock.setButtonLockInfo(mButtonResId, -1, -1, resultListener);

        String str_desc;
        str_desc = getResources().getString(R.string.setting_lock_guide_button);

        // fromHtml makes any markup in the string resource display as formatting.
        desc.setText(Html.fromHtml(str_desc));

        // Both stay hidden until the animation steps show them.
        hand.setVisibility(View.GONE);
        touchBlack.setVisibility(View.GONE);
    }

    /**
     * Both callbacks are empty, which keeps the panel passive during the guide.
     */
    private SecureResultListener resultListener = new SecureResultListener() {
        @Override
        public void onSecureResult(boolean isSuccess, int unlockType, int msgId) { }

        @Override
        public void declineCalling() { }
    };

    private void setButtonHandPosition(int pos) {
        // Each getPointButtonHand call recomputes the point; x goes into the right margin in RTL.
        RelativeLayout.LayoutParams param_hand_img = (RelativeLayout.LayoutParams) hand.getLayoutParams();
        if(!mIsRTLLayout) {
            param_hand_img.leftMargin = getPointButtonHand(pos).x;
        } else {
            param_hand_img.rightMargin = getPointButtonHand(pos).x;
        }
        param_hand_img.topMargin = getPointButtonHand(pos).y;
        hand.setLayoutParams(param_hand_img);
    }

    private void setButtonTouchBlackPosition(int pos) {
        // Same pattern as setButtonHandPosition, but using the touch-mark coordinates.
        RelativeLayout.LayoutParams param_hand_img = (RelativeLayout.LayoutParams) touchBlack.getLayoutParams();
        if(!mIsRTLLayout) {
            param_hand_img.leftMargin = getPointTouchBlack(pos).x;
        } else {
            param_hand_img.rightMargin = getPointTouchBlack(pos).x;
        }
        param_hand_img.topMargin = getPointTouchBlack(pos).y;
        touchBlack.setLayoutParams(param_hand_img);
    }

    private void setButtonNumber1Position(int pos) {
        // num1 and num2 share getPointNumber, so both badges sit over their slot at the same
        // height.
        RelativeLayout.LayoutParams param_num1_img = (RelativeLayout.LayoutParams) num1.getLayoutParams();
        if(!mIsRTLLayout) {
            param_num1_img.leftMargin = getPointNumber(pos).x;
        } else {
            param_num1_img.rightMargin = getPointNumber(pos).x;
        }
        param_num1_img.topMargin = getPointNumber(pos).y;
        num1.setLayoutParams(param_num1_img);
    }

    private void setButtonNumber2Position(int pos) {
        RelativeLayout.LayoutParams param_num1_img = (RelativeLayout.LayoutParams) num2.getLayoutParams();
        if(!mIsRTLLayout) {
            param_num1_img.leftMargin = getPointNumber(pos).x;
        } else {
            param_num1_img.rightMargin = getPointNumber(pos).x;
        }
        param_num1_img.topMargin = getPointNumber(pos).y;
        num2.setLayoutParams(param_num1_img);
    }

    /**
     * Reads back the margins initLayout set on buttonLayout, so the result is meaningful only
     * after location2 was applied; in RTL, x is the right margin.
     */
    private Point getPointButtonLayout() {
        Point point = new Point();
        point.set(
                !mIsRTLLayout ? ((RelativeLayout.LayoutParams)buttonLayout.getLayoutParams()).leftMargin : ((RelativeLayout.LayoutParams)buttonLayout.getLayoutParams()).rightMargin,
                ((RelativeLayout.LayoutParams)buttonLayout.getLayoutParams()).topMargin
        );
        return point;
    }

    /**
     * Splits the panel into five equal slots after removing half the side margin at each end, and
     * centres the hand on slot pos. For example, measured width 1000 and shadow margin 20 give
     * slots of 192; with layout x 40, pos 1 and a half hand width of 30, x is 40 + 20 + 96 - 30 +
     * 192 = 318. The y value centres the touch effect on the panel's vertical middle. Measured
     * sizes are 0 before layout, which is why this runs only once the popup is dismissed.
     */
    private Point getPointButtonHand(int pos) {
        int shadow_margin = getResources().getDimensionPixelSize(R.dimen.fragment_button_setting_buttonview_margin_side) / 2;
        int pointButtonLayoutPosX = getPointButtonLayout().x + shadow_margin;

        int width_button = (buttonLayout.getMeasuredWidth() - (shadow_margin * 2)) / 5;
        int half_height_button = buttonLayout.getMeasuredHeight() / 2;
        int half_width_hand = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_hand_width) / 2;
        int half_height_touch = getResources().getDimensionPixelSize(R.dimen.button_view_click_effect_size) / 2;

        Point point = new Point();
        point.set(
                pointButtonLayoutPosX + (width_button / 2) - half_width_hand + (width_button * pos),
                getPointButtonLayout().y + half_height_button - half_height_touch);
        return point;
    }

    /**
     * Unlike the hand, this assumes the button image is centred on the screen and uses its
     * dimension resource, not the panel's measured width or margins. For example, screen width
     * 1080 and image width 1000 give a side of 40 and slots of 200; pos 3 with a half touch size
     * of 50 gives 40 + 600 + 100 - 50 = 690.
     */
    private Point getPointTouchBlack(int pos) {
        int side_margin = (Global.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.button_view_image_width)) / 2;
        int width_button = getResources().getDimensionPixelSize(R.dimen.button_view_image_width) / 5;
        int half_touch_width = getResources().getDimensionPixelSize(R.dimen.button_view_click_effect_size) / 2;
        int half_height_button = buttonLayout.getMeasuredHeight() / 2;
        int half_height_touch = getResources().getDimensionPixelSize(R.dimen.button_view_click_effect_size) / 2;

        Point point = new Point();
        point.set(
                side_margin + (width_button * pos) + (width_button / 2) - half_touch_width,
                getPointButtonLayout().y + half_height_button - half_height_touch);
        return point;
    }

    /**
     * Uses the same slot x as the hand, centred on the badge width; y is the panel top minus the
     * number margin, which places the badge above the panel.
     */
    private Point getPointNumber(int pos) {
        int shadow_margin = getResources().getDimensionPixelSize(R.dimen.fragment_button_setting_buttonview_margin_side) / 2;
        int pointButtonLayoutPosX = getPointButtonLayout().x + shadow_margin;

        int width_button = (buttonLayout.getMeasuredWidth() - (shadow_margin * 2)) / 5;
        int half_width_num = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_number_size) / 2;
        int height_num = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_number_margin);

        Point point = new Point();
        point.set(
                pointButtonLayoutPosX + (width_button / 2) - half_width_num + (width_button * pos),
                getPointButtonLayout().y - height_num);
        return point;
    }

    /**
     * move_down is the x delta and move_up the y delta. Callers pass 0 and a positive y, so the
     * view shifts down; with fillAfter false, it snaps back when the duration in ms ends.
     */
    private void startAnimTranslate(View view, float move_down, float move_up, int speed, boolean repeat) {
        TranslateAnimation anim = new TranslateAnimation(0, move_down, 0, move_up);
        anim.setDuration(speed);
        anim.setFillAfter(repeat);
        view.startAnimation(anim);
    }

    /**
     * Each concatMap step runs only after the previous timer emits on the main thread, so the
     * steps never overlap. The delays add up: the tap listener is attached 4000 ms after the chain
     * starts, and the automatic finish comes 6000 ms after it starts.
     */
    private void startAnimation() {
        // A 5 dp downward shift imitates a finger pressing.
        float touchDownPosition = Utils.dpToPx(5);

        compositeSubscription.add(
                Observable.just(0)
                        .concatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                return Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        }).concatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                setButtonHandPosition(1);
                                hand.setVisibility(View.VISIBLE);
                                return Observable.timer(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        }).concatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                setButtonTouchBlackPosition(1);
                                setButtonNumber1Position(1);
                                touchBlack.setVisibility(View.VISIBLE);
                                num1.setVisibility(View.VISIBLE);
                                startAnimTranslate(hand, 0f, touchDownPosition, 150, false);
                                return Observable.timer(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        }).concatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                // The preview uses the image for slot 1 of five (indices 0 to 4);
                                // in RTL the slot under the hand mirrors to index 3.
                                preview1.setBackgroundResource(Constants.BUTTON_LOCK_RESOURCE_IDS[mButtonResId][0][mIsRTLLayout ? 3 : 1]);
                                return Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        }).concatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                touchBlack.setVisibility(View.GONE);
                                return Observable.timer(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        }).concatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                // The second tap demonstrates slot 3, and the touch mark and badge
                                // are moved to the same slot in the next step.
                                setButtonHandPosition(3);
                                num1.setVisibility(View.GONE);
                                hand.setVisibility(View.VISIBLE);
                                return Observable.timer(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        }).concatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                setButtonTouchBlackPosition(3);
                                setButtonNumber2Position(3);
                                touchBlack.setVisibility(View.VISIBLE);
                                num2.setVisibility(View.VISIBLE);
                                startAnimTranslate(hand, 0f, touchDownPosition, 150, false);
                                return Observable.timer(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        }).concatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                // Mirror of the first preview: slot 3 maps to index 1 in RTL.
                                preview2.setBackgroundResource(Constants.BUTTON_LOCK_RESOURCE_IDS[mButtonResId][0][mIsRTLLayout ? 1 : 3]);
                                return Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        }).concatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                touchBlack.setVisibility(View.GONE);
                                return Observable.timer(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        }).concatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                hand.setVisibility(View.GONE);
                                num2.setVisibility(View.GONE);
                                // From this point, tapping anywhere on the screen ends the guide
                                // before the last 2000 ms timer fires.
                                mainView.setOnClickListener(finishGuide);
                                return Observable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // The view argument is null because finishGuide never reads it.
                                finishGuide.onClick(null);
                            }
                        }, new Action1<Throwable>() {
                            // Errors are swallowed, so a failed step leaves the guide on screen
                            // without finishing.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        })
        );
    }

    /**
     * Shows a centred toast, then closes the host activity; it is used both as the tap listener
     * and by the timer.
     */
    private View.OnClickListener finishGuide = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastHelper.makeTextCenter(mActivity, R.string.setting_lock_guide_start_setting).show();
            mActivity.finish();
        }
    };
}
