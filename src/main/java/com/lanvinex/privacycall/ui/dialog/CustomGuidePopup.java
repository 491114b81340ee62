/*
 * Shows a full-screen, transparent, title-less dialog with a comment and two buttons, using the
 * layout's text unless the constructor supplies non-empty strings. Both buttons lead to
 * onClickClose, which calls the given listener (running Utils.checkReadContactTimer first for
 * detail_view) and then dismisses. The back key is ignored and outside touches do not cancel it,
 * so it closes only through the buttons. When onDismiss is delivered, it releases the view
 * bindings.
 */
package com.lanvinex.privacycall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.Utils;

public class CustomGuidePopup
        extends Dialog implements DialogInterface.OnDismissListener {
    Context mContext;
    private View.OnClickListener mListener;

    private Unbinder unbinder;

    @BindView(R.id.txt_comment) TextView txt_comment;
    @BindView(R.id.close) public Button close;
    @BindView(R.id.detail_view) public Button detail_view;

    private String strComment;
    private String strNegative;
    private String strPositive;

    public CustomGuidePopup(Context context, View.OnClickListener positiveListener) {
        // Cancelable is true here, but onBackPressed is overridden and outside touches are
        // disabled, so it still cannot be cancelled that way.
        super(context, true, null);
        mContext = context;
        mListener = positiveListener;

        // The strings stay null, so the layout's own text is kept.
        initLayout(R.layout.view_custom_guide_popup);
    }

    public CustomGuidePopup(Context context, String comment, String negative, String positive, View.OnClickListener positiveListener) {
        super(context, true, null);
        mContext = context;
        mListener = positiveListener;
        strComment = comment;
        strNegative = negative;
        strPositive = positive;

        // The strings are assigned before this call because initLayout reads them.
        initLayout(R.layout.view_custom_guide_popup);
    }

    protected void initLayout(int resLayout) {
        /**
         * dialog가 화면 사이즈에 맞춰 나오게
         */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before setContentView, so the window is set up first.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(resLayout);
        setCanceledOnTouchOutside(false);
        // Binding has to follow setContentView because the views are found in the inflated layout.
        unbinder = ButterKnife.bind(this);

        // Null or empty strings leave the layout's default text in place.
        if (!TextUtils.isEmpty(strComment))
            txt_comment.setText(strComment);

        if (!TextUtils.isEmpty(strNegative))
            close.setText(strNegative);

        if (!TextUtils.isEmpty(strPositive))
            detail_view.setText(strPositive);
    }

    @OnClick({R.id.close, R.id.detail_view})
    public void onClickClose(View v) {
        // With no listener the dialog still dismisses, but checkReadContactTimer is skipped.
        if(mListener != null) {

            if (v.getId() == R.id.detail_view) {
                // Runs only for detail_view and before the listener is called.
                Utils.checkReadContactTimer();
            }

            mListener.onClick(v);
        }

        dismiss();
    }

    /**
     * Leaving out the super call stops the back key from cancelling the dialog.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The unbinder throws if unbound twice and is not cleared here, so this should run at most
        // once per binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
