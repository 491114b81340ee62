/*
 * Shows a reward popup with an image, up to two message lines and up to two buttons, laid out
 * either side by side or stacked. Each full constructor sets the layout, binds views and stores
 * the texts. It then calls init, which shows or hides each view by whether its text is empty, and
 * setImagePopup, which picks the image from a type code. Left or top buttons report onClick(true)
 * and right or bottom ones onClick(false). Every close path goes through dismiss, which also fires
 * onDismiss. isVerticalBtn must be set before init runs, since it decides which button pair
 * receives the texts.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.Utils;

public class RewardPointDailog extends Dialog {

    @BindView(R.id.tv_comment_1) public TextView tv_comment_1;
    @BindView(R.id.tv_comment_2) public TextView tv_comment_2;
    @BindView(R.id.btn_left) public Button btn_left;
    @BindView(R.id.btn_right) public Button btn_right;
    @BindView(R.id.txt_sub_text) public TextView txt_sub_text;
    @BindView(R.id.img_popup) public ImageView img_popup;
    @BindView(R.id.layer_sub_img) public LinearLayout layer_sub_img;
    @BindView(R.id.btn_close) public ImageView btn_close;
    @BindView(R.id.layer_bottom_h_btn) public LinearLayout layer_bottom_h_btn;

    @BindView(R.id.layer_bottom_v_btn) public LinearLayout layer_bottom_v_btn;
    @BindView(R.id.layer_btn_up) public RelativeLayout layer_btn_up;
    @BindView(R.id.btn_up) public TextView btn_up;
    @BindView(R.id.btn_down) public Button btn_down;

    public RewardPointDialogListener dlgListner;
    public Context context;

    // comment 1,2 and button text
    public String strComment1;
    public String strComment2;
    public String strLeftButtn;
    public String strRightButton;

    /**
     * Read by init. Only the nine-argument constructor sets it, so the other constructors always
     * fill the side-by-side buttons.
     */
    public boolean isVerticalBtn = false;

    /**
     * Type codes passed to setImagePopup. Codes 0 to 4 also index ArrImgRes.
     */
    public static final int REWARD_DLG_TYPE_COMPLETE_BUY = 0x00;
    public static final int REWARD_DLG_TYPE_RECOM_WIFI = 0x01;
    public static final int REWARD_DLG_TYPE_COMPLETE_VIDEO_AD = 0x02;
    public static final int REWARD_DLG_TYPE_NOT_ENOUGH_CASH = 0x03;
    public static final int REWARD_DLG_TYPE_ALL_OF_FAIL = 0x04;
    public static final int REWARD_DLG_TYPE_TODAY_FINISH_SAVE_CASH = 0x05;
    public static final int REWARD_DLG_TYPE_LAST_TODAY_FINISH_SAVE_CASH = 0x06;

    /**
     * Images indexed by type code. Types 5 and 6 set their image directly in setImagePopup, so
     * only codes 0 to 4 are read from this array.
     */
    public static final int[] ArrImgRes =
            {
                    R.drawable.img_reward_popup_completion,
                    R.drawable.img_reward_popup_movieplay,
                    R.drawable.img_reward_popup_point_saving,
                    R.drawable.img_reward_popup_point_deficiency,
                    R.drawable.img_reward_popup_fail,
                    R.drawable.img_reward_popup_save
            };

    /**
     * onDismiss fires on every dismiss. onClick comes only from the buttons and arrives after
     * onDismiss.
     */
    public interface RewardPointDialogListener{
        public void onDismiss();
        public void onClick(boolean isLeftButtn);
    }


    /**
     * Uses another style, sets no layout and binds nothing, so every view field stays null and
     * init never runs.
     */
    public RewardPointDailog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
    }

    /**
     * Error variant: one message line built from errorMsg, a single right button labelled Done and
     * the fail image. Comment 2 and the left button stay hidden because their texts are null.
     */
    public RewardPointDailog(@NonNull Context context, String errorMsg, RewardPointDialogListener listener) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_reward_point);
        ButterKnife.bind(this);
        this.context = context;
        strComment1 = Utils.getRewardServerAPIErrorMessage(errorMsg);
        strRightButton = context.getResources().getString(R.string.Done);
        init(listener);
        setImagePopup(REWARD_DLG_TYPE_ALL_OF_FAIL);

    }

    public RewardPointDailog(@NonNull Context context, RewardPointDialogListener listener,
                             String comment1, String comment2,
                             String leftButtn, String rightButtn, int dlgType)
    {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_reward_point);
        ButterKnife.bind(this);
        this.context = context;

        strComment1 = comment1;
        strComment2 = comment2;
        strLeftButtn = leftButtn;
        strRightButton = rightButtn;
        // Forces the side-by-side row visible. The stacked row keeps whatever visibility the
        // layout gives it.
        layer_bottom_h_btn.setVisibility(View.VISIBLE);
        init(listener);
        setImagePopup(dlgType);
    }

    public RewardPointDailog(@NonNull Context context, boolean isVerticalBtn, boolean showCloseBtn, RewardPointDialogListener listener,
                             String comment1, String comment2,
                             String leftButtn, String rightButtn, int dlgType)
    {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_reward_point);
        ButterKnife.bind(this);
        this.context = context;
        this.isVerticalBtn = isVerticalBtn;

        strComment1 = comment1;
        strComment2 = comment2;
        strLeftButtn = leftButtn;
        strRightButton = rightButtn;

        btn_close.setVisibility(showCloseBtn ? View.VISIBLE : View.GONE);

        // Shows exactly one button row, the same pair that init will fill.
        if(isVerticalBtn){
            layer_bottom_v_btn.setVisibility(View.VISIBLE);
            layer_bottom_h_btn.setVisibility(View.GONE);
        }else{
            layer_bottom_v_btn.setVisibility(View.GONE);
            layer_bottom_h_btn.setVisibility(View.VISIBLE);
        }
        init(listener);
        setImagePopup(dlgType);
    }
    /**
     * Notifies the listener after the window closes, so the close icon and both buttons all
     * produce onDismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dlgListner != null) dlgListner.onDismiss();
    }

    /**
     * A null or empty text hides its view; otherwise the view is shown with that text. Example:
     * comment2 null and leftButtn "" leave only comment 1 and the right (or bottom) button
     * visible.
     */
    private void init(RewardPointDialogListener listener){
        dlgListner = listener;
        if(TextUtils.isEmpty(strComment1)){tv_comment_1.setVisibility(View.GONE);}
        else{tv_comment_1.setVisibility(View.VISIBLE); tv_comment_1.setText(strComment1);}

        if(TextUtils.isEmpty(strComment2)){tv_comment_2.setVisibility(View.GONE);}
        else{tv_comment_2.setVisibility(View.VISIBLE); tv_comment_2.setText(strComment2);}

        if(!isVerticalBtn){
            if(TextUtils.isEmpty(strLeftButtn)){btn_left.setVisibility(View.GONE);}
            else{btn_left.setVisibility(View.VISIBLE); btn_left.setText(strLeftButtn);}

            if(TextUtils.isEmpty(strRightButton)){btn_right.setVisibility(View.GONE);}
            else{btn_right.setVisibility(View.VISIBLE); btn_right.setText(strRightButton);}
        }else{
            if(TextUtils.isEmpty(strLeftButtn)){layer_btn_up.setVisibility(View.GONE);}
            else{layer_btn_up.setVisibility(View.VISIBLE); btn_up.setText(strLeftButtn);}

            if(TextUtils.isEmpty(strRightButton)){btn_down.setVisibility(View.GONE);}
            else{btn_down.setVisibility(View.VISIBLE); btn_down.setText(strRightButton);}
        }
    }


    /**
     * The side-by-side left button and the stacked top row are both the left choice. dismiss runs
     * first, so the listener sees onDismiss before onClick(true).
     */
    @OnClick({R.id.btn_left, R.id.layer_btn_up})
    public void onClickLeftButton(){
        dismiss();
        if(dlgListner != null) dlgListner.onClick(true);
    }

    /**
     * The right button and the stacked bottom button both report onClick(false), again after
     * onDismiss.
     */
    @OnClick({R.id.btn_right, R.id.btn_down})
    public void onClickRightButton(){
        dismiss();
        if(dlgListner != null) dlgListner.onClick(false);
    }

    /**
     * Only dismisses, so the listener gets onDismiss and no onClick.
     */
    @OnClick(R.id.btn_close)
    public void onClickBtnClose(){
        dismiss();
    }

    /**
     * 이미지와 이미지옆에 텍스트 셋팅
     *
     * @param dlgType
     */
    private void setImagePopup(int dlgType) {
        // Types 5 and 6 share the save image. Type 5 hides the sub-image row and shows the bonus
        // string; type 6 shows the row with the fixed text "+5".
        switch (dlgType) {
            case REWARD_DLG_TYPE_TODAY_FINISH_SAVE_CASH:
                layer_sub_img.setVisibility(View.GONE);
                img_popup.setBackgroundResource(R.drawable.img_reward_popup_save);
                txt_sub_text.setText(R.string.plus_bonus_cash);
                break;

            case REWARD_DLG_TYPE_LAST_TODAY_FINISH_SAVE_CASH:
                layer_sub_img.setVisibility(View.VISIBLE);
                img_popup.setBackgroundResource(R.drawable.img_reward_popup_save);
                txt_sub_text.setText("+" + 5);

                break;
        }

        // Any other code hides the sub-image row and takes its image from ArrImgRes. An
        // out-of-range code such as 7 or -1 throws ArrayIndexOutOfBoundsException, which is
        // caught, so img_popup's background stays unchanged.
        if (dlgType != REWARD_DLG_TYPE_TODAY_FINISH_SAVE_CASH && dlgType != REWARD_DLG_TYPE_LAST_TODAY_FINISH_SAVE_CASH) {
            layer_sub_img.setVisibility(View.GONE);
            try {
                img_popup.setBackgroundResource(ArrImgRes[dlgType]);
            } catch (Exception e) {}
        }
    }
}
