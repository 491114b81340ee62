/*
 * Shows the guide and on/off switch for locking calls from unknown numbers, backed by the flag in
 * Global. init inflates and binds the layout. One of the two initialize methods must then run to
 * set the close-button visibility, the guide pager and the switch state read from Global. Toggling
 * the switch, either directly or by tapping its row, writes the new value to Global and redraws
 * the title, explanation, pager page and toast layer through updateScreen. Bindings are released
 * on detach and recreated on the next attach.
 */
package com.lanvinex.privacycall.ui.widget.view;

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

public class UnknownLockSettingView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{

	private static final String TAG = UnknownLockSettingView.class.getSimpleName();

	private Context mContext;
	private LayoutInflater mInflate;

	private View mainView;

	@BindView(R.id.layer_top)
    RelativeLayout layer_top;

    @BindView(R.id.layer_bottom)
    LinearLayout layer_bottom;

    @BindView(R.id.layer_switch)
    RelativeLayout layer_switch;

    @BindView(R.id.layer_toast)
    LinearLayout layer_toast;

    @BindView(R.id.text_title)
    TextView text_title;

    @BindView(R.id.text_switch)
    TextView text_switch;

    @BindView(R.id.text_explain)
    TextView text_explain;

    @BindView(R.id.pager)
    ViewPager pager;

	@BindView(R.id.switch_setting)
	SwitchCompat switch_setting;

	@BindView(R.id.btn_close)
	Button btn_close;

	private UnknwonCallerSettingGuidePagerAdapter pagerAdapter;
	private OnClickListener mClicklistener;

	private static final int TOAST_EFFECT_DURATION = 500;
	private Alpha toastEffect;

	/**
	 * Null between detach and the next attach; during that time the bound view fields are null, so
	 * the initialize methods cannot run.
	 */
	Unbinder unbinder;

	public UnknownLockSettingView(Context context) {
		super(context);
		init(context);
	}

	public UnknownLockSettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public UnknownLockSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

    public void init(Context context) {
		mContext = context;

		mInflate = LayoutInflater.from(mContext);

		mainView = mInflate.inflate(R.layout.view_setting_unknown_number, this, true);
        unbinder = ButterKnife.bind(this, mainView);
	}

    /**
     * Sets up the view with the close button shown.
     */
	public void initialize(OnClickListener clickListener) {
        btn_close.setVisibility(VISIBLE);
		initLayout(clickListener, Global.getUnknownNumberLock());
	}

	/**
	 * Sets up the view from the settings screen, with the close button hidden.
     */
	public void initalizeBySettingFragment(OnClickListener clickListener) {
		btn_close.setVisibility(GONE);
		initLayout(clickListener, Global.getUnknownNumberLock());
	}

	private void initLayout(OnClickListener clickListener, boolean isCheck) {
		mClicklistener = clickListener;

		layer_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
		layer_bottom.setBackgroundColor(getResources().getColor(R.color.white));

		text_title.setTextColor(getResources().getColor(R.color.colorPrimary));
		text_switch.setTextColor(getResources().getColor(R.color.unknown_number_guide_siwtch_text_color));
		text_explain.setTextColor(getResources().getColor(R.color.unknown_number_guide_exp_text_color));

		pagerAdapter = new UnknwonCallerSettingGuidePagerAdapter(mContext);
		pager.setAdapter(pagerAdapter);

		// The listener is installed before setChecked, so a value that differs from the switch's
		// current state already writes Global and calls updateScreen. The explicit updateScreen
		// call below covers the case where no change event fires.
		switch_setting.setOnCheckedChangeListener(UnknownLockSettingView.this);
        switch_setting.setChecked(isCheck);
        layer_switch.setOnClickListener(this);

        updateScreen(isCheck);
	}

	private void updateScreen(boolean isSet) {

		text_title.setText(R.string.guide_unknown_number_incoming_call_screen);
		text_switch.setText(R.string.guide_unknown_number);

		String strExplain = "";
		// With the lock off, the toast layer is shown, the Alpha effect starts on it with the 500
		// ms TOAST_EFFECT_DURATION, and the pager scrolls to page 1. With the lock on, the toast
		// is hidden and page 0 is shown.
		if(isSet == false) {

			layer_toast.setVisibility(VISIBLE);

			// The effect object is created on the first lock-off update and reused afterwards.
			if (toastEffect == null) {
				toastEffect = new Alpha();
			}
			toastEffect.setDuration(TOAST_EFFECT_DURATION);
			toastEffect.start(layer_toast);

			pager.setCurrentItem(1, true);

			strExplain = mContext.getString(R.string.guide_unknown_number_not_setted);
		}
		else {
			layer_toast.setVisibility(GONE);
            pager.setCurrentItem(0, true);
            strExplain = mContext.getString(R.string.guide_unknown_number_setted);
		}

		LogUtils.v(TAG, "updateScreen : before html text >> " + strExplain);
		// Render the highlighted part in bold as well
		strExplain = strExplain.replace("<font color='#ff2323'>", "<font color='#ff2323'><b>")
				.replace("</font>", "</b></font>");
		LogUtils.v(TAG, "updateScreen : html text >> " + strExplain);
		// Every closing font tag also gets a bold close, so "x <font color='#ff2323'>y</font>"
		// becomes "x <font color='#ff2323'><b>y</b></font>" before being parsed into styled text.
		text_explain.setText(Html.fromHtml(strExplain));
	}

	@OnClick(R.id.btn_close)
	public void clickCloseButton(View v) {
		// mClicklistener is null until one of the initialize methods runs.
		if(mClicklistener != null) {
			mClicklistener.onClick(v);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Global.setUnknownNumberLock(isChecked);
        updateScreen(isChecked);
	}

	@Override
	public void onClick(View v) {
		// Inverts the stored value, not the switch's own state. setChecked then fires
		// onCheckedChanged, which stores the new value and redraws.
		switch_setting.setChecked(!Global.getUnknownNumberLock());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Bindings are released before the superclass detach runs; attaching binds again.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		super.onDetachedFromWindow();
	}
}
