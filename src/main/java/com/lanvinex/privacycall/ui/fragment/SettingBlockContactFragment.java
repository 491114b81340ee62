/*
 * A settings page with two menus: one opens BlackListActivity, and the other turns a popup shown
 * after calls on or off. initLayout sets the title and reads the toggle's state from Global.
 * onResume reads that state again each time the page comes back to the front. A click only flips
 * the toggle. onCheckedChanged then stores the new value, reads it back into the menu and sends
 * two statistics events. Opening the block list logs one statistics event and one analytics event.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.BlackListActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class SettingBlockContactFragment extends BaseFragment
		implements CompoundButton.OnCheckedChangeListener {

	public static final String TAG = SettingBlockContactFragment.class.getSimpleName();

	@BindView(R.id.menu_block_contact) public SettingMenuView menu_block_contact;
	@BindView(R.id.menu_after_call_popup) public SettingMenuView menu_after_call_popup;

	private Context mContext;
	private View mainView;
	private SettingActivity settingActivity;

	public static SettingBlockContactFragment newInstance(Bundle bundle) {
		SettingBlockContactFragment fragment = new SettingBlockContactFragment();
		// A null bundle is replaced, so every fragment made here has arguments.
		if (bundle == null) bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;

		Activity activity = (Activity) context;
		// settingActivity stays null unless the host activity is a SettingActivity.
		if (activity instanceof SettingActivity) {
			settingActivity = (SettingActivity) activity;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_setting_block_contact, null);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initLayout();
	}

	@Override
	public void clearMemory() {
		ViewUnbindHelper.unbindReferences(mainView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		dismissLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateSettingMenu();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initLayout() {
		setTitle(getResources().getString(R.string.edit_blacklist_contact));
		updateSettingMenu();
	}

	private void updateSettingMenu() {
		// Reads the stored flag and gives the menu this fragment as its listener; initLayout,
		// onResume and each change all call this.
		boolean isAfterCallPopup = Global.isShowAfterCallPopUp();
		menu_after_call_popup.initOnOff(isAfterCallPopup, this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The switch's tag holds its menu view, and an identity match picks the toggle; an
		// untagged switch is ignored.
		if (buttonView.getTag() != null) {
			View view = (View) buttonView.getTag();
			if (view == menu_after_call_popup) {
				Global.setShowAfterCallPopUp(isChecked);
				// Reading the value back after the write puts the stored state on the menu.
				updateSettingMenu();
				StatisticsUtils.sendSettingPageFragmentSelect(101, "수신차단 연락처", "모르는 번호 발신자 알림창 표시");
				// The event value is 0 when the popup is turned on and 1 when it is turned off.
				StatisticsUtils.sendUnknownNuberUserPopupEvent(isChecked ? 0 : 1);
			}
		}
	}

	@OnClick(R.id.menu_block_contact)
	public void onClickMenuBlockContact(View view) {
		if (view instanceof SettingMenuView) {
			// The launch and both events happen only when the clicked view is a SettingMenuView.
			startActivity(new Intent(mContext, BlackListActivity.class));
			StatisticsUtils.sendSettingPageFragmentSelect(100, "수신차단 연락처", "수신차단 연락처 등록");
			AnalyticsHelper.getInstance().logEvent("* 수신차단 연락처", Utils.getVersionName(), "매뉴 진입");
		}
	}

	@OnClick(R.id.menu_after_call_popup)
	public void onClickMenuAfterCallPopup(View view) {
		if (view instanceof SettingMenuView) {
			SettingMenuView menuView = (SettingMenuView) view;
			boolean isOn = menuView.getOnOff();
			// Only the displayed state is flipped; nothing is written to Global here.
			menuView.setOnOff(!isOn);
		}
	}
}
