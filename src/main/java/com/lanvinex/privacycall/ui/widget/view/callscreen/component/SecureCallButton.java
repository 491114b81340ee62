/*
 * Runs the two-swipe lock on the call screen, which inflates its own layout from a ViewStub in the
 * host view. Each drag that starts on the touch guide is classed as up, right, bottom or left and
 * stored as the first or second selection. When both are set, the pair is compared with the two
 * password values and the result goes to the SecureResultListener. A separate drag on the
 * disconnect ripple grows a circle with the drag distance and, once far enough, asks the listener
 * to decline the call. A weak-referenced Handler drives the repeating arrow hint, the delayed
 * reset after a wrong pair, and hiding the direction guide.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.listener.SecureResultListener;
import com.lanvinex.privacycall.ui.widget.toast.ToastCallGuideHelper;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.CallScene;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
public class SecureCallButton implements View.OnTouchListener, CallScene {

    /**
     * Self-repeating message: each run moves the arrow hint one step and posts itself again 200 ms
     * later.
     */
    private static final int MESSAGE_ARROW_ANIMATION = 1;
    private static final int MESSAGE_ARROW_ANIMATION_TIME = 200;

    /**
     * Posted 1000 ms after a wrong pair so the red direction marks stay visible before the lock
     * resets.
     */
    private static final int MESSAGE_CLOSE_WRONG_EFFECT = 2;

    /**
     * Posted 300 ms after a gesture ends; hides the direction guide unless guide mode is on.
     */
    private static final int MESSAGE_HIDE_GUIDE_LINE = 3;

    private RelativeLayout secure_call_btn_parent;
    private RelativeLayout touch_layout;
    private RelativeLayout layout_dir_guide;
    private ImageView direction_1;
    private ImageView direction_2;
    private ImageView accept_ripple;
    private ImageView disconnect_ripple;
    private SimpleDraweeView disconnet_call_bg;
    private ImageView effect_touch;
    private ImageView arrow_right;
    private RelativeLayout layer_arrow_right;
    private LinearLayout layer_guide;
    private TextView img_guide_1;
    private TextView img_guide_2;

    private Context mContext;
    private View mView;
    /**
     * When false, onTouch ignores every event but still returns true, so touches are consumed.
     */
    private boolean mIsEnable = true;

    /**
     * Direction of the current drag, 0 to 3, or -1 until the finger has moved far enough; once
     * set, it is not changed until the finger lifts.
     */
    private int mDirection;
    /**
     * Committed selections for the first and second swipe; -1 means not chosen yet.
     */
    private int mFirstSelect;
    private int mSecondSelect;
    /**
     * Compared directly with positions 0 to 3 from getPosition, so only values in that range can
     * ever match.
     */
    private int mFirstPassword;
    private int mSecondPassword;

    private SecureResultListener mResultListener;
    /**
     * Count of short decline drags; the hint toast appears from the second one on.
     */
    private int declineCount;

    /**
     * Read once in the constructor; when true the direction guide stays shown instead of being
     * hidden after each gesture.
     */
    private boolean isCallButtonGuide = false;

    protected boolean mIsEnableCallEndButton;
    protected boolean mIsFakeCall;
    protected boolean mIsTouchDisable;
    private int mFakeCallType;

    /**
     * Home position of the touch guide, relative to touch_layout once initializeTouchGuide has
     * measured it; null until measured.
     */
    private int[] touchEffectPoints = null;
    /**
     * Screen position of touch_layout, used to turn raw touch coordinates into layout-local ones;
     * null until layout has happened.
     */
    private int[] viewScreenPoints = null;
    /**
     * Raw screen point where the current lock drag began, used by isValidArea as the start of the
     * drag distance.
     */
    private float correctX;
    private float correctY;

    private boolean isRTL;

    /**
     * Step of the arrow hint, cycling 0, 1, 2, 3 through getIndex.
     */
    private int mArrowIndex = 0;
    private int effectCircleSize = 0;
    private int circleSize = 0;

    /**
     * Holds this view only weakly, so pending messages do not keep the call screen in memory.
     */
    private WeakHandler weakHandler = new WeakHandler(this);

    /**
     * Handles all three message kinds on the thread whose Looper the Handler was created with, and
     * does nothing once the button has been collected.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<SecureCallButton> mResultView;

        private WeakHandler(SecureCallButton service) {
            mResultView = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            SecureCallButton view = mResultView.get();
            if (view != null) {
                if (msg.what == MESSAGE_ARROW_ANIMATION) {
                    // Step 0 hides the arrow; steps 1 to 3 place it at decreasing margins.
                    int index = getIndex(view);

                    if (index == 0) {
                        view.arrow_right.setVisibility(View.INVISIBLE);
                    } else {
                        view.arrow_right.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.arrow_right.getLayoutParams();

                        if (!view.isRTL) {
                            if (param != null) {
                                // Width is divided by 5 first, so for a width of 500 steps 1, 2
                                // and 3 give margins 400, 200 and 0; the RTL branch applies the
                                // same numbers to the right margin.
                                int position = view.layer_arrow_right.getWidth() / 5 * (4 - ((index - 1) * 2));
                                param.leftMargin = position;
                                view.arrow_right.setLayoutParams(param);
                            }
                        } else {
                            if (param != null) {
                                int position = view.layer_arrow_right.getWidth() / 5 * (4 - ((index - 1) * 2));
                                param.rightMargin = position;
                                view.arrow_right.setLayoutParams(param);
                            }
                        }
                    }
                    // Reposts itself unconditionally, so the loop only stops when releaseResourse
                    // removes all messages.
                    this.sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);
                } else if (msg.what == MESSAGE_CLOSE_WRONG_EFFECT) {
                    view.accept_ripple.setVisibility(View.VISIBLE);
                    view.effect_touch.setVisibility(View.VISIBLE);
                    // Selections were already reset to -1 before this was posted, so this clears
                    // the red marks and the guide labels.
                    view.updateDirection();
                    this.sendEmptyMessageDelayed(MESSAGE_HIDE_GUIDE_LINE, 300);
                }else if(msg.what == MESSAGE_HIDE_GUIDE_LINE){
                    // Only hides the guide when guide mode is off; in guide mode it stays visible.
                    if(!view.isCallButtonGuide){
                        view.layout_dir_guide.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Returns the current step and advances the stored one, wrapping after 3, so successive
         * calls give 0, 1, 2, 3, 0 and so on.
         */
        public int getIndex(SecureCallButton view) {
            int index = view.mArrowIndex;
            // A negative stored step is returned once as is, but the counter is set back to 0
            // before advancing.
            if (index < 0) {
                view.mArrowIndex = 0;
            }
            view.mArrowIndex++;

            if (view.mArrowIndex >= 4) {
                view.mArrowIndex = 0;
            }
            return index;
        }
    }

    /**
     * Inflates the stub, finds all child views, then sets up visibility and touch state; since a
     * ViewStub is removed from its parent when inflated, only one instance can be built per host
     * view.
     */
    public SecureCallButton(Context context, View view, int fakeCallType, boolean is_enable_callend_button,
                            int type, int password1, int password2, SecureResultListener secureResultListener) {
        super();

        mContext = context;
        mView = view;
        declineCount = 0;
        mResultListener = secureResultListener;
        mIsEnableCallEndButton = is_enable_callend_button;
        mFirstPassword = password1;
        mSecondPassword = password2;
        mFakeCallType = fakeCallType;
        // Fake call types 0 and 3 count as real calls; every other type is treated as fake.
        mIsFakeCall = !((mFakeCallType == 0) || (mFakeCallType == 3));

        isRTL = Utils.isRTL();

        isCallButtonGuide = Global.getSecureCallButtonGuide();

        ViewStub viewStub = (ViewStub) mView.findViewById(R.id.stub_call_button_lock);
        secure_call_btn_parent = (RelativeLayout) viewStub.inflate();
        touch_layout = (RelativeLayout) secure_call_btn_parent.findViewById(R.id.touch_layout);
        layout_dir_guide = (RelativeLayout) secure_call_btn_parent.findViewById(R.id.layout_dir_guide);
        direction_1 = (ImageView) secure_call_btn_parent.findViewById(R.id.direction_1);
        direction_2 = (ImageView) secure_call_btn_parent.findViewById(R.id.direction_2);
        accept_ripple = (ImageView) secure_call_btn_parent.findViewById(R.id.accept_ripple);
        disconnect_ripple = (ImageView) secure_call_btn_parent.findViewById(R.id.disconnect_ripple);

        disconnet_call_bg = (SimpleDraweeView) secure_call_btn_parent.findViewById(R.id.disconnet_call_bg);

        effect_touch = (ImageView) secure_call_btn_parent.findViewById(R.id.effect_touch);
        arrow_right = (ImageView) secure_call_btn_parent.findViewById(R.id.arrow_right);
        layer_arrow_right = (RelativeLayout) secure_call_btn_parent.findViewById(R.id.layer_arrow_right);
        layer_guide = (LinearLayout) secure_call_btn_parent.findViewById(R.id.layer_guide);
        img_guide_1 = (TextView) secure_call_btn_parent.findViewById(R.id.img_guide_1);
        img_guide_2 = (TextView) secure_call_btn_parent.findViewById(R.id.img_guide_2);
        // initLayout attaches listeners and starts the arrow loop before initData resets the
        // selection state and places the touch guide.
        initLayout();
        initData();
    }

    /**
     * Only toggles the flag read by onTouch; the views themselves are left as they are.
     */
    public void setEnabledCallButtonView(boolean enable) {
        mIsEnable = enable;
    }

    /**
     * The decline gesture and arrow hint are only set up when the disconnect ripple is enabled;
     * the touch guide always gets this listener.
     */
    protected void initLayout() {
        layer_guide.setVisibility(View.VISIBLE);

        if(isCallButtonGuide){
            layout_dir_guide.setVisibility(View.VISIBLE);
        }else{
            layout_dir_guide.setVisibility(View.GONE);
        }

        // When disabled, the grey end button gets no touch listener, so decline drags never reach
        // onTouch.
        if (isDisconnectRippleDisable()) {
            disconnect_ripple.setBackgroundResource(R.drawable.call_btn_lock_end_grey);
            arrow_right.setVisibility(View.GONE);
            layer_arrow_right.setVisibility(View.GONE);
        } else {
            disconnect_ripple.setBackgroundResource(R.drawable.call_btn_lock_end_red);
            arrow_right.setVisibility(View.VISIBLE);
            layer_arrow_right.setVisibility(View.VISIBLE);

            weakHandler.sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);

            disconnect_ripple.setOnTouchListener(this);
        }

        effect_touch.setOnTouchListener(this);
    }

    /**
     * Percentage of the previous decline-drag move, or -1 right after a touch-down on the
     * disconnect ripple.
     */
    private int declienBeforePer = -1;
    /**
     * Resets both selections to -1 and caches the two circle sizes used to grow the decline
     * circle.
     */
    private void initData() {
        mIsEnable = true;
        mIsTouchDisable = false;
        mFirstSelect = -1;
        mSecondSelect = -1;

        effectCircleSize = (int) mContext.getResources().getDimension(R.dimen.layout_default_call_button_ripple_effect_size);
        circleSize = (int) mContext.getResources().getDimension(R.dimen.layout_default_call_button_ripple_size);

        // With no selections and position -1, this hides both direction marks and both labels.
        updateDirection();

        initializeTouchGuide();
    }

    /**
     * Only fake call type 2 disables the decline gesture; types 0, 3 and any others leave it
     * enabled.
     */
    private boolean isDisconnectRippleDisable() {
        boolean isDisconnectRippleDisable = false;

        switch (mFakeCallType) {
            case 0:
            case 3:
                isDisconnectRippleDisable = false;
                break;

            case 2:
                isDisconnectRippleDisable = true;
                break;

            default:
                break;
        }

        return isDisconnectRippleDisable;
    }

    @Override
    public void releaseResourse() {
        // The handler is set to null inside the guard, so a second call does nothing.
        if ((secure_call_btn_parent != null) && (weakHandler != null)) {
            ViewUnbindHelper.unbindReferences(secure_call_btn_parent);
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler = null;
        }
    }

    @Override
    public View getView() {
        return secure_call_btn_parent;
    }

    /**
     * Positions 0 to 3 map to up, right, bottom and left art, with a red variant when isFail is
     * true; any other position makes the view visible but keeps its old background.
     */
    private void updateDirection(ImageView directionView, boolean isFail, int position) {
        directionView.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                directionView.setBackgroundResource(isFail ? R.drawable.callview_callbtn_lock_up_wrong : R.drawable.callview_callbtn_lock_up);
                break;
            case 1:
                directionView.setBackgroundResource(isFail ? R.drawable.callview_callbtn_lock_right_wrong : R.drawable.callview_callbtn_lock_right);
                break;
            case 2:
                directionView.setBackgroundResource(isFail ? R.drawable.callview_callbtn_lock_bottom_wrong : R.drawable.callview_callbtn_lock_bottom);
                break;
            case 3:
                directionView.setBackgroundResource(isFail ? R.drawable.callview_callbtn_lock_left_wrong : R.drawable.callview_callbtn_lock_left);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the selected directions; both are marked wrong when the pair does not match the password.
     */
    private void updateDirection(int position) {
        boolean isFail = false;
        int first = -1, second = -1;

        direction_1.setVisibility(View.GONE);
        direction_2.setVisibility(View.GONE);
        img_guide_1.setVisibility(View.GONE);
        img_guide_2.setVisibility(View.GONE);

        // No committed selection: the live position is previewed as the first mark. One selection:
        // it stays as the first mark and the live position is previewed as the second. Two
        // selections: both are shown and checked against the password.
        if (mFirstSelect == -1) {
            first = position;
        } else if (mSecondSelect == -1) {
            first = mFirstSelect;
            second = position;
        } else {
            first = mFirstSelect;
            second = mSecondSelect;

            // In onTouch this branch is only reached right after the second selection, before the
            // selections are cleared, so a wrong pair shows red for the 1000 ms until the reset
            // message.
            if ((mFirstPassword != mFirstSelect) || (mSecondPassword != mSecondSelect)) {
                isFail = true;
            }
        }

        if (first != -1) {
            updateDirection(direction_1, isFail, first);
        }

        if (second != -1) {
            updateDirection(direction_2, isFail, second);
        }

        // Labels appear only for committed selections, not for the live preview of a drag in
        // progress.
        if (mFirstSelect != -1) {
            img_guide_1.setVisibility(View.VISIBLE);
        }

        if (mSecondSelect != -1) {
            img_guide_2.setVisibility(View.VISIBLE);
        }
    }

    private void updateDirection() {
        updateDirection(-1);
    }

    /**
     * Centres the touch guide under the finger in touch_layout coordinates, e.g. a raw x of 300
     * with the layout at screen x 100 and a guide width of 80 gives 300 - 40 - 100 = 160; it does
     * nothing until viewScreenPoints is measured.
     */
    private void moveTouchGuide(float x, float y) {
        if (viewScreenPoints != null) {
            float correctX = x - effect_touch.getWidth() / 2 - viewScreenPoints[0];
            float correctY = y - viewScreenPoints[1] - effect_touch.getHeight() / 2;
            // Clamps the guide so it never leaves touch_layout on either axis.
            if (correctX < 0) {
                correctX = 0;
            } else if (correctX > (touch_layout.getWidth() - effect_touch.getWidth())) {
                correctX = touch_layout.getWidth() - effect_touch.getWidth();
            }

            if (correctY < 0) {
                correctY = 0;
            } else if (correctY > (touch_layout.getHeight() - effect_touch.getHeight())) {
                correctY = touch_layout.getHeight() - effect_touch.getHeight();
            }

            effect_touch.setX(correctX);
            effect_touch.setY(correctY);
        }
    }

    /**
     * After 100 ms, measures the guide's home position once and then snaps the guide back there
     * with a transparent background; onTouch calls it again on each lift to return the guide.
     */
    private void initializeTouchGuide() {
        effect_touch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (touchEffectPoints == null) {
                    touchEffectPoints = new int[2];
                    effect_touch.getLocationOnScreen(touchEffectPoints);

                    // not laid out yet, retry later
                    if (touchEffectPoints[0] == 0 && touchEffectPoints[1] == 0) {
                        touchEffectPoints = null;
                        effect_touch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initializeTouchGuide();
                            }
                        }, 100);
                        return;
                    }

                    // The home point is stored relative to touch_layout because setX and setY work
                    // in the parent's coordinates.
                    viewScreenPoints = new int[2];
                    touch_layout.getLocationOnScreen(viewScreenPoints);
                    touchEffectPoints[0] = touchEffectPoints[0] - viewScreenPoints[0];
                    touchEffectPoints[1] = touchEffectPoints[1] - viewScreenPoints[1];
                }

                // Runs on every call, even once the points are cached, so each call resets the
                // guide's look and position.
                effect_touch.setBackgroundColor(PrivacyCall.getAppContext().getResources().getColor(R.color.transparent));
                effect_touch.setX(touchEffectPoints[0]);
                effect_touch.setY(touchEffectPoints[1]);
            }
        }, 100);
    }

    private int mMinimumDistance = -1;

    /**
     * True when the finger is more than the cached minimum distance from the drag start; the
     * minimum is half of Utils.dpToPx for 40, computed on first use.
     */
    private boolean isValidArea(float x, float y) {
        if (mMinimumDistance == -1) {
            mMinimumDistance = Utils.dpToPx(40f) / 2;
        }

        boolean ret = false;

        double disX = Math.abs(x - correctX);
        double disY = Math.abs(y - correctY);
        double distance;

        // Straight-line distance written as max times sqrt(1 + (min/max)^2); for dx 30 and dy 40
        // it gives 40 * sqrt(1 + 0.5625) = 50.
        if (disX > disY) {
            distance = disX * (Math.sqrt(1 + ((disY / disX) * (disY / disX))));
        } else if (disX == 0) {
            distance = disY;
        } else {
            distance = disY * (Math.sqrt(1 + ((disX / disY) * (disX / disY))));
        }

        if (mMinimumDistance < distance) {
            ret = true;
        }

        return ret;
    }

    private float mLastMotionX = 0f;
    private float mLastMotionY = 0f;
    /**
     * Handles the touch guide and the disconnect ripple in one listener, told apart by view id;
     * always returns true so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mIsEnable) {
            float raw_x = event.getRawX();
            float raw_y = event.getRawY();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v.getId() != R.id.disconnect_ripple) {
                    // A new drag cancels a pending wrong-pair reset and guide hiding, so the
                    // display is redrawn for the new gesture right away.
                    weakHandler.removeMessages(MESSAGE_CLOSE_WRONG_EFFECT);
                    weakHandler.removeMessages(MESSAGE_HIDE_GUIDE_LINE);

                    // Only fills the array when initializeTouchGuide has not measured it yet; here
                    // it holds the raw screen location.
                    if (touchEffectPoints == null) {
                        touchEffectPoints = new int[2];
                        effect_touch.getLocationOnScreen(touchEffectPoints);
                    }

                    // Raw screen coordinates are stored because isValidArea compares against raw
                    // coordinates from later moves.
                    correctX = raw_x;
                    correctY = raw_y;
                    mDirection = -1;

                    effect_touch.setVisibility(View.VISIBLE);
                    accept_ripple.setVisibility(View.GONE);

                    layout_dir_guide.setVisibility(View.VISIBLE);
                    updateDirection();
                    moveTouchGuide(raw_x, raw_y);
                    layout_dir_guide.setVisibility(View.VISIBLE);
                    effect_touch.setBackgroundResource(R.drawable.touch_white);

                } else {
                    // Decline distances are measured in the ripple's own coordinates, from this
                    // down point.
                    declienBeforePer = -1;
                    mLastMotionX = event.getX();
                    mLastMotionY = event.getY();
                    disconnet_call_bg.setVisibility(View.VISIBLE);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (v.getId() == R.id.disconnect_ripple) {
                    if (isValidDeclineArea(event.getX(), event.getY()))
                        mResultListener.declineCalling();
                    else {
                        // Post-increment: the first short drag sees 0 and shows nothing, the
                        // second and later ones show the slide-to-decline hint.
                        if (declineCount++ > 0)
                            ToastCallGuideHelper.makeCustomCallGuideText(mContext, false, R.string.slide_to_decline).show();
                    }

                    disconnet_call_bg.setVisibility(View.INVISIBLE);
                } else {
                    // Sends the guide back to its home point whether or not a direction was
                    // chosen.
                    initializeTouchGuide();

                    // The finger never got past the minimum distance, so the lift counts as a tap
                    // and no selection changes.
                    if (mDirection == -1) {
                        accept_ripple.setVisibility(View.VISIBLE);
                        weakHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_GUIDE_LINE, 300);
                        return true;
                    }

                    // Fills the first empty slot; after a full pair both slots are reset, so there
                    // is never a third selection.
                    if (mFirstSelect == -1) {
                        mFirstSelect = mDirection;
                    } else if (mSecondSelect == -1) {
                        mSecondSelect = mDirection;
                    }

                    // Called before the check so a wrong pair is drawn in red by the both-selected
                    // branch of updateDirection.
                    updateDirection();
                    if ((mFirstSelect != -1) && (mSecondSelect != -1)) {
                        if ((mFirstPassword == mFirstSelect) && (mSecondPassword == mSecondSelect)) {
                            accept_ripple.setVisibility(View.VISIBLE);
                            weakHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_GUIDE_LINE, 300);
                            effect_touch.setVisibility(View.VISIBLE);
                            // On success mDirection equals the second selection, which is passed
                            // along with -1 as the unused third value.
                            mResultListener.onSecureResult(true, mDirection, -1);
                            mFirstSelect = mSecondSelect = mDirection = -1;
                        } else {
                            // On failure the listener gets both chosen directions, then all state
                            // is cleared before the delayed reset redraws the screen.
                            mResultListener.onSecureResult(false, mFirstSelect, mSecondSelect);
                            mFirstSelect = mSecondSelect = mDirection = -1;
                            weakHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_WRONG_EFFECT, 1000);
                        }
                    } else {
                        accept_ripple.setVisibility(View.VISIBLE);
                        weakHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_GUIDE_LINE, 300);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (v.getId() != R.id.disconnect_ripple) {
                    // Moves that arrive before touch_layout has been measured are ignored.
                    if ((touch_layout == null) || (viewScreenPoints == null) || (viewScreenPoints.length <= 0) || (effect_touch == null)) {
                        return true;
                    }

                    moveTouchGuide(raw_x, raw_y);

                    // The direction is fixed by the first move past the minimum distance and then
                    // kept for the rest of the drag.
                    if ((mDirection == -1) && isValidArea(raw_x, raw_y)) {
                        // The angle is taken from the centre of touch_layout, not from the down
                        // point, and the local names hide the fields of the same name.
                        float correctX = raw_x - viewScreenPoints[0] - touch_layout.getWidth() / 2;
                        float correctY = raw_y - viewScreenPoints[1] - touch_layout.getHeight() / 2;
                        // In screen coordinates atan2 gives 0 for right, 90 for down, -90 for up
                        // and 180 for left; adding 495 and taking modulo 360 maps up to 45, right
                        // to 135, down to 225 and left to 315, each in the middle of its quarter.
                        float degree = (float) Math.toDegrees(Math.atan2(correctY, correctX));
                        // rotate so that the up sector spans 0 to 90 degrees
                        mDirection = getPosition((495.f + degree) % 360f);

                        // Previews the new direction next to any already committed selection.
                        updateDirection(mDirection);
                    }
                } else {
                    // Scales the decline circle from circleSize to effectCircleSize in ten steps
                    // according to the drag distance.
                    int percentage = getValidAreaPercentage(event.getX(), event.getY());
                    // The step is divided first, so with sizes 100 and 200 each step is 10 and
                    // percentage 5 gives 150, with a right margin of (200 - 150) / 2 = 25.
                    int size = circleSize + (((effectCircleSize - circleSize) / 10) * percentage);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) disconnet_call_bg.getLayoutParams();
                    if (param != null) {
                        param.height = size;
                        param.width = size;
                        int margin = (effectCircleSize - size) / 2;
                        param.rightMargin = margin;
                    }

                    disconnet_call_bg.setLayoutParams(param);

                    boolean wasComplete = false;
                    boolean isComplete = false;
                    if(declienBeforePer > 9){
                        wasComplete = true;
                    }
                    if(percentage > 9){
                        isComplete = true;
                    }
                    // A value of 10 counts as complete; the hierarchy is rebuilt on the first move
                    // and on each move whose complete state matches the last one, so on the one
                    // move where the state flips it is skipped and the next move applies the new
                    // drawable.
                    if(wasComplete == isComplete || declienBeforePer == -1) {
                        Drawable drawable = mContext.getResources().getDrawable(percentage > 9 ? R.drawable.callbutton_declien_complete : R.drawable.callbutton_declien_drag);
                        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(mContext.getResources());
                        hierarchyBuilder.setBackground(drawable);
                        hierarchyBuilder.setRoundingParams(RoundingParams.asCircle());
                        GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
                        disconnet_call_bg.setHierarchy(hierarchy);
                    }
                    // Remembers this move's value for the next complete-state comparison.
                    declienBeforePer = percentage;
                }
            }
        }

        return true;
    }

    /**
     * True when the lift point is more than the Utils.dp value for 40 from the down point, using
     * the same distance formula as isValidArea.
     */
    private boolean isValidDeclineArea(float x, float y) {
        boolean ret = false;
        int minRadius = Utils.dp(40f);
        double disX = Math.abs(x - mLastMotionX);
        double disY = Math.abs(y - mLastMotionY);
        double distance;

        if (disX > disY) {
            distance = disX * (Math.sqrt(1 + ((disY / disX) * (disY / disX))));
        } else if (disX == 0) {
            distance = disY;
        } else {
            distance = disY * (Math.sqrt(1 + ((disX / disY) * (disX / disY))));
        }

        if (minRadius < distance) {
            ret = true;
        }

        return ret;
    }

    /**
     * Maps the drag distance to 0 through 10 against the Utils.dp value for 40; for a radius of
     * 120, a distance of 60 gives 5.
     */
    private int getValidAreaPercentage(float x, float y) {
        int minRadius = Utils.dp(40f);
        double disX = Math.abs(x - mLastMotionX);
        double disY = Math.abs(y - mLastMotionY);
        double distance;

        if (disX > disY)
            distance = disX * (Math.sqrt(1 + ((disY / disX) * (disY / disX))));
        else if (disX == 0)
            distance = disY;
        else
            distance = disY * (Math.sqrt(1 + ((disX / disY) * (disX / disY))));

        // Anything past the radius is capped at 10, so the circle never grows beyond
        // effectCircleSize.
        if (minRadius < distance)
            return 10;

        if(distance < 1)
            return 0;

        // Truncates toward zero; a distance exactly equal to the radius also gives 10 here.
        return (int) ((10* distance) / minRadius);
    }

    /**
     * Maps a rotated angle in [0, 360) to 0 up, 1 right, 2 bottom or 3 left; an angle of exactly 0
     * matches no range and returns -1, so the direction stays unset and the next move tries again.
     */
    private int getPosition(float degree) {
        int position = -1;

        // The ranges overlap at their ends and the first match wins, so 90, for example, counts as
        // up.
        if ((degree > 0) && (degree < 91)) {
            position = 0;
        } else if ((degree > 90) && (degree < 181)) {
            position = 1;
        } else if ((degree > 180) && (degree < 271)) {
            position = 2;
        } else if ((degree > 270) && (degree < 361)) {
            position = 3;
        }

        return position;
    }
}
