/*
 * Shows one of three layouts in a single dialog: a password entry with a title and optional
 * subtitle, an alert with one title, or an alert whose title sits in a separate block. Each
 * constructor stores the texts, inflates the layout, binds the views through ButterKnife and then
 * calls init(), which picks the layout and hides any button whose label is empty. A button tap
 * passes the typed input to the listener, and the listener's return value decides whether
 * dismiss() runs. dismiss() then reads the input again, unbinds the views and reports the input
 * through onDismiss.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;

public class RewardCommonDialog extends Dialog {

    public Context context;

    /**
     * onClick returns true to close the dialog and false to keep it open. isLeft is true for the
     * cancel button, and strData is the typed input in edit mode or "" otherwise. onDismiss
     * follows every close, including one caused by onClick returning true.
     */
    public interface RewardCommonDlgListener {
        boolean onClick(boolean isLeft, String strData);
        void onDismiss(String strData);
    }

    @BindView(R.id.layer_alarm)
    public RelativeLayout layer_alarm;

    @BindView(R.id.alarm_title)
    public TextView alarm_title;

    @BindView(R.id.btn_cancel)
    public Button btn_cancel;
    @BindView(R.id.btn_done)
    public Button btn_done;

    @BindView(R.id.layer_edit)
    public LinearLayout layer_edit;

    @BindView(R.id.edit_title)
    public TextView edit_title;

    @BindView(R.id.edit_subtitle)
    public TextView edit_subtitle;

    @BindView(R.id.layer_pw)
    public RewardRegisterInputView layer_pw;

    @BindView(R.id.layer_alarm_with_subtitle)
    public LinearLayout layer_alarm_with_subtitle;

    @BindView(R.id.alarm_title_with_subtitle)
    public TextView alarm_title_with_subtitle;

    @BindView(R.id.alarm_sub_title_with_subtitle)
    public TextView alarm_sub_title_with_subtitle;

    public String strTitle;
    /**
     * Only the first constructor sets this. The others leave it null, which init() treats as
     * empty.
     */
    public String strSubTitle;
    public String strLeftBtn;
    public String strRightBtn;
    public String strMessage;
    public String strHint;
    public boolean isEditMode = false;
    public RewardCommonDlgListener listener;
    /**
     * Only the second constructor sets this; when it is true, the title is parsed as HTML in
     * whichever layout is shown.
     */
    public boolean isHtmlTitle = false;

    public Unbinder unbinder;
    /**
     * After an unbind, a further call skips unbinding and hands onDismiss "" because layer_pw is
     * null by then.
     */
    @Override
    public void dismiss() {
        // The input is read before unbind(), which nulls layer_pw.
        String strEdit = "";
        if(isEditMode && layer_pw != null){
            strEdit = layer_pw.getInput();
        }
        if(unbinder != null){
            unbinder.unbind();
        }
        unbinder = null;
        if(listener != null){
            listener.onDismiss(strEdit);
        }
        super.dismiss();
    }

    public void setOnButtonClickListener(RewardCommonDlgListener listener){
        this.listener = listener;
    }

    /**
     * Ignores null or empty text, so it cannot clear the field. It must run while the views are
     * bound, since unbinding nulls layer_pw.
     */
    public void setEditText(String editText) {
        if (!TextUtils.isEmpty(editText)) {
            layer_pw.setEdittext(editText);
        }
    }

    /**
     * The only constructor that takes a subtitle. In edit mode the subtitle shows under the title;
     * outside edit mode a non-empty subtitle selects the layer_alarm layout.
     */
    public RewardCommonDialog(Context context, boolean isEdit, String strTitle, String strSubTitle, String strLeftBtn, String strRightBtn, String strHint) {
        super(context, R.style.popup_dailog);
        isEditMode = isEdit;
        this.context = context;
        this.strTitle = strTitle;
        this.strSubTitle = strSubTitle;
        this.strLeftBtn = strLeftBtn;
        this.strRightBtn = strRightBtn;
        this.strHint = strHint;
        setContentView(R.layout.dialog_reward_common);
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * Builds a non-edit alert with no subtitle, so init() always takes the single-title layout;
     * isHtmlTitle decides whether strTitle is read as HTML.
     */
    public RewardCommonDialog(Context context, boolean isHtmlTitle, String strTitle, String strLeftBtn, String strRightBtn) {
        super(context, R.style.popup_dailog);
        this.isHtmlTitle = isHtmlTitle;
        isEditMode = false;
        this.context = context;
        this.strTitle = strTitle;
        this.strLeftBtn = strLeftBtn;
        this.strRightBtn = strRightBtn;
        this.strHint = "";
        setContentView(R.layout.dialog_reward_common);
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * Like the first constructor but without the subtitle, so a non-edit dialog built here always
     * uses the single-title layout.
     */
    public RewardCommonDialog(Context context, boolean isEdit, String strTitle, String strLeftBtn, String strRightBtn, String strHint) {
        super(context, R.style.popup_dailog);
        isEditMode = isEdit;
        this.context = context;
        this.strTitle = strTitle;
        this.strLeftBtn = strLeftBtn;
        this.strRightBtn = strRightBtn;
        this.strHint = strHint;
        setContentView(R.layout.dialog_reward_common);
        ButterKnife.bind(this);
        init();
    }

    public RewardCommonDialog(Context context, String strTitle, String strLeftBtn, String strRightBtn) {
        super(context, R.style.popup_dailog);
        isEditMode = false;
        this.context = context;
        this.strTitle = strTitle;
        this.strLeftBtn = strLeftBtn;
        this.strRightBtn = strRightBtn;
        this.strHint = "";
        setContentView(R.layout.dialog_reward_common);
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after binding, since it touches the bound views. Each branch sets every layer's
     * visibility explicitly, so exactly one of layer_edit, layer_alarm and
     * layer_alarm_with_subtitle is shown.
     */
    private void init() {
        if(isEditMode){
            layer_edit.setVisibility(View.VISIBLE);
            layer_alarm_with_subtitle.setVisibility(View.GONE);
            layer_alarm.setVisibility(View.GONE);
            alarm_title.setVisibility(View.GONE);

            edit_title.setVisibility(View.VISIBLE);
            edit_title.setText(isHtmlTitle ? Html.fromHtml(strTitle) : strTitle);
            // The subtitle is always parsed as HTML, whatever isHtmlTitle says.
            if (!TextUtils.isEmpty(strSubTitle)) {
                edit_subtitle.setText(Html.fromHtml(strSubTitle));
                edit_subtitle.setVisibility(View.VISIBLE);
            } else {
                edit_subtitle.setVisibility(View.GONE);
            }

            layer_pw.setEdittextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            layer_pw.setEdittextPassword();
            layer_pw.setHint(strHint);
        }
        else{
            // Constructors without a subtitle land here because strSubTitle is null, so the block
            // layout shows only its title and hides its subtitle view.
            if (TextUtils.isEmpty(strSubTitle)) {
                layer_alarm_with_subtitle.setVisibility(View.VISIBLE);
                alarm_sub_title_with_subtitle.setVisibility(View.GONE);
                layer_edit.setVisibility(View.GONE);
                layer_alarm.setVisibility(View.GONE);

                alarm_title_with_subtitle.setText(isHtmlTitle ? Html.fromHtml(strTitle) : strTitle);
            }
            else {
                layer_alarm_with_subtitle.setVisibility(View.GONE);
                layer_edit.setVisibility(View.GONE);
                layer_alarm.setVisibility(View.VISIBLE);

                edit_title.setVisibility(View.GONE);
                alarm_title.setVisibility(View.VISIBLE);
                alarm_title.setText(isHtmlTitle ? Html.fromHtml(strTitle) : strTitle);
            }
        }
        // An empty or null label hides the button; for example, passing "" as strLeftBtn leaves
        // only btn_done.
        if(TextUtils.isEmpty(strLeftBtn)){
            btn_cancel.setVisibility(View.GONE);
        }
        else{
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(strLeftBtn);
        }
        if(TextUtils.isEmpty(strRightBtn)){
            btn_done.setVisibility(View.GONE);
        }
        else{
            btn_done.setVisibility(View.VISIBLE);
            btn_done.setText(strRightBtn);
        }
    }

    /**
     * With no listener set, a tap always closes the dialog. With one, its return value decides,
     * and a close then triggers onDismiss with the same input.
     */
    @OnClick(R.id.btn_cancel)
    public void onClickLeftBtn(){
        boolean isClose = true;
        if(listener != null) {
            isClose = listener.onClick(true, isEditMode ? layer_pw.getInput() : "");
        }
        if(isClose) {
            dismiss();
        }
    }

    /**
     * Mirrors onClickLeftBtn, with isLeft passed as false.
     */
    @OnClick(R.id.btn_done)
    public void onClickRightBtn(){
        boolean isClose = true;
        if(listener != null) {
            isClose = listener.onClick(false, isEditMode ? layer_pw.getInput() : "");
        }
        if(isClose) {
            dismiss();
        }
    }
}
