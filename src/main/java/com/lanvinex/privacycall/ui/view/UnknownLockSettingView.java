/*
 * Shows and edits the unknown-number lock flag kept in Global, with a switch, a guide pager and an
 * explanation text. Each constructor inflates view_setting_unknown_number and binds its children
 * with Butter Knife. A caller must then run initialize (close button shown) or
 * initalizeBySettingFragment (close button hidden); both read the stored flag and call initLayout.
 * Toggling the switch, directly or by tapping layer_switch, writes the flag to Global and redraws
 * through updateScreen, and the views are unbound on detach.
 */
package com.lanvinex.privacycall.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.adapter.UnknwonCallerSettingGuidePagerAdapter;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.effects.Alpha;

public class UnknownLockSettingView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG = UnknownLockSettingView.class.getSimpleName();

    //=============================================================================
    // Constants
    //=============================================================================
    private static final int TOAST_EFFECT_DURATION = 500;

    //=============================================================================
    // UI Components
    //=============================================================================

    @BindView(R.id.layer_top)
    RelativeLayout layer_top;
    @BindView(R.id.layer_bottom)
    LinearLayout layer_bottom;
    @BindView(R.id.layer_toast)
    LinearLayout layer_toast;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_switch)
    TextView text_switch;
    @BindView(R.id.switch_setting)
    SwitchCompat switch_setting;
    @BindView(R.id.layer_switch)
    RelativeLayout layer_switch;
    @BindView(R.id.text_explain)
    TextView text_explain;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.btn_close)
    Button btn_close;

    //=============================================================================
    // Variables
    //=============================================================================
    private Context mContext;
    private LayoutInflater mInflate;
    private View mainView;
    private UnknwonCallerSettingGuidePagerAdapter pagerAdapter;
    /**
     * The caller's listener; only the close button runs it.
     */
    private View.OnClickListener mClicklistener;
    private Alpha toastEffect;

    //=============================================================================
    // IoC
    Unbinder unbinder;

    //=============================================================================
    // Constructors
    public UnknownLockSettingView(Context context) {
        super(context);
        init(context);
    }

    public UnknownLockSettingView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    public UnknownLockSettingView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    //=============================================================================
    // Methods
    public void init(Context context) {
        // Binding here fills the @BindView fields that initialize, initLayout and updateScreen
        // rely on.
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        mainView = mInflate.inflate(R.layout.view_setting_unknown_number, this, true);
        unbinder = ButterKnife.bind(this, mainView);
    }

    /**
     * Close button visible; the screen starts from the stored Global flag.
     */
    public void initialize(View.OnClickListener listener) {
        btn_close.setVisibility(View.VISIBLE);
        initLayout(listener, Global.getUnknownNumberLock());
    }

    /**
     * Same as initialize but with the close button removed from layout.
     */
    public void initalizeBySettingFragment(View.OnClickListener listener) {
        btn_close.setVisibility(View.GONE);
        initLayout(listener, Global.getUnknownNumberLock());
    }


    //=============================================================================
    // Private Methods
    private void initLayout(View.OnClickListener listener, boolean isCheck) {
        // Colours, a new pager adapter and the switch state are set again on each call.
        mClicklistener = listener;

        //Layout
        layer_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        layer_bottom.setBackgroundColor(getResources().getColor(R.color.white));
        text_title.setTextColor(getResources().getColor(R.color.colorPrimary));
        text_switch.setTextColor(getResources().getColor(R.color.unknown_number_guide_siwtch_text_color));
        text_explain.setTextColor(getResources().getColor(R.color.unknown_number_guide_exp_text_color));

        //Adapter
        pagerAdapter = new UnknwonCallerSettingGuidePagerAdapter(mContext);
        pager.setAdapter(pagerAdapter);

        //Listner
        switch_setting.setOnCheckedChangeListener(this);
        // The listener is already set, so if the switch differs from isCheck, onCheckedChanged
        // fires and writes the same value back to Global. The explicit updateScreen below covers
        // the case where the state already matches and no callback runs.
        switch_setting.setChecked(isCheck);
        layer_switch.setOnClickListener(this);

        updateScreen(isCheck);
    }

    /**
     * Off shows layer_toast with the Alpha effect, moves the pager to page 1 and uses the not-set
     * text. On hides the toast, moves to page 0 and uses the set text. The title and switch labels
     * are the same in both states.
     */
    private void updateScreen(boolean isSet) {
        String strExplain;
        text_title.setText(R.string.guide_unknown_number_incoming_call_screen);
        text_switch.setText(R.string.guide_unknown_number);
        if (!isSet) {
            layer_toast.setVisibility(View.VISIBLE);
            // Created on first need and reused; each call runs it for TOAST_EFFECT_DURATION on
            // layer_toast.
            if (toastEffect == null) toastEffect = new Alpha();
            toastEffect.setDuration(TOAST_EFFECT_DURATION);
            toastEffect.start(layer_toast);
            pager.setCurrentItem(1, true);
            strExplain = mContext.getString(R.string.guide_unknown_number_not_setted);
        } else {
            layer_toast.setVisibility(View.GONE);
            pager.setCurrentItem(0, true);
            strExplain = mContext.getString(R.string.guide_unknown_number_setted);
        }
        LogUtils.v(TAG, "updateScreen : before html text >> " + strExplain);
        // Bolds the red spans: "<font color='#ff2323'>X</font>" becomes "<font
        // color='#ff2323'><b>X</b></font>", which Html.fromHtml then turns into styled text.
        strExplain = strExplain.replace("<font color='#ff2323'>", "<font color='#ff2323'><b>")
                .replace("</font>", "</b></font>");
        LogUtils.v(TAG, "updateScreen : html text >> " + strExplain);
        text_explain.setText(Html.fromHtml(strExplain));
    }

    //=============================================================================
    // OnClick Method
    @OnClick(R.id.btn_close)
    public void clickCloseButton(View v) {
        // Reached through the binder's debouncing listener; forwards to the caller's listener only
        // if one was given.
        if (mClicklistener != null) mClicklistener.onClick(v);
    }

    //=============================================================================
    // OnCheckedListener Method
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs whenever the switch state changes, from the user or from setChecked, and keeps
        // Global in step with the switch.
        Global.setUnknownNumberLock(isChecked);
        updateScreen(isChecked);
    }

    //=============================================================================
    // OnClickListener Method
    @Override
    public void onClick(View v) {
        // Row tap from layer_switch: sets the switch opposite to the stored flag, which fires
        // onCheckedChanged only when the state actually changes.
        switch_setting.setChecked(!Global.getUnknownNumberLock());
    }


    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
