/*
 * Shows the outcome of a fake call attempt as a custom RelativeLayout: either a success panel, or
 * a fail panel whose result text depends on Global.getSecureType. The constructors inflate the
 * layout into this view and bind its child views. The owner then calls initialize with the result
 * and one click listener, which is shared by all four buttons. On success, a chain of delayed
 * Handler messages steps through seven animation stages, each stage scheduling the next, and ends
 * by showing the unknown-caller guide. Detaching from the window cancels pending stages and
 * unbinds the views, and attaching again rebinds them.
 */
package com.lanvinex.privacycall.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.effects.Alpha;
import com.lanvinex.privacycall.utils.effects.SlideDown;

import java.lang.ref.WeakReference;

public class FakeCallResultView extends RelativeLayout {

    private LayoutInflater mInflate;
    private Context mContext;
    private View mainView;
    Unbinder unbinder;

    @BindView(R.id.view_icon)
    View view_icon;
    @BindView(R.id.text_result)
    TextView text_result;
    @BindView(R.id.text_explain)
    TextView text_explain;
    @BindView(R.id.button_1)
    Button button_1;
    @BindView(R.id.button_2)
    Button button_2;
    @BindView(R.id.view_logo)
    View failTitle;
    @BindView(R.id.fail_view)
    ViewGroup failView;
    @BindView(R.id.success_view)
    ViewGroup successView;


    @BindView(R.id.anim_image_toast)
    LinearLayout anim_image_toast;
    @BindView(R.id.anim_image_arrow)
    ImageView anim_image_arrow;
    @BindView(R.id.layer_success_message)
    RelativeLayout layer_success_message;
    @BindView(R.id.layer_alert)
    RelativeLayout layer_alert_title;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.button_layout)
    LinearLayout button_layout;
    @BindView(R.id.layer_guide_unknown_caller)
    LinearLayout layer_guide_unknown_caller;
    @BindView(R.id.btn_unknown_caller_no)
    Button btn_unknown_caller_no;
    @BindView(R.id.btn_unknown_caller_yes)
    Button btn_unknown_caller_yes;
    @BindView(R.id.text_unknown_guide)
    TextView text_unknown_guide;

    /**
     * Last result passed to initialize; read back through getIsSuccess.
     */
    private boolean isSuccess = false;

    /**
     * Durations in milliseconds of each fade or slide; TIME_ALERT_EFFECT is also used for the
     * number fade.
     */
    private static final int TIME_ALERT_EFFECT = 500;
    private static final int TIME_ARROW_EFFECT = 500;
    private static final int TIME_TOAST_EFFECT = 700;
    private Alpha alertEffect;
    private Alpha numberEffect;
    private Alpha toastEffect;
    private SlideDown arrowEffect;

    /**
     * Message codes 0 to 6 double as indexes into ANIMATION_GAP_TIME: the entry at a stage's index
     * is the delay before that stage runs.
     */
    private static final int HANDLER_MESSAGE_ANIMATION_STEP_1 = 0;
    private static final int HANDLER_MESSAGE_ANIMATION_STEP_2 = 1;
    private static final int HANDLER_MESSAGE_ANIMATION_STEP_3 = 2;
    private static final int HANDLER_MESSAGE_ANIMATION_STEP_4 = 3;
    private static final int HANDLER_MESSAGE_ANIMATION_STEP_5 = 4;
    private static final int HANDLER_MESSAGE_ANIMATION_STEP_6 = 5;
    private static final int HANDLER_MESSAGE_ANIMATION_STEP_7 = 6;
    /**
     * Worked total: 2000 + 0 + 1500 + 500 + 500 + 700 + 500 gives 5700 ms from initialize to the
     * unknown-caller guide, with stage 2 following stage 1 at once.
     */
    private static final long[] ANIMATION_GAP_TIME = new long[]{2 * 1000L, 0L, 1500L, 500L, 500L, 700L, 500L};
    /**
     * Created with the view, so it uses the Looper of the thread constructing the view, and all
     * stages run on that thread.
     */
    private WeakHandler weakHandler = new WeakHandler(this);


    public FakeCallResultView(Context context) {
        super(context);
        init(context);
    }

    public FakeCallResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FakeCallResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called by every constructor. Inflating with attachToRoot true adds the layout's content to
     * this view and returns this view as mainView, which is the source ButterKnife searches.
     */
    public void init(Context context) {
        mContext = context;

        mInflate = LayoutInflater.from(mContext);
        mainView = mInflate.inflate(R.layout.activity_fake_call_result, this, true);
        unbinder = ButterKnife.bind(this, mainView);
    }

    public void initialize(boolean isSuccess, OnClickListener listener) {
        // A detach clears the bindings, so rebinding here keeps initLayout from touching null
        // fields when the view is reused.
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
        initLayout(isSuccess, listener);
    }

    /**
     * Resets every view the animation touches to its starting visibility before branching, so the
     * same view can be set up for either result.
     */
    private void initLayout(boolean isSuccess, OnClickListener listener) {
        this.isSuccess = isSuccess;
        Utils.setVisibleOrGone(successView, this.isSuccess);
        Utils.setVisibleOrGone(failView, !this.isSuccess);

        anim_image_toast.setVisibility(INVISIBLE);
        anim_image_arrow.setVisibility(INVISIBLE);
        // In right-to-left layouts the arrow image is mirrored by scaling X by -1.
        if (Utils.isRTL()) {
            anim_image_arrow.setScaleX(-1);
        }
        layer_success_message.setVisibility(GONE);

        layer_guide_unknown_caller.setVisibility(GONE);

        // Success shows the explanation and a single Done button; failure hides the explanation
        // and shows button_2 beside a retry label on button_1.
        view_icon.setBackgroundResource(isSuccess ? R.drawable.fakecall_success : R.drawable.fakecall_fail);
        text_explain.setVisibility(isSuccess ? VISIBLE : GONE);
        button_2.setVisibility(isSuccess ? GONE : VISIBLE);
        button_1.setText(isSuccess ? R.string.Done : R.string.fakecall_call_retry_virtual_call);

        // Despite its name, getFailComments also supplies the success text.
        text_result.setText(getFailComments(isSuccess));

        // The same listener serves every button, so the receiver must tell them apart by the
        // clicked view.
        button_1.setOnClickListener(listener);
        button_2.setOnClickListener(listener);
        btn_unknown_caller_no.setOnClickListener(listener);
        btn_unknown_caller_yes.setOnClickListener(listener);

        // Only a success result starts the animation; on failure the buttons stay visible and no
        // messages are queued.
        if (this.isSuccess) {
            button_layout.setVisibility(GONE);

            layer_success_message.setVisibility(VISIBLE);
            // The first stage runs 2000 ms later, while the success message is showing.
            weakHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ANIMATION_STEP_1, ANIMATION_GAP_TIME[0]);
        }
    }

    /**
     * Runs one animation stage per call and queues the next one, so the stages form a chain that
     * any removeCallbacksAndMessages call stops.
     */
    private void setAnimation(int anim_type) {

        if (anim_type == HANDLER_MESSAGE_ANIMATION_STEP_1) {

            // Stage 1 hides the success message and sets every animated view INVISIBLE rather than
            // GONE, keeping their space in the layout so later reveals do not shift it.
            layer_success_message.setVisibility(GONE);

            layer_alert_title.setVisibility(INVISIBLE);
            anim_image_toast.setVisibility(INVISIBLE);
            anim_image_arrow.setVisibility(INVISIBLE);
            number.setVisibility(INVISIBLE);

            // Sent without a delay, so stage 2 runs as soon as the queue reaches it.
            weakHandler.sendEmptyMessage(HANDLER_MESSAGE_ANIMATION_STEP_2);
        } else if (anim_type == HANDLER_MESSAGE_ANIMATION_STEP_2) {

            layer_alert_title.setVisibility(VISIBLE);

            // Each Alpha or SlideDown effect is created on first use and reused on later runs.
            if (alertEffect == null) alertEffect = new Alpha();
            alertEffect.setDuration(TIME_ALERT_EFFECT);
            alertEffect.start(layer_alert_title);

            // Waits 1500 ms, longer than the 500 ms alert fade, before the arrow slide.
            weakHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ANIMATION_STEP_3, ANIMATION_GAP_TIME[2]);
        } else if (anim_type == HANDLER_MESSAGE_ANIMATION_STEP_3) {

            // The toast stays hidden here and appears only in stage 5, after the number.
            anim_image_toast.setVisibility(INVISIBLE);
            anim_image_arrow.setVisibility(View.VISIBLE);

            if (arrowEffect == null) arrowEffect = new SlideDown();
            arrowEffect.setDuration(TIME_ARROW_EFFECT);
            arrowEffect.start(anim_image_arrow);

            weakHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ANIMATION_STEP_4, ANIMATION_GAP_TIME[3]);
        } else if (anim_type == HANDLER_MESSAGE_ANIMATION_STEP_4) {

            number.setVisibility(View.VISIBLE);

            if (numberEffect == null) numberEffect = new Alpha();
            numberEffect.setDuration(TIME_ALERT_EFFECT);
            numberEffect.start(number);

            weakHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ANIMATION_STEP_5, ANIMATION_GAP_TIME[4]);
        } else if (anim_type == HANDLER_MESSAGE_ANIMATION_STEP_5) {

            // The arrow stays visible while the toast fades in over 700 ms, and stage 6 is queued
            // after the same 700 ms.
            anim_image_toast.setVisibility(View.VISIBLE);
            anim_image_arrow.setVisibility(View.VISIBLE);

            if (toastEffect == null) toastEffect = new Alpha();
            toastEffect.setDuration(TIME_TOAST_EFFECT);
            toastEffect.start(anim_image_toast);

            weakHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ANIMATION_STEP_6, ANIMATION_GAP_TIME[5]);
        } else if (anim_type == HANDLER_MESSAGE_ANIMATION_STEP_6) {
            // Stage 6 starts no effect; it only adds a 500 ms pause before the guide.
            weakHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ANIMATION_STEP_7, ANIMATION_GAP_TIME[6]);
        } else if (anim_type == HANDLER_MESSAGE_ANIMATION_STEP_7) {
            // Clears anything still queued, so the chain ends here.
            weakHandler.removeCallbacksAndMessages(null);

            // The null checks cover fields cleared by unbind; the guide text is HTML taken from a
            // string resource.
            if (text_unknown_guide != null && layer_guide_unknown_caller != null) {
                text_unknown_guide.setText(Html.fromHtml(mContext.getString(R.string.guide_expain_unknown_number)));
                layer_guide_unknown_caller.setVisibility(VISIBLE);
            }
        }
    }

    //Fail Comments -----------
    private String getFailComments(boolean isSuccess) {
        // Starts empty, so a failure with a secure type other than 4, 9, 6 or 8 leaves text_result
        // blank.
        String comments = "";

        // Each checked value selects its own string resource; getSecureType is called again for
        // each comparison.
        if (isSuccess) {
            comments = getResources().getString(R.string.fakecall_success);
        } else if (Global.getSecureType() == 4) {
            comments = getResources().getString(R.string.set_pattern_lock_wrong_comment);
        } else if (Global.getSecureType() == 9) {
            comments = getResources().getString(R.string.set_number_lock_wrong_comment);
        } else if (Global.getSecureType() == 6) {
            comments = getResources().getString(R.string.set_button_lock_wrong_comment);
        } else if (Global.getSecureType() == 8) {
            comments = getResources().getString(R.string.fakecall_call_button_fail);
        }

        return comments;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending stages are cancelled first, because they would otherwise run setAnimation on
        // fields that unbind is about to null.
        weakHandler.removeCallbacksAndMessages(null);

        // The unbinder is nulled after use because unbind throws on a second call;
        // onAttachedToWindow or initialize then binds again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDetachedFromWindow();
    }


    /**
     * Static and holding the view only weakly, so queued delayed messages do not keep a detached
     * view alive.
     */
    private static class WeakHandler extends Handler {

        private final WeakReference<FakeCallResultView> mResultView;

        private WeakHandler(FakeCallResultView service) {
            mResultView = new WeakReference<FakeCallResultView>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has been collected, the message is dropped and the chain stops.
            FakeCallResultView view = mResultView.get();
            if (view != null) {
                switch (msg.what) {
                    case HANDLER_MESSAGE_ANIMATION_STEP_1:
                    case HANDLER_MESSAGE_ANIMATION_STEP_2:
                    case HANDLER_MESSAGE_ANIMATION_STEP_3:
                    case HANDLER_MESSAGE_ANIMATION_STEP_4:
                    case HANDLER_MESSAGE_ANIMATION_STEP_5:
                    case HANDLER_MESSAGE_ANIMATION_STEP_6:
                    case HANDLER_MESSAGE_ANIMATION_STEP_7:
                        // msg.what is passed on as the stage code; any other code is ignored.
                        view.setAnimation(msg.what);
                        break;
                }
            }
        }
    }
}
