/*
 * Shows the details of one coupon record from a RewardGetCouponData: a title, the price, the
 * reward email and an issuing status. The constructor binds the views and stores data before
 * init() fills them, and the close button simply dismisses the dialog.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.RewardGetCouponData;
import com.lanvinex.privacycall.common.Global;

public class RewardGiftCardCouponDialog extends Dialog {

    public Context context;

    public RewardConfirmDlgListener listener;

    public interface RewardConfirmDlgListener {
        void confirmUseCash(String country);
    }

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_point)
    public TextView tv_point;

    @BindView(R.id.tv_email)
    public TextView tv_email;

    @BindView(R.id.tv_status)
    public TextView tv_status;

    @BindView(R.id.layer_status)
    public LinearLayout layer_status;

    public RewardGetCouponData data;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public RewardGiftCardCouponDialog(Context context, RewardGetCouponData data, RewardConfirmDlgListener listener) {
        super(context, R.style.popup_dailog);
        this.context = context;
        setContentView(R.layout.dialog_reward_giftcard_coupon);
        ButterKnife.bind(this);
        this.listener = listener;
        this.data = data;
        init();
    }

    private void init() {

        // Comparing from the literal side means a null brand still shows the status row; only
        // exactly "adfree" hides it.
        if("adfree".equals(data.brand))
            layer_status.setVisibility(View.GONE);
        else
            layer_status.setVisibility(View.VISIBLE);


        // The three known ad-free codes map to fixed string resources, and any other code shows
        // the product name. A null code throws here.
        if(data.getProduct_code().equals("Adfree7"))
            tv_title.setText(R.string.ad_free_7_days);
        else if(data.getProduct_code().equals("Adfree15"))
            tv_title.setText(R.string.ad_free_15_days);
        else if(data.getProduct_code().equals("Adfree30"))
            tv_title.setText(R.string.ad_free_30_days);
        else
            tv_title.setText(data.getProduct_name());

        // Only the exact status "issuing" reads as Applying; every other value, including an
        // unknown one, shows Complete.
        tv_status.setText(data.getStatus().equals("issuing") ?
                context.getResources().getString(R.string.Applying) : context.getResources().getString(R.string.Complete));

        tv_point.setText(data.price);
        // The email comes from global state, not from the coupon record.
        tv_email.setText(Global.getRewardEmail());
    }

    @OnClick(R.id.btn_close)
    public void onClickClose(){
        dismiss();
    }



}
