package com.lanvinex.privacycall.ui.widget.view.callscreen.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.listener.SecureResultListener;
import com.lanvinex.privacycall.ui.widget.toast.ToastCallGuideHelper;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.CallScene;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Controls the slide-to-answer and slide-to-decline buttons inflated from a stub inside the root
 * view. It also animates the hint arrows on a 200 ms timer.
 */
public class CallButton implements View.OnTouchListener, CallScene {
    private static final int MESSAGE_ARROW_ANIMATION = 1;
    private static final int MESSAGE_ARROW_ANIMATION_TIME = 200;

    private Context mContext;
    private ImageView accept_ripple, disconnect_ripple;
    private ImageView arrow_left, arrow_right;
    private SimpleDraweeView accept_call_bg, disconnet_call_bg;
    private RelativeLayout arrow_red, arrow_green;
    private View mView;

    private int mArrowIndex = 0;
    private float mLastMotionX, mLastMotionY;
    private boolean isRTL;

    private SecureResultListener mResultListener;
    private Vibrator vb;

    private CompositeSubscription compositeSubscription;
    private ViewGroup call_btn_parent_view;
    private int acceptBeforePer = 0;
    private int declienBeforePer = 0;
    private int answerCount = 0;
    private int declineCount = 0;

    private int effectCircleSize = 0;
    private int circleSize = 0;

    public CallButton(Context context, View root_view, SecureResultListener resultListener) {
        mContext = context;
        mView = root_view;
        mResultListener = resultListener;
        declineCount = 0;
        answerCount = 0;

        // A ViewStub can be inflated only once, so each root view supports a single CallButton.
        ViewStub viewStub = (ViewStub) mView.findViewById(R.id.stub_call_button_view);
        call_btn_parent_view = (ViewGroup) viewStub.inflate();

        accept_ripple = (ImageView) call_btn_parent_view.findViewById(R.id.accept_ripple);
        disconnect_ripple = (ImageView) call_btn_parent_view.findViewById(R.id.disconnect_ripple);

        arrow_left = (ImageView) call_btn_parent_view.findViewById(R.id.arrow_left);
        arrow_right = (ImageView) call_btn_parent_view.findViewById(R.id.arrow_right);

        arrow_red = (RelativeLayout) call_btn_parent_view.findViewById(R.id.arrow_red);
        arrow_green = (RelativeLayout) call_btn_parent_view.findViewById(R.id.arrow_green);

        accept_call_bg = (SimpleDraweeView) call_btn_parent_view.findViewById(R.id.accept_call_bg);
        disconnet_call_bg = (SimpleDraweeView) call_btn_parent_view.findViewById(R.id.disconnet_call_bg);

        accept_ripple.setOnTouchListener(this);
        disconnect_ripple.setOnTouchListener(this);

        // Vibrator comes from the application context, not from the one passed in.
        vb = (Vibrator) PrivacyCall.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        isRTL = Utils.isRTL();

        effectCircleSize = (int) mContext.getResources().getDimension(R.dimen.layout_default_call_button_ripple_effect_size);
        circleSize = (int) mContext.getResources().getDimension(R.dimen.layout_default_call_button_ripple_size);

        compositeSubscription = new CompositeSubscription();

        initSubscribe();
    }

    /**
     * Every 200 ms on the main thread, getIndex cycles 0, 1, 2, 3. At 0 both arrows are hidden. At
     * 1 to 3 they move in steps of a fifth of the arrow area width. Example: width 100 gives step
     * 20. The right arrow margin goes 80, 40, 0 and the left goes 0, 40, 80, so the arrows travel
     * in opposite directions.
     */
    public void initSubscribe() {


        compositeSubscription.add(Observable.interval(MESSAGE_ARROW_ANIMATION_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                        new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                LogUtils.v("DEBUG300","CallButton call");
                                final RelativeLayout.LayoutParams param_l;
                                final RelativeLayout.LayoutParams param_r;
                                int index = getIndex();
                                if (index == 0) {
                                    arrow_left.setVisibility(View.INVISIBLE);
                                    arrow_right.setVisibility(View.INVISIBLE);
                                } else {

                                    arrow_left.setVisibility(View.VISIBLE);
                                    arrow_right.setVisibility(View.VISIBLE);

                                    // Right-to-left layouts use the same offsets as right margins
                                    // to mirror the motion.
                                    if (!isRTL) {
                                        param_r = (RelativeLayout.LayoutParams) arrow_right.getLayoutParams();
                                        if (param_r != null) {

                                            param_r.leftMargin = (arrow_red.getWidth() / 5) * (4 - ((index - 1) * 2));
                                            arrow_right.setLayoutParams(param_r);
                                        }

                                        param_l = (RelativeLayout.LayoutParams) arrow_left.getLayoutParams();
                                        if (param_l != null) {

                                            param_l.leftMargin = (arrow_green.getWidth() / 5) * ((index - 1) * 2);
                                            arrow_left.setLayoutParams(param_l);
                                        }
                                    } else {

                                        param_r = (RelativeLayout.LayoutParams) arrow_right.getLayoutParams();
                                        if (param_r != null) {
                                            param_r.rightMargin = (arrow_red.getWidth() / 5) * (4 - ((index - 1) * 2));
                                            arrow_right.setLayoutParams(param_r);
                                        }
                                        param_l = (RelativeLayout.LayoutParams) arrow_left.getLayoutParams();
                                        if (param_l != null) {
                                            param_l.rightMargin = (arrow_green.getWidth() / 5) * ((index - 1) * 2);
                                            arrow_left.setLayoutParams(param_l);
                                        }
                                    }
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }));

    }

    /**
     * Stops the arrow timer. Otherwise ticks keep touching the unbound views.
     */
    @Override
    public void releaseResourse() {
        LogUtils.v("DEBUG300","releaseResourse");
        if (call_btn_parent_view != null) {
            ViewUnbindHelper.unbindReferences(call_btn_parent_view);
        }
        compositeSubscription.unsubscribe();
    }

    @Override
    public View getView() {
        return call_btn_parent_view;
    }

    /**
     * True only when the drag from the down point exceeds 40 dp. The scaled form equals sqrt(dx² +
     * dy²). A drag with no horizontal movement counts its vertical distance, which also avoids
     * dividing by zero when both are 0.
     */
    private boolean isValidArea(float x, float y) {
        boolean ret = false;
        double distance = 0;
        int min_distance = Utils.dp(40);


        final double disX = Math.abs(x - mLastMotionX);
        final double disY = Math.abs(y - mLastMotionY);

        if (disX > disY) {
            distance = disX * Math.sqrt(1 + (disY / disX) * (disY / disX));
        } else if (disX == 0) {
            distance = disY;
        } else {
            distance = disY * Math.sqrt(1 + (disX / disY) * (disX / disY));
        }

        if (min_distance < distance) {
            ret = true;
        }

        return ret;
    }

    /**
     * Returns drag progress on a 0 to 10 scale, not a percentage. 10 means past 40 dp, which is
     * the same test isValidArea uses. Example: with 40 dp = 120 px, a 60 px drag gives 10 * 60 /
     * 120 = 5. Under 1 px gives 0.
     */
    private int getValidAreaPercentage(float x, float y) {

        double distance = 0;
        int min_distance = Utils.dp(40);

        final double disX = Math.abs(x - mLastMotionX);
        final double disY = Math.abs(y - mLastMotionY);

        if (disX > disY) {
            distance = disX * Math.sqrt(1 + (disY / disX) * (disY / disX));
        } else if (disX == 0) {
            distance = disY;
        } else {
            distance = disY * Math.sqrt(1 + (disX / disY) * (disX / disY));
        }

        if (min_distance < distance) {
            //Valid
            return 10;
        } else {
            if (distance < 1) {
                return 0;
            } else {
                return (int) ((10 * distance) / min_distance);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Masking drops the pointer index so multi-touch actions compare against the plain
        // constants.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks the gesture start, so the first move always builds the background
                // hierarchy.
                declienBeforePer = -1;
                acceptBeforePer = -1;
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();

                switch (v.getId()) {
                    case R.id.accept_ripple:
                        accept_call_bg.setVisibility(View.VISIBLE);
                        break;
                    case R.id.disconnect_ripple:
                        disconnet_call_bg.setVisibility(View.VISIBLE);
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Counted on every release, whether or not the slide was long enough.
                Global.addUnLockTryCount();

                if (isValidArea(event.getX(), event.getY())) {

                    switch (v.getId()) {
                        case R.id.accept_ripple:
                            vb.vibrate(100);
                            mResultListener.onSecureResult(true, -1, -1);
                            break;
                        case R.id.disconnect_ripple:
                            vb.vibrate(100);
                            mResultListener.declineCalling();
                            break;
                    }
                } else {


                    try {
                        switch (v.getId()) {
                            case R.id.accept_ripple:
                                // Post-increment: the hint toast appears only from the second
                                // short slide on the same button onward.
                                if (answerCount++ > 0) {
                                    ToastCallGuideHelper.makeCustomCallGuideText(mContext, true, R.string.slide_to_answer).show();
                                }
                                break;
                            case R.id.disconnect_ripple:
                                if (declineCount++ > 0) {
                                    ToastCallGuideHelper.makeCustomCallGuideText(mContext, false, R.string.slide_to_decline).show();

                                }
                                break;
                        }
                    } catch (Exception e) {

                    }
                }

                accept_call_bg.setVisibility(View.INVISIBLE);
                disconnet_call_bg.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                final int scaleSize =  getValidAreaPercentage(event.getX(), event.getY());
                // Example: ripple effect size 200 px and ripple size 150 px give 50 / 10 = 5 px
                // per step. At scale 10 the circle grows by 50 px over its 76 dp base.
                final int adjustedCircleSize = ((effectCircleSize-circleSize)/10)* scaleSize;
                final int finalCircleSize = Utils.dpToPx(76) + adjustedCircleSize;
                switch (v.getId()) {
                    case R.id.accept_ripple:
                        FrameLayout.LayoutParams accept_param = (FrameLayout.LayoutParams) accept_call_bg.getLayoutParams();
                        if (accept_param != null) {
                            accept_param.height = finalCircleSize;
                            accept_param.width = finalCircleSize;
                            // Keeps the growing circle centred within the effect-sized area. The
                            // decline button mirrors this with the right margin.
                            accept_param.leftMargin = Utils.dpToPx(5) + ((effectCircleSize - finalCircleSize) / 2);
                        }
                        accept_call_bg.setLayoutParams(accept_param);
                        // Rebuilt on the first move, and whenever the previous and current scale
                        // are both above 9 or both 9 or lower. A move that crosses 9 keeps the old
                        // background until the next move.
                        if ((acceptBeforePer > 9) == (scaleSize > 9) || acceptBeforePer == -1) {
                            Drawable myDrawable = scaleSize > 9 ? mContext.getResources().getDrawable(R.drawable.callbutton_accept_complete) : mContext.getResources().getDrawable(R.drawable.callbutton_accept_drag);
                            GenericDraweeHierarchyBuilder builder =
                                    new GenericDraweeHierarchyBuilder(mContext.getResources());
                            builder.setBackground(myDrawable);
                            builder.setRoundingParams(RoundingParams.asCircle());
                            GenericDraweeHierarchy maskedImageHierarchy = builder.build();
                            accept_call_bg.setHierarchy(maskedImageHierarchy);
                        }
                        acceptBeforePer = scaleSize;

                        break;
                    case R.id.disconnect_ripple:
                        FrameLayout.LayoutParams disconnect_param = (FrameLayout.LayoutParams) disconnet_call_bg.getLayoutParams();

                        if (disconnect_param != null) {
                            disconnect_param.height = finalCircleSize;
                            disconnect_param.width = finalCircleSize;
                            disconnect_param.rightMargin = Utils.dpToPx(5) + ((effectCircleSize - finalCircleSize) / 2);
                        }
                        disconnet_call_bg.setLayoutParams(disconnect_param);

                        if ((declienBeforePer > 9) == (scaleSize > 9) || declienBeforePer == -1) {
                            Drawable myDrawable = scaleSize > 9 ? mContext.getResources().getDrawable(R.drawable.callbutton_declien_complete) : mContext.getResources().getDrawable(R.drawable.callbutton_declien_drag);
                            GenericDraweeHierarchyBuilder builder =
                                    new GenericDraweeHierarchyBuilder(mContext.getResources());
                            builder.setBackground(myDrawable);
                            builder.setRoundingParams(RoundingParams.asCircle());
                            GenericDraweeHierarchy maskedImageHierarchy = builder.build();
                            disconnet_call_bg.setHierarchy(maskedImageHierarchy);

                        }
                        declienBeforePer = scaleSize;

                        break;
                }
                break;
        }
        return true;
    }

    /**
     * Returns 0, 1, 2, 3 in turn and wraps back to 0. Each call advances the sequence.
     */
    public int getIndex() {
        int ret = mArrowIndex;
        mArrowIndex++;
        if (mArrowIndex == 4) {
            mArrowIndex = 0;
        }

        return ret;
    }
}
