/*
 * Runs the reward-member withdrawal screen: the user picks one of five reasons (the fifth is free
 * text), confirms with a password in a dialog, and the fragment sends a deactivate request. The
 * integer selectedReason is the shared state: check-box clicks, focus on the text field and typing
 * all set it, updateView redraws the boxes from it, and getWithDrawReason turns it into the text
 * sent to the server. The password from the dialog is kept in tempPassword and read by getParam
 * when the request is built. The request runs through compositeSubscription, which initialize
 * creates and clearMemory cancels.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqRewardDeactivate;
import com.lanvinex.privacycall.api.model.RewardDeactivateData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 개인 회원 탈퇴
 */
public class SettingRewardWithDrawFragment extends RewardBaseFragment {
	public static final String TAG = "SettingRewardWithDrawFragment";
	/**
	 * Applied as a LengthFilter on et_input in initialize, so the free-text reason is cut off at
	 * 50 characters as it is typed.
	 */
	public static final int MAX_INPUT_LENGTH = 50;

	public Context context;
	public BaseActivity activity;
	public View mainView;
	public RewardCommonDialog dialog;
	/**
	 * Index 0 to 4 into check_1..check_5 and the reason strings; 4 means the typed text in
	 * et_input is the reason. It starts at 0, so the first box is checked when the screen opens.
	 */
	public int selectedReason = 0;

	/**
	 * Last password taken from the dialog, either on dismiss or on button press; getParam reads it
	 * when the request is built.
	 */
	public String tempPassword;
	/**
	 * Created at the end of initialize, so clearMemory only works after the view has been set up.
	 */
	public CompositeSubscription compositeSubscription;

	@BindView(R.id.check_1) public CheckBox check_1;
	@BindView(R.id.check_2) public CheckBox check_2;
	@BindView(R.id.check_3) public CheckBox check_3;
	@BindView(R.id.check_4) public CheckBox check_4;
	@BindView(R.id.check_5) public CheckBox check_5;
	@BindView(R.id.et_input) public EditText et_input;
	@BindView(R.id.iv_underline) public ImageView iv_underline;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void clearMemory() {

		// Cancels a pending deactivate request so its callbacks do not touch views or the activity
		// after teardown.
		compositeSubscription.unsubscribe();
		ViewUnbindHelper.unbindReferences(mainView);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework attaches the returned view itself.
		mainView = inflater.inflate(R.layout.fragment_reward_setting_withdraw, null);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// initialize reads et_input, iv_underline and the check boxes, so it runs only after the
		// view exists.
		initialize();
	}

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);

		this.context = context;

		// The cast fails for a context that is not an Activity; for an Activity that is not a
		// BaseActivity, the activity field stays null.
		Activity activity = (Activity)context;
		if (activity instanceof BaseActivity) {
			this.activity = (BaseActivity)activity;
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

	public static SettingRewardWithDrawFragment newInstance(Bundle bundle) {

		// A null bundle is replaced with an empty one, so getArguments is never null for instances
		// made here.
		if (null == bundle) {
			bundle = new Bundle();
		}

		SettingRewardWithDrawFragment fragment = new SettingRewardWithDrawFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public static SettingRewardWithDrawFragment newInstance() {

		return newInstance(null);
	}

	private void initialize() {

		setArrowToolbar();
		setTitle(getResources().getString(R.string.with_draw_member));

		InputFilter[] inputFilterArray = new InputFilter[1];
		inputFilterArray[0] = new InputFilter.LengthFilter(MAX_INPUT_LENGTH);

		et_input.setFilters(inputFilterArray);
		et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				// Focusing the text field selects the fifth reason, and the underline switches
				// between a focused and an unfocused colour.
				if (hasFocus) {
					if (selectedReason != 4) {
						selectedReason = 4;
						updateView();
					}
					iv_underline.setBackgroundColor(0xFF009688);
				} else {
					iv_underline.setBackgroundColor(0xFFDFDFDF);
				}
			}
		});

		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Typing also selects the fifth reason, so text entered without a focus change
				// still counts as the chosen reason.
				if (selectedReason != 4) {
					selectedReason = 4;
					updateView();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Draws the initial selection, reason 0.
		updateView();

		compositeSubscription = new CompositeSubscription();
	}

	/**
	 * Clears all five boxes, then checks only the one for selectedReason. For example, 2 checks
	 * only check_3. A value outside 0 to 4 leaves every box unchecked.
	 */
	private void updateView() {
		check_1.setChecked(false);
		check_2.setChecked(false);
		check_3.setChecked(false);
		check_4.setChecked(false);
		check_5.setChecked(false);

		switch (selectedReason) {
			case 0 : check_1.setChecked(true); break;
			case 1 : check_2.setChecked(true); break;
			case 2 : check_3.setChecked(true); break;
			case 3 : check_4.setChecked(true); break;
			case 4 : check_5.setChecked(true); break;
		}
	}

	@OnClick({R.id.layer_1, R.id.layer_2, R.id.layer_3, R.id.layer_4, R.id.layer_5, R.id.et_input})
	public void onClickCheckBox(View view) {
		// Each layer maps to one index; clicking the text field acts like layer_5. A click on the
		// reason already selected returns early without redrawing.
		switch (view.getId()) {
			case R.id.layer_1 : {
				if (selectedReason == 0) {
					return;
				}
				selectedReason = 0;
				updateView();
			} break;

			case R.id.layer_2 : {
				if (selectedReason == 1) {
					return;
				}
				selectedReason = 1;
				updateView();
			} break;

			case R.id.layer_3 : {
				if (selectedReason == 2) {
					return;
				}
				selectedReason = 2;
				updateView();
			}break;

			case R.id.layer_4 : {
				if (selectedReason == 3) {
					return;
				}
				selectedReason = 3;
				updateView();
			}break;

			case R.id.layer_5 : {
				if (selectedReason == 4) {
					return;
				}
				selectedReason = 4;
				updateView();
			}break;

			case R.id.et_input : {
				if (selectedReason == 4) {
					return;
				}
				selectedReason = 4;
				updateView();
			}
		}
	}

	@OnClick(R.id.btn_cancel)
	public void onClickCancel() {
		back();
	}

	@OnClick(R.id.btn_done)
	public void onClickDone() {

		// The dialog message embeds the current point total from Global.getCurrentAppPoint, turned
		// into a string.
		dialog = new RewardCommonDialog(
				activity
				, true
				, getResources().getString(R.string.thank_you_for_research)
				, getResources().getString(R.string.reward_withdraw_comment, String.valueOf(Global.getCurrentAppPoint()))
				, getResources().getString(R.string.Cancel)
				, getResources().getString(R.string.with_draw_reward_memeber)
				, getResources().getString(R.string.input_pw)
		);
		dialog.setOnButtonClickListener(new RewardCommonDialog.RewardCommonDlgListener() {
			@Override
			public void onDismiss(String pw) {
				tempPassword = pw;
			}

			@Override
			public boolean onClick(boolean isPositive, String pw) {

				// Only the false branch sends the request. An empty password shows a toast and
				// returns false, and a non-empty one starts the request. Every other case returns
				// true.
				if (!isPositive) {
					tempPassword = pw;

					if (TextUtils.isEmpty(pw)) {
						ToastHelper.makeTextCenter(
								activity
								, getResources().getString(R.string.input_pw)
						).show();
						return false;
					}

					reqestRewardWithdraw();
				}
				return true;
			}
		});
		dialog.show();
	}

	private void reqestRewardWithdraw() {

		// When initReqServer reports failure, the network dialog is shown and no loading indicator
		// or request is started.
		boolean result = initReqServer();

		if (!result) {
			showCommonDialog(
					getResources().getString(R.string.string_check_network_and_try_again)
					, null
					, null
					, getResources().getString(R.string.Done)
					, RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL
					, null
			);
			return ;
		}

		// Each outcome of the request (result, null item or error) calls dismissRewardLoading.
		showRewardLoading();

		// getParam is evaluated here, so the password and reason are taken as they stand at the
		// moment of sending.
		compositeSubscription.add(
				Global.getRewardRequestApiServer()
						.reqRewardDeactivate(
								Secure.getCouchServerApiKey()
								, getParam()
						)
						.onErrorResumeNext(UnauthorizedObservable.<RewardDeactivateData>unregister(
								Observable.<RewardDeactivateData>create(new Observable.OnSubscribe<RewardDeactivateData>() {
									@Override
									public void call(Subscriber<? super RewardDeactivateData> subscriber) {

									}
								})
						))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnUnsubscribe(new Action0() {
							@Override
							public void call() {

							}
						})
						.subscribe(
								new Action1<RewardDeactivateData>() {
									@Override
									public void call(RewardDeactivateData item) {

										dismissRewardLoading();

										// A null item is handled the same way as a network
										// failure.
										if (item == null) {
											showCommonDialog(
													getResources().getString(R.string.string_check_network_and_try_again)
													, null
													, null
													, getResources().getString(R.string.Done)
													, RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL
													, null
											);
											return ;
										}

										// On success, stored member info is cleared, a toast is
										// shown, and the host activity finishes with RESULT_OK.
										// Any other result shows a message for item.code.
										if (item.result.equals("success")) {
											Global.clearRewardMemberInfo();

											ToastHelper.makeTextCenter(
													activity
													, getResources().getString(R.string.complete_witdraw)
											).show();
											activity.setResult(Activity.RESULT_OK);
											activity.finish();
										} else {
											showErrorDialog(item.code);
										}
									}
								}
								, new Action1<Throwable>() {
									@Override
									public void call(Throwable throwable) {

										// The failure dialog is shown before the loading indicator
										// is dismissed.
										showCommonDialog(
												getResources().getString(R.string.string_check_network_and_try_again)
												, null
												, null
												, getResources().getString(R.string.Done)
												, RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL
												, null
										);
										dismissRewardLoading();
									}
								}
						)
		);
	}

	/**
	 * Code "-104" shows the wrong-password string. Any other code is turned into text by
	 * Utils.getRewardServerAPIErrorMessage, and the message is shown as a centred toast.
	 */
	private void showErrorDialog(String code) {

		String errorMsg = code.equals("-104") ?
				getResources().getString(R.string.only_wrong_password)
				: Utils.getRewardServerAPIErrorMessage(code);

		ToastHelper.makeTextCenter(
				activity
				, errorMsg
		).show();
	}

	private ReqRewardDeactivate getParam() {
		return new ReqRewardDeactivate(
				tempPassword
				, getWithDrawReason()
		);
	}

	/**
	 * Indices 0 to 3 give fixed string resources, and 4 gives the typed text, which may be empty.
	 * Any other value yields "".
	 */
	private String getWithDrawReason() {
		String reason = "";

		switch(selectedReason) {
			case 0: reason = getResources().getString(R.string.reward_withdraw_reason_1); break;
			case 1: reason = getResources().getString(R.string.reward_withdraw_reason_2); break;
			case 2: reason = getResources().getString(R.string.reward_withdraw_reason_3); break;
			case 3: reason = getResources().getString(R.string.reward_withdraw_reason_4); break;
			case 4: reason = et_input.getText().toString(); break;
		}

		return reason;
	}
}
