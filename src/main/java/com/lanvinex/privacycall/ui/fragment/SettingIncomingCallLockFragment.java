/*
 * Shows and edits the incoming-call lock settings, reading each switch's state from Global and
 * writing changes back there. After the view is created, initLayout and updateSettingMenu set
 * every switch with this fragment as its change listener and show or hide rows by the stored lock
 * type. A row tap flips that row's switch; onCheckedChanged finds the row through the button's
 * tag, saves the new value, refreshes the menu and sends a statistics event. While resumed, the
 * fragment listens on the app-wide Rx bus for MainServiceOnOff and resyncs when the service state
 * changes elsewhere.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.model.eventbus.MainServiceOnOff;
import com.lanvinex.privacycall.ui.activity.EmergencyActivity;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.SettingLockBaseActivity;
import com.lanvinex.privacycall.ui.activity.SettingRejectMessageActivity;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuTitle;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 수신화면 잠금
 */

public class SettingIncomingCallLockFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Request codes routed in onActivityResult; a RESULT_OK for either one reopens the matching
	 * screen.
	 */
	public static final String TAG = SettingIncomingCallLockFragment.class.getSimpleName();
	public static final int REQ_SETTING_CHANGE_MODE = 2000;
	public static final int REQ_SETTING_CHANGE_PASSWORD = 2001;

	private View mainView;
	private Context mContext;
	private SettingActivity settingActivity;
	private CompositeSubscription compositeSubscription;

	/**
	 * 초기 생성자를 사용하십시오.
	 */
	public static SettingIncomingCallLockFragment newInstance(Bundle args) {
		SettingIncomingCallLockFragment f = new SettingIncomingCallLockFragment();
		// A null argument becomes an empty Bundle, so getArguments never returns null for
		// instances built here.
		f.setArguments(args != null ? args : new Bundle());

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override public void onStart() {
		super.onStart();
	}

	@Override public void onStop() {
		super.onStop();
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;

		// settingActivity is set only when the host is a SettingActivity; under any other host it
		// stays null.
		Activity act = (Activity)context;
		if( act instanceof SettingActivity )
			settingActivity = (SettingActivity)act;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept so clearMemory can release references from the whole tree
		// later.
		mainView = inflater.inflate(R.layout.fragment_setting_incoming_call_lock, null);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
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
		// A fresh CompositeSubscription is built on every resume because the previous one was
		// unsubscribed in onPause, and an unsubscribed composite would cancel anything added to it
		// at once.
		compositeSubscription = new CompositeSubscription();
        // onBackpressureBuffer keeps bursts of bus events instead of failing, and observeOn moves
        // delivery to the main thread because the handler updates views.
        compositeSubscription.add(RxBusProvider.getInstance().toObservable().onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBusEvent())
        );
	}

	@Override
	public void onPause() {
		super.onPause();
		if( compositeSubscription != null )
			compositeSubscription.unsubscribe();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if( resultCode == Activity.RESULT_OK ) {
			switch (requestCode) {
				case REQ_SETTING_CHANGE_MODE:
					moveActivityResultChangeMode();
					break;

				case REQ_SETTING_CHANGE_PASSWORD:
					moveActivityResultChangePassword();
					break;
			}
		}
	}

	private void initLayout(){
		setTitle(getResources().getString(R.string.title_privacy_mode));
		String permission_title = getResources().getString(R.string.privacy_btn_emergency_list_regist);
		// Span from index 0 to the string's length, so the whole title is colored.
		menu_emergency_contact.setTitle( Utils.makeSpannableColorString(permission_title, 0, permission_title
				.length(), Color.parseColor("#fc6868")) );

		updateSettingMenu();
	}

	/**
	 * Safe to call repeatedly: it rereads every value from Global each time and reapplies switch
	 * states and row visibility, so callers use it after any setting change.
	 */
	private void updateSettingMenu() {
		boolean turn_on_off_mode = Global.getPrivacyOnOff();
		// The switch means "show pattern", the stored flag means "stealth", so the value is
		// inverted: stored stealth true gives a switch shown off.
		boolean turn_on_off_mode_pattern_stealth = !Global.getSecurePatternStealthMode() ? true : false;
		boolean turn_on_call_button_guide = Global.getSecureCallButtonGuide();
		boolean turn_on_unknown_number = Global.isUnknownNumberLock();
        int ret_secure_type = Global.getSecureType();

		title_privacy_mode.initOnOff(turn_on_off_mode, this);
		menu_pattern_stealth_mode.initOnOff(turn_on_off_mode_pattern_stealth, this);
		menu_call_button_guide.initOnOff(turn_on_call_button_guide, this);
		menu_unknown_number.initOnOff(turn_on_unknown_number, this);

        // The pattern row appears only for pattern lock, the guide row only for call-button lock;
        // the guide image follows the saved guide flag.
        menu_pattern_stealth_mode.setVisibility( (ret_secure_type == Constants.SECURE_TYPE_PATTERN) ? View.VISIBLE :View.GONE );
        if( ret_secure_type == Constants.SECURE_TYPE_CALL_BUTTON ) {
            menu_call_button_guide.setVisibility( View.VISIBLE );
            menu_call_button_guide.setImage(Global.getSecureCallButtonGuide() ? R.drawable.show_guideline : R.drawable.hide_guideline);
        }
        else{
            menu_call_button_guide.setVisibility( View.GONE );
        }

		menu_diconnect_earphone_mode.initOnOff(Global.isDisconnectEarPhoneMode(), this);
		menu_incoming_call_light_mode.initOnOff(Global.isCallScreenLiteMode(), this);

		// With the privacy lock off, the dim layer stays visible over the settings below it;
		// turning the lock on hides it.
		layer_dim.setVisibility(turn_on_off_mode ? View.GONE : View.VISIBLE);

		// In lite call-screen mode the reject-message row is hidden.
		menu_deny_message.setVisibility( Global.isCallScreenLiteMode() ? View.GONE : View.VISIBLE );

		// The lite-mode row is offered only when Global reports a pattern or PIN lock.
		if (Global.isPatternOrPincode()) {
			menu_incoming_call_light_mode.setVisibility(View.VISIBLE);
		} else {
			menu_incoming_call_light_mode.setVisibility(View.GONE);
		}
	}

	@NonNull
	private Action1<Object> getBusEvent() {
		return new Action1<Object>() {
			@Override
			public void call(Object o) {
				if( o instanceof MainServiceOnOff ) {
					// Skips the update when the bound view is null, so an event that arrives
					// without bound views does nothing.
					if( title_privacy_mode != null ) {
						title_privacy_mode.setOnOff(Global.getPrivacyOnOff());
						updateSettingMenu();
					}
				}
			}
		};
	}

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        // Each switch's tag holds its owning menu view; identity against the bound fields picks
        // the branch, and an untagged button or an unmatched view is ignored.
        if( compoundButton.getTag() != null ) {
        	View toggleView = (View)compoundButton.getTag();
            if (toggleView == title_privacy_mode) {
				// Turning the lock on with no lock type chosen opens lock selection instead of
				// saving, so the stored on/off value stays unchanged in that case; the statistics
				// event below is sent on both paths.
				if (!Global.getPrivacyOnOff() && Global.getSecureType() == Constants.SECURE_TYPE_NONE) {
					Intent intent = new Intent( mContext, SelectCallLockActivity.class);
					intent.putExtra("secure_entry_setting", true);
					startActivity(intent);
				} else {
					Global.setPrivacyOnOff(checked);
					updateSettingMenu();
				}
				StatisticsUtils.sendSettingPageFragmentSelect(50, "수신전화 잠금", "수신전화 잠금 기능 사용");
				
            }
            // 패턴보이기
            else if (toggleView == menu_pattern_stealth_mode) {
                // Stored inverted, matching the read in updateSettingMenu: checked (show pattern)
                // saves stealth false.
                Global.setSecurePatternStealthMode(checked ? false : true);
                updateSettingMenu();
				StatisticsUtils.sendSettingPageFragmentSelect(54, "수신전화 잠금", "패턴 보이기");
            }
            // 통화버튼 가이드 보이기
            else if (toggleView == menu_call_button_guide) {
                // Besides the general page event, the guide setting also reports its new value
                // through a dedicated statistics call.
                Global.setSecureCallButtonGuide(checked);
				StatisticsUtils.sendCallButtonLockGuide(checked);
                updateSettingMenu();
				StatisticsUtils.sendSettingPageFragmentSelect(55, "수신전화 잠금", "통화버튼 가이드 보이기");
            }
            //모르는 번호 차단
            else if (toggleView == menu_unknown_number) {
                Global.setUnknownNumberLock(checked);
                updateSettingMenu();
				StatisticsUtils.sendSettingPageFragmentSelect(56, "수신전화 잠금", "모르는 번호");
            }
            else if (toggleView == menu_diconnect_earphone_mode) {
                // No refresh follows, because no row's visibility depends on this setting.
                Global.setDisconnectEarPhoneMode(checked);
				StatisticsUtils.sendSettingPageFragmentSelect(58, "수신전화 잠금", "이어폰/블루투스 전화 수신 차단");
            }
            else if (toggleView == menu_incoming_call_light_mode) {
                // Refreshed because this value decides whether the reject-message row is shown.
                Global.setCallScreenLiteMode(checked);
                updateSettingMenu();
				StatisticsUtils.sendSettingPageFragmentSelect(59, "수신전화 잠금", "간편 모드");
            }
        }
    }

	/**
	 * A tap anywhere on the row flips its on/off state, so the saved value changes the same way as
	 * a press on the switch itself.
	 */
	@OnClick(R.id.menu_diconnect_earphone_mode) public void onClickEarphoneMode(View view){
		if( view instanceof SettingMenuView ) {
			SettingMenuView menu = (SettingMenuView) view;
			menu.setOnOff(!menu.getOnOff());
		}
	}

	@OnClick(R.id.menu_incoming_call_light_mode) public void onClickLightMode(View view){
		if( view instanceof SettingMenuView ) {
			SettingMenuView menu = (SettingMenuView) view;
			menu.setOnOff(!menu.getOnOff());
		}
	}

	@OnClick(R.id.title_privacy_mode) public void onClickTitlePrivacyMode(View view){
		if( view instanceof SettingMenuTitle ) {
			SettingMenuTitle menu = (SettingMenuTitle) view;
			menu.setOnOff(!menu.getOnOff());
		}
	}

	@OnClick(R.id.menu_emergency_contact) public void onClickMenuEmergencyContact(View view){
		// Opens the contact screen only when the clicked view is a SettingMenuView; otherwise the
		// tap does nothing.
		if( view instanceof SettingMenuView ) {
			startActivity( new Intent(mContext, EmergencyActivity.class ));
			StatisticsUtils.sendSettingPageFragmentSelect(51, "수신전화 잠금", "폰 분실 대비 연락처 등록");
		}
	}

	@OnClick(R.id.menu_change_privacy_mode) public void onClickMenuChangePrivacyMode(View view){
		moveActivityResultChangeMode();
	}

	/**
	 * Despite the name, this starts lock selection with the settings-entry flag set and does not
	 * wait for a result.
	 */
	private void moveActivityResultChangeMode() {
		Intent intent = new Intent( mContext, SelectCallLockActivity.class);
		intent.putExtra("secure_entry_setting", true);
		startActivity(intent);
		StatisticsUtils.sendSettingPageFragmentSelect(52, "수신전화 잠금", "수신전화 잠금 모드 변경");

	}

	@OnClick(R.id.menu_change_privacy_password) public void onClickMenuChangePrivacyPassword(View view){
		moveActivityResultChangePassword();
	}

	/**
	 * Passes the current lock type so the lock screen edits that type; the three entry flags are
	 * false, unlike the lock selection path, which sets secure_entry_setting to true.
	 */
	private void moveActivityResultChangePassword() {
		int ret_secure_type = Global.getSecureType();
		Intent intent = new Intent(getContext(), SettingLockBaseActivity.class);
		intent.putExtra("secure_set_type", ret_secure_type);
		intent.putExtra("secure_entry_privacy_menu", false);
		intent.putExtra("secure_entry_setting", false);
		intent.putExtra("param_secure_first_entry_setting", false);
        startActivity(intent);
		StatisticsUtils.sendSettingPageFragmentSelect(53, "수신전화 잠금", "잠금 암호 변경");
	}

	@OnClick(R.id.menu_pattern_stealth_mode) public void onClickMenuPratternStealthMode(View view){
		if( view instanceof SettingMenuView ) {
			SettingMenuView menu = (SettingMenuView) view;
			menu.setOnOff(!menu.getOnOff());
		}
	}

	@OnClick(R.id.menu_call_button_guide) public void onClickMenuCallButtonGuide(View view){
		if( view instanceof SettingMenuView ) {
			SettingMenuView menu = (SettingMenuView) view;
			menu.setOnOff(!menu.getOnOff());
		}
	}

	@OnClick(R.id.menu_unknown_number) public void onClickMenuUnknownNumber(View view){
		if( view instanceof SettingMenuView ) {
			SettingMenuView menu = (SettingMenuView) view;
			menu.setOnOff(!menu.getOnOff());
		}
	}

	@OnClick(R.id.menu_deny_message) public void onClickMenuDenyMessage(View view){
		if( view instanceof SettingMenuView ) {
			startActivity( new Intent(mContext, SettingRejectMessageActivity.class ));
			StatisticsUtils.sendSettingPageFragmentSelect(57, "수신전화 잠금", "수신전화 거절 메시지 편집" );
		}
	}

	// region UI binding
	@BindView(R.id.title_privacy_mode) public SettingMenuTitle title_privacy_mode;
	/**
	 * Fields filled by the generated binding when the view is bound; updateSettingMenu and
	 * onCheckedChanged compare against and write to them, so both must run only while the views
	 * are bound.
	 */
	@BindView(R.id.menu_emergency_contact) public SettingMenuView menu_emergency_contact;
	@BindView(R.id.menu_change_privacy_mode) public SettingMenuView menu_change_privacy_mode;
	@BindView(R.id.menu_change_privacy_password) public SettingMenuView menu_change_privacy_password;
	@BindView(R.id.menu_pattern_stealth_mode) public SettingMenuView menu_pattern_stealth_mode;
	@BindView(R.id.menu_call_button_guide) public SettingMenuView menu_call_button_guide;
	@BindView(R.id.menu_unknown_number) public SettingMenuView menu_unknown_number;
	@BindView(R.id.menu_diconnect_earphone_mode) SettingMenuView menu_diconnect_earphone_mode;
	@BindView(R.id.menu_incoming_call_light_mode) SettingMenuView menu_incoming_call_light_mode;
	@BindView(R.id.menu_deny_message) public SettingMenuView menu_deny_message;
	@BindView(R.id.layer_dim) public View layer_dim;
	// endregion
}
