/*
 * Settings screen for recommending the app: one menu item opens a share sheet with a plain-text
 * message, and the other walks the user through a staged "like" flow. The like flow keeps its
 * progress in the preference key clickedLikeStep, and each tap reads the stored step and may
 * advance it. Step 0 asks the user to rate the app in the store, step 1 offers the Facebook page,
 * and any later step opens that page directly. Click handlers are wired through the view binding,
 * and both handlers report usage events through StatisticsUtils.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheetHelper;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.preference.Prefs;

public class SettingRecomandFragment extends BaseFragment {
	public static final String TAG = SettingRecomandFragment.class.getSimpleName();

	/**
	 * Arguments are always set, with an empty Bundle substituted for null, so getArguments() on
	 * this fragment does not return null.
	 */
	public static SettingRecomandFragment newInstance(Bundle bundle) {
		SettingRecomandFragment fragment = new SettingRecomandFragment();
		fragment.setArguments(bundle == null ? new Bundle() : bundle);
		return fragment;
	}

	@BindView(R.id.recommand) SettingMenuView menuRecommand;
	@BindView(R.id.like) ViewGroup menuLike;

	private Activity mActivity;
	private View mainView;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override public void onStart() {
		super.onStart();
	}

	@Override public void onStop() {
		super.onStop();
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// The host context must be an Activity, or this cast throws ClassCastException. The stored
		// Activity is used to build the share sheet, the popups and the web views.
		this.mActivity = (Activity)context;
	}

	@Override
	@Nullable public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with no parent, so the container is not used. The root is kept in mainView so
		// that clearMemory can unbind it later.
		this.mainView = inflater.inflate(R.layout.fragment_recomand_setting, null);
		return mainView;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle(getString(R.string.setting_menu_recommand_title));
		initLayout();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		dismissLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs updateLayout on every resume, including the return from the store or the web view
		// that the like flow opened.
		updateLayout();
	}

	private void initLayout() {

	}

	private void updateLayout() {

	}

	@Override
	public void clearMemory() {
		// 화면 해제 시 메모리 cleare 메소드
		ViewUnbindHelper.unbindReferences(this.mainView);
	}

	/*******************************************************************************************************************
	 *	Click Listeners
	 ******************************************************************************************************************/

	@OnClick(R.id.recommand) public void onClickRecommend() {
		// The message from resources goes out as EXTRA_TEXT of an ACTION_SEND intent typed
		// text/plain, so any app that accepts plain text can appear in the sheet.
		String mStrMessage = getResources().getString(R.string.privacy_lbl_share_sns);
		// 공유하기 Intent 인스턴스 등록
		Intent intent = new Intent(Intent.ACTION_SEND );
		// 텍스트 형식의 데이터 공유
		intent.setType("text/plain");
		// 내용 등록
		intent.putExtra(Intent.EXTRA_TEXT, mStrMessage );
		//공유하기 Dialog 생성
		com.cocosw.bottomsheet.BottomSheetHelper.shareAction(mActivity, intent)
			.title(getString(R.string.setting_menu_recommand))
			.show();

		// Each tap sends two events: a recommend event with code 1, and a settings selection with
		// id 251 and two label strings.
		StatisticsUtils.sendStatEventRecommand(1);
		StatisticsUtils.sendSettingPageFragmentSelect(251, "추천/평가","샘플앱 추천하기");
	}

	@OnClick(R.id.like) public void onClickLike() {
		onClickedLike();
		// The selection stat is sent once the flow has started, whatever step or popup result
		// follows. Id 250 separates it from the recommend item's 251.
		StatisticsUtils.sendSettingPageFragmentSelect(250, "추천/평가","별점 주기");
	}


	private void onClickedLike() {
		// The default of 0 means a user who has never accepted a popup starts at the store-rating
		// prompt.
		final int CLICKED_LIKE_STEP = Prefs.getInstance().getInt("clickedLikeStep", 0);

		// At step 0, Cancel only logs event 2. OK shows a toast, opens the store and stores step
		// 1, so a user who declines sees this same prompt on the next tap.
		if (CLICKED_LIKE_STEP == 0) {
			CustomPopup popup = new CustomPopup(mActivity, true, R.layout.custom_popup_like);
			popup.setMessage(getString(R.string.menu_popup_like_text1) + "\n" + getString(R.string.menu_popup_like_text2));
			popup.setNegativeButton(R.string.Cancel, new View.OnClickListener() {
				@Override public void onClick(View v) {
					StatisticsUtils.sendStatEventLike(2);
				}
			});
			popup.setPositiveButton(R.string.Ok, new View.OnClickListener() {
				@Override public void onClick(View v) {
					ToastHelper.makeTextBottom(mActivity, R.string.menu_popup_like_toast_result).show();
					String appPackageName = mActivity.getPackageName();
					try {
						// The market: scheme needs a store app. If no app handles it,
						// ActivityNotFoundException falls back to the web store page for the same
						// package id.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
					}
					Prefs.getInstance().putInt("clickedLikeStep", 1);
					updateLayout();

					StatisticsUtils.sendStatEventLike(1);
				}
			});
			popup.show();

		} else if (CLICKED_LIKE_STEP == 1) {
			// The step becomes 2 before the popup is shown, so the Facebook prompt appears only
			// once even if the user cancels. Every later tap goes straight to facebook().
			Prefs.getInstance().putInt("clickedLikeStep", 2);

			CustomPopup popup = new CustomPopup(mActivity, true, R.layout.custom_popup_like);
			// If the layout has no image view, the null check leaves the popup without the
			// Facebook image.
			ImageView imageView = (ImageView)popup.findViewById(R.id.image);
			if(imageView != null) {
				imageView.setImageResource(R.drawable.facebook_like);
			}

			popup.setTitle(R.string.setting_btn_like);
			popup.setMessage(getString(R.string.menu_popup_like_text_facebook));
			popup.setNegativeButton(R.string.Cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticsUtils.sendStatEventLike(2);
				}
			});
			popup.setPositiveButton(R.string.Ok, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WebViewActivity.ShowWebView(mActivity, "https://m.facebook.com/sampleapp?refsrc=https%3A%2F%2Fwww.facebook.com%2Fsampleapp", null, true, false, true);
					// Like event codes in this class: 1 means the store was opened, 2 means either
					// popup was cancelled, and 3 means the Facebook page was opened from the
					// popup.
					StatisticsUtils.sendStatEventLike(3);
				}
			});
			popup.show();
		} else {
			this.facebook();
		}
	}

	public void facebook() {
		// Only this path checks connectivity. When offline, the popup's first listener calls
		// facebook() again, which checks the network once more; the second listener is null.
		if (Utils.isNetworkConnected()) {
			WebViewActivity.ShowWebView(mActivity, "https://m.facebook.com/sampleapp?refsrc=https%3A%2F%2Fwww.facebook.com%2Fsampleapp", null, true, false, true);
		} else {
			networkNotConnectedPopup(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						facebook();
					}
				},
				null).show();
		}
	}
}
