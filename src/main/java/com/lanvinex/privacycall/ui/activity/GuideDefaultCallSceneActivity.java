/*
 * Plays a timed guide for the default-call screen, driven by a Handler that calls processStep for
 * each message with what 0. Scene 1 shows for 2000 ms, then scene 2 appears, and 1000 ms later the
 * help text and arrow appear. After 2000 ms more, the hand and accept-button slide animations
 * start. When the button animation ends, the listener resets the step to 1 and posts again, so the
 * guide loops every 4000 ms until OK finishes the activity. clearMemory stops the loop by dropping
 * pending messages and nulling the handler.
 */
package com.lanvinex.privacycall.ui.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.effects.SlideGuideDefaultCallAnimation;

import java.lang.ref.WeakReference;

public class GuideDefaultCallSceneActivity extends BaseActivity {
    public final static String TAG = GuideDefaultCallSceneActivity.class.getSimpleName();

    @BindView(R.id.layer_scene_1)                       RelativeLayout layer_scene_1;
    @BindView(R.id.text_info)                           TextView       text_info;
    @BindView(R.id.layer_scene_2)                       RelativeLayout layer_scene_2;
    @BindView(R.id.btn_accept)                          ImageView      btn_accept;
    @BindView(R.id.btn_accept_temp)                     ImageView      btn_accept_temp;
    @BindView(R.id.text_help_comment)                   TextView       text_help_comment;
    @BindView(R.id.btn_hand)                            ImageView      btn_hand;
    @BindView(R.id.btn_ok)                              Button         btn_ok;
    @BindView(R.id.img_decline_arrow)                   ImageView      img_decline_arrow;
    @BindView(R.id.img_accept_arrow)                    ImageView      img_accept_arrow;


    private SlideGuideDefaultCallAnimation animHand;
    private SlideGuideDefaultCallAnimation animButton;

    /**
     * Only 0, 1 and 2 are used. The animation listener moves it back from 2 to 1.
     */
    private int currentStep = 0;

    private WeakHandler weakHandler = new WeakHandler(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide_default_callscene);

        initialize();

    }

    @Override
    protected void clearMemory() {
        // Removes pending step messages so processStep is not run after teardown. Setting the
        // handler to null makes animListener stop rescheduling.
        weakHandler.removeCallbacksAndMessages(null);
        weakHandler = null;

        btn_hand.clearAnimation();

        btn_accept.clearAnimation();
    }

    private void initialize() {

        Global.setDefaultCallGuideShow();

        layer_scene_1.setVisibility(View.VISIBLE);
        layer_scene_2.setVisibility(View.GONE);

        // For right-to-left layouts, swaps in the mirrored arrow drawables so the arrows point the
        // right way.
        if (!Utils.isRTL()) {
            img_accept_arrow.setBackgroundResource(R.drawable.arrow_answ_bg_b);
            img_decline_arrow.setBackgroundResource(R.drawable.arrow_decl_bg_left);
        } else {
            img_accept_arrow.setBackgroundResource(R.drawable.arrow_answ_bg);
            img_decline_arrow.setBackgroundResource(R.drawable.arrow_decl_bg_right);
        }


        currentStep = 0;
        weakHandler.sendEmptyMessageDelayed(0, 2000);

    }


    private void processStep() {

        if (currentStep == 0) {
            // These null checks skip a step if the bound view fields have already been cleared, as
            // the binding's unbind does.
            if (layer_scene_1 != null) {
                layer_scene_1.setVisibility( View.GONE );

                layer_scene_2.setVisibility( View.VISIBLE );
                text_help_comment.setVisibility( View.INVISIBLE );
                btn_hand.setVisibility( View.INVISIBLE );
                btn_ok.setVisibility( View.VISIBLE );
                btn_accept_temp.setVisibility( View.VISIBLE );
                btn_accept.setVisibility( View.INVISIBLE );

                currentStep = 1;
                weakHandler.sendEmptyMessageDelayed( 0, 1000 );
            }

        } else if( currentStep == 1) {
            if( text_help_comment != null ) {
                text_help_comment.setVisibility( View.VISIBLE );
                img_accept_arrow.setVisibility( View.VISIBLE );
                btn_hand.setVisibility( View.INVISIBLE );
                btn_accept.setVisibility( View.INVISIBLE );

                btn_accept_temp.setVisibility( View.VISIBLE );

                currentStep = 2;
                weakHandler.sendEmptyMessageDelayed( 0, 2000 );
            }

        } else if (currentStep == 2) {
            if (text_help_comment != null) {
                btn_accept.setVisibility( View.VISIBLE );
                btn_accept_temp.setVisibility( View.INVISIBLE );

                text_help_comment.setVisibility( View.INVISIBLE );
                img_accept_arrow.setVisibility( View.INVISIBLE );
                btn_hand.setVisibility( View.VISIBLE );

                // Button 동작 Animation 처리
                if (animHand == null) {
                    animHand = new SlideGuideDefaultCallAnimation();
                }
                animHand.setDuration( 1000 );
                animHand.start( btn_hand );

                if (animButton == null) {
                    animButton = new SlideGuideDefaultCallAnimation();
                    animButton.setAnimatorListener( animListener );
                }
                animButton.setDuration( 1000 );
                animButton.start( btn_accept );
            }
        }
    }


    @OnClick (R.id.btn_ok)
    public void onClickOkButton( View v ) {
        finish();
    }


    private Animator.AnimatorListener animListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Timing from creation: step 0 at 2000 ms, step 1 at 3000, step 2 at 5000, animation
            // end at 6000, step 1 again at 7000, and step 2 at 9000.
            if ( weakHandler != null ) {
                currentStep = 1;
                weakHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) { }

        @Override
        public void onAnimationRepeat(Animator animation) { }
    };


    /**
     * A static class holding only a weak reference, so queued messages do not keep a finished
     * activity alive. Messages that arrive after it has been collected are dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<GuideDefaultCallSceneActivity> mActivity;

        private WeakHandler(GuideDefaultCallSceneActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GuideDefaultCallSceneActivity activity = mActivity.get();
            if (activity != null) {
                int what = msg.what;
                switch (what) {
                    case 0:
                        activity.processStep();
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
