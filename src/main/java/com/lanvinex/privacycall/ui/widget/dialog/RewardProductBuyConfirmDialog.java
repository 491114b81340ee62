/*
 * Asks the user to confirm buying a reward product. It shows the point price, current points and
 * the balance after purchase, then either a cash price or the reward email, and collects a
 * password. The constructor reads current points and both prices before init fills the views. A
 * non-empty password is passed to the listener and the dialog closes; an empty one shows a toast
 * and marks the input instead.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsExposureCondition;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.RewardProductData;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;
import com.lanvinex.privacycall.utils.Utils;

public class RewardProductBuyConfirmDialog extends Dialog {

    @BindView(R.id.layer_pw) public RewardRegisterInputView layer_pw;
    @BindView(R.id.layer_email) public LinearLayout layer_email;
    @BindView(R.id.layer_real_cash) public RelativeLayout layer_real_cash;
    @BindView(R.id.tv_price) public TextView tv_price;
    @BindView(R.id.tv_current_cash) public TextView tv_current_cash;
    @BindView(R.id.tv_remain_cash) public TextView tv_remain_cash;
    @BindView(R.id.tv_email) public TextView tv_email;
    @BindView(R.id.tv_real_cash) public TextView tv_real_cash;

    public boolean isNeedEmail = false;

    public interface RewardConfirmDlgListener{
        void confirmUseCash(String password);
    }

    public Context context;
    public RewardConfirmDlgListener listener;

    /**
     * Read once at construction; later changes to the app's points are not reflected.
     */
    public long curPt;
    public long pricePt;
    public long priceCash;

    public RewardProductData productData;

    public RewardProductBuyConfirmDialog(@NonNull Context context, RewardProductData productData, RewardConfirmDlgListener listener) {
        super(context, R.style.popup_dailog);
        this.context = context;

        setContentView(R.layout.dialog_reward_product_buy_confirm);
        ButterKnife.bind(this);

        this.listener = listener;

        this.productData = productData;

        curPt = Global.getCurrentAppPoint();
        pricePt = this.productData.getPricePt();
        priceCash = this.productData.getPriceCash();
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void init(){
        tv_price.setText(Utils.getNumberWithCommaToString(pricePt));
        tv_current_cash.setText(Utils.getNumberWithCommaToString(curPt));
        // Subtracts without a check, so a price above the balance shows a negative number: curPt
        // 300 and pricePt 1000 pass -700.
        tv_remain_cash.setText(Utils.getNumberWithCommaToString(curPt - pricePt));
        layer_pw.setEdittextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layer_pw.setEdittextPassword();

        // Korean users see the cash price and other users see the email row. setEmailLayer can
        // override this choice afterwards.
        if(AdsExposureCondition.getInstance().isKoreaUser()){
            layer_email.setVisibility(View.GONE);
            layer_real_cash.setVisibility(View.VISIBLE);
            tv_real_cash.setText(Utils.getNumberWithCommaToString(priceCash));
        }else{
            layer_email.setVisibility(View.VISIBLE);
            tv_email.setText(Global.getRewardEmail());
            layer_real_cash.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the email row and false shows the cash row. This replaces the choice made in init
     * and only takes effect when called after construction.
     */
    public void setEmailLayer(boolean _isNeedEmail){
        isNeedEmail = _isNeedEmail;

        if(!isNeedEmail) {
            layer_email.setVisibility(View.GONE);
            layer_real_cash.setVisibility(View.VISIBLE);
            tv_real_cash.setText(Utils.getNumberWithCommaToString(priceCash));
        }else{
            layer_email.setVisibility(View.VISIBLE);
            tv_email.setText(Global.getRewardEmail());
            layer_real_cash.setVisibility(View.GONE);
        }
    }

    @OnClick(2131296399)
    public void onClickClose(){
        dismiss();
    }

    @OnClick(2131296393)
    public void onClickSet(){
        String pw = layer_pw.getInput();
        // An empty password keeps the dialog open: a toast asks for input and the field's
        // underline is set to state 2.
        if(TextUtils.isEmpty(pw)) {
            ToastHelper.makeTextCenter(context, R.string.input_pw).show();
            layer_pw.setUnderline(2);
        }else {
            // The listener gets the password before dismiss runs, and the dialog closes even when
            // no listener is set.
            if(listener != null){
                listener.confirmUseCash(pw);
            } dismiss();
        }
    }
}
