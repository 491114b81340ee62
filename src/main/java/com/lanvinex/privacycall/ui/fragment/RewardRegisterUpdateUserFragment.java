/*
 * Shows the reward re-registration screen and, as soon as its view is created, asks the server
 * whether the phone number and advertising ID already belong to a reward account. A found account
 * is kept in targetUserID with its deactivated state, and the existing-account dialog appears.
 * From that dialog an active user can reach RewardRegisterLoginFragment, while dismissing it as a
 * deactivated user finishes the activity. The register button repeats the dialog when an account
 * is known and otherwise calls the activity's moveRegisterInputActivity.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.model.RewardDuplicateData;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.RewardRegisterActivity;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardRegisterUpdateUserFragment extends RewardBaseFragment {
	public static final String TAG = "RewardRegisterUpdateUserFragment";

	public Context context;
	/**
	 * activity is assigned in onAttach only for a RewardRegisterActivity host, and finish,
	 * moveRegisterInputActivity and replace are all called on it.
	 */
	public RewardRegisterActivity activity;
	
	public RewardCommonDialog rewardCommonDialog;
	/**
	 * initialize replaces this instance because one already unsubscribed by clearMemory would
	 * cancel any request added to it at once.
	 */
	public CompositeSubscription compositeSubscription = new CompositeSubscription();

	public View mainView;

	@BindView(R.id.layer_main)
	public RelativeLayout layer_main;

	public String targetUserID;
	public boolean isDeactiveUser = false;
	
	public RewardRegisterUpdateUserFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	

	@Override
	public void clearMemory() {
		if (compositeSubscription != null) {
			compositeSubscription.unsubscribe();
		}

		dismissRewardLoading();
		ViewUnbindHelper.unbindReferences(mainView);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_reward_register_update_user, null);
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

	public static RewardRegisterUpdateUserFragment newInstance() {
		return newInstance(null);
	}

	public static RewardRegisterUpdateUserFragment newInstance(Bundle args) {
		if(args == null) {
			args = new Bundle();
		}

		RewardRegisterUpdateUserFragment fragment = new RewardRegisterUpdateUserFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void initialize() {
		compositeSubscription = new CompositeSubscription();

		if(Utils.hasLolliPop()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layer_main.getLayoutParams();
			if(params == null) {
				params = new RelativeLayout.LayoutParams(activity, null);
			}

			params.topMargin = Utils.getStatusBarHeight();
			layer_main.setLayoutParams(params);
		}

		// Each time the view is created the lookup runs again, or the dialog reopens at once when
		// targetUserID is already set.
		requestDuplicateUser();
	}


	@OnClick(R.id.btn_close)
	public void onClickBtnClose() {
		activity.finish();
	}

	@OnClick(R.id.btn_register)
	public void onClickBtnRegister() {
		// Until a lookup finds an account, including when it failed or found none, the button
		// leads to the activity's input screen.
		if (!TextUtils.isEmpty(targetUserID)) {
			showExistenceUserIDDlg();
		} else {
			activity.moveRegisterInputActivity();
		}
	}

	private void requestDuplicateUser() {
		if (!TextUtils.isEmpty(targetUserID)) {
			showExistenceUserIDDlg();

		} else {

			// When initReqServer() returns false, no request is made and only the network message
			// appears.
			if (!initReqServer()) {
				showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
				return;
			}

			showRewardLoading();

			compositeSubscription.add(Global.getRewardRequestApiServer().reqRewardDuplicateID(Secure.getCouchServerApiKey(), getParam())
					.onErrorResumeNext(UnauthorizedObservable.<RewardDuplicateData>unregister(Observable.<RewardDuplicateData>create(new Observable.OnSubscribe<RewardDuplicateData>() {
						@Override
						public void call(Subscriber<? super RewardDuplicateData> subscriber) {

						}
					}))).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<RewardDuplicateData>() {
								@Override
								public void call(RewardDuplicateData data) {
									dismissRewardLoading();
									// Here any non-empty user_id counts as an existing account,
									// temporary or not. A null response, another result or an
									// empty ID only hides the loading indicator.
									if (data != null && data.result.equals("success") && !TextUtils.isEmpty(data.user_id)) {
										// 이전 정보가 있음
										targetUserID = data.user_id;

										// A failure while reading the status is swallowed, leaving
										// isDeactiveUser as it was.
										try {
											String user_status = data.user_status;
											if (!TextUtils.isEmpty(user_status) && user_status.equals("deactivate")) {
												isDeactiveUser = true;
											}
										} catch (Exception ignore) {
											// ignore
										}

										showExistenceUserIDDlg();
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

	private Map<String, String> getParam() {
		Map<String, String> params = new HashMap<>();
		params.put("phone_number", Global.getUserPhoneNumber());

		params.put("adid", Global.getAdvertiseID());

		return params;
	}



	/**
	 * A deactivated user is told so, sees only Done and the activity finishes on dismiss. Otherwise
	 * the dialog offers login, and Done opens it with the existing ID.
	 */
	private void showExistenceUserIDDlg() {
		// The defaults fit a deactivated user: the deactivation text and an empty cancel label.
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
				// Login opens only for an active user and only on a click reported as not the
				// right button.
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
		// EXISTENCE_ID is included only when the lookup returned an account ID.
		if (!TextUtils.isEmpty(targetUserID)) {
			args.putString("EXISTENCE_ID", targetUserID);
		}
		activity.replace(R.id.main_frame, RewardRegisterLoginFragment.newInstance(args), RewardRegisterLoginFragment.TAG, true);
	}
}
