/*
 * A reward-account profile screen. It shows the stored reward ID and email, offers the device's
 * account emails as picks for the email field, and asks for the password in a dialog before
 * sending an edit-profile request through Rx. On success it writes the new email, region and
 * marital value back to Global and shows a toast; on failure it shows a dialog. onAttach must run
 * before initialize, which reads the context, and initialize creates compositeSubscription, which
 * requestEditProfile adds to.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqRewardEditProfile;
import com.lanvinex.privacycall.api.model.RewardEditProfileData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardEmailDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingRewardProfileFragment extends RewardBaseFragment {

	public static final String TAG = SettingRewardProfileFragment.class.getSimpleName();

	public BaseActivity activity;
	public Context context;
	public View mainView;
	public CompositeSubscription compositeSubscription;
	public RewardEmailDialog emailDlg;
	public RewardCommonDialog rewardCommonDialog;

	public String curEmail;
	public String currentRegion;
	/**
	 * Filled once by initEmail; its size decides whether the email drop-down is enabled at all.
	 */
	public ArrayList<String> arrEmail;
	public int currentMarital;

	/**
	 * Holds the last password typed in the confirm dialog, even when the dialog is dismissed, so
	 * reopening it prefills that text.
	 */
	public String tempPassword;

	@BindView(R.id.layer_email)	public RewardRegisterInputView layer_email;
	@BindView(R.id.tv_id)		public TextView				tv_id;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void clearMemory() {
		ViewUnbindHelper.unbindReferences(mainView);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_reward_setting_profile, null);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initialize();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		this.context = context;
		// The cast throws if the context is not an Activity; if it is not a BaseActivity, activity
		// stays null and is still passed to dialogs and toasts.
		Activity a = (Activity) context;
		if (a instanceof BaseActivity) {
			this.activity = (BaseActivity) a;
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

	@Override
	public void onDestroyView() {
		// Null when the view is destroyed before initialize ran, so the check avoids a
		// NullPointerException.
		if (compositeSubscription != null) {
			compositeSubscription.unsubscribe();
		}
		super.onDestroyView();
	}

	public static SettingRewardProfileFragment newInstance(Bundle b) {

		// A null bundle is replaced with an empty one, so the fragment always has arguments.
		Bundle args = b == null ? new Bundle() : b;
		SettingRewardProfileFragment f = new SettingRewardProfileFragment();
		f.setArguments(args);
		return f;
	}

	public static SettingRewardProfileFragment newInstance() {
		return newInstance(null);
	}

	private void initialize() {
		setArrowToolbar();
		setTitle(getResources().getString(R.string.manage_account));

		compositeSubscription = new CompositeSubscription();

		curEmail = Global.getRewardEmail();
		currentRegion = Global.getRewardRegion();
		// With no stored region, the first entry of the region array becomes the default sent in
		// getParam.
		if(TextUtils.isEmpty(currentRegion)) {
			currentRegion = context.getResources().getStringArray(R.array.arr_korea_region)[0];
		}
		currentMarital = Global.getRewardMarital();
		initEmail();
		tv_id.setText(Global.getRewardID());
		layer_email.setEdittext(curEmail);
		layer_email.setEdittextType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		// The listener is attached only when initEmail found at least one account email; otherwise
		// the drop-down does nothing.
		if(arrEmail.size() > 0) {
			layer_email.setEditTextDropBoxClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showEmailDlg();
				}
			});
		}
	}

	/**
	 * Builds the picker list from device accounts when GET_ACCOUNTS is granted, keeping only names
	 * that pass the mail check, without duplicates and in account order. The stored email is put
	 * first when it is missing, e.g. accounts a@x, b@x, a@x with stored c@x give [c@x, a@x, b@x].
	 */
	private void initEmail() {

		arrEmail = new ArrayList<>();

		if(PermissionsUtils.hasPermissions(context, Manifest.permission.GET_ACCOUNTS)) {
			Account[] accounts = AccountManager.get(context).getAccounts();
			for (Account account : accounts) {
				if(Utils.isCheckMailAddress(account.name)) {
					boolean isDuplicate = false;
					for (int i = 0; i < arrEmail.size(); i++) {
						if (arrEmail.get(i).equals(account.name)) {
							isDuplicate = true;
							break;
						}
					}

					if (!isDuplicate) {
						arrEmail.add(account.name);
					}
				}
			}

			// The stored email is added only when some account passed the mail check, so an empty
			// list stays empty and the drop-down stays off.
			if(arrEmail.size() > 0) {
				boolean isDuplicateEamil = false;

				for (int i = 0; i < arrEmail.size(); i++) {
					if (arrEmail.get(i).equals(curEmail)) {
						isDuplicateEamil = true;
					}
				}

				if(!isDuplicateEamil) {
					arrEmail.add(0, curEmail);
				}
			}
		}
	}

	private void showEmailDlg() {

		// A pick updates both curEmail and the field, but the request later reads the field text,
		// so a typed address is sent instead of curEmail.
		emailDlg = new RewardEmailDialog(activity, curEmail, arrEmail, new RewardEmailDialog.RewardEmailDlgListener() {
			@Override
			public void onSelectedEmail(String email) {
				curEmail = email;
				layer_email.setEdittext(curEmail);
			}
		});

		emailDlg.show();
	}

	@OnClick(R.id.btn_cancel) public void onClickCancel() {
		back();
	}

	@OnClick(R.id.btn_done) public void onClickDone() {

		// The password is only gathered here; the request is sent from the dialog's onClick.
		rewardCommonDialog = new RewardCommonDialog(activity, true,
				getResources().getString(R.string.edit_profile),
				getResources().getString(R.string.Cancel),
				getResources().getString(R.string.Done),
				getResources().getString(R.string.input_pw));
		rewardCommonDialog.setEditText(tempPassword);
		rewardCommonDialog.setOnButtonClickListener(new RewardCommonDialog.RewardCommonDlgListener() {
			@Override
			public void onDismiss(String pass) {
				tempPassword = pass;
			}

			@Override
			public boolean onClick(boolean isCancel, String pass) {

				// Cancel returns true without a request. Done with an empty password shows a toast
				// and returns false; otherwise the request starts and true is returned.
				if (!isCancel) {
					tempPassword = pass;
					if(TextUtils.isEmpty(pass)) {
						ToastHelper.makeTextCenter(activity, getResources().getString(R.string.input_pw)).show();
						return false;
					}
					requestEditProfile();
				}

				return true;
			}
		});
		rewardCommonDialog.show();
	}

	private ReqRewardEditProfile getParam() {

		// Marital status is re-read from Global, so this screen always sends the stored value; 0
		// becomes "N" and any other value "Y".
		currentMarital = Global.getRewardMarital();

		// Uses the platform default charset, e.g. "a b" becomes "a+b"; Global later stores the
		// unencoded currentRegion.
		String region = URLEncoder.encode(currentRegion);

		return new ReqRewardEditProfile(Global.getRewardID(), tempPassword, layer_email.getInput(),
			(currentMarital == 0 ? "N" : "Y"), region);
	}

	private void requestEditProfile() {

		// With no server ready, the failure dialog appears and the loading indicator is never
		// shown.
		if(!initReqServer()) {
			showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null,  getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
			return;
		}

		showRewardLoading();

		// Adding to compositeSubscription lets onDestroyView unsubscribe a request still in
		// flight.
		compositeSubscription.add(
			Global.getRewardRequestApiServer()
				.reqRewardEditProfile(Secure.getCouchServerApiKey(), getParam())
				.onErrorResumeNext(UnauthorizedObservable.unregister(Observable.create(new Observable.OnSubscribe<RewardEditProfileData>() {
					@Override
					public void call(Subscriber<? super RewardEditProfileData> subscriber) {

					}
				})))
				.subscribeOn(Schedulers.io())
				.doOnUnsubscribe(new Action0() {
					@Override
					public void call() {

					}
				})
				.subscribe(new Action1<RewardEditProfileData>() {
					@Override
					public void call(RewardEditProfileData data) {

						dismissRewardLoading();
						// Code "888" counts as success as well as result "success". Gender and
						// birth are stored unchanged, while email comes from the field text at
						// response time.
						if (data != null && (data.result.equals("success") || (!TextUtils.isEmpty(data.code) && data.code.equals("888")))) {
							Global.setRewardMemberInfo(Global.getRewardGender(), currentMarital, Global.getRewardBirth(),
													   Global.getRewardID(), layer_email.getInput(), currentRegion);
							ToastHelper.makeTextCenter(activity, getResources().getString(R.string.edit_complete)).show();

						} else {
							// A null response passes a null code, which showErrorDialog sends to
							// the generic message lookup.
							showErrorDialog(data != null ? data.code : null);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Transport errors get the same network dialog as a missing server, and
						// loading is dismissed after it is shown.
						showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null,  getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
						dismissRewardLoading();
					}
				}));
	}

	/**
	 * Only code "-104" gets the dedicated password message; every other code, null included, is
	 * turned into text by Utils.getRewardServerAPIErrorMessage.
	 */
	private void showErrorDialog(String errorCode) {
		String error;

		if ("-104".equals(errorCode)) { // 비밀번호가 틀렸습니다.
			error = getResources().getString(R.string.only_wrong_password);
		} else {
			error = Utils.getRewardServerAPIErrorMessage(errorCode);
		}

		showCommonDialog(error, null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
	}
}
