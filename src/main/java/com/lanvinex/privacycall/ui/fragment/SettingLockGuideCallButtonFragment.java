/*
 * Runs a timed demonstration of a gesture on a call button, then closes the host activity. The
 * caller passes the button's screen position as the integer list "location1". initLayout turns
 * that position into margins for the touch area, description, hand and number markers. The private
 * point helpers derive their positions from touchLayout's margins, so touchLayout must be placed
 * first. A popup comes next, and only its dismissal starts an Rx chain of main-thread timers that
 * shows and moves the hand, arrows and numbers. The chain is held in compositeSubscription, which
 * onDestroyView cancels.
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
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SettingLockGuideCallButtonFragment extends BaseFragment {
    public final static String TAG = SettingLockGuideCallButtonFragment.class.getSimpleName();

    private Activity mActivity;
    private View mainView;
    /**
     * Holds the animation chain so that onDestroyView can cancel pending timers before they touch
     * views that have already been released.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Set in initLayout and read by every point helper to choose between left and right margins,
     * so the helpers must run after it is set.
     */
    private boolean mIsRTLLayout = false;

    private TranslateAnimation animation;

    @BindView(R.id.touch_layout)
    View touchLayout;

    @BindView(R.id.desc)
    TextView desc;

    @BindView(R.id.hand)
    View hand;

    @BindView(R.id.accept_btn)
    ImageView acceptBtn;

    @BindView(R.id.direction_top)
    ImageView directionTop;

    @BindView(R.id.direction_bottom)
    ImageView directionBottom;

    @BindView(R.id.direction_left)
    ImageView directionLeft;

    @BindView(R.id.direction_right)
    ImageView directionRight;

    @BindView(R.id.num1)
    ImageView num1;

    @BindView(R.id.num2)
    ImageView num2;

    public static SettingLockGuideCallButtonFragment newInstance(Bundle bundle) {
        SettingLockGuideCallButtonFragment settingLockGuideCallButtonFragment = new SettingLockGuideCallButtonFragment();
        // A null bundle is replaced by an empty one, so getArguments is never null in initLayout.
        // Without location1, the views keep their XML positions.
        if (bundle == null) {
            bundle = new Bundle();
        }
        settingLockGuideCallButtonFragment.setArguments(bundle);
        return settingLockGuideCallButtonFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_setting_lock_guide_call_button, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLayout must run before updateScreen, because the animation that starts from the
        // popup expects the hand and markers to be positioned already and the hand to be hidden.
        initLayout();
        updateScreen();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity. mActivity is later used for the popup, the toast and finish.
        this.mActivity = (Activity) context;
    }

    @Override
    public void clearMemory() {
        // Stops the hand's translate animation, which keeps its end offset through fillAfter,
        // before the view tree is passed to ViewUnbindHelper.
        if (hand != null) {
            hand.clearAnimation();
        }

        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any timer still pending in the chain, so a guide that is closed early never runs
        // later steps or finishes the activity.
        compositeSubscription.unsubscribe();
    }

    private void initLayout() {
        mIsRTLLayout = Utils.isRTL();

        // 전달받은 position 값을 각 view 위치로 연산
        ArrayList<Integer> location = getArguments().getIntegerArrayList("location1");
        // Index 0 is the button's x and index 1 is its y. A list with fewer than two entries makes
        // get throw.
        if (location != null) {
            // call button
            RelativeLayout.LayoutParams paramsCallBtn = (RelativeLayout.LayoutParams) touchLayout.getLayoutParams();
            if (!mIsRTLLayout) {
                paramsCallBtn.leftMargin = location.get(0);
            } else {
                // In right-to-left layouts the x from location is ignored, and the touch area is
                // pinned 21dp, converted to pixels, from the right edge.
                paramsCallBtn.rightMargin = Utils.dpToPx(21);
            }
            // Subtracts the status bar height from the given y. For example, y 1500 with a 72px
            // bar gives a top margin of 1428.
            paramsCallBtn.topMargin = location.get(1) - Utils.getStatusBarHeight();
            touchLayout.setLayoutParams(paramsCallBtn);


            // description
            int descMarginBottom = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_call_button_description_text_margin);

            RelativeLayout.LayoutParams paramsDesc = (RelativeLayout.LayoutParams) desc.getLayoutParams();
            // Anchors the description's bottom above the button. With a 1920px display, y 1500, a
            // 72px status bar and a 30px margin, the bottom margin is 1920 - 1500 + 72 + 30 = 522.
            paramsDesc.bottomMargin = Utils.getDisplayHeight() - location.get(1) + Utils.getStatusBarHeight() + descMarginBottom;
            desc.setLayoutParams(paramsDesc);


            // hand image
            RelativeLayout.LayoutParams paramsHandImg = (RelativeLayout.LayoutParams) hand.getLayoutParams();
            if (!mIsRTLLayout) {
                // The hand is placed from the touch area's margins, so this relies on
                // touchLayout's params having been set above.
                paramsHandImg.leftMargin = getPointCenterHand().x;
            } else {
                paramsHandImg.rightMargin = getPointCenterHand().x;
            }
            paramsHandImg.topMargin = getPointCenterHand().y;
            hand.setLayoutParams(paramsHandImg);


            // num 1
            RelativeLayout.LayoutParams paramsNum1 = (RelativeLayout.LayoutParams) num1.getLayoutParams();
            if (!mIsRTLLayout) {
                paramsNum1.leftMargin = getPointTopNum().x;
            } else {
                paramsNum1.rightMargin = getPointTopNum().x;
            }
            paramsNum1.topMargin = getPointLeftNum().y;
            num1.setLayoutParams(paramsNum1);

            // num 2
            RelativeLayout.LayoutParams paramsNum2 = (RelativeLayout.LayoutParams) num2.getLayoutParams();
            if (!mIsRTLLayout) {
                paramsNum2.leftMargin = getPointLeftNum().x;
            } else {
                paramsNum2.rightMargin = getPointTopNum().x;
            }
            paramsNum2.topMargin = getPointLeftNum().y;
            num2.setLayoutParams(paramsNum2);
        }

        // description
        desc.setText(Html.fromHtml(getResources().getString(R.string.setting_lock_guide_call_button)));

        // hand image
        hand.setVisibility(View.GONE);
    }

    private void updateScreen() {
        CustomPopup popup = new CustomPopup(mActivity);
        popup.setTitle(R.string.setting_lock_guide_call_button_title);
        popup.setMessage(R.string.setting_lock_guide_start_message);
        popup.hideNegativeButton();
        popup.setPositiveButton(R.string.Ok, null);
        // The dismiss listener fires on every dismissal, whether by the OK button or any other
        // way, so the animation always waits for the popup to close.
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startAnimation();
            }
        });
        popup.show();
    }

    // touch area Point
    private Point getPointTouchLayout() {
        // Reads x from leftMargin (rightMargin in RTL) and y from topMargin. In RTL, every x
        // derived from this point is therefore a distance from the right edge.
        Point point = new Point();

        point.set(!mIsRTLLayout ? ((RelativeLayout.LayoutParams) touchLayout.getLayoutParams()).leftMargin : ((RelativeLayout.LayoutParams) touchLayout.getLayoutParams()).rightMargin, ((RelativeLayout.LayoutParams) touchLayout.getLayoutParams()).topMargin);
        return point;
    }

    // center hand Point
    private Point getPointCenterHand() {
        int halfWidthTouch = getResources().getDimensionPixelSize(R.dimen.layout_default_call_button_ripple_effect_size) / 2;
        int halfHeightTouch = getResources().getDimensionPixelSize(R.dimen.layout_default_call_button_ripple_effect_size) / 2;

        int halfWidthHand = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_hand_width) / 2;

        int halfHeightTouchWhite = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_touch_white_size) / 2;

        Point point = new Point();
        // Centres the hand horizontally on the touch area and lifts it by half the white touch
        // mark. With touch margins (100, 1428), a 200px ripple, an 80px hand and a 60px mark, this
        // gives (100 + 100 - 40, 1428 + 100 - 30) = (160, 1498).
        point.set(getPointTouchLayout().x + halfWidthTouch - halfWidthHand, getPointTouchLayout().y + halfHeightTouch - halfHeightTouchWhite);
        return point;
    }

    // top number Point
    private Point getPointTopNum() {
        int widthTouch = getResources().getDimensionPixelSize(R.dimen.layout_default_call_button_ripple_effect_size);
        int halfWidthNum = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_number_size) / 2;
        int marginNum = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_number_margin);

        Point point = new Point();
        // Centres the number on the touch area's far edge (right in LTR), one margin down from its
        // top. For example, touch x 100, ripple 200 and a 40px number give x = 100 + 200 - 20 =
        // 280.
        point.set(getPointTouchLayout().x + widthTouch - halfWidthNum, getPointTouchLayout().y + marginNum);
        return point;
    }

    // left number Point
    private Point getPointLeftNum() {
        int heightTouch = getResources().getDimensionPixelSize(R.dimen.layout_default_call_button_ripple_effect_size);
        int halfHeightNum = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_number_size) / 2;
        int marginNum = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_number_margin);

        Point point = new Point();
        // Mirrors the top marker: one margin in from the touch area's near edge, and centred on
        // its bottom edge, so y = touch y + ripple size - half the number size.
        point.set(getPointTouchLayout().x + marginNum, getPointTouchLayout().y + heightTouch - halfHeightNum);
        return point;
    }

    private void startAnimTranslate(View view, float newX, float newY, int duration, boolean fillAfter) {
        // The deltas are relative to the view's layout position. fillAfter keeps the view drawn at
        // the end offset until clearAnimation is called.
        TranslateAnimation animation = new TranslateAnimation(0, newX, 0, newY);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        view.startAnimation(animation);
    }

    private void startAnimation() {
        // The popup can be dismissed after the fragment has left its activity, when getResources
        // would throw, so the sequence is skipped in that case.
        if (!isAdded()) {
            return;
        }

        // These values are read once up front, so both hand moves use the same distances.
        final int halfWidthTouch = getResources().getDimensionPixelSize(R.dimen.layout_default_call_button_ripple_effect_size) / 2;
        final int halfHeightTouch = getResources().getDimensionPixelSize(R.dimen.layout_default_call_button_ripple_effect_size) / 2;
        final int halfHeightTouchWhite = getResources().getDimensionPixelSize(R.dimen.setting_lock_guide_touch_white_size) / 2;

        // Each concatMap makes its view changes and returns a timer, so the next step starts only
        // when that timer fires. The delays add up to 300 + 500 + 500 + 700 + 500 + 700 + 2000 =
        // 5200ms from dismissal to the automatic finish.
        compositeSubscription.add(Observable.just(0)                  // 미동작 후 300ms
                .concatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object ignored) {
                        return Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
                .concatMap(new Func1<Object, Observable<?>>() { // 전화 수신 버튼 sub view 숨기기, hand image 보이기
                    @Override
                    public Observable<?> call(Object ignored) {
                        acceptBtn.setVisibility(View.GONE);
                        hand.setVisibility(View.VISIBLE);
                        return Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
                .concatMap(new Func1<Object, Observable<?>>() { // hand image 스윽-
                    @Override
                    public Observable<?> call(Object ignored) {
                        // Moves the hand over 500ms: right by half the ripple width, and down by a
                        // quarter of the ripple size plus half the white mark.
                        startAnimTranslate(hand, halfWidthTouch, halfHeightTouch / 2 + halfHeightTouchWhite, 500, true);
                        return Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
                .concatMap(new Func1<Object, Observable<?>>() { // 오른쪽 화살표 & 1 num
                    @Override
                    public Observable<?> call(Object ignored) {
                        directionRight.setVisibility(View.VISIBLE);
                        num1.setVisibility(View.VISIBLE);
                        return Observable.timer(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
                .concatMap(new Func1<Object, Observable<?>>() { // hand image 스윽-
                    @Override
                    public Observable<?> call(Object ignored) {
                        num1.setVisibility(View.GONE);
                        // Clearing first snaps the hand back to its layout position, so this
                        // second move also starts there and goes left by the same distance.
                        hand.clearAnimation();
                        startAnimTranslate(hand, -halfWidthTouch, halfHeightTouch / 2 + halfHeightTouchWhite, 500, true);
                        return Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
                .concatMap(new Func1<Object, Observable<?>>() { // 아래쪽 화살표 & 2 num
                    @Override
                    public Observable<?> call(Object ignored) {
                        directionBottom.setVisibility(View.VISIBLE);
                        num2.setVisibility(View.VISIBLE);
                        return Observable.timer(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
                .concatMap(new Func1<Object, Observable<?>>() { // 각종 sub view 보이기, 언락모드 end
                    @Override
                    public Observable<?> call(Object ignored) {
                        // Restores the starting look: the accept button is shown, and the hand,
                        // right and bottom arrows and num2 are hidden.
                        acceptBtn.setVisibility(View.VISIBLE);
                        hand.clearAnimation();
                        hand.setVisibility(View.GONE);
                        directionRight.setVisibility(View.GONE);
                        directionBottom.setVisibility(View.GONE);
                        num2.setVisibility(View.GONE);

                        // From this point a tap anywhere on the main view ends the guide early,
                        // without waiting for the final timer.
                        mainView.setOnClickListener(finishGuide);

                        return Observable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The last timer emits once, so this finishes the guide automatically. No
                        // view is involved, which is why null is passed.
                        finishGuide.onClick(null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errors are ignored
                    }
                }));
    }

    private View.OnClickListener finishGuide = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastHelper.makeTextCenter(mActivity, R.string.setting_lock_guide_start_setting).show();
            // Shows a centred toast and closes the host activity, whether this is reached by a tap
            // or by the final timer.
            mActivity.finish();
        }
    };
}
