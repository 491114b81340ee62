package com.lanvinex.privacycall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.VersionInfo;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.callscreen.SettingCallScreenActivity;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopupAlertActivity extends WebActivity {
	private static final String TAG = PopupAlertActivity.class.getSimpleName();
	
	public static final String PARAM_BUTTON_TYPE = "buttons_popup";	
	public static final String PARAM_IS_FULL_POPUP = "is_full_popup";
	public static final String PARAM_IS_UPDATE = "is_update_popup";

	/**
	 * Held only to answer isRunningActivity. It is set before super.onCreate and cleared in
	 * onStop, so it reads false once the popup stops being visible, even before the popup is
	 * destroyed.
	 */
	private static PopupAlertActivity activity;	
	public static boolean isRunningActivity() {
		return activity != null;
	}
	
	private static final String PROTOCAL_APP = "app://";
	private static final String PROTOCAL_HTTP = "http://";
	private static final String PROTOCAL_HTTPS = "https://";

	@BindView(R.id.bt1)
	Button bt1;
	@BindView(R.id.bt2)
	Button bt2;
	
	private boolean isFullPopup;
	private boolean isUpdatePopup;
	List<VersionInfo.VersionNotificationButtonType> button_types;
	public static void ShowPopupAlertActivity(Context context, String Url, String title, boolean isFullPopup, List<VersionInfo.VersionNotificationButtonType> button_types) {
		context.startActivity(IntentPopupAlertActivity(context, Url, title, isFullPopup, button_types));
	}	
	
	public static void ShowPopupAlertUpdateActivity(Context context, String Url, String title,  boolean isFullPopup) {
		context.startActivity(IntentPopupAlertActivityWithUpdate(context, Url, title, isFullPopup));
	}	
	
	/**
	 * Besides building the Intent, this stores the URL in Prefs under app_notification_mark, which
	 * the update variant does not do. The list is cast to Serializable, so it must be a
	 * serializable List such as ArrayList.
	 */
	@SuppressWarnings("deprecation")
	public static Intent IntentPopupAlertActivity(Context context, String Url, String title, boolean isFullPopup, List<VersionInfo.VersionNotificationButtonType> button_types) {
		Intent intent = new Intent(context, PopupAlertActivity.class);
		intent.putExtra("url", Url);
		intent.putExtra("title", title);
		intent.putExtra(PARAM_IS_FULL_POPUP, isFullPopup);
		if(button_types!=null)
			intent.putExtra(PARAM_BUTTON_TYPE,(Serializable)button_types);
		Prefs.getInstance().putString("app_notification_mark", Url);			
		return intent;
	}
	
	@SuppressWarnings("deprecation")
	public static Intent IntentPopupAlertActivityWithUpdate(Context context, String Url, String title, boolean isFullPopup) {
		Intent intent = new Intent(context, PopupAlertActivity.class);
		intent.putExtra("url", Url);
		intent.putExtra("title", title);
		intent.putExtra(PARAM_IS_FULL_POPUP, isFullPopup);
		intent.putExtra(PARAM_IS_UPDATE, true);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		super.onCreate(savedInstanceState);
		isFullPopup = getIntent().getBooleanExtra(PARAM_IS_FULL_POPUP, false);
		isUpdatePopup = getIntent().getBooleanExtra(PARAM_IS_UPDATE, false);
		// This is null when no button list was sent; initButtons then falls back to a single
		// default button.
		button_types = (List)getIntent().getSerializableExtra(PARAM_BUTTON_TYPE);	
		initDatas();
		initLayout(isFullPopup);		
	}

	/**
	 * The layout has to be set first, because bt1, bt2 and the web view live in it.
	 */
	protected void initLayout(boolean isFullPopup) {
		if (isFullPopup) {
			setContentView(R.layout.activity_popup_alert_full);
		} else {
			setContentView(R.layout.activity_popup_alert);
		}
		super.initLayout();
		
		initButtons();
		initWebView();
		// load the url
		weakHandler.sendEmptyMessage(MSG_LOAD_WEBVIEW);
	}

	ArrayList<Button> bts;
	/**
	 * Buttons are paired with button_types by index, and bt2 is used alone for a single type. With
	 * three types, bts is [bt1, bt2] and only types 0 and 1 are shown. A null or empty list, or
	 * any update popup, leaves only bt2 visible with no tag, so clicking it closes the popup.
	 */
	protected void initButtons() {		
		// init buttons
		Utils.setVisibleOrGone(bt1, false);
		Utils.setVisibleOrGone(bt2, false);			

		bts = new ArrayList<Button> ();
		if(isUpdatePopup) {
			bt2.setText(getString(R.string.Ok));
			bts.add(bt2);			
			Utils.setVisibleOrGone(bt2, true);
		} else {
			if(button_types != null) {
				if(button_types.size() > 1) { 
					bts.add(bt1);
					bts.add(bt2);
				} else if(button_types.size() == 1) {
					bts.add(bt2);
				}

				for(int i = 0; i < bts.size(); i ++) {
					VersionInfo.VersionNotificationButtonType btType = button_types.get(i);
					Button bt = bts.get(i);
					// Looks for a string resource named after btType.name. A positive id gives the
					// localised text; otherwise the raw name is shown.
					int resID = getResources().getIdentifier(btType.name, "string", getPackageName()); 
					if(resID>0)
						bt.setText(resID);
					else 
						bt.setText(btType.name);
					bt.setTag(btType);			
					Utils.setVisibleOrGone(bt, true);				
				}
			}
			if(bts.size() == 0 ) {
				bts.add(bt2);			
				Utils.setVisibleOrGone(bt2, true);
			}
		}		
	}

	@Override
	protected void clearMemory() {	
		// Drops pending messages, such as the queued page load, before releasing the handler.
		if(weakHandler!=null)
			weakHandler.removeCallbacksAndMessages(null);	
		weakHandler = null;		
	}

	@OnClick({R.id.bt1, R.id.bt2})
	protected void onClickedBts(Button bt) {		
		if(isUpdatePopup) {
			finish();
		} else {		
			VersionInfo.VersionNotificationButtonType btType = (VersionInfo.VersionNotificationButtonType)bt.getTag();
			if(btType==null || TextUtils.isEmpty(btType.action)) {
				finish();						
			} else {
				if (btType.action.startsWith(PROTOCAL_APP)) {
					processWithProtocalApp(btType.action);
				} else if (btType.action.startsWith(PROTOCAL_HTTP)
						|| btType.action.startsWith(PROTOCAL_HTTPS)) {
					processWithProtocalWeb(btType.action, title);
				} else {
					finish();
				}
			}
		}
	}

	private void processWithProtocalApp(String action) {
		String command = action.substring(PROTOCAL_APP.length()).toLowerCase();

		if (command.equals("close")) {
			finish();
		} else {
			Intent intent;
			// Each command opens its target only when that screen is not already on top of
			// ActivityStack, and then finishes the popup.
			Activity ac = ActivityStack.getInstance().getTopActivityStack();
			if (command.equals("background")) {
				if(ac.getClass() != SettingCallScreenActivity.class)
					startActivity(new Intent(this, SettingCallScreenActivity.class));				
				finish();					
				
			} else if (command.equals("privacy")) {
				// intent stays null when the chosen screen is already on top. With privacy off and
				// no lock type set, the user is sent to choose a lock; otherwise to the phonebook.
				intent = null;	
				// 프라이버시
				if(!Global.getPrivacyOnOff() && Global.getSecureType() == Constants.SECURE_TYPE_NONE) {
					// 비밀번호 세팅
					if(ac.getClass() != SelectCallLockActivity.class)
						intent = new Intent(this, SelectCallLockActivity.class);
				} else {
					if(ac.getClass() != PhonebookActivity.class)
						intent = new Intent(this, PhonebookActivity.class);
				}
				if(intent!=null)
					startActivity(intent);
				finish();
			} else if (command.equals("theater")) {
				if(ac.getClass() != TheaterModeActivity.class)
					startActivity(new Intent(this, TheaterModeActivity.class));
				finish();
			} else if (command.equals("setting")) {
				if(ac.getClass() != SettingActivity.class)
					startActivity(new Intent(this, SettingActivity.class));				
				finish();
			} else {
				finish();
			}
		}

		// This runs for every command, including close and unknown ones.
		ToastHelper.makeTextBottom(this, command).show();
	}

	private void processWithProtocalWeb(String action, String title) {
		WebViewActivity.ShowWebView(this, action, title);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		activity = null;
	}
	
	@Override
	public void onBackPressed(){
		// Back is swallowed without calling super, so the popup can only be left through its
		// buttons.
		return; 
	}
}
