package com.lanvinex.privacycall.ui.view.callscreen.component;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.listener.SecureResultListener;
import com.lanvinex.privacycall.ui.view.callscreen.view.CallScene;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

public class SecureCallButton implements View.OnTouchListener, CallScene {

    private static final int MESSAGE_ARROW_ANIMATION = 1;
    private static final int MESSAGE_ARROW_ANIMATION_TIME = 400;

    private float correctX, correctY;
    private View mView;
    private RelativeLayout secure_call_btn_parent;
    private SecureResultListener mResultListener;
    private int mLayoutType;
    private int mFirstSelect, mSecondSelect;
    private int mFirstPassword, mSecondPassword;
    private int mDirection;
    private int[] touchEffectPoints = null;
    private int[] viewScreenPoints = null;
    private int mArrowIndex = 0;
    private WeakHandler weakHandler = new WeakHandler(this);
    protected boolean mIsFakeCall;
    protected boolean mIsTouchDisable;
    protected boolean mIsEnableCallEndButton;

    private int mMinimumDistance = -1; // for check tap and flick
    private float mLastMotionX = 0;

    private static class WeakHandler extends Handler {
        private final WeakReference<SecureCallButton> mResultView;

        private WeakHandler(SecureCallButton service) {
            mResultView = new WeakReference<SecureCallButton>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            SecureCallButton view = mResultView.get();
            // The button may already have been collected. The loop then stops, because nothing is
            // rescheduled.
            if (view == null) {
                return;
            }

            int idx, resLeft = -1, resRight = -1;
            switch (msg.what) {
                case MESSAGE_ARROW_ANIMATION:
                    idx = getIndex(view);
                    switch (idx) {
                        case 0:
                            view.arrow_right.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            view.arrow_right.setVisibility(View.VISIBLE);
                            resLeft = R.drawable.slide_arrow_1_left;
                            resRight = R.drawable.slide_arrow_1_right;
                            break;
                        case 2:
                            resLeft = R.drawable.slide_arrow_2_left;
                            resRight = R.drawable.slide_arrow_2_right;
                            break;
                        case 3:
                            resLeft = R.drawable.slide_arrow_full_left;
                            resRight = R.drawable.slide_arrow_full_right;
                            break;
                        default:
                            break;
                    }

                    if(resLeft > -1 && resRight > -1) {
                        // In right-to-left layouts the left-facing frame is drawn on the same
                        // view.
                        view.arrow_right.setBackgroundResource(Utils.getIsRTLDirection() ? resLeft : resRight);
                    }
                    // The animation reschedules itself every 400 ms until releaseResourse removes
                    // the pending messages, so a full cycle takes 1600 ms.
                    sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);
                    break;
            }
        }

        /**
         * Returns the current frame and then advances it, so frames cycle 0, 1, 2, 3, 0. A
         * negative index is returned once unchanged, which falls to the default case.
         */
        public int getIndex(SecureCallButton view) {
            int index = view.mArrowIndex;
            if (index < 0) {
                view.mArrowIndex = 0;
            }
            view.mArrowIndex = view.mArrowIndex + 1;
            if (view.mArrowIndex >= 4) {
                view.mArrowIndex = 0;
            }
            return index;
        }
    }

    RelativeLayout touch_layout;
    RelativeLayout layout_dir_guide;
    ImageView direction_top, direction_bottom, direction_left, direction_right;
    ImageView accept_ripple, disconnect_ripple;
    SimpleDraweeView disconnet_call_bg;
    ImageView effect_touch;
    ImageView arrow_right;

    public SecureCallButton(View view, boolean is_fakecall, boolean is_enable_callend_button,
                            int type, int password1, int password2, SecureResultListener secureResultListener) {
        mView = view;
        mResultListener = secureResultListener;
        mIsEnableCallEndButton = is_enable_callend_button;
        mLayoutType = type;
        mFirstPassword = password1;
        mSecondPassword = password2;
        mIsFakeCall = is_fakecall;

        // The stub must still be in the layout. After inflate it is replaced, so a second instance
        // on the same view would not find it.
        ViewStub viewStub = (ViewStub) mView.findViewById(R.id.stub_call_button_lock);
        secure_call_btn_parent = (RelativeLayout) viewStub.inflate();

        touch_layout = (RelativeLayout) secure_call_btn_parent.findViewById(R.id.touch_layout);
        layout_dir_guide = (RelativeLayout) secure_call_btn_parent.findViewById(R.id.layout_dir_guide);

        direction_top = (ImageView) secure_call_btn_parent.findViewById(R.id.direction_top);
        direction_bottom = (ImageView) secure_call_btn_parent.findViewById(R.id.direction_bottom);
        direction_left = (ImageView) secure_call_btn_parent.findViewById(R.id.direction_left);
        direction_right = (ImageView) secure_call_btn_parent.findViewById(R.id.direction_right);

        accept_ripple = (ImageView) secure_call_btn_parent.findViewById(R.id.accept_ripple);
        disconnect_ripple = (ImageView) secure_call_btn_parent.findViewById(R.id.disconnect_ripple);
        disconnet_call_bg = (SimpleDraweeView) secure_call_btn_parent.findViewById(R.id.disconnet_call_bg);

        effect_touch = (ImageView) secure_call_btn_parent.findViewById(R.id.effect_touch);
        arrow_right = (ImageView) secure_call_btn_parent.findViewById(R.id.arrow_right);

        // initLayout and initData both use the views looked up above, so they must run after those
        // lookups.
        initLayout();
        initData();

    }

    protected void initLayout() {
        // The plain end drawable is used only for a fake call with the call-end button disabled.
        // Every other case gets the red one.
        disconnect_ripple.setBackgroundResource(
                mIsEnableCallEndButton ? R.drawable.call_btn_lock_end_red :
                        (mIsFakeCall ? R.drawable.call_btn_lock_end : R.drawable.call_btn_lock_end_red));
        weakHandler.sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);
        effect_touch.setOnTouchListener(this);
        disconnect_ripple.setOnTouchListener(this);
    }

    private void initData() {
        mIsTouchDisable = false;
        mSecondSelect = mFirstSelect = -1;

        updateDirection();
        initializeTouchGuide();
    }

    @Override
    public void releaseResourse() {
        if(secure_call_btn_parent != null) {
            ViewUnbindHelper.unbindReferences(secure_call_btn_parent);
            // Stops the arrow loop so no more messages reach the unbound views.
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View getView() {
        return secure_call_btn_parent;
    }

    private void updateDirection(int position) {
        direction_top.setVisibility(View.GONE);
        direction_bottom.setVisibility(View.GONE);
        direction_left.setVisibility(View.GONE);
        direction_right.setVisibility(View.GONE);

        // Pass 0 draws the first selection, pass 1 the second, and pass 2 the direction being
        // dragged now. A value of -1 matches no case, so nothing is drawn for it.
        for (int i = 0; i < 3; ++i) {
            int select = position;
            boolean isFail = false;
            if (i == 0) {
                select = mFirstSelect;
                // The first arrow is marked wrong only after a second one is chosen and the pair
                // does not match.
                isFail = (mSecondSelect == -1) ? false : (mFirstPassword != mFirstSelect
                        || mSecondPassword != mSecondSelect);
            } else if (i == 1) {
                select = mSecondSelect;
                if (select == -1) // in case of one password
                    continue;
                isFail = (mFirstPassword != mFirstSelect || mSecondPassword != mSecondSelect);
            }
            switch (select) {
                case 0: {
                    direction_top.setVisibility(View.VISIBLE);
                    direction_top.setBackgroundResource((isFail ? R.drawable.callview_callbtn_lock_up_wrong
                            : R.drawable.callview_callbtn_lock_up));
                }
                break;
                case 1: {
                    direction_right.setVisibility(View.VISIBLE);
                    direction_right.setBackgroundResource((isFail ? R.drawable.callview_callbtn_lock_right_wrong
                            : R.drawable.callview_callbtn_lock_right));
                }
                break;
                case 2: {
                    direction_bottom.setVisibility(View.VISIBLE);
                    direction_bottom.setBackgroundResource((isFail ? R.drawable.callview_callbtn_lock_bottom_wrong
                            : R.drawable.callview_callbtn_lock_bottom));
                }
                break;
                case 3: {
                    direction_left.setVisibility(View.VISIBLE);
                    direction_left.setBackgroundResource((isFail ? R.drawable.callview_callbtn_lock_left_wrong
                            : R.drawable.callview_callbtn_lock_left));
                }
                break;
            }
        }
    }

    private void updateDirection() {
        updateDirection(-1);
    }

    private void moveTouchGuide(float rawX, float rawY) {
        // Until layout has been measured, moves are ignored.
        if(viewScreenPoints == null) return;

        // Centres the touch effect under the finger and clamps it inside touch_layout.
        float left = rawX - effect_touch.getWidth() / 2 - viewScreenPoints[0];
        float top = rawY - viewScreenPoints[1] - effect_touch.getHeight() / 2;

        if (left < 0) {
            left = 0;
        } else if (left > touch_layout.getWidth() - effect_touch.getWidth()) {
            left = touch_layout.getWidth() - effect_touch.getWidth();
        }
        if (top < 0) {
            top = 0;
        } else if (top > touch_layout.getHeight() - effect_touch.getHeight()) {
            top = touch_layout.getHeight() - effect_touch.getHeight();
        }
        effect_touch.setX(left);
        effect_touch.setY(top);
    }


    private void initializeTouchGuide() {
        effect_touch.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The result is cached, so later calls only hide the guide and move the touch
                // effect back to its home position.
                if (touchEffectPoints == null) {
                    touchEffectPoints = new int[2];
                    effect_touch.getLocationOnScreen(touchEffectPoints);

                    // A screen location of 0,0 is treated as not yet laid out. The check is
                    // retried every 100 ms until a real position is seen.
                    if(touchEffectPoints[0] == 0 && touchEffectPoints[1] == 0) {
                        touchEffectPoints = null;
                        effect_touch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initializeTouchGuide();
                            }
                        }, 100);
                        return;
                    }

                    viewScreenPoints = new int[2];
                    touch_layout.getLocationOnScreen(viewScreenPoints);
                    // The home position is stored relative to touch_layout, because setX and setY
                    // position the view within its parent.
                    touchEffectPoints[0] -= viewScreenPoints[0];
                    touchEffectPoints[1] -= viewScreenPoints[1];
                }

                layout_dir_guide.setVisibility(View.GONE);
                effect_touch.setBackgroundColor(PrivacyCall.getAppContext().getResources().getColor(R.color.transparent));

                effect_touch.setX(touchEffectPoints[0]);
                effect_touch.setY(touchEffectPoints[1]);
            }
        }, 100);
    }

    private boolean isValidArea(float rawX, float rawY) {
        boolean ret = false;

        // The threshold is worked out once, on first use, as half of 50dp in pixels.
        if (mMinimumDistance == -1) {
            mMinimumDistance = Utils.dpToPx(50) / 2;
        }

        double disX = Math.abs(rawX - this.correctX);
        double disY = Math.abs(rawY - this.correctY);
        double distance = 0;

        if (disX > disY) {
            // This is the plain distance, worked out from the ratio of the shorter side to the
            // longer side. For example, disX 30 and disY 40 take the else branch and give 40 *
            // sqrt(1 + 0.5625) = 50.
            distance = (disX * Math.sqrt(1 + ((disY / disX) * (disY / disX))));
        } else if (disX == 0) {
            distance = disY;
        } else {
            distance = (disY * Math.sqrt(1 + ((disX / disY) * (disX / disY))));
        }

        if (mMinimumDistance < distance) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        float rawX = event.getRawX();
        float rawY = event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.disconnect_ripple) {
                mLastMotionX = event.getX();
                disconnet_call_bg.setVisibility(View.VISIBLE);
            } else {
                if (touchEffectPoints == null) {
                    touchEffectPoints = new int[2];
                    effect_touch.getLocationOnScreen(touchEffectPoints);
                }

                correctX = rawX;
                correctY = rawY;
                mDirection = -1;

                effect_touch.setVisibility(View.VISIBLE);
                accept_ripple.setVisibility(View.GONE);

                updateDirection();
                moveTouchGuide(rawX, rawY);
                layout_dir_guide.setVisibility(View.VISIBLE);
                effect_touch.setBackgroundResource(R.drawable.touch_white);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v.getId() == R.id.disconnect_ripple) {
                float tempX = event.getX();
                // The call is declined only by a horizontal drag of more than 40dp, measured in
                // the ripple view's own coordinates.
                if (Math.abs(mLastMotionX - tempX) > Utils.dp(PrivacyCall.getAppContext(), 40.f)) {
                    mResultListener.declineCalling();
                }
                disconnet_call_bg.setVisibility(View.INVISIBLE);
            } else {
                initializeTouchGuide();
                if (mDirection == -1) {
                    accept_ripple.setVisibility(View.VISIBLE);
                } else {
                    // Selections fill in order, first and then second. The result is judged only
                    // once both are set.
                    if (mFirstSelect == -1) {
                        mFirstSelect = mDirection;
                    } else if (mSecondSelect == -1) {
                        mSecondSelect = mDirection;
                    }
                    updateDirection();

                    accept_ripple.setVisibility(View.VISIBLE);
                    if (mFirstSelect == -1 || mSecondSelect == -1)
                        return true;

                    if (mFirstPassword == mFirstSelect && mSecondPassword == mSecondSelect) {
                        accept_ripple.setVisibility(View.VISIBLE);
                        effect_touch.setVisibility(View.VISIBLE);

                        // On success, the listener gets the last direction and the selection is
                        // cleared at once.
                        mResultListener.onSecureResult(true, mDirection, -1);

                        mSecondSelect = mFirstSelect = -1;
                        mDirection = -1;
                    } else {
                        // On failure, the reset is held back 100 ms so the wrong arrows drawn by
                        // updateDirection are shown first. The listener gets both selections.
                        effect_touch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                accept_ripple.setVisibility(View.VISIBLE);
                                effect_touch.setVisibility(View.VISIBLE);
                                mResultListener.onSecureResult(false, mFirstSelect, mSecondSelect);
                                mFirstSelect = mSecondSelect = -1;
                                mDirection = -1;
                            }
                        }, 100);
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (v.getId() == R.id.disconnect_ripple
                    || touch_layout == null
                    || viewScreenPoints == null || viewScreenPoints.length <= 0 || effect_touch == null) {
                return true;
            }
            moveTouchGuide(rawX, rawY);

            // Only the first qualifying move sets a direction, so one gesture picks one direction.
            // ACTION_DOWN clears it back to -1.
            if (mDirection == -1 && isValidArea(rawX, rawY)) {
                // The angle is measured from the centre of touch_layout, not from the touch-down
                // point. The down point only decides when the drag is long enough.
                double angleRadians = Math.atan2(rawY - viewScreenPoints[1] - touch_layout.getHeight() / 2,
                        rawX - viewScreenPoints[0] - touch_layout.getWidth() / 2);
                float angle = (float) Math.toDegrees(angleRadians);

                // atan2 gives 0 degrees pointing right and grows clockwise, because screen y grows
                // downward. Adding 450 and wrapping rotates this so 0 is up. Right becomes 90,
                // down 180, left 270, and up (-90) becomes 0.
                angle = (angle + 450.0f) % 360.0f;

                int preDirection = -1;
                // These ranges map the rotated angle to 0 up, 1 right, 2 down and 3 left, the same
                // codes that updateDirection and the stored passwords use.
                if (angle > 45 && angle < 135) {
                    preDirection = 1;
                } else if (angle > 134 && angle < 225) {
                    preDirection = 2;
                } else if (angle > 224 && angle < 315) {
                    preDirection = 3;
                } else if (angle > 314 || angle < 45) {
                    preDirection = 0;
                }
                mDirection = preDirection;
                updateDirection(mDirection);
            }
        }

        return true;
    }
}
