/*
 * Walks the user through a permission guide inside PermissionGuideActivity, showing one of four
 * pages chosen by currentStep: a fake-call result view (0), an intro page (1), an alert-window
 * step (2) and a permission-manager step (3). initData works out the starting page from the
 * fragment arguments, updateScreen shows it, and the click handlers move currentStep forward.
 * Pages 2 and 3 send the user to a system settings screen and record resumeStep, so onResume knows
 * whether to redraw or to end the flow through runFakeCall. Where no permission manager is
 * detected, the guide stays on page 1 and its setting button opens a web guide instead.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class OppoPermissionGuideFragment extends BaseFragment {
	public static final String TAG = OppoPermissionGuideFragment.class.getSimpleName();

	private View mainView;

	private PermissionGuideActivity permissionGuideActivity;

	@BindView(R.id.fakecall_result_view)		RelativeLayout fakecall_result_view;

	@BindView(R.id.page_1)					RelativeLayout page_1;
	@BindView(R.id.page_2)					RelativeLayout page_2;
	@BindView(R.id.page_3)					RelativeLayout page_3;

	@BindView(R.id.p3_title)				TextView p3_title;
	@BindView(R.id.p3_first_comment)		TextView p3_first_comment;

	@BindView(R.id.p1_btn_setting)			Button p1_btn_setting;
	@BindView(R.id.p1_btn_later)			Button p1_btn_later;
	
	private Context context;
	
	/**
	 * True when opened from the main screen; such a flow never launches the fake call and only
	 * closes the host activity.
	 */
	private boolean isByMain = false;
	private boolean isFakeCallResult = false;
	
	/**
	 * entryPrivacy, firstEntrySetting and entrySetting are only read from the arguments and
	 * forwarded unchanged to FakeCallActivity by runFakeCall.
	 */
	private boolean entryPrivacy = false;
	private boolean firstEntrySetting = false;
	private boolean isFAQ = false;
	private boolean entrySetting = false;
	/**
	 * Index of the visible page: 0 fake-call result, 1 intro, 2 alert window, 3 permission
	 * manager; any other value leaves every page hidden.
	 */
	private int currentStep = 0;
	/**
	 * Action onResume takes after a return from system settings: 2 redraws, 3 runs the fake call,
	 * and -1 does nothing.
	 */
	private int resumeStep = -1;

	private int fakeCallType = Constants.FAKECALL_TYPE_SETTING_CHECK;
	/**
	 * Stays empty unless initData runs with a permission manager present; Bundle.getString yields
	 * null when the key is absent.
	 */
	private String phoneNumber = "";
	
	public static OppoPermissionGuideFragment newInstance(Bundle bundle) {
		OppoPermissionGuideFragment fragment = new OppoPermissionGuideFragment();

		// A null bundle is replaced by an empty one, so getArguments is non-null for fragments
		// made here and initData always reads it.
		final Bundle args = (bundle != null) ? bundle : new Bundle();
		fragment.setArguments(args);

		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.activity_oppo_permission_guide, null);
		return mainView;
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

		// The cast assumes the host is an Activity; permissionGuideActivity stays null for any
		// other host, and the page 1 later button calls finish on it.
		Activity activity = (Activity) context;
		if(activity instanceof PermissionGuideActivity) {
			permissionGuideActivity = (PermissionGuideActivity) activity;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void clearMemory() {
		// Releases references held by the view tree stored in onCreateView.
		ViewUnbindHelper.unbindReferences(mainView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// resumeStep is used once and reset below, so a later resume without a settings visit does
		// nothing.
		switch (resumeStep) {
			case 2 :
				updateScreen();
				break;
			case 3 :
				runFakeCall();
				break;
		}
		resumeStep = -1;
	}

	@Override
	public boolean onBackPressed() {
		// The result depends only on isByMain: false when opened from main, true otherwise.
		return !isByMain;
	}

	/**
	 * [BEGIN] - initialize
	 * */
	private void initialize() {
		initData();
		p3_first_comment.setText((PermissionsUtils.hasAlertWindowManager()) ? R.string.oppo_step_2_guide_1 : R.string.oppo_step_2_guide_1_by_name);
		updateScreen();
	}
	private void initData() {
		Bundle args = getArguments();
		if(args != null) {
			// Without a permission manager every argument is ignored, the intro page is shown, and
			// its setting button is relabelled because onClickPage1View then opens the web guide.
			if(PermissionsUtils.hasPermissionManager()) {
				isByMain = args.getBoolean("param_oppo_guide_by_main", false);
				isFakeCallResult = args.getBoolean("param_oppo_guide_by_fakecall", false);
				entryPrivacy = args.getBoolean("secure_entry_privacy_menu", false);
				firstEntrySetting = args.getBoolean("param_secure_first_entry_setting",false);
				entrySetting = args.getBoolean("secure_entry_setting",false);
				fakeCallType = args.getInt("param_fakecall_type", Constants.FAKECALL_TYPE_SETTING_CHECK);
				phoneNumber = args.getString("param_fakecall_phone_number");

				isFAQ = args.getBoolean("param_oppo_guide_faq", false);

				// Default start is the intro page (1), or the fake-call result view (0) when
				// arriving from a fake call; from main a FAQ entry starts at 1, otherwise 2 with
				// an alert-window manager and 3 without, e.g. isByMain=true, isFAQ=false and no
				// alert-window manager gives step 3.
				currentStep = (!isFakeCallResult)?1:0;
				if(isByMain) {
					currentStep = (!isFAQ)?((PermissionsUtils.hasAlertWindowManager())?2:3):1;
				}
			} else {
				currentStep = 1;
				p1_btn_setting.setText(R.string.detail_setting);
			}
		}
	}

	private void updateScreen() {
		// Hides every page first so at most one page stays visible.
		hideAllPage();
		switch (currentStep) {
			case 0:
				fakecall_result_view.setVisibility(View.VISIBLE);
				break;
			case 1:
				page_1.setVisibility(View.VISIBLE);
				if(isFAQ) {
					p1_btn_later.setText(R.string.detail_setting);
				}
				break;
			case 2:
				page_2.setVisibility(View.VISIBLE);
				break;
			case 3:
				// Without an alert-window step, page 3 is the first real step, so its title is
				// hidden.
				if(!PermissionsUtils.hasAlertWindowManager()) {
					p3_title.setVisibility(View.GONE);
				}
				page_3.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void hideAllPage() {
		fakecall_result_view.setVisibility(View.GONE);
		page_1.setVisibility(View.GONE);
		page_2.setVisibility(View.GONE);
		page_3.setVisibility(View.GONE);
	}
	
	private void runFakeCall() {
		// From main no fake call is launched; in both cases the host activity is finished.
		if (!isByMain) {
			Intent i = new Intent(context, FakeCallActivity.class);
			i.putExtra("secure_entry_privacy_menu", entryPrivacy);
			i.putExtra("param_fakecall_type", fakeCallType);
			i.putExtra("param_secure_first_entry_setting", firstEntrySetting);
			i.putExtra("secure_entry_setting", entrySetting);
			i.putExtra("param_fakecall_phone_number", phoneNumber);
			i.putExtra("param_fakecall_oppo_force", true);
			startActivity(i);
		}
		getActivity().finish();
	}
	
	private void showCustomToast(String msg, int duration) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.view_toast_guide_oppo, null);
		TextView msgView = (TextView) layout.findViewById(R.id.txt_toast);
		msgView.setText(msg);
		
		Toast toast = new Toast(getActivity());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}
	
	public void moveGuide() {
		// When offline, the popup's click listener calls moveGuide again, so the user can retry
		// until a connection exists.
		if (Utils.isNetworkConnected()) {
			String lang = Utils.getLocaleLanguage();
			
			String _url = Utils.getOppoGuideUrl(lang);
			WebViewActivity.ShowWebView(getActivity(), _url, getString(R.string.setting_menu_faq), true, true, true);
			
			// The guide activity is closed once the web view has been started.
			getActivity().finish();
		} else {
			networkNotConnectedPopup(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					moveGuide();
				}
			}, null).show();
		}
	}
	/*[END]-initialize*/


	/*
	* Click Handling
	* */
	@OnClick({ R.id.f_btn_setting, R.id.f_btn_later })
	public void onClickFakecallView(View v) {
		switch (v.getId()) {
			// The setting button goes to the intro page; the later button skips the guide and runs
			// the fake call.
			case R.id.f_btn_setting:
				currentStep = 1;
				updateScreen();
				break;
			case R.id.f_btn_later:
				runFakeCall();
				break;
		}
	}

	@OnClick({ R.id.p1_btn_setting, R.id.p1_btn_later })
	public void onClickPage1View(View v) {
		switch (v.getId()) {
			case R.id.p1_btn_setting:
				// Without a permission manager there are no in-app steps, so the web guide is
				// opened; otherwise page 2 is skipped when no alert-window manager exists.
				if(!PermissionsUtils.hasPermissionManager()) {
					moveGuide();
				} else {
					if(PermissionsUtils.hasAlertWindowManager()) {
						currentStep = 2;
					} else {
						p3_title.setVisibility(View.GONE);
						currentStep = 3;
					}
					updateScreen();
				}
				break;
			case R.id.p1_btn_later:
				// From main the later button opens the FAQ web guide (its label was changed in
				// updateScreen) or just closes; otherwise it starts the fake call before
				// finishing.
				if(isByMain) {
					if(isFAQ) {
						moveGuide();
					} else {
						permissionGuideActivity.finish();
					}
				} else {
					runFakeCall();
					permissionGuideActivity.finish();
				}
				break;
		}

	}

	@OnClick({ R.id.p2_btn_setting })
	public void onClickPage2View(View v) {
		// Step 3 is set now but shown only on return, because resumeStep 2 makes onResume redraw.
		currentStep = 3;
		resumeStep = 2;
		PermissionsUtils.goToAlertWindowManager(context);

		showCustomToast(getResources().getString(R.string.oppo_toast_lanvinex_on), Toast.LENGTH_LONG);
	}

	@OnClick({ R.id.p3_btn_setting })
	public void onClickPage3View(View v) {
		// On return from the permission manager, onResume runs the fake call, which ends the
		// guide.
		resumeStep = 3;
		PermissionsUtils.goToPermissionManager(context);

		showCustomToast(getResources().getString((PermissionsUtils.hasAlertWindowManager()) ? R.string.oppo_step_2_toast_guide : R.string.oppo_step_2_toast_guide_by_name), Toast.LENGTH_LONG);
	}

}
