package com.lanvinex.privacycall.ui.widget.view.callscreen.component;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.CallScene;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

public class RejectMessageView implements View.OnTouchListener, CallScene {
    private View mView;
    private View.OnClickListener onClickListener;

    private RelativeLayout reject_layout;
    private RelativeLayout decline_button;
    private View reject_button;

    private boolean isLockSettingCheck;

    private RelativeLayout layer_arrow_right;
    private RelativeLayout layer_arrow_left;
    private ImageView arrow_left;
    private ImageView arrow_right;
    private boolean isCallbuttonLock;
    private boolean isFirstTouch = false;

    private boolean isRTL;
    private int minimumDistance;
    private int arrowIndex = 0;
    private boolean isSetAnimation;
    private int effectCircleSize = 0;
    private int circleSize = 0;
    private SimpleDraweeView disconnet_call_bg;
    private static final int[] declineButtonBGArray = new int[]{
            R.drawable.callbutton_declien_drag_0,
            R.drawable.callbutton_declien_drag_1,
            R.drawable.callbutton_declien_drag_2,
            R.drawable.callbutton_declien_drag_3,
            R.drawable.callbutton_declien_drag_4,
            R.drawable.callbutton_declien_drag_5,
            R.drawable.callbutton_declien_drag_6,
            R.drawable.callbutton_declien_drag_7,
            R.drawable.callbutton_declien_drag_8,
            R.drawable.callbutton_declien_drag_9,
            R.drawable.callbutton_declien_drag_10};
    private RelativeLayout reject_parent_layout;

    private int declienBeforePer = -1;
    private float lastMotionX = 0, lastMotionY = 0;
    private float rejectButtonX = 0;


    private static final int MINIMUM_DISTANCE = 100;
    private static final int MESSAGE_ARROW_ANIMATION = 1;
    private static final int MESSAGE_ARROW_ANIMATION_TIME = 200;

    public RejectMessageView(View ui, View.OnClickListener onClickListener, View.OnTouchListener onTouchListener, boolean isCallbuttonLock) {
        initialize(ui, onClickListener, onTouchListener, isCallbuttonLock, true);
    }

    public RejectMessageView(View ui, View.OnClickListener onClickListener, View.OnTouchListener onTouchListener, boolean isCallbuttonLock, boolean isLockSettingCheck) {
        initialize(ui, onClickListener, onTouchListener, isCallbuttonLock, isLockSettingCheck);
    }

    private void initialize(View ui, View.OnClickListener onClickListener, View.OnTouchListener onTouchListener, boolean isCallbuttonLock, boolean isLockSettingCheck) {
        this.mView = ui;
        this.isCallbuttonLock = isCallbuttonLock;
        this.onClickListener = onClickListener;
        this.isLockSettingCheck = isLockSettingCheck;
        initData();
        initLayout(onTouchListener);
    }

    private void initData() {
        isRTL = Utils.isRTL();
        minimumDistance = Utils.dpToPx(MINIMUM_DISTANCE);
        effectCircleSize = Utils.dpToPx(110); //110dp
        circleSize = (int) PrivacyCall.getAppContext().getResources().getDimension(R.dimen.layout_default_call_button_ripple_size);
    }

    private void initLayout(final View.OnTouchListener onTouchListener) {
        reject_parent_layout = (RelativeLayout) mView.findViewById(R.id.i_reject_view);
        if (!(isCallbuttonLock && reject_parent_layout != null)) {
            reject_layout = (RelativeLayout) mView.findViewById(R.id.reject_layout);

            if (reject_layout != null) {
                reject_layout.setTag("REJECT_MESSAGES");
                reject_layout.setOnTouchListener(onTouchListener);
            }

            // ViewStub for Touch
            ViewStub stub = (ViewStub) mView.findViewById(R.id.stub_decline);
            decline_button = (RelativeLayout) stub.inflate();
            reject_button = decline_button.findViewById(R.id.reject_button);
            disconnet_call_bg = (SimpleDraweeView) decline_button.findViewById(R.id.disconnet_call_bg);   // call disconnect Background
            arrow_left = (ImageView) decline_button.findViewById(R.id.arrow_left);
            arrow_right = (ImageView) decline_button.findViewById(R.id.arrow_right);
            layer_arrow_right = (RelativeLayout) decline_button.findViewById(R.id.layer_arrow_right);
            layer_arrow_left = (RelativeLayout) decline_button.findViewById(R.id.layer_arrow_left);
            stopArrowAnimation();

            if (isLockSettingCheck) {
                decline_button.setOnTouchListener(this);
                reject_button.setBackgroundResource(R.drawable.call_btn_lock_end_red);
            } else {
                reject_button.setBackgroundResource(R.drawable.call_btn_lock_end_grey);
            }
        } else {
            reject_parent_layout.setTag("REJECT_MESSAGES");
            reject_parent_layout.setOnTouchListener(onTouchListener);
        }


    }

    @Override
    public void releaseResourse() {
        if (reject_parent_layout != null) {
            ViewUnbindHelper.unbindReferences(reject_parent_layout);
        }
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler = null;
        }
    }

    @Override
    public View getView() {
        return reject_parent_layout;
    }


    private void startArrowAnimation() {
        isSetAnimation = true;
        rejectButtonX = reject_button.getX();
        arrow_right.setVisibility(View.VISIBLE);
        arrow_left.setVisibility(View.VISIBLE);
        layer_arrow_right.setVisibility(View.VISIBLE);
        layer_arrow_left.setVisibility(View.VISIBLE);
        weakHandler.sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);
    }

    private void stopArrowAnimation() {
        isSetAnimation = false;
        if (weakHandler != null) {
            weakHandler.removeMessages(MESSAGE_ARROW_ANIMATION);
        }
        arrow_right.setVisibility(View.GONE);
        arrow_left.setVisibility(View.GONE);
        layer_arrow_right.setVisibility(View.INVISIBLE);
        layer_arrow_left.setVisibility(View.INVISIBLE);
    }

    private int getAnimationIndex() {
        int index = arrowIndex;
        arrowIndex++;
        if (arrowIndex == 4) {
            arrowIndex = 0;
        }
        return index;
    }

    private void processArrowAnimation() {
        int index = getAnimationIndex();
        if (index == 0) {
            arrow_left.setVisibility(View.INVISIBLE);
            arrow_right.setVisibility(View.INVISIBLE);
        } else {
            arrow_left.setVisibility(View.VISIBLE);
            arrow_right.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams param_l = (RelativeLayout.LayoutParams) arrow_left.getLayoutParams();
            RelativeLayout.LayoutParams param_r = (RelativeLayout.LayoutParams) arrow_right.getLayoutParams();
            if (param_l != null && param_r != null) {
                if (!isRTL) {
                    param_r.setMarginStart((layer_arrow_left.getWidth() / 5) * (4 - ((index - 1) * 2)));
                    param_l.setMarginStart((layer_arrow_right.getWidth() / 5) * ((index - 1) * 2));
                } else {
                    param_r.setMarginStart((layer_arrow_left.getWidth() / 5) * ((index - 1) * 2));
                    param_l.setMarginStart((layer_arrow_right.getWidth() / 5) * (4 - ((index - 1) * 2)));
                }
                arrow_left.setLayoutParams(param_l);
                arrow_right.setLayoutParams(param_r);
            }
        }
    }


    private WeakHandler weakHandler = new WeakHandler(this);

    private static class WeakHandler extends Handler {

        private WeakHandler(RejectMessageView rejectMessageView) {
            mResultView = new WeakReference<>(rejectMessageView);
        }

        private final WeakReference<RejectMessageView> mResultView;

        @Override
        public void handleMessage(Message msg) {
            RejectMessageView rejectMessageView = mResultView.get();
            if (rejectMessageView != null) {
                if (rejectMessageView.isSetAnimation) {
                    switch (msg.what) {
                        case MESSAGE_ARROW_ANIMATION:
                            rejectMessageView.processArrowAnimation();
                            sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);
                            break;
                    }
                }

            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        float curX = event.getX();
        float curY = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startArrowAnimation();
                declienBeforePer = -1;
                isFirstTouch = true;
                if (!isCallbuttonLock) {
                    disconnet_call_bg.setVisibility(View.VISIBLE);
                }
                setDisconnectCallBtn(curX, 0);
                break;

            case MotionEvent.ACTION_UP:
                if (isFirstTouch) {
                    lastMotionX = curX;
                    lastMotionY = curY;
                    isFirstTouch = false;
                }
                if (!isCallbuttonLock) {
                    disconnet_call_bg.setVisibility(View.INVISIBLE);
                }

                stopArrowAnimation();
                reject_button.setX(rejectButtonX);

                if (isValidArea(curX, curY)) {
                    onClickListener.onClick(decline_button);

                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isFirstTouch) {
                    lastMotionX = curX;
                    lastMotionY = curY;
                    isFirstTouch = false;
                }
                int percentage = getValidAreaPercentage(curX, curY);
                if (!(declienBeforePer == percentage)) {
                    setDisconnectCallBtn(curX, percentage);
                }
                declienBeforePer = percentage;

                if (!isValidArea(curX, curY)) {
                    float declineButtonMarginStart = rejectButtonX;
                    reject_button.setX(declineButtonMarginStart - (lastMotionX - (curX)));
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                if (!isCallbuttonLock) {
                    disconnet_call_bg.setVisibility(View.INVISIBLE);
                }
                stopArrowAnimation();
                reject_button.setX(rejectButtonX);
                break;

            default:
                break;
        }

        return true;
    }

    private boolean isValidArea(float x, float y) {
        float length = Math.abs(x - lastMotionX);
        float height = Math.abs(y - lastMotionY);
        double dis = getMoveDistance(length, height);
        return minimumDistance < dis ? true : false;
    }

    private int getValidAreaPercentage(float x, float y) {
        int percentage = 0;
        float length = Math.abs(x - lastMotionX);
        float height = Math.abs(y - lastMotionY);
        double dis = getMoveDistance(length, height);
        if (minimumDistance < dis) {
            percentage = 10;
        } else if (dis < 1) {
            percentage = 0;
        } else {
            percentage = (int) ((dis * 10) / minimumDistance);
        }
        return percentage;
    }

    private double getMoveDistance(double length, double height) {
        double moveDistance = 0;
        if (length > height) {
            moveDistance = length * Math.sqrt((height / length) * (height / length) + 1);
        } else if (height == 0) {
            moveDistance = 0;
        } else {
            moveDistance = height * Math.sqrt((length / height) * (length / height) + 1);
        }
        return moveDistance;
    }


    private void setDisconnectCallBtn(float x, int percentage) {
        int currentCircleSize = circleSize + ((effectCircleSize - circleSize) / 10) * percentage;
        int w = Utils.dpToPx(250);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) disconnet_call_bg.getLayoutParams();
        if (param != null) {
            param.width = (w > effectCircleSize) ? w : effectCircleSize;
            param.height = Utils.dpToPx(40);
            param.rightMargin = Utils.dpToPx(5) + (effectCircleSize - currentCircleSize) / 2;
        }
        disconnet_call_bg.setLayoutParams(param);

        int corners = Utils.dpToPx(50);
        Drawable drawable = PrivacyCall.getAppContext().getResources().getDrawable(declineButtonBGArray[percentage]);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(PrivacyCall.getAppContext().getResources());
        builder.setBackground(drawable);
        builder.setRoundingParams(RoundingParams.fromCornersRadii(corners, corners, corners, corners));
        GenericDraweeHierarchy hierarchy = builder.build();
        disconnet_call_bg.setHierarchy(hierarchy);
    }

}
