/*
 * Collects a one-to-one question (a type picked from a dropdown, a reply email and body text),
 * submits it to the API server and reports the result in a dialog. initData builds the dropdown
 * labels and initLayout wires text watchers that enable the send button only when the email passes
 * Utils.isCheckMailAddress and the trimmed body is non-empty. Sending goes through
 * requestServer_QuestionRegist. When no user ID is stored, requestLogin runs first, and its
 * unsubscribe hook re-enters the send once an ID exists. Both requests live in one
 * CompositeSubscription, which clearMemory unsubscribes on destroy.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.body.ReqFaqInsert;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.api.model.BaseData;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.ui.activity.SettingQnaActivity;
import com.lanvinex.privacycall.ui.adapter.QuestionTypeDropListAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.DividerDecoration;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

import rx.Completable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingQnaQuestionFragment extends BaseFragment {

	public static final String TAG = SettingQnaQuestionFragment.class.getSimpleName();

	/**
	 * Set in onAttach only when the host is a SettingQnaActivity. onViewCreated, the dropdown
	 * popup and the result dialog all dereference it, so the fragment relies on that host.
	 */
	private SettingQnaActivity settingQnaActivity;

	/**
	 * Holds both the question request and the login request. In RxJava 1, once this is
	 * unsubscribed, anything added later is unsubscribed immediately.
	 */
	private CompositeSubscription subscription = new CompositeSubscription();

	@BindView(R.id.tv_question_type) TextView mInput_TVQuestType;
	@BindView(R.id.et_content) EditText	mInput_ETContent;
	@BindView(R.id.et_email) EditText 		mInput_ETEmail;

	@BindView(R.id.btn_send) Button		mInput_BTNSend;

	@BindView(R.id.ib_question_dropbox) ImageView imageDropbox;

	public View mainView;

	@BindView(R.id.scroll_view) ScrollView scrollView;

	private boolean mIsDropDownExpand;

	/**
	 * Index from 0 to 5 into both ARRAY_QUESTION_TYPE and QUESTION_TYPE_STRING_ID. It is replaced
	 * by the clicked dropdown position.
	 */
	private int mQuestionType = TYPE_QUESTION_INDENTY; 									// 선택한 질문 유형
	private static final int TYPE_QUESTION_INDENTY = 0; 				// 본인인증

	/**
	 * Type codes sent to the server, indexed in parallel with QUESTION_TYPE_STRING_ID. Both hold
	 * six entries in the same order, so reordering one without the other pairs a label with the
	 * wrong code.
	 */
	private static final String[] ARRAY_QUESTION_TYPE = {"R", "B", "C", "S", "A", "T"};
	private static final int[] QUESTION_TYPE_STRING_ID
			= {R.string.setting_qna_q_type_identy,
			R.string.setting_qna_q_type_bug,
			R.string.setting_qna_q_type_normal,
			R.string.setting_qna_q_type_service,
			R.string.setting_qna_q_type_call_certify,
			R.string.setting_qna_q_type_andsoon};

	private ArrayList<String> mArrayListQuestionType;
	private PopupWindow mQuestionTypeDropdownPopup;	// 팝업


	public static SettingQnaQuestionFragment newInstance(Bundle bundle) {
		SettingQnaQuestionFragment  fragment = new SettingQnaQuestionFragment();
		// A null bundle is replaced with an empty one, so getArguments never returns null for this
		// fragment.
		fragment.setArguments(bundle == null ? new Bundle() : bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Resize mode shrinks the window for the keyboard. The global layout listener in
		// initLayout then scrolls the focused content field into view.
		settingQnaActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// initData must run before the dropdown can open, because the popup's adapter is filled
		// from mArrayListQuestionType.
		initData();
		initLayout();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Assumes the context is an Activity; the cast throws ClassCastException otherwise.
		Activity activity = (Activity) context;

		if (activity instanceof SettingQnaActivity) {
			settingQnaActivity = (SettingQnaActivity) activity;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in mainView because the dropdown anchor lookup and clearMemory both use it after
		// creation.
		mainView = inflater.inflate(R.layout.fragment_setting_qna_question, null);
		return mainView;
	}

	public void initData() {
		mArrayListQuestionType = new ArrayList<>();
		for (int stringId : QUESTION_TYPE_STRING_ID) {
			// Labels are added in QUESTION_TYPE_STRING_ID order, so list position n lines up with
			// ARRAY_QUESTION_TYPE[n].
			mArrayListQuestionType.add(getText(stringId).toString());
		}
	}

	public void initLayout() {
		setTitle(getString(R.string.setting_menu_qna));

		setArrowToolbar();
		// Starts the button in the right state before any typing. The email prefill below also
		// triggers the watcher through setText.
		setUISendButton();
		setUIQuestionType();

		mInput_ETEmail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				setUISendButton();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setUISendButton();
			}

			@Override
			public void afterTextChanged(Editable s) {
				setUISendButton();
			}
		});

		mInput_ETContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setUISendButton();
			}

			@Override
			public void afterTextChanged(Editable s) {
				setUISendButton();
			}
		});

		// Prefills the reply email with the login email unless it contains one of the three listed
		// domain strings. In that case the field stays empty and the button stays disabled until
		// the user types an address.
		if(!Global.getLoginUserEmail().contains("@accountkit.com")
				&&!Global.getLoginUserEmail().contains("@facebook.com")
				&&!Global.getLoginUserEmail().contains("@company.example"))
			mInput_ETEmail.setText(Global.getLoginUserEmail());

		// Runs on every layout pass, including the resize caused by the keyboard. It scrolls to
		// the bottom only while the content field has focus.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (mInput_ETContent.hasFocus()) {
					scrollView.fullScroll(View.FOCUS_DOWN);
				}
			}
		});
	}

	@OnTouch(R.id.qna_main)
	public boolean onTouchedSVInput(View view){
		hideSoftKeyboard();
		// Returning false leaves the touch unconsumed, so child views still receive it after the
		// keyboard is hidden.
		return false;
	}

	@OnClick(R.id.btn_send)
	public void onClickedSend() {
		hideSoftKeyboard();
		sendQuestion();
	}

	@OnClick(R.id.rl_question_type)
	public void onclickedDropBox(View view){
		setUIQuestionTypeDropdownPopup();
		// The flag flips on each click, but the popup is rebuilt from scratch every time
		// regardless of it.
		mIsDropDownExpand = !mIsDropDownExpand;
	}

	// 1:1 문의하기
	public void sendQuestion() {
        requestServer_QuestionRegist();
	}

    private void requestServer_QuestionRegist() {
        LogUtils.v(TAG, "requestServer_QuestionRegist ");
        // When offline, the popup's listener calls this method again, so a retry repeats the
        // connectivity check.
        if (Utils.isNetworkConnected()) {
            showLoading();

            // With no stored ID, login runs first. The loading indicator shown above stays up
            // until the login's unsubscribe hook either retries or dismisses it.
            if(TextUtils.isEmpty(Global.getID())) {
				requestLogin();
			} else {
				// The body is built from field values at the moment of sending: the user ID, the
				// code for the selected type, and the untrimmed email and content.
				subscription.add(Global.getRequestApiServer().reqFaqInsert(
						new ReqFaqInsert(Global.getID(), ARRAY_QUESTION_TYPE[mQuestionType],
								mInput_ETEmail.getText().toString(), mInput_ETContent.getText().toString()))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnTerminate(new Action0() {
							@Override
							public void call() {
								dismissLoading();
							}
						})
						.subscribe(new Subscriber<BaseData>() {
							@Override
							public void onCompleted() {
							}

							@Override
							public void onError(Throwable throwable) {
								// Errors that are not HttpException fail the cast, which is
								// caught, so the popup receives code 0.
								int code = 0;
								try {
									HttpException exception = (HttpException) throwable;
									code = exception.code();
								} catch (Exception e) {
									e.printStackTrace();
								}

								networkFailedPopup(null, null, code).show();
							}

							@Override
							public void onNext(BaseData baseData) {
								if (baseData.success) {
									// Only the body is cleared on success; the email is kept.
									mInput_ETContent.setText("");
									if (!settingQnaActivity.isFinishing()) {
										showSendQuestionDialog(true);
									}
									// Statistics categories are one-based: the first type
									// (position 0) reports 1 and the last (position 5) reports 6.
									StatisticsUtils.sendStatInquiryCategory(mQuestionType + 1);
								} else {
									if (!settingQnaActivity.isFinishing()) {
										showSendQuestionDialog(false);
									}
								}
							}
						}));
			}
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestServer_QuestionRegist();
                }
            }, null).show();
        }
    }

    private void requestLogin() {
        showLoading();
        // The preference flag stays true while the login is in flight and is reset in the
        // unsubscribe hook.
        Prefs.getInstance().putBoolean("is_req_user_login", true);
        subscription.add(Global.getRequestApiServer().reqLogin(Global.getReqLoginInfo())
                .subscribeOn(Schedulers.io())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Prefs.getInstance().putBoolean("is_req_user_login", false);
                        if (!TextUtils.isEmpty(Global.getID())) {
              				Completable.fromAction(new Action0() {
                                @Override
                                public void call() {
                                    requestServer_QuestionRegist();
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                        } else {
                            Completable.fromAction(new Action0() {
                                @Override
                                public void call() {
                                    dismissLoading();
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                        }

                    }
                })
                .subscribe(new Action1<AuthCheck>() {
                    @Override
                    public void call(AuthCheck authCheck) {
                        // Stores the identity only when the response carries data. Any other
                        // outcome resets the ID to empty, which sends the unsubscribe hook down
                        // its dismiss-only branch.
                        if (authCheck.success && authCheck.data != null) {
							Global.setRegistMember(true);
							Global.setID(authCheck.data.id);
							Global.setChannelID(authCheck.data.channel_key);
							Global.setUserPhoneNumber(PhoneNumUtils.replaceInternationalPhoneNumber(PhoneNumUtils.getThisPhoneNumber()));
                            // Seconds become milliseconds in long arithmetic. For example,
                            // 3,000,000 s becomes 3,000,000,000 ms, which would overflow an int.
                            Global.setNTPServerTime(authCheck.timestamp * 1000L);

                            StatisticsUtils.sendStatRegister();
                        } else {
                            Global.setID("");
                        }
					}
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // Shows the failure popup on the main thread. The ID is still empty here,
                        // so the unsubscribe hook afterwards only dismisses loading.
                        Completable.fromAction(new Action0() {
                            @Override
                            public void call() {
                                int code = 0;
                                if (throwable instanceof HttpException) {
                                    code = ((HttpException) throwable).code();
                                }
                                networkFailedPopup(null, null, code).show();
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
					}
                }));
    }

    private void toastErrorMessage(int nStringIdx) {
		ToastHelper.makeTextBottom(settingQnaActivity, getText(nStringIdx)).show();
	}

	private void setUIQuestionType() {
		// setText(int) resolves the string resource for the current type.
		mInput_TVQuestType.setText(QUESTION_TYPE_STRING_ID[mQuestionType]);
	}

	private void hideSoftKeyboard() {
		// Guards against the view fields having been nulled by unbinding.
		if (mInput_ETContent != null) {
			Utils.hideSoftKeyboard(mInput_ETContent);
		}
	}

	/**
	 * Builds a fresh popup on each open, as wide as the iv_question_type view measured at click
	 * time. The popup is focusable and has a background drawable, so outside touches and back
	 * dismiss it.
	 */
	private void setUIQuestionTypeDropdownPopup() {
		View view;

		hideSoftKeyboard();

		// Shows the up arrow while the list is open; the dismiss listener below restores the
		// normal arrow.
		imageDropbox.setImageResource(R.drawable.login_select_up);

		view = settingQnaActivity.getLayoutInflater().inflate(R.layout.view_setting_qna_emergency_dropdown, null);

		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(settingQnaActivity, LinearLayoutManager.VERTICAL, false));
		recyclerView.setHasFixedSize(false);
		QuestionTypeDropListAdapter mQuestionTypeAdapter = new QuestionTypeDropListAdapter();
		recyclerView.setAdapter(mQuestionTypeAdapter);

		recyclerView.addItemDecoration(new DividerDecoration(settingQnaActivity));

		mQuestionTypeAdapter.addItem(mArrayListQuestionType);

		ImageView ivQType = (ImageView)mainView.findViewById(R.id.iv_question_type);
		mQuestionTypeDropdownPopup = new PopupWindow(view,ivQType.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mQuestionTypeDropdownPopup.setBackgroundDrawable(new BitmapDrawable());
		mQuestionTypeDropdownPopup.setOutsideTouchable(true);
		mQuestionTypeDropdownPopup.showAsDropDown(ivQType, 0, 0);
		mQuestionTypeDropdownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				imageDropbox.setImageResource(R.drawable.login_select);
			}
		});

		ItemClickSupport itemClick = ItemClickSupport.addTo(recyclerView);
		itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				// The clicked position is used directly as the index into both type arrays.
				mQuestionType = position;
				mInput_TVQuestType.setText(QUESTION_TYPE_STRING_ID[mQuestionType]);

				if(mQuestionTypeDropdownPopup != null){
					mQuestionTypeDropdownPopup.dismiss();
				}
			}
		});
	}

	/**
	 * On success, OK finishes the host activity. On failure, OK does nothing further here, which
	 * leaves the form filled in for another attempt.
	 */
	private void showSendQuestionDialog(final boolean isSuccess) {
		String msg;
		if (isSuccess) {
			msg = getString(R.string.setting_qna_send_success_text);
		} else {
			msg = getString(R.string.main_qna_send_fail);
		}

		CustomPopup popup = new CustomPopup(getContext(), true);
		popup.setTitle(R.string.Alarm);
		popup.setMessage(msg);
		popup.hideNegativeButton();
		popup.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSuccess) {
					LogUtils.d(TAG, "success send question Dialog");
					settingQnaActivity.finish();
				}
			}
		});

		popup.show();
	}

	private void setUISendButton() {
		String email = mInput_ETEmail.getText().toString();
		email = email.trim();
		String content = mInput_ETContent.getText().toString();
		content = content.trim();

		// Both values are trimmed before checking. A body of only spaces counts as empty and
		// disables the button, although the untrimmed text is what gets sent.
		if (Utils.isCheckMailAddress(email) && (!TextUtils.isEmpty(content))) {
			mInput_BTNSend.setEnabled(true);
		} else {
			mInput_BTNSend.setEnabled(false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		clearMemory();
	}

	/**
	 * Called from onDestroy. Unsubscribing cancels any pending question or login request.
	 */
	@Override
	public void clearMemory() {
		// Unsubscribing also fires the login's doOnUnsubscribe hook if a login is still pending.
		ViewUnbindHelper.unbindReferences(mainView);

		subscription.unsubscribe();
	}
}
