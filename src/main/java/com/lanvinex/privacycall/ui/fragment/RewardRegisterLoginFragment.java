/*
 * Handles login to the reward account. When the view is created, initialize sets up the id and
 * password inputs and fills in and locks the id when the arguments carry an EXISTENCE_ID. The
 * login button validates the input and checks request setup, then sends the id and password on an
 * IO thread. The reply is handled on the main thread: success stores member flags and info and
 * moves to RewardMainActivity, while failures show a dialog or a toast. Requests are held in
 * compositeSubscription, which clearMemory unsubscribes while it also dismisses loading and
 * unbinds the layout.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputType;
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
import com.lanvinex.privacycall.api.body.ReqRewardLogin;
import com.lanvinex.privacycall.api.model.RewardLoginData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.RewardFindUserInfoActivity;
import com.lanvinex.privacycall.ui.activity.RewardMainActivity;
import com.lanvinex.privacycall.ui.activity.RewardRegisterInputActivity;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardRegisterLoginFragment extends RewardBaseFragment {
	public static final String TAG = "RewardRegisterLoginFragment";
	
	/**
	 * Root of the inflated layout, set in onCreateView; clearMemory passes it to the unbind
	 * helper.
	 */
	public View mainView = null;
	/**
	 * Collects the login request subscription so clearMemory can cancel a pending call and its UI
	 * callbacks.
	 */
	public CompositeSubscription compositeSubscription = new CompositeSubscription();
	public Context context = null;
	/**
	 * Set in onAttach only when the host is a BaseActivity, so it stays null for any other host;
	 * it is used for toasts, for finish and for one intent.
	 */
	public BaseActivity activity = null;
	/**
	 * Id given through arguments, or "" when none; it decides whether the id field is locked and
	 * is passed on to find-password.
	 */
	public String existenceId;

	@BindView(R.id.layer_main) public RelativeLayout layer_main;
	@BindView(R.id.layer_id) public RewardRegisterInputView layer_id;
	@BindView(R.id.layer_pw) public RewardRegisterInputView layer_pw;
	@BindView(R.id.layer_contents) public RelativeLayout layer_contents;
	@BindView(R.id.tv_find_id) public TextView tv_find_id;
	@BindView(R.id.tv_find_pw) public TextView tv_find_pw;
	@BindView(R.id.tv_register) public TextView tv_register;

	public RewardCommonDialog rewardCommonDialog;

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
		// Inflating with a null parent means the root's layout_ attributes from the XML are not
		// applied.
		return mainView = inflater.inflate(R.layout.fragment_reward_login, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initialize uses the view fields, so it runs only after the view has been created.
		initialize();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		Activity attachedActivity = (Activity) context;
		if (attachedActivity instanceof BaseActivity) {
			activity = (BaseActivity) attachedActivity;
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

	public static RewardRegisterLoginFragment newInstance(Bundle args) {
		// A null args is replaced by an empty Bundle, so the getArguments call in initialize
		// always finds a bundle for fragments made here.
		if (args == null) {
			args = new Bundle();
		}
		RewardRegisterLoginFragment fragment = new RewardRegisterLoginFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static RewardRegisterLoginFragment newInstance() {
		return newInstance(null);
	}
	
	private void initialize() {
		// A fresh CompositeSubscription is needed because one that is already unsubscribed cancels
		// at once any subscription added to it.
		compositeSubscription = new CompositeSubscription();
		// On Lollipop and later the content is pushed down by the status bar height; if the layout
		// has no params yet, full-size params are created first.
		if(Utils.hasLolliPop()) {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) layer_main.getLayoutParams();
			if(rl == null) {
				rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			rl.topMargin = Utils.getStatusBarHeight();
			layer_main.setLayoutParams(rl);
		}
		layer_id.setEdittextType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		layer_pw.setEdittextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layer_pw.setEdittextPassword();
		// fromHtml renders the markup in these string resources instead of showing it as literal
		// text.
		tv_find_id.setText(Html.fromHtml(getResources().getString(R.string.underline_find_id)));
		tv_find_pw.setText(Html.fromHtml(getResources().getString(R.string.underline_find_pw)));
		tv_register.setText(Html.fromHtml(getResources().getString(R.string.underline_find_register)));

		// With an id such as "abc", the field shows "abc", cannot be edited, and find-id and
		// register are hidden; an absent key yields "", which leaves the field editable and both
		// links shown.
		existenceId = getArguments().getString("EXISTENCE_ID", "");
		if (!TextUtils.isEmpty(existenceId)) {
			layer_id.setEdittext(existenceId);
			layer_id.setEdittextEnable(false);
			tv_find_id.setVisibility(View.GONE);
			tv_register.setVisibility(View.GONE);
		} else {
			layer_id.setEdittextEnable(true);
			tv_find_id.setVisibility(View.VISIBLE);
			tv_register.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick(R.id.btn_login)
	public void onClickLogin() {
		if(!isValidInputData()) return;

		if (!initReqServer()) {
			showCommonDialog(
					getResources().getString(R.string.string_check_network_and_try_again),
					null, null,
					getResources().getString(R.string.Done)
					, RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null
			);
			return;
		}
		showRewardLoading();
		// The values typed by the user are sent as entered, without trimming.
		ReqRewardLogin reqRewardLogin = new ReqRewardLogin(layer_id.getInput(), layer_pw.getInput());
		compositeSubscription.add(Global.getRewardRequestApiServer()
				.reqRewardLogin(Secure.getCouchServerApiKey(), reqRewardLogin)
				.onErrorResumeNext(UnauthorizedObservable.unregister(Observable.create(new Observable.OnSubscribe<RewardLoginData>() {
					// This fallback emits null and completes, which the subscriber handles like a
					// network failure.
					@Override
					public void call(Subscriber<? super RewardLoginData> subscriber) {
						subscriber.onNext(null);
						subscriber.onCompleted();
					}
				})))
				.subscribeOn(Schedulers.io())
				.doOnUnsubscribe(new Action0() {
					@Override
					public void call() {
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<RewardLoginData>() {
							   @Override
							   public void call(RewardLoginData rewardLoginData) {
								   dismissRewardLoading();
								   if(rewardLoginData != null) {
									   if (rewardLoginData.result.equals("fail")) {
										   showCommonDialog(rewardLoginData.code, null);
									   } else if(rewardLoginData.result.equals("success")) {
										   if (rewardLoginData.status.equals("deactivate")) {
											   ToastHelper.makeTextCenter(activity, getResources().getString(R.string.deactive_user_comment)).show();
											   layer_id.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
										   } else {
											   Global.setRewardNotificationInfoToRegsiter();
											   Global.setRewardShowWelcomeDlg(true);
											   Global.setRewardIntroduceBonusCashAlarm(true);
											   // Member info is stored with three fixed leading
											   // values plus the user_id, email and city from the
											   // reply.
											   Global.setRewardMemberInfo(0, 1, 2016, rewardLoginData.user_id, rewardLoginData.email, rewardLoginData.city);

											   // The host is finished first; SINGLE_TOP with
											   // CLEAR_TOP reuses an existing RewardMainActivity at
											   // the top of the stack and removes any activities
											   // above one further down.
											   activity.finish();
											   Intent intent = new Intent(activity, RewardMainActivity.class);
											   intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
											   startActivity(intent);

											   Utils.sendRewardGetBaseData();
										   }
									   }
								   } else {
									   showCommonDialog(
											   getResources().getString(R.string.string_check_network_and_try_again),
											   null, null,
											   getResources().getString(R.string.Done)
											   , RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null
									   );
								   }
							   }
						   }
						,
						new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								showCommonDialog(
										getResources().getString(R.string.string_check_network_and_try_again),
										null, null,
										getResources().getString(R.string.Done)
										, RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null
								);
								dismissRewardLoading();
							}
						}
				)
		);
	}
	
	@OnClick(R.id.tv_find_id)
	public void onClickFindID() {
		Intent intent = new Intent(context, RewardFindUserInfoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@OnClick(R.id.tv_find_pw)
	public void onClickFindPassword() {
		// The same screen as find-id, but IS_FIND_ID false and the known id are passed so the
		// screen can switch to finding the password.
		Intent intent = new Intent(context, RewardFindUserInfoActivity.class);
		intent.putExtra("IS_FIND_ID", false);
		intent.putExtra("EXISTENCE_ID", existenceId);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@OnClick(R.id.tv_register)
	public void onClickRegister() {
		Intent intent = new Intent(activity, RewardRegisterInputActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	private boolean isValidInputData() {
		// The id is checked first, so when both fields are empty only the id gets the toast and
		// the wrong underline.
		String id = layer_id.getInput();
		String pw = layer_pw.getInput();

		if(TextUtils.isEmpty(id)) {
			ToastHelper.makeTextCenter(activity, getResources().getString(R.string.input_id)).show();
			layer_id.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
			return false;
		}

		if(TextUtils.isEmpty(pw)) {
			ToastHelper.makeTextCenter(activity, getResources().getString(R.string.input_pw)).show();
			layer_pw.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
			return false;
		}
		
		return true;
	}
}
