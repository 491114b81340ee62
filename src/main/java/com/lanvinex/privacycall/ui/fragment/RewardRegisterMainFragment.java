/*
 * Shows the reward sign-up screen with the sign-up bonus cash and routes the user from it. The
 * register button does one of three things: it repeats the existing-account dialog when a lookup
 * found an ID, requests a temporary registration when Global holds no reward ID, or reopens
 * RewardMainActivity when a reward ID is stored. A successful temporary registration goes through
 * completeRegister, which stores the returned ID, restarts the reward home and reports a saved
 * item. Server calls run on the io scheduler, deliver on the main thread and are held in
 * compositeSubscription, which clearMemory cancels and initialize replaces.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqRewardTempRegister;
import com.lanvinex.privacycall.api.model.RewardDuplicateData;
import com.lanvinex.privacycall.api.model.RewardTempRegisterData;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.RewardMainActivity;
import com.lanvinex.privacycall.ui.activity.RewardRegisterActivity;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardRegisterMainFragment extends RewardBaseFragment {
	public static final String TAG = "RewardRegisterMainFragment";
	
	/**
	 * activity is set in onAttach only when the host is a RewardRegisterActivity, and every click
	 * handler, dialog and navigation step calls it, so this fragment must be hosted there.
	 */
	public Context context;
	public RewardRegisterActivity activity;
	
	public RewardCommonDialog rewardCommonDialog;
	/**
	 * initialize replaces this instance because a CompositeSubscription already unsubscribed by
	 * clearMemory would unsubscribe anything added to it at once.
	 */
	public CompositeSubscription compositeSubscription = new CompositeSubscription();

	public View mainView;

	@BindView(R.id.layer_main)
	public RelativeLayout layer_main;

	@BindView(R.id.tv_register_cash)
	public TextView tv_register_cash;

	@BindView(R.id.tv_login)
	public TextView tv_login;

	/**
	 * This is the existing account ID from a duplicate lookup. Once it is non-empty, the register
	 * button shows the existing-account dialog instead of registering, and moveLoginPage passes it
	 * on as EXISTENCE_ID.
	 */
	public String targetUserID;
	/**
	 * It becomes true only when a lookup reports user_status "deactivate", and nothing here sets
	 * it back to false.
	 */
	public boolean isDeactiveUser = false;
	
	public RewardRegisterMainFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	

	@Override
	public void clearMemory() {
		// Cancelling pending requests stops their callbacks from touching this fragment after its
		// views are released.
		if (compositeSubscription != null) {
			compositeSubscription.unsubscribe();
		}

		dismissRewardLoading();
		ViewUnbindHelper.unbindReferences(mainView);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_reward_register_main, null);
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
		Activity activity = (Activity) context;
		if(activity instanceof RewardRegisterActivity) {
			this.activity = (RewardRegisterActivity) activity;
		}		
	}	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	public static RewardRegisterMainFragment newInstance() {
		return newInstance(null);
	}

	/**
	 * A null args becomes an empty Bundle, so fragments made here always carry an arguments
	 * Bundle.
	 */
	public static RewardRegisterMainFragment newInstance(Bundle args) {
		if(args == null) {
			args = new Bundle();
		}

		RewardRegisterMainFragment fragment = new RewardRegisterMainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void initialize() {
		compositeSubscription = new CompositeSubscription();

		// When Utils.hasLolliPop() is true, layer_main is pushed down by the status bar height. If
		// it has no layout params yet, new RelativeLayout.LayoutParams are built from the activity
		// before the margin is set.
		if(Utils.hasLolliPop()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layer_main.getLayoutParams();
			if(params == null) {
				params = new RelativeLayout.LayoutParams(activity, null);
			}

			params.topMargin = Utils.getStatusBarHeight();
			layer_main.setLayoutParams(params);
		}

		long regRewardCash = Global.getSaveAppPoint(18);
		// For example, if Global.getSaveAppPoint(18) returns 500, the label reads "+500" followed
		// by the R.string.Cash text.
		tv_register_cash.setText("+" + regRewardCash + getResources().getString(R.string.Cash));

		tv_login.setText(Html.fromHtml(getResources().getString(R.string.already_reward_register)));
	}


	@OnClick(R.id.btn_close)
	public void onClickBtnClose() {
		activity.finish();
	}

	@OnClick(R.id.btn_register)
	public void onClickBtnRegister() {
		// A non-empty targetUserID means a lookup already found an account, so the
		// existing-account dialog replaces another registration.
		if (!TextUtils.isEmpty(targetUserID)) {
			showExistenceUserIDDlg();
		} else {
			// With no stored reward ID a temporary registration is requested. Otherwise the screen
			// closes and the reward home opens directly.
			if (TextUtils.isEmpty(Global.getRewardID())) {
				// new register
				requestTempRegister();
			} else {
				// 혹시 등록한 적이 있으면 화면 열기~~
				activity.finish();
				Intent rewardIntent = new Intent(activity, RewardMainActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses an existing RewardMainActivity and removes the
				// activities above it instead of stacking a new copy.
				rewardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(rewardIntent);
			}
		}
	}

	@OnClick(R.id.tv_login)
	public void onClickLogin() {
		moveLoginPage();
	}

	/**
	 * This looks up whether the phone number and advertising ID already belong to a reward
	 * account. A known targetUserID shows the dialog again, and a false initReqServer() shows the
	 * network message without sending a request.
	 */
	private void requestDuplicateUser() {
		if (!TextUtils.isEmpty(targetUserID)) {
			showExistenceUserIDDlg();

		} else {

			if (!initReqServer()) {
				showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
				return;
			}

			showRewardLoading();

			// Any error from the request is passed to UnauthorizedObservable.unregister, which
			// wraps a source that never emits, and the stream continues with the observable it
			// returns.
			compositeSubscription.add(Global.getRewardRequestApiServer().reqRewardDuplicateID(Secure.getCouchServerApiKey(), getDuplicateUserParam())
					.onErrorResumeNext(UnauthorizedObservable.<RewardDuplicateData>unregister(Observable.<RewardDuplicateData>create(new Observable.OnSubscribe<RewardDuplicateData>() {
						@Override
						public void call(Subscriber<? super RewardDuplicateData> subscriber) {

						}
					}))).subscribeOn(Schedulers.io())
							.doOnUnsubscribe(new Action0() {
								@Override
								public void call() {

								}
							}).observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<RewardDuplicateData>() {
								@Override
								public void call(RewardDuplicateData data) {
									dismissRewardLoading();
									// Only a success result with a non-empty user_id acts. A null
									// response, another result or an empty ID just hides the
									// loading indicator.
									if (data != null && data.result.equals("success") && !TextUtils.isEmpty(data.user_id)) {
										// An ID containing "#tmp_" is adopted as this device's
										// reward ID, the welcome-dialog and bonus-cash alarm flags
										// are raised, and the reward home opens. Any other ID is
										// kept as an existing account.
										if (data.user_id.contains("#tmp_")) {
											// temp ID
											Global.setRewardID(data.user_id);
											Global.setRewardShowWelcomeDlg(true);
											Global.setRewardIntroduceBonusCashAlarm(true);

											activity.finish();
											Intent rewardIntent = new Intent(activity, RewardMainActivity.class);
											rewardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(rewardIntent);

										} else {
											// 이전 정보가 있음
											targetUserID = data.user_id;

											// Reading the status is guarded, so an exception
											// leaves isDeactiveUser unchanged and the dialog still
											// appears.
											try {
												String user_status = data.user_status;
												if (!TextUtils.isEmpty(user_status) && user_status.equals("deactivate")) {
													isDeactiveUser = true;
												}
											} catch (Exception ignore) {}

											showExistenceUserIDDlg();
										}
									}
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									showCommonDialog(getResources().getString(R.string.popup_lbl_server_connect_error_desc), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
									dismissRewardLoading();
								}
							})
			);
		}
	}

	/**
	 * Both values come from Global and are sent under the keys phone_number and adid.
	 */
	private Map<String, String> getDuplicateUserParam() {
		Map<String, String> params = new HashMap<>();
		params.put("phone_number", Global.getUserPhoneNumber());

		params.put("adid", Global.getAdvertiseID());

		return params;
	}

	/**
	 * This registers with a freshly constructed ReqRewardTempRegister body. A false
	 * initReqServer() stops before any request and shows the network message.
	 */
	private void requestTempRegister() {
		if(!initReqServer()){
			showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
			return;
		}

		showRewardLoading();
		compositeSubscription.add(Global.getRewardRequestApiServer().reqRewardTempRegister(Secure.getCouchServerApiKey(), new ReqRewardTempRegister())
				.onErrorResumeNext(UnauthorizedObservable.<RewardTempRegisterData>unregister(Observable.<RewardTempRegisterData>create(new Observable.OnSubscribe<RewardTempRegisterData>() {
					@Override
					public void call(Subscriber<? super RewardTempRegisterData> subscriber) {

					}
				}))).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<RewardTempRegisterData>() {
									   @Override
									   public void call(RewardTempRegisterData data) {
										   dismissRewardLoading();
										   // On success,
										   // Global.setRewardNotificationInfoToRegsiter() runs
										   // before the returned user_id goes to completeRegister.
										   // A non-success response shows its code in the common
										   // dialog, and a null response shows nothing.
										   if (data != null && data.result.equals("success")) {
											   Global.setRewardNotificationInfoToRegsiter();
											   completeRegister(data.user_id);
										   } else if (data != null) {
											   showCommonDialog(data.code, null);
										   }

										   // 리워드 현재 적립 가능 캐쉬 및 사용 가능 캐쉬 정보 요청~~
										   Utils.sendRewardGetBaseData();
									   }

								   }, new Action1<Throwable>() {
									   @Override
									   public void call(Throwable throwable) {
										   if(throwable instanceof HttpException){
											   HttpException he = (HttpException)throwable;
											   he.response().body();
										   }
										   // Every error, whether HTTP or not, ends with the
										   // network retry message and the loading indicator
										   // hidden.
										   showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
										   dismissRewardLoading();
									   }
								   })
		);
	}

	/**
	 * The parameter shadows the targetUserID field, so the field keeps what a lookup stored while
	 * the server ID goes into Global after the daily gain count is cleared.
	 */
	private void completeRegister(final String targetUserID) {

		Global.clearGainRewardCountByDay();
		Global.setRewardID(targetUserID);

		// 리워드홈 화면 새로 띄우기~~
		activity.finish();
		Intent rewardIntent = new Intent(activity, RewardMainActivity.class);
		rewardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(rewardIntent);

		// A positive previous-version ads reward point sends saved item 5; otherwise it sends 1.
		// For example, a stored value of 300 sends 5 and a value of 0 sends 1.
		if(Global.getPrevVersionAdsRewardPoint() > 0) {
			// 광고 리워드
			Utils.sendRewardSavedItem(5);

		} else {
			//그 외..
			Utils.sendRewardSavedItem(1);
		}
	}

	/**
	 * A deactivated user is told so, gets no cancel button, only Done, and any dismiss finishes the
	 * activity. An active user is offered login and reaches it by any click other than the right button.
	 */
	private void showExistenceUserIDDlg() {
		// The text starts as the deactivation message with an empty cancel label, and an active
		// user gets the already-registered message with a Close label instead.
		String commonDlgDescText = getResources().getString(R.string.deactive_user_comment);
		String commonDlgCancelText = "";

		if (!isDeactiveUser) {
			commonDlgDescText = getResources().getString(R.string.already_reward_register);
			commonDlgCancelText = getResources().getString(R.string.Close);
		}

		rewardCommonDialog = new RewardCommonDialog(activity, true, commonDlgDescText, commonDlgCancelText, getResources().getString(R.string.Done));
		rewardCommonDialog.setOnButtonClickListener(new RewardCommonDialog.RewardCommonDlgListener() {
			@Override
			public boolean onClick(boolean isRightButtonClickType, String commonDlgType) {
				if (!isDeactiveUser && !isRightButtonClickType) {
					moveLoginPage();
				}
				return true;
			}

			@Override
			public void onDismiss(String commonDlgType) {
				if (isDeactiveUser) {
					activity.finish();
				}
			}
		});
		rewardCommonDialog.show();
	}

	private void moveLoginPage() {
		Bundle args = new Bundle();
		// EXISTENCE_ID is added only when a lookup found an account, so a login opened from the
		// link alone gets an empty Bundle.
		if (!TextUtils.isEmpty(targetUserID)) {
			args.putString("EXISTENCE_ID", targetUserID);
		}
		activity.replace(R.id.main_frame, RewardRegisterLoginFragment.newInstance(args), RewardRegisterLoginFragment.TAG, true);
	}
}
