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

public class RejectMessage implements CallScene, View.OnTouchListener {
    private static final String TAG = RejectMessage.class.getSimpleName();

    private static final int MESSAGE_ARROW_ANIMATION = 1;
    private static final int MESSAGE_ARROW_ANIMATION_TIME = 200;
    RelativeLayout reject_parent_layout;
    RelativeLayout reject_layout;
    private int mArrowIndex = 0;
    private WeakHandler weakHandler;
    private View.OnClickListener onClickListener;
    private boolean mIsDefaultView;
    public View mView;
    SimpleDraweeView disconnet_call_bg;
    View reject_button;
    RelativeLayout decline_button;

    ImageView arrow_left;
    ImageView arrow_right;
    RelativeLayout layer_arrow_left;
    RelativeLayout layer_arrow_right;
    private int effectCircleSize = 0;
    private int circleSize = 0;

    private float mLastMotionX = 0;
    private float mLastMotionY = 0;
    private int declienBeforePer = -1;

    private boolean isRTL = false;


    public RejectMessage(View view, View.OnClickListener onClickListener, View.OnTouchListener slideTouchListener, boolean isDefaultView) {
        weakHandler = new WeakHandler(this);
        mView = view;
        mIsDefaultView = isDefaultView;

        this.onClickListener = onClickListener;
        this.isRTL = Utils.isRTL();
        reject_parent_layout = (RelativeLayout) mView.findViewById(R.id.i_reject_view);

        if (isDefaultView && reject_parent_layout != null) {
            reject_parent_layout.setTag("REJECT_MESSAGES");
            reject_parent_layout.setOnTouchListener(slideTouchListener);
        } else {
            reject_layout = (RelativeLayout) mView.findViewById(R.id.reject_layout);
            if (reject_layout != null) {
                reject_layout.setTag("REJECT_MESSAGES");
                reject_layout.setOnTouchListener(slideTouchListener);
            }

            ViewStub stub = (ViewStub) mView.findViewById(R.id.stub_decline);
            decline_button = (RelativeLayout) stub.inflate();

            reject_button = decline_button.findViewById(R.id.reject_button);
            disconnet_call_bg = (SimpleDraweeView) decline_button.findViewById(R.id.disconnet_call_bg);

            arrow_left = (ImageView) decline_button.findViewById(R.id.arrow_left);
            arrow_right = (ImageView) decline_button.findViewById(R.id.arrow_right);
            layer_arrow_right = (RelativeLayout) decline_button.findViewById(R.id.layer_arrow_right);
            layer_arrow_left = (RelativeLayout) decline_button.findViewById(R.id.layer_arrow_left);
            decline_button.setOnTouchListener(this);

            reject_button.setBackgroundResource(R.drawable.call_btn_lock_end_red);
            weakHandler.sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);
        }

        effectCircleSize = (int) PrivacyCall.getAppContext().getResources().getDimension(R.dimen.view_reject_message_declien_effect_size);
        circleSize = (int) PrivacyCall.getAppContext().getResources().getDimension(R.dimen.layout_default_call_button_ripple_size);
    }

    @Override
    public void releaseResourse() {
        if (reject_parent_layout != null) {
            ViewUnbindHelper.unbindReferences(reject_parent_layout);
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler = null;
        }
    }

    @Override
    public View getView() {
        return reject_parent_layout;
    }

    private static class WeakHandler extends Handler {
        private final WeakReference<RejectMessage> mResultView;

        private WeakHandler(RejectMessage service) {
            mResultView = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            RejectMessage view = mResultView.get();
            if (view == null) {
                return;
            }
            int index;

            if (msg.what == MESSAGE_ARROW_ANIMATION) {
                index = getIndex(view);

                if (index == 0) {
                    view.arrow_left.setVisibility(View.INVISIBLE);
                    view.arrow_right.setVisibility(View.INVISIBLE);
                } else {
                    view.arrow_left.setVisibility(View.VISIBLE);
                    view.arrow_right.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams param_l = (RelativeLayout.LayoutParams) view.arrow_left.getLayoutParams();
                    RelativeLayout.LayoutParams param_r = (RelativeLayout.LayoutParams) view.arrow_right.getLayoutParams();
                    if (param_l != null && param_r != null) {
                        if (!view.isRTL) {
                            param_r.setMarginStart(view.layer_arrow_left.getWidth() / 5 * (4 - ((index - 1) * 2)));
                            param_l.setMarginStart(view.layer_arrow_right.getWidth() / 5 * ((index - 1) * 2));
                        } else {
                            param_r.setMarginStart(view.layer_arrow_left.getWidth() / 5 * ((index - 1) * 2));
                            param_l.setMarginStart(view.layer_arrow_right.getWidth() / 5 * (4 - ((index - 1) * 2)));
                        }

                        view.arrow_left.setLayoutParams(param_l);
                        view.arrow_right.setLayoutParams(param_r);
                    }
                }
                sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);
            }
        }

        public int getIndex(RejectMessage view) {
            int index = view.mArrowIndex;
            if (++view.mArrowIndex == 4) view.mArrowIndex = 0;
            return index;
        }
    }

    private int getValidAreaPercentage(float curX, float curY) {
        int per;
        // 해당영역이 처리되어야할 + hit area
        int devWidth = Utils.dp(40);

        // 현재 좌표가 원점으로 부터 떨어진 거리 구하기
        double xBtm = Math.abs(curX - mLastMotionX);
        double yBtm = Math.abs(curY - mLastMotionY);

        //원 영역과 비교(대각선 거리전체)
        double deltaWidth;
        if (xBtm > yBtm) {
            //보정
            deltaWidth = xBtm * Math.sqrt(1 + ((yBtm / xBtm) * (yBtm / xBtm)));
        } else if (yBtm == 0) {
            deltaWidth = 0;
        } else {
            deltaWidth = yBtm * Math.sqrt(1 + ((xBtm / yBtm) * (xBtm / yBtm)));
        }

        if (devWidth < deltaWidth) {
            per = 10;
        } else if (deltaWidth < 1) {
            per = 0;
        } else {
            per = (int) (10 * deltaWidth / devWidth);
        }

        return per;
    }

    private boolean isValidArea(float curX, float curY) {
        boolean result = false;
        // 해당영역이 처리되어야할 + hit area
        int devWidth = Utils.dp(40);

        // 현재 좌표가 원점으로 부터 떨어진 거리 구하기
        double xBtm = Math.abs(curX - mLastMotionX);
        double yBtm = Math.abs(curY - mLastMotionY);

        //원 영역과 비교(대각선 거리전체)
        double deltaWidth;
        if (xBtm > yBtm) {
            //보정
            deltaWidth = xBtm * Math.sqrt(1 + ((yBtm / xBtm) * (yBtm / xBtm)));
        } else if (yBtm == 0) {
            deltaWidth = 0;
        } else {
            deltaWidth = yBtm * Math.sqrt(1 + ((xBtm / yBtm) * (xBtm / yBtm)));
        }

        if (devWidth < deltaWidth) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                declienBeforePer = -1;
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();
                if (!mIsDefaultView) {
                    disconnet_call_bg.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isValidArea(event.getX(), event.getY())) {
                    onClickListener.onClick(decline_button);
                }
                if (!mIsDefaultView) {
                    disconnet_call_bg.setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int percentage = getValidAreaPercentage(event.getX(), event.getY());

                int currentCircleSize = circleSize + (((effectCircleSize - circleSize) / 10) * (percentage));
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) disconnet_call_bg.getLayoutParams();
                if (param != null) {
                    param.height = currentCircleSize;
                    param.width = currentCircleSize;

                    param.rightMargin = (Utils.dpToPx(5) + ((effectCircleSize - currentCircleSize) / 2));
                }
                disconnet_call_bg.setLayoutParams(param);
                // Rebuild the background only when the drag crosses the completion threshold
                if ((declienBeforePer > 9) != (percentage > 9) || declienBeforePer == -1) {
                    Drawable drawable = PrivacyCall.getAppContext().getResources().getDrawable(percentage > 9 ? R.drawable.callbutton_declien_complete : R.drawable.callbutton_declien_drag);
                    GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(PrivacyCall.getAppContext().getResources());
                    builder.setBackground(drawable);
                    builder.setRoundingParams(RoundingParams.asCircle());
                    GenericDraweeHierarchy hierarchy = builder.build();
                    disconnet_call_bg.setHierarchy(hierarchy);
                }

                declienBeforePer = percentage;
                break;
        }
        return true;
    }
}
