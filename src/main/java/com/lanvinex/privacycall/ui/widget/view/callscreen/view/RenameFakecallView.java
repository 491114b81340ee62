/*
 * Shows the caller's name and number on a fake-call screen, then plays a short arrow animation
 * before revealing the close button. The constructor stores the inputs and runs init. init
 * inflates and binds the layout, fills the texts from the phonebook entry for the number, sets
 * margins from the lite-mode and security settings, and posts message 1 to the handler. That
 * message runs the SlideUp on the arrow twice in a row, and the second run ends by showing the
 * close button. releaseResourse must come last: it unbinds, drops pending messages and nulls the
 * handler.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.effects.SlideUp;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

import java.lang.ref.WeakReference;

public class RenameFakecallView implements CallScene {

    private static final String TAG = RenameFakecallView.class.getSimpleName();

    @BindView(R.id.layout_top)
    LinearLayout layout_top;

    @BindView(R.id.touch_layer)
    RelativeLayout touch_layer;

    @BindView(R.id.img_arrow)
    ImageView img_arrow;

    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.tv_caller)
    TextView tv_caller;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.layer_contents)
    RelativeLayout layer_contents;

    private SlideUp mSlideUpAnimation;
    /**
     * False until the first slide-up finishes; it tells the end callback whether to replay the
     * animation or show the close button.
     */
    private boolean isAnimation = false;

    private Unbinder unbinder;

    /**
     * The handler keeps only a weak reference to the view, so queued messages do not keep a
     * released screen alive. handleMessage ignores any message once the view is gone.
     */
    private WeakHandler weakHandler = new WeakHandler(this);
    private static class WeakHandler extends Handler {
        private final WeakReference<RenameFakecallView> mResultView;

        private WeakHandler(RenameFakecallView service) {
            mResultView = new WeakReference<RenameFakecallView>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            RenameFakecallView view = mResultView.get();

            if (view != null) {
                switch (msg.what) {
                    case 0:
                        // 보여질곳을 보여준다.
                        view.touch_layer.setVisibility(View.VISIBLE);
                        // Message 1 follows half a second later, so the arrow step runs only after
                        // the touch layer is visible.
                        view.weakHandler.sendEmptyMessageDelayed(1, 500);
                        break;
                    case 1:
                        view.layout_top.setBackgroundResource(R.drawable.y4line_box);
                        view.img_arrow.setVisibility(View.VISIBLE);

                        view.startAnimation();

                        break;
                }
            }
        }
    }

    private Context mContext;
    private View view;

    private View.OnClickListener clickListener;
    private String name;
    private String number;

    public RenameFakecallView(Context context, String nickName, String phoneNumber, View.OnClickListener clickListener) {
        mContext = context;
        this.clickListener = clickListener;
        this.number = phoneNumber;
        this.name = nickName;
        init();
    }

    @Override
    public void releaseResourse() {
        // Nulling unbinder also acts as the released flag that the animation end callback checks.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        // Pending messages are dropped before the handler is nulled, so no queued step touches the
        // unbound views.
        weakHandler.removeCallbacksAndMessages(null);
        weakHandler = null;

        ViewUnbindHelper.unbindReferences(view);
    }

    @Override
    public View getView() {
        return view;
    }

    public void init() {
        view = View.inflate(mContext, R.layout.view_rename_fakecall, null);
        unbinder = ButterKnife.bind(this, view);

        // Reset here so each init starts the two-step animation from its first run.
        isAnimation = false;

        initLayout();
    }

    private void initLayout() {
        if(clickListener != null) {
            close.setOnClickListener(clickListener);
            touch_layer.setOnClickListener(clickListener);
        }

        // When the number has an entry, its visibility flags decide which lines show, and a
        // non-empty nickname from the caller wins over the stored display name. INVISIBLE keeps
        // the hidden line's space in the layout.
        Phonebook phonebook = PhonebookDBHelper.getInstance().getPhonebook(number);
        if (phonebook != null) {
            if (phonebook.isVisibleName) {
                if (TextUtils.isEmpty(name))
                    tv_caller.setText(phonebook.displayName());
                else
                    tv_caller.setText(name);
            } else {
                tv_caller.setVisibility(View.INVISIBLE);
            }

            if (phonebook.isVisibleNumber) {
                String displayNum = PhoneNumUtils.replaceSimplePhoneNumber(number);
                String format = PhoneNumUtils.formatPhoneNumber(displayNum);
                tv_number.setText(format);
            } else {
                tv_number.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_caller.setText(R.string.unknown_number);
            tv_number.setVisibility(View.INVISIBLE);
        }

        if(!Global.isCallScreenLiteMode()) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();

            if (param == null) {
                param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            int secureType = Global.getSecureType();

            // With privacy off, the secure type is treated as 0, so the smaller margin below also
            // requires privacy to be on.
            if (!Global.getPrivacyOnOff())
                secureType = 0;

            // secure types 9 and 10 with a navigation bar get a smaller top margin
            if ((secureType == 9 || secureType == 10) && Utils.isNavigationBarAvailable()) {
                param.topMargin = Utils.dp(5f);
            } else {
                param.topMargin = Utils.dp(35f);
            }

            layout_top.setLayoutParams(param);
        } else {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layer_contents.getLayoutParams();
            if (param == null) {
                param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            // Lite mode pins the contents to the parent's bottom, 315dp up with 15dp side margins,
            // instead of changing the top margin.
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            param.setMargins(Utils.dp(15f), 0, Utils.dp(15f), Utils.dp(315f));
            layer_contents.setLayoutParams(param);
        }

        // Message 1 is handled on a later pass of this thread's looper, after initLayout returns.
        // It starts the arrow animation directly, skipping the touch-layer step.
        weakHandler.sendEmptyMessage(1);
    }

    private void startAnimation() {
        // The SlideUp is created once and shared by both runs; the listener set here replaces any
        // earlier one on each call.
        if (mSlideUpAnimation == null) {
            mSlideUpAnimation = new SlideUp();
        }

        mSlideUpAnimation.setDuration(200);
        mSlideUpAnimation.setAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // If releaseResourse already ran, the views are unbound, so the callback stops
                // here.
                if (null == unbinder) {
                    return;
                }

                // Example: the first end (after 200ms) sets the flag and replays for 500ms; the
                // second end finds the flag set and shows the close button.
                if (!isAnimation) {
                    isAnimation = true;
                    mSlideUpAnimation.setDuration(500);
                    mSlideUpAnimation.start(img_arrow);
                } else {
                    close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mSlideUpAnimation.start(img_arrow);
    }
}
