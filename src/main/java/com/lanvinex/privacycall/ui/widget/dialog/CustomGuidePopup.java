/*
 * Shows a full-screen, transparent guide popup with a comment and two buttons whose texts the
 * caller can supply. Either button passes the clicked view to the caller's listener and then
 * dismisses the popup, so the caller tells the buttons apart by view id. Back presses and outside
 * touches do nothing, so only the two buttons close it.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;

public class CustomGuidePopup extends Dialog implements DialogInterface.OnDismissListener {
    @BindView(R.id.txt_comment_1) public TextView txt_comment_1;
    @BindView(R.id.detail_view) public Button detail_view;
    @BindView(R.id.close) public Button close;

    public Unbinder unbinder;
    public Context mContext;
    public View.OnClickListener mListener;
    public String strComment;
    public String strNegative;
    public String strPositive;

    /**
     * Null or empty strings keep the texts set in the layout, and the listener may be null.
     */
    public CustomGuidePopup(Context context, String strComment, String strNegative, String strPositive, View.OnClickListener listener) {
        // The translucent no-title theme, together with the transparent background set in
        // initLayout, lets only the layout's own backgrounds cover the screen behind.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mListener = listener;
        this.strComment = strComment;
        this.strNegative = strNegative;
        this.strPositive = strPositive;
        initLayout(R.layout.view_xiaomi_guide);
    }

    @Override
    public void onBackPressed() {

    }
    public void initLayout(int layout) {
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView so the button and text fields exist for the text
        // assignments below.
        unbinder = ButterKnife.bind(this);

        if(!TextUtils.isEmpty(strNegative))
            close.setText(strNegative);
        if(!TextUtils.isEmpty(strPositive))
            detail_view.setText(strPositive);
        // Returns early, so an empty comment leaves the layout's text in txt_comment_1.
        if(TextUtils.isEmpty(strComment))
            return;

        txt_comment_1.setText(strComment);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(unbinder != null)
            unbinder.unbind();
    }

    @OnClick({R.id.detail_view, R.id.close}) public void onClickClose(View view) {
        // The listener runs before dismiss(), while the popup is still showing.
        if(mListener != null)
            mListener.onClick(view);
        dismiss();
    }
}
