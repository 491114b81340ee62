/*
 * Shows the user's ad-free status in a popup. A paid no-ads flag gets an unlimited label and an
 * empty remaining-time text. Otherwise the stored plan length in days picks a label, and the days
 * left until the stored expiry time are shown. Every value is read from Global once, during
 * construction, so the dialog shows a snapshot and does not refresh while open. The done button is
 * wired by the ButterKnife binding and only dismisses the dialog.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;

public class AdFreeProDialog extends Dialog {
    @BindView(R.id.txt_type)public TextView txt_type;
    @BindView(R.id.txt_remain)public TextView txt_remain;
    public Context context;

    /**
     * setContentView must come before ButterKnife.bind, which looks up txt_type and txt_remain in
     * the inflated layout, and init() needs those fields already bound.
     */
    public AdFreeProDialog(Context context) {
        super(context, R.style.popup_dailog);
        this.context = context;
        setContentView(R.layout.view_ad_free_pro_ver_dlg);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void init() {
        if (Global.getPaidNoAds()) {
            txt_remain.setText("");
            txt_type.setText(R.string.ad_free_unlimit);
        } else {
            int day = Global.getAdfreeDay();
            // Only 7, 15, 30, 90 and 180 have labels; any other value leaves txt_type with
            // whatever text the layout gave it.
            switch (day) {
                case 7:
                    txt_type.setText(context.getString(R.string.ad_free_days, "7"));
                    break;
                case 15:
                    txt_type.setText(context.getString(R.string.ad_free_days, "15"));
                    break;
                case 30:
                    txt_type.setText(R.string.ad_free_a_month);
                    break;
                case 90:
                    txt_type.setText(context.getString(R.string.ad_free_months, "3"));
                    break;
                case 180:
                    txt_type.setText(context.getString(R.string.ad_free_months, "6"));
                    break;
            }
            // A zero result is shown as 1, so a last partial day never reads as 0; negative values
            // pass through unchanged.
            int dday = (0 == getAdFreeDDay()) ? 1 : getAdFreeDDay();
            txt_remain.setText(context.getString(R.string.ad_free_term, dday + ""));
        }
    }

    /**
     * Rounds the milliseconds between the stored expiry and now to whole days: 36 hours left is
     * 1.5 days and rounds to 2, while 11 hours is about 0.46 and rounds to 0. A time past expiry
     * gives a negative count.
     */
    public int getAdFreeDDay() {
        long date = (long)Utils.getCurrentTime();
        long diff = Global.getAdfreeTime() - date;
        int day = (int)Math.round((double)diff / (24.0 * 60.0 * 60.0 * 1000.0));

        return day;
    }

    @OnClick(R.id.btn_done)
    public void onClickBtnDone(){
        dismiss();
    }
}
