/*
 * Shows the outcome of a fake call attempt as either a success screen or a failure screen built
 * from an inflated layout. Construction inflates the layout into this view and binds its children.
 * initialize must then be called to choose which panel, icon, buttons and message appear, and to
 * attach one shared click listener. The bindings are dropped when the view leaves a window and
 * restored when it returns, so the bound fields are usable only while bound.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.utils.Utils;

public class FakeCallResultView extends RelativeLayout {
    public Context mContext;

    @BindView(R.id.button_1)
    public Button button_1;
    @BindView(R.id.view_icon)
    public View view_icon;
    @BindView(R.id.text_result)
    public TextView text_result;
    @BindView(R.id.text_explain)
    public TextView text_explain;
    @BindView(R.id.button_layout)
    public LinearLayout button_layout;
    @BindView(R.id.button_2)
    public Button button_2;
    @BindView(R.id.button_retry)
    public LinearLayout button_retry;

    @BindView(R.id.view_logo)
    public View failTitle;
    @BindView(R.id.fail_view)
    public ViewGroup failView;
    @BindView(R.id.success_view)
    public ViewGroup successView;

    /**
     * Holds the last value passed to initialize; it is false until then.
     */
    public boolean isSuccess = false;

    /**
     * Non-null exactly while the child fields are bound. The attach and detach callbacks test it
     * so that they never bind twice or unbind twice.
     */
    public Unbinder unbinder;
    public LayoutInflater mInflate;
    public View mainView;

    public FakeCallResultView(Context context) {
        super(context);
        init(context);
    }

    public FakeCallResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FakeCallResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.mContext = context;
        mInflate = LayoutInflater.from(mContext);
        // Passing this as root with attachToRoot true adds the layout's views as children of this
        // RelativeLayout, so binding against mainView finds them.
        mainView = mInflate.inflate(R.layout.activity_fake_call_result, this, true);
        unbinder = ButterKnife.bind(this, mainView);
    }

    /**
     * Call this only while the bindings are in place, since every step dereferences bound fields.
     */
    public void initialize(boolean isSuccess, OnClickListener listener) {

        initLayout(isSuccess, listener);
    }

    private void initLayout(boolean isSuccess, OnClickListener listener) {
        this.isSuccess = isSuccess;
        // Exactly one of the success and fail panels is visible.
        Utils.setVisibleOrGone(successView, this.isSuccess);
        Utils.setVisibleOrGone(failView, !this.isSuccess);

        view_icon.setBackgroundResource(isSuccess ? R.drawable.fakecall_success : R.drawable.fakecall_fail);
        text_explain.setVisibility(isSuccess ? VISIBLE : GONE);
        button_2.setVisibility(isSuccess ? GONE : VISIBLE);
        // On success, button_1 reads Done and the retry row shows. On failure, button_1 offers to
        // retry the virtual call and button_2 appears instead.
        button_1.setText(isSuccess ? R.string.Done : R.string.fakecall_call_retry_virtual_call);
        button_retry.setVisibility(isSuccess ? VISIBLE : GONE);
        text_result.setText(getFailComments(isSuccess));


        // All three buttons share one listener, so the listener has to tell them apart by the
        // clicked view, for example by its id.
        button_1.setOnClickListener(listener);
        button_2.setOnClickListener(listener);
        button_retry.setOnClickListener(listener);
    }

    /**
     * The two PIN code secure types share one message. Any type not listed here gives an empty string on
     * failure.
     */
    private String getFailComments(boolean isSuccess) {
        String comments = "";
        if(isSuccess) {
            comments = getResources().getString(R.string.fakecall_success);
        } else {
            // The message depends on the globally stored secure type, which is read again for each
            // comparison.
            if (Global.getSecureType() == Constants.SECURE_TYPE_PATTERN) { //패턴일경우
                comments = getResources().getString(R.string.set_pattern_lock_wrong_comment);
            } else if (Global.getSecureType() == Constants.SECURE_TYPE_PINCODE_2_DIGIT || Global.getSecureType() == Constants.SECURE_TYPE_PINCODE_4_DIGIT) { //PIN일경우
                comments = getResources().getString(R.string.set_number_lock_wrong_comment);
            } else if (Global.getSecureType() == Constants.SECURE_TYPE_BUTTON) { // 버튼일경우
                comments = getResources().getString(R.string.set_button_lock_wrong_comment);
            } else if(Global.getSecureType() == Constants.SECURE_TYPE_CALL_BUTTON) { // 전화인경우
                comments = getResources().getString(R.string.fakecall_call_button_fail);
            }
        }
        return comments;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check keeps a second detach from calling unbind again, which the binding
        // rejects with an IllegalStateException.
        if(null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds against the same inflated view after a detach has cleared the fields.
        if (null == unbinder) unbinder = ButterKnife.bind(this, mainView);
    }
}
