/*
 * Asks the user when the app lock should run: only after the screen turns off, or always. isKeep
 * holds the current choice and starts from the stored mode. The keep and always buttons toggle it,
 * refresh the two check boxes and log an analytics event, and the OK button writes the matching
 * mode to Global and dismisses. Back presses are ignored and the dialog is not cancelable, so OK
 * is the only way out.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.utils.Utils;

public class ApplockGuidePopup extends Dialog implements DialogInterface.OnDismissListener {
    @BindView(R.id.ico_keep) public CheckBox ico_keep;
    @BindView(R.id.ico_always) public CheckBox ico_always;

    public Unbinder unbinder;
    public Context mContext;

    /**
     * true selects the screen-off mode; false selects immediate mode.
     */
    public boolean   		isKeep = true;

    public ApplockGuidePopup(Context context) {
        super(context);
        mContext = context;
        initLayout(R.layout.view_applock_guide_popup);
    }

    /**
     * Left empty so the back key cannot close the popup before a choice is made.
     */
    @Override
    public void onBackPressed() {

    }
    public void initLayout(int layout) {
        // Must run before setContentView, because Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(layout);
        unbinder = ButterKnife.bind(this);
        // Any stored mode other than screen-off starts the popup with "always" selected.
        isKeep = (Global.getAppLockMode() == Constants.APP_LOCK_MODE_SCREEN_OFF);
        setCancelable(false);
        updateUI();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unbinding sets the bound check boxes to null, so updateUI must not be called afterwards.
        if(unbinder != null)
            unbinder.unbind();
    }

    @OnClick(R.id.btn_keep) public void onClickBtnKeep() {
        // Returns early when this option is already selected, so repeated taps neither redraw nor
        // log duplicate events.
        if (isKeep) {
            return;
        }
        isKeep = true;
        updateUI();
        AnalyticsHelper.getInstance().logEvent("앱잠금화면",
                "화면꺼짐시에만실행", Utils.getVersionName());
    }

    @OnClick(R.id.btn_always) public void onClickBtnAlways() {
        if (!isKeep) {
            return;
        }
        isKeep = false;
        updateUI();
        AnalyticsHelper.getInstance().logEvent("앱잠금화면",
                "항상실행", Utils.getVersionName());
    }

    @OnClick(R.id.btn_ok) public void onClickButton() {
        // The mode is written on every OK tap, even when it has not changed.
        if (!isKeep) {
            Global.setAppLockMode(Constants.APP_LOCK_MODE_IMMEDIATELY);
        } else {
            Global.setAppLockMode(Constants.APP_LOCK_MODE_SCREEN_OFF);
        }
        dismiss();
    }

    /**
     * The two boxes are always set opposite to each other, so exactly one of them appears checked.
     */
    private void updateUI() {
        boolean keep = isKeep;

        ico_keep.setChecked(keep);
        ico_always.setChecked(!keep);
    }
}
