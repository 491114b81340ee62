/*
 * Shows the main settings screen and routes each menu tap in one of two ways: it swaps a
 * sub-settings fragment into the host activity's setting_frame, or it starts a separate activity.
 * Most taps also log the choice through StatisticsUtils. Which optional rows are visible comes
 * from Global flags. That visibility is recomputed when the view is created, on every resume, and
 * whenever a MainServiceOnOff event arrives on the Rx bus. The bus subscription lives only from
 * onResume to onPause, and the refresh in onResume brings the menu up to date after a pause. A
 * one-shot layout listener gives the FAQ and QnA labels a common height.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.MainServiceOnOff;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.SettingLangugeActivity;
import com.lanvinex.privacycall.ui.activity.SettingQnaActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuTitle;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SettingFragment extends BaseFragment {
	public static final String TAG = SettingFragment.class.getSimpleName();
	private Context mContext;
	private View mainView;
	private CompositeSubscription compositeSubscription;
	/**
	 * Set only when the host is a SettingActivity, and the handlers that call replace or
	 * startActivity on it need that host.
	 */
	private SettingActivity settingActivity;

	@BindView(R.id.layer_block_contact)
	SettingMenuTitle layer_block_contact;

	@BindView(R.id.layer_switch_whisper)
	SettingMenuTitle layer_switch_whisper;

	@BindView(R.id.develope_ads_platform)
	SettingMenuTitle develope_ads_platform;

	@BindView(R.id.layer_app_lock_setting)
	SettingMenuTitle layer_app_lock_setting;

	@BindView(R.id.top_menu_faq_text)
	public TextView menuFaqText;

	@BindView(R.id.top_menu_qna_text)
	public TextView menuQnaText;

	/**
	 * The fragment always receives a non-null argument Bundle, because a null args is replaced by
	 * an empty one.
	 */
	public static SettingFragment newInstance(Bundle args) {
		SettingFragment fragment = new SettingFragment();
		if (args == null) {
			args = new Bundle();
		}
		fragment.setArguments(args);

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
		// The context passed in must be an Activity for this cast to succeed.
		Activity act = (Activity) context;
		if(act instanceof SettingActivity) {
			this.settingActivity = (SettingActivity) act;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent the view is not attached here; the fragment framework adds the
		// returned view to the container. The root is kept for clearMemory.
		mainView = inflater.inflate(R.layout.fragment_setting, null);

		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initLayout();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Ending the subscription here stops bus events from calling updateSettingMenu while the
		// fragment is not in the foreground.
		if(compositeSubscription != null) {
			compositeSubscription.unsubscribe();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A fresh CompositeSubscription is made on each resume because an RxJava 1 composite that
		// has been unsubscribed immediately unsubscribes anything added to it later.
		compositeSubscription = new CompositeSubscription();
		compositeSubscription.add(RxBusProvider.getInstance()
				.toObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(getBusEvent()));

		// Picks up any Global flag changes made while the fragment was paused.
		updateSettingMenu();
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

	@NonNull
	private Action1<Object> getBusEvent() {
		return new Action1<Object>() {
			@Override
			public void call(Object events) {
				// Other objects on the shared bus are ignored. The observeOn set in onResume
				// delivers events on the main thread, so the views can be changed here.
				if(events instanceof MainServiceOnOff) {
					updateSettingMenu();
				}
			}
		};
	}


	private void initLayout() {
		setTitle(getResources().getString(R.string.Setting));
		// The listener removes itself on its first call, so the heights are matched once per view
		// creation.
		menuFaqText.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

		updateSettingMenu();
	}

	private void updateSettingMenu() {
		if (Global.getPrivacyOnOff()) {
			layer_block_contact.setVisibility(View.VISIBLE);
			layer_switch_whisper.setVisibility(View.VISIBLE);
		} else {
			layer_block_contact.setVisibility(View.GONE);
			layer_switch_whisper.setVisibility(View.GONE);
		}

		// The lite-mode check runs after the privacy check and overrides it: with privacy on and
		// lite mode on, both rows end up GONE.
		if (Global.isCallScreenLiteMode()) {
			layer_block_contact.setVisibility(View.GONE);
			layer_switch_whisper.setVisibility(View.GONE);
		}


		if(Global.isSecureCode()) {
			layer_app_lock_setting.setVisibility(View.VISIBLE);
		} else {
			layer_app_lock_setting.setVisibility(View.GONE);
		}

		// The developer ads row, and with it onClickAdsPlatform, is reachable only in develop
		// mode.
		develope_ads_platform.setVisibility(Global.isDevelopMode() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.top_menu_faq)
	public void onClickMenuFAQ()
	{
		// Offline, the popup's retry action calls this method again, which re-checks the
		// connection and either opens the page or shows a new popup. Every call, retries included,
		// reaches the statistics event below.
		if(Utils.isNetworkConnected()) {
			// The FAQ address depends on the current locale language.
			WebViewActivity.ShowWebView(mContext, Utils.getFAQUrl(Utils.getLocaleLanguage()), getResources().getString(R.string.setting_menu_faq), true, true, true);
		} else {
			networkNotConnectedPopup(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickMenuFAQ();
				}
			}, null).show();
		}
		// Each handler reports its own index together with two label strings.
		StatisticsUtils.sendSettingPageFragmentSelect(1, "설정", "자주 묻는 질문");
	}

	@OnClick(R.id.top_menu_qna)
	public void onClickMenuQNA()
	{
		startActivity(new Intent(getContext(), SettingQnaActivity.class));
		StatisticsUtils.sendSettingPageFragmentSelect(2, "설정", "문의하기");
	}


	// Makes the FAQ and QnA labels the same height once laid out
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// removeOnGlobalLayoutListener exists only from API 16; older releases offer only the
			// deprecated removeGlobalOnLayoutListener, which explains both the version branch and
			// the warning suppression.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				menuFaqText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			else {
				menuFaqText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}

			if(menuFaqText == null || menuQnaText == null) {
				return;
			}

			int heightFaqText = menuFaqText.getMeasuredHeight();
			int heightQnaText = menuQnaText.getMeasuredHeight();
			// Example: if FAQ measures 48 px and QnA 63 px, both get a fixed height of 63. Equal
			// heights leave the params untouched. The casts require both labels to sit in a
			// LinearLayout. The relayout caused by setLayoutParams does not run this code again,
			// because the listener is already removed.
			if(heightFaqText != heightQnaText) {
				LinearLayout.LayoutParams paramsFaq = (LinearLayout.LayoutParams) menuFaqText.getLayoutParams();
				LinearLayout.LayoutParams paramsQna = (LinearLayout.LayoutParams) menuQnaText.getLayoutParams();
				paramsFaq.height = Math.max(heightFaqText, heightQnaText);
				paramsQna.height = Math.max(heightFaqText, heightQnaText);

				menuFaqText.setLayoutParams(paramsFaq);
				menuQnaText.setLayoutParams(paramsQna);
			}
		}
	};

	@OnClick(R.id.layer_lock_incoming_call)
	public void onClickLockIncomingCallL()
	{
		// Each sub-settings row swaps its fragment into R.id.setting_frame through the host
		// activity, passing that fragment's TAG.
		settingActivity.replace(R.id.setting_frame, SettingIncomingCallLockFragment.newInstance(null), SettingIncomingCallLockFragment.TAG, true);
		StatisticsUtils.sendSettingPageFragmentSelect(3, "설정", "수신전화 잠금");
	}

	@OnClick(R.id.layer_block_contact)
	public void onClickBlockContact()
	{
		settingActivity.replace(R.id.setting_frame, SettingBlockContactFragment.newInstance(null), SettingBlockContactFragment.TAG, true);
		StatisticsUtils.sendSettingPageFragmentSelect(4, "설정", "수신차단 연락처");
	}

	@OnClick(R.id.layer_switch_whisper)
	public void onClickSwitchWhisper()
	{
		settingActivity.replace(R.id.setting_frame, SettingWhisperFragment.newInstance(null), SettingWhisperFragment.TAG, true);
		StatisticsUtils.sendSettingPageFragmentSelect(5, "설정", "수신전화를 채팅으로 전환하기");
	}

	@OnClick(R.id.layer_general_setting)
	public void onClickGeneralSetting()
	{
		settingActivity.replace(R.id.setting_frame, SettingGeneralFragment.newInstance(null), SettingGeneralFragment.TAG, true);
		StatisticsUtils.sendSettingPageFragmentSelect(6, "설정", "일반");
	}


	@OnClick(R.id.layer_languge_set)
	public void onClickLangugeSet()
	{
		// The host activity serves as the Context for the intent.
		startActivity(new Intent(settingActivity, SettingLangugeActivity.class));
		StatisticsUtils.sendSettingPageFragmentSelect(8, "설정", "언어 선택");
	}

	@OnClick(R.id.develope_ads_platform)
	public void onClickAdsPlatform()
	{
		settingActivity.replace(R.id.setting_frame, SettingAdsDevelFragment.newInstance(null), SettingAdsDevelFragment.TAG, true);
	}

	@OnClick(R.id.layer_app_lock_setting)
	public void onClickAppLockSetting() {
		Intent intent = new Intent(settingActivity, SettingAppLockActivity.class);
		intent.putExtra("show_setting_app_lock", true);
		// Together with NEW_TASK, CLEAR_TASK clears the task the lock activity starts in before it
		// launches. NO_ANIMATION suppresses the transition.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		settingActivity.startActivity(intent);
	}
}
