/*
 * Guides the user through a two-screen permission flow and then starts a fake call. Arguments read
 * in initData supply the fake-call settings. guideStep picks the visible screen: at 0 the result
 * view shows, with a button that opens the detail page and one that starts the fake call at once.
 * On the detail page the button opens the device permission manager, setting resumeStep so
 * onResume starts the fake call on return. Without a permission manager it opens a web guide
 * instead. Both exits finish the host activity.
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.PermissionGuideActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

public class XiaomiPermissionGuideFragment extends BaseFragment {
	public static final String TAG = XiaomiPermissionGuideFragment.class.getSimpleName();

	@BindView(R.id.fakecall_result_view)
	RelativeLayout fakecall_result_view;
	@BindView(R.id.layer_detail_page)
	RelativeLayout layer_detail_page;

	private PermissionGuideActivity permissionGuideActivity;
	private Context context;
	private View mainView;

	private boolean isFakeCallResult = false;
	private boolean entryPrivacy = false;
	private boolean firstEntrySetting = false;

	private boolean isFAQ = false;

	private boolean entrySetting = false;

	/**
	 * Only 0 and 1 are used: 0 shows fakecall_result_view and 1 shows layer_detail_page.
	 */
	private int guideStep = 0;
	/**
	 * Set just before leaving for the permission manager and consumed by the next onResume.
	 */
	private boolean resumeStep = false;

	private int fakeCallType = Constants.FAKECALL_TYPE_SETTING_CHECK;
	private String phoneNumber = "";

	public static XiaomiPermissionGuideFragment newInstance(Bundle bundle) {
		XiaomiPermissionGuideFragment fragment = new XiaomiPermissionGuideFragment();
		fragment.setArguments(bundle == null ? new Bundle() : bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mainView = inflater.inflate(R.layout.activity_xiaomi_permission_guide, null);
		return this.mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initialize();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		// permissionGuideActivity stays null unless the host is a PermissionGuideActivity;
		// runFakeCall and moveGuide call finish on it.
		Activity a = (Activity) context;
		if (a instanceof PermissionGuideActivity) {
			this.permissionGuideActivity = (PermissionGuideActivity) a;
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void clearMemory() {
		ViewUnbindHelper.unbindReferences(this.mainView);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reset after the check, so only the first resume after opening the permission manager
		// launches the fake call.
		if (resumeStep) {
			runFakeCall();
		}
		resumeStep = false;
	}

	@Override
	public boolean onBackPressed() {
		// Back on the detail page returns to the first screen; true is returned at either step.
		if (guideStep == 1) {
			guideStep = 0;
			updateScreen();
		}

		return true;
	}

	private void initialize() {

		initData();
		updateScreen();
	}

	private void initData () {
		Bundle bundle = getArguments();

		if(bundle != null) {
			guideStep = 0;
			isFakeCallResult = bundle.getBoolean("param_oppo_guide_by_fakecall", false);
			entryPrivacy = bundle.getBoolean("secure_entry_privacy_menu", false);
			firstEntrySetting = bundle.getBoolean("param_secure_first_entry_setting", false);
			entrySetting = bundle.getBoolean("secure_entry_setting", false);
			fakeCallType = bundle.getInt("param_fakecall_type", Constants.FAKECALL_TYPE_SETTING_CHECK);
			// With no phone number in the bundle, getString yields null, replacing the "" default.
			phoneNumber = bundle.getString("param_fakecall_phone_number");

			isFAQ = bundle.getBoolean("param_oppo_guide_faq", false);
		}
	}

	private void runFakeCall() {
		Intent intent = new Intent(context, FakeCallActivity.class);
		// Passes the argument values on unchanged, so FakeCallActivity sees the same settings this
		// fragment received.
		intent.putExtra("secure_entry_privacy_menu", entryPrivacy);
		intent.putExtra("param_fakecall_type", fakeCallType);
		intent.putExtra("param_secure_first_entry_setting", firstEntrySetting);
		intent.putExtra("secure_entry_setting", entrySetting);
		intent.putExtra("param_fakecall_phone_number", phoneNumber);

		// This flag is always set to true here, whatever the arguments held.
		intent.putExtra("param_fakecall_oppo_force", true);

		startActivity(intent);
		// The guide activity is finished after the fake call starts, so it is not left behind it.
		permissionGuideActivity.finish();
	}

	public void moveGuide() {

		if(Utils.isNetworkConnected()) {

			String lang = Utils.getLocaleLanguage();
			// The guide URL depends on the device's locale language.
			String _url = Utils.getPermissionGuideUrl(lang);

			WebViewActivity.ShowWebView(permissionGuideActivity, _url, getString(R.string.setting_menu_faq), true, true, true);
			permissionGuideActivity.finish();

		}else{
			networkNotConnectedPopup(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					moveGuide();
				}
			}, null).show();
		}
	}

	private void updateScreen() {
		if (guideStep == 0) {
			layer_detail_page.setVisibility(View.GONE);
			fakecall_result_view.setVisibility(View.VISIBLE);
		} else {
			layer_detail_page.setVisibility(View.VISIBLE);
			fakecall_result_view.setVisibility(View.GONE);
		}
	}

	//-----------------------------------------------------
	// ClickEvent
	//-----------------------------------------------------
	@OnClick(value = {R.id.f_btn_setting, R.id.f_btn_later})
	public void onClickFakecallView(View v) {
		switch (v.getId()) {
			case R.id.f_btn_setting: {
				guideStep = 1;
				updateScreen();
				break;
			}
			case R.id.f_btn_later: {
				runFakeCall();
				break;
			}

		}
	}

	@OnClick(value = {R.id.p_btn_setting})
	public void onClickGuideView(View v) {

		// When the manager opens, the fake call is deferred to onResume rather than started here.
		if (PermissionsUtils.hasPermissionManager()) {
			resumeStep = true;
			PermissionsUtils.goToPermissionManager(context);
		} else {
			moveGuide();
		}

	}
}
