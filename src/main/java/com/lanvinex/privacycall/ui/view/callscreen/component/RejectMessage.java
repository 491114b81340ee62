/*
 * Call-screen decline area that works in one of two modes chosen by the constructor. In default
 * mode the reject layout is tagged and given the caller's touch listener, and nothing else is set
 * up. Otherwise the reject layout, if found, gets that tag and listener, and a decline button is
 * inflated from a stub with this class as its touch listener. A handler loop then animates the
 * slide arrows in four steps every 400 ms. A horizontal drag longer than 40 dp on the decline
 * button calls the caller's click listener with that button.
 */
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
import com.lanvinex.privacycall.ui.view.callscreen.view.CallScene;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

public class RejectMessage implements CallScene, View.OnTouchListener {
    private static final String TAG = RejectMessage.class.getSimpleName();
    public View mView;
    RelativeLayout reject_parent_layout;
    RelativeLayout reject_layout;
    RelativeLayout decline_button;
    View reject_button;
    SimpleDraweeView disconnet_call_bg;
    ImageView arrow_left;
    ImageView arrow_right;
    /**
     * Guards every use of disconnet_call_bg in onTouch, since that view is only looked up in the
     * decline-button branch.
     */
    private boolean mIsDefaultView;

    private View.OnClickListener onClickListener;

    private static final int MESSAGE_ARROW_ANIMATION = 1;
    private static final int MESSAGE_ARROW_ANIMATION_TIME = 400;
    private WeakHandler weakHandler = new WeakHandler(this);
    private int mArrowIndex = 0;

    /**
     * X of the last ACTION_DOWN on the decline button, compared with the release X.
     */
    private float mLastMotionX = 0;

    /////////////////////////////////////////////////////////////
    // constructor
    /////////////////////////////////////////////////////////////
    public RejectMessage(View view, View.OnClickListener onCLickListener, View.OnTouchListener onTouchListener, boolean isDefaultView){
        mView = view;

        mIsDefaultView = isDefaultView;

        onClickListener = onCLickListener;

        reject_parent_layout = (RelativeLayout) mView.findViewById(R.id.i_reject_view);

        // Default mode needs the reject layout; if it is missing, the decline-button setup below
        // runs instead.
        if (isDefaultView && reject_parent_layout != null) {
            // The same tag string is set in both branches, so the view handed to the shared touch
            // listener carries it in either mode.
            reject_parent_layout.setTag("REJECT_MESSAGES");
            reject_parent_layout.setOnTouchListener(onTouchListener);
        } else {

            reject_layout = (RelativeLayout) mView.findViewById(R.id.reject_layout);

            if(reject_layout != null) {
                reject_layout.setTag("REJECT_MESSAGES");
                reject_layout.setOnTouchListener(onTouchListener);
            }

            ViewStub viewStub = (ViewStub) mView.findViewById(R.id.stub_decline);

            decline_button = (RelativeLayout) viewStub.inflate();

            reject_button = decline_button.findViewById(R.id.reject_button);
            disconnet_call_bg = (SimpleDraweeView) decline_button.findViewById(R.id.disconnet_call_bg);

            arrow_left = (ImageView) decline_button.findViewById(R.id.arrow_left);
            arrow_right = (ImageView) decline_button.findViewById(R.id.arrow_right);

            // This class handles the slide gesture only on the inflated decline button.
            decline_button.setOnTouchListener(this);

            reject_button.setBackgroundResource(R.drawable.call_btn_lock_end_red);

            // The arrow loop runs only in this branch; in default mode the arrow fields stay
            // unset.
            weakHandler.sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);
        }
    }

    /////////////////////////////////////////////////////////////
    // overriding functions
    /////////////////////////////////////////////////////////////
    @Override
    public void releaseResourse(){
        // Runs whenever the reject layout was found, in either mode; removing messages stops the
        // arrow loop.
        if(reject_parent_layout != null){
            ViewUnbindHelper.unbindReferences(reject_parent_layout);
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View getView() {
        // Returns the reject layout in both modes, not the inflated decline button.
        return reject_parent_layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        int actionCode = action & MotionEvent.ACTION_MASK;

        switch(actionCode) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = event.getX();

                // The pressed background exists only outside default mode.
                if (!mIsDefaultView) {
                    disconnet_call_bg.setVisibility(View.VISIBLE);
                }

                break;


            // 렉트에서 마우드를 뗐을 때.
            case MotionEvent.ACTION_UP:
                float tempX = event.getX();

                // Only horizontal distance counts, in either direction, and it must exceed 40 dp
                // in pixels; shorter drags only hide the background.
                if (Math.abs(mLastMotionX - tempX)
                        > Utils.dp(PrivacyCall.getAppContext(), 40)) {

                    // The inflated decline button is passed as the clicked view.
                    onClickListener.onClick(decline_button);
                }

                if (!mIsDefaultView) {
                    disconnet_call_bg.setVisibility(View.INVISIBLE);
                }
                break;
        }

        return true;
    }

    private static class WeakHandler extends Handler{
        private final WeakReference<RejectMessage> mResultView;
        private WeakHandler(RejectMessage service){
            mResultView = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(final Message msg){
            RejectMessage view = mResultView.get();

            // A collected RejectMessage drops the message, and nothing is reposted.
            if(view != null) {
                int resourceLeftId = -1;
                int resourceRightId = -1;

                switch (msg.what){
                    case MESSAGE_ARROW_ANIMATION:

                        // Step 0 hides both arrows, step 1 shows them with the first drawables,
                        // and steps 2 and 3 change the drawables only.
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
                            // Right-to-left layouts swap the left and right drawables.
                            if (Utils.isRTL()) {
                                view.arrow_left.setBackgroundResource(resourceRightId);
                                view.arrow_right.setBackgroundResource(resourceLeftId);
                            } else {
                                view.arrow_left.setBackgroundResource(resourceLeftId);
                                view.arrow_right.setBackgroundResource(resourceRightId);
                            }
                        }

                        // Reposting keeps a 400 ms step until removeCallbacksAndMessages is
                        // called.
                        sendEmptyMessageDelayed(MESSAGE_ARROW_ANIMATION, MESSAGE_ARROW_ANIMATION_TIME);
                        break;
                }
            }
        }

        /**
         * Returns the current step, then advances it and wraps at 4, giving 0, 1, 2, 3, 0 and so
         * on.
         */
        public int getIndex(RejectMessage button) {
            int index = button.mArrowIndex;
            button.mArrowIndex++;

            if (button.mArrowIndex == 4) {
                button.mArrowIndex = 0;
            }
            return index;
        }
    }
}
