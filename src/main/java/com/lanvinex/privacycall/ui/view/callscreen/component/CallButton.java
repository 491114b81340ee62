/*
 * Incoming-call slide controls: two touch targets, one accepting and one declining the call, plus
 * an arrow hint that animates in four steps. The constructor inflates a stub from the given view,
 * wires both targets to this class's onTouch and starts a handler loop that advances the arrows
 * every 400 ms. A horizontal drag longer than 40 dp on a target vibrates and reports the result to
 * the SecureResultListener. releaseResourse unbinds the inflated views and removes pending handler
 * messages, which ends the arrow loop.
 */
package com.lanvinex.privacycall.ui.view.callscreen.component;

import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.listener.SecureResultListener;
import com.lanvinex.privacycall.ui.view.callscreen.view.CallScene;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

public class CallButton implements View.OnTouchListener, CallScene{
    private static final int MESSAGE_ARROW_ANIMATION = 1;
    private static final int MESSAGE_ARROW_ANIMATION_TIME = 400;

    private View mView;
    private ViewGroup call_btn_parent_view;
    private SecureResultListener mResultListener;
    private WeakHandler weakHandler = new WeakHandler(this);
    private ImageView accept_ripple;
    private ImageView disconnect_ripple;
    private ImageView arrow_left;
    private ImageView arrow_right;

    /**
     * Next arrow step, 0 to 3, advanced and wrapped by WeakHandler.getIndex.
     */
    private int mArrowIndex = 0;
    private SimpleDraweeView accept_call_bg;
    private SimpleDraweeView disconnet_call_bg;
    private Vibrator vb;
    /////////////////////////////////////////////////////////////
    // constructor
    /////////////////////////////////////////////////////////////
    public CallButton(View view, SecureResultListener resultListener){
        mView = view;
        mResultListener = resultListener;

        ViewStub viewStub = (ViewStub) mView.findViewById(R.id.stub_call_button_view);
        call_btn_parent_view = (ViewGroup) viewStub.inflate();

        accept_ripple = (ImageView) call_btn_parent_view.findViewById(R.id.accept_ripple);
        disconnect_ripple = (ImageView) call_btn_parent_view.findViewById(R.id.disconnect_ripple);

        arrow_left = (ImageView) call_btn_parent_view.findViewById(R.id.arrow_left);
        arrow_right = (ImageView) call_btn_parent_view.findViewById(R.id.arrow_right);

        accept_call_bg = (SimpleDraweeView) call_btn_parent_view.findViewById(R.id.accept_call_bg);
        disconnet_call_bg = (SimpleDraweeView) call_btn_parent_view.findViewById(R.id.disconnet_call_bg);

        accept_ripple.setOnTouchListener(this);
        disconnect_ripple.setOnTouchListener(this);

        // Starts the self-rescheduling arrow loop; each step posts the next one.
        weakHandler.sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);

        vb = (Vibrator) PrivacyCall.getAppContext().getSystemService(PrivacyCall.getAppContext().VIBRATOR_SERVICE);
    }

    /////////////////////////////////////////////////////////////
    // overriding functions
    /////////////////////////////////////////////////////////////
    @Override
    public void releaseResourse(){
        // Runs only when the stub was inflated; removing all messages stops the arrow loop from
        // posting again.
        if(call_btn_parent_view != null){
            ViewUnbindHelper.unbindReferences(call_btn_parent_view);
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View getView(){
        return call_btn_parent_view;
    }

    /**
     * X of the last ACTION_DOWN, compared with the ACTION_UP X to measure the slide.
     */
    private float mLastMotionX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Masking drops the pointer-index bits so multi-touch actions still match the DOWN and UP
        // cases.
        int actionCode = action & MotionEvent.ACTION_MASK;

        switch(actionCode) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = event.getX();
                switch (v.getId()) {
                    case R.id.accept_ripple:
                        // Shows the background for whichever target was pressed until the finger
                        // lifts.
                        accept_call_bg.setVisibility(View.VISIBLE);
                        break;
                    case R.id.disconnect_ripple:
                        disconnet_call_bg.setVisibility(View.VISIBLE);
                        break;
                }
                break;


            // 렉트에서 마우드를 뗐을 때.
            case MotionEvent.ACTION_UP:
                float tempX = event.getX();
                // Counted on every release, whether or not the slide was long enough.
                Global.addUnLockTryCount();

                // Only horizontal distance counts, in either direction, and it must exceed 40 dp
                // converted to pixels by Utils.dp.
                if (Math.abs(mLastMotionX - tempX)
                        > Utils.dp(PrivacyCall.getAppContext() , 40)) {

                    switch (v.getId()) {
                        case R.id.accept_ripple:
                            vb.vibrate(100);
                            // Accept passes true, with -1 for both remaining arguments.
                            mResultListener.onSecureResult(true, -1, -1);
                            break;
                        case R.id.disconnect_ripple:
                            vb.vibrate(100);
                            mResultListener.declineCalling();
                            break;
                    }
                }

                // Both backgrounds are hidden on every release, which covers a press on either
                // target.
                accept_call_bg.setVisibility(View.INVISIBLE);
                disconnet_call_bg.setVisibility(View.INVISIBLE);
                break;
        }

        return true;
    }

    private static class WeakHandler extends Handler{
        private final WeakReference<CallButton> mResultView;
        private WeakHandler(CallButton service){
            mResultView = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(final Message msg){
            CallButton view = mResultView.get();



            // If the CallButton has been collected, the message is dropped and nothing is
            // reposted, so the loop ends on its own.
            if(view != null) {
                int resourceLeftId = -1;
                int resourceRightId = -1;

                switch (msg.what){
                    case MESSAGE_ARROW_ANIMATION:

                        // Step 0 hides both arrows, step 1 shows them with the first drawables,
                        // and steps 2 and 3 swap in later drawables; only steps 1 to 3 set
                        // drawables.
                        int i = getIndex(view);

                        switch (i) {
                            case 0:
                                view.arrow_left.setVisibility(View.INVISIBLE);
                                view.arrow_right.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                view.arrow_left.setVisibility(View.VISIBLE);
                                view.arrow_right.setVisibility(View.VISIBLE);

                                resourceLeftId = R.drawable.slide_arrow_1_left;
                                resourceRightId = R.drawable.slide_arrow_1_right;
                                break;
                            case 2:
                                resourceLeftId = R.drawable.slide_arrow_2_left;
                                resourceRightId = R.drawable.slide_arrow_2_right;
                                break;
                            case 3:
                                resourceLeftId = R.drawable.slide_arrow_full_left;
                                resourceRightId = R.drawable.slide_arrow_full_right;
                                break;
                        }

                        if (resourceLeftId > -1 && resourceRightId > -1) {
                            // In right-to-left layouts the left and right drawables are swapped.
                            if (Utils.getIsRTLDirection()) {
                                view.arrow_left.setBackgroundResource(resourceRightId);
                                view.arrow_right.setBackgroundResource(resourceLeftId);
                            } else {
                                view.arrow_left.setBackgroundResource(resourceLeftId);
                                view.arrow_right.setBackgroundResource(resourceRightId);
                            }
                        }

                        // Reposts itself, so the four steps repeat every 1.6 seconds until
                        // messages are removed.
                        sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);
                        break;
                }

            }
        }

        /**
         * Returns the current step, then advances it and wraps at 4: a step of 3 is returned and
         * the field becomes 0.
         */
        public int getIndex(CallButton button) {
            int index = button.mArrowIndex;
            button.mArrowIndex++;

            if (button.mArrowIndex == 4) {
                button.mArrowIndex = 0;
            }
            return index;
        }
    }
}
