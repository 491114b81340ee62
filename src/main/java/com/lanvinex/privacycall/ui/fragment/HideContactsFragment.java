/*
 * Shows the contacts of type 3 in a searchable list where each contact's caller name and number
 * visibility can be switched one by one, or for all contacts at once through two switches whose
 * combined state is saved as one preference code. Search text goes into a PublishSubject that is
 * debounced and answered from the repository on an io thread, and each new keyword replaces the
 * whole search subscription. Bulk changes write to the database, reload the list and keep a
 * loading dialog up for at least 1500 ms. Tapping a preview either asks to mark the contact
 * private or opens FakeCallActivity, and a permission guide popup can send the user to system
 * settings, which onResume then follows up.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.data.source.phonebook.PhoneBookRepository;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.listener.CheckChangeListListener;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.HideContactsActivity;
import com.lanvinex.privacycall.ui.adapter.PhonebookAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.dialog.RenameContactPopup;
import com.lanvinex.privacycall.ui.widget.layoutManager.NpaLinearLayoutManager;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment itself acts as the adapter's click, switch and scroll listener, the search field's
 * TextWatcher and the fast scroller's listener, so these callbacks all run on this one instance
 * and share its fields.
 */
public class HideContactsFragment extends BaseFragment implements 
		RecyclerViewListener, TextWatcher, FastScroller.FastScrollerChangedListener,
		CheckChangeListListener, PhonebookAdapter.OnHideContactScrollListener {
	
	public static final String TAG = HideContactsFragment.class.getSimpleName();
	
	/**
	 * Minimum time in milliseconds that the loading dialog stays up during a bulk update, measured
	 * from the start of the database write.
	 */
	private static final int LOADING_DELAY_RUN_TIME = 1500;
	private static final int REQ_NICKNAME_CONTACTS = 0;
	
	/**
	 * 발신자 공개설정 ALL 부분
	 */
	private static final int SHOW_ALL = 0;
	/**
	 * Codes saved under "pref_nickname_contacts_visible_all": name switch checked alone gives
	 * HIDE_NAME, number switch alone gives HIDE_NUMBER, both give HIDE_ALL and neither gives
	 * SHOW_ALL, which is also the default when nothing is stored.
	 */
	private static final int HIDE_NAME = 1;
	private static final int HIDE_NUMBER = 2;
	private static final int HIDE_ALL = 3;
	/**
	 * Only the starting value inside setPrefVisibleAll; its four branches cover every pair of
	 * booleans, so this code is never written to the preference.
	 */
	private static final int NONE = -1;

	@BindView(R.id.progress_wheel) 	ProgressWheel progressWheel;
	@BindView(R.id.empty_list) 		View emptyList;
	@BindView(R.id.search) 			EditText search;
	@BindView(R.id.search_delete) 	ImageButton searchDelete;
	@BindView(R.id.listview) 		RecyclerView listView;
	@BindView(R.id.fast_scroller) 	FastScroller fastScroller;

	
	/*발신자 공개 설정 ALL*/
	@BindView(R.id.switch_visible_name)		SwitchCompat switch_visible_name;
	@BindView(R.id.switch_visible_number)	SwitchCompat switch_visible_number;
	@BindView(R.id.btn_visible_all)			ImageView btn_visible_all;
	@BindView(R.id.visible_all_detail)		RelativeLayout visible_all_detail;
	@BindView(R.id.visible_all_name)		LinearLayout visible_all_name;
	@BindView(R.id.visible_all_number)		LinearLayout visible_all_number;
	
	private PhonebookAdapter adapter;
	
	/**
	 * The first holds the bulk update and privacy jobs for the life of the view; the second holds
	 * only the current search and is replaced on every keyword.
	 */
	private CompositeSubscription compositeSubscription, searchCompositeSubscription;
	private PhoneBookRepository phoneBookRepository = PhoneBookRepository.getInstance();
	/**
	 * Hot subject without replay, so a keyword is lost unless a subscriber is already attached
	 * when onNext is called.
	 */
	private PublishSubject<String> searchSubject;
	
	/**
	 * Set only when the host is a HideContactsActivity; the layout manager, adapter, dialogs and
	 * most toasts are built from this reference.
	 */
	private HideContactsActivity hideContactsActivity;
	private View mainView;
	
	/**
	 * Set when the user leaves for permission settings from the guide popup, so the next onResume
	 * knows to resync contacts and send the popup statistics once.
	 */
	private boolean isPermissionSettingPause = false;
	
	/**
	 * 0 for the popup's close button and 1 for its settings button; sent together with
	 * stat_permission as event data on return.
	 */
	private int stat_user_action = 0;
	/**
	 * Snapshot of the permission list taken when the user chose the settings button in the guide
	 * popup.
	 */
	private ArrayList<Integer> stat_permission = new ArrayList<>();
	
	/*발신자 공개 설정 ALL 토글 시작 시점의 스위치 상태*/
	private int beforeVisibleAllState;
	
	

	/**
	 * A null argument bundle is replaced with an empty one so getArguments never returns null.
	 */
	public static HideContactsFragment newInstance(Bundle args) {
		HideContactsFragment hideContactsFragment = new HideContactsFragment();
		hideContactsFragment.setArguments(args == null ? new Bundle() : args);
		return hideContactsFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setArrowToolbar();
		setTitle(getResources().getString(R.string.hide_contact));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, and the view is kept so clearMemory can unbind it and
		// hideSoftKeyboard can move focus to it.
		mainView = inflater.inflate(R.layout.fragment_hide_contacts, null);
		return mainView;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Subject and job container are created before initLayout; initSubscription must run
		// before inputSearchText, since that method calls isUnsubscribed on the search container
		// and would fail on null, and the empty keyword then loads the full list.
		searchSubject = PublishSubject.create();
		compositeSubscription = new CompositeSubscription();
		initLayout();
		updateScreen();

		initSubscription();
		inputSearchText("");
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The cast assumes the context is an Activity; any other host activity leaves
		// hideContactsActivity null.
		Activity activity = (Activity) context;
		if ( activity instanceof HideContactsActivity) {
			hideContactsActivity = (HideContactsActivity) activity;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs once per return from settings: the flag is cleared first so later resumes skip this
		// block.
		if ( isPermissionSettingPause ) {
			isPermissionSettingPause = false;

			// Contacts are resynced only if the same device check as the popup now finds
			// read-contacts allowed.
			if (PermissionsUtils.hasPermissionManager()
					&& !PermissionsUtils.isHuawei()
					&& PermissionsUtils.isReadContactAllowed()
					) {
				PhonebookDBHelper.getInstance().syncPhonebook(false, true);
			}
			// Reports the permissions captured before leaving, the user's choice and the fixed
			// value 3.
			StatisticsUtils.sendXiaomiAppPopupEvent(stat_permission, stat_user_action, 3);
		}

		// Refreshes the list on every resume, because the rows may have changed while the fragment
		// was hidden.
		updateScreen();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops bulk, privacy and search jobs so no callback touches the destroyed views, then
		// resets the repository's search cache and members.
		compositeSubscription.unsubscribe();
		searchCompositeSubscription.unsubscribe();
		phoneBookRepository.clearSearchCache();
		phoneBookRepository.refreshSearchMembers();
	}

	@Override
	public void clearMemory() {
		// Releases references held by the inflated view tree and drops the field so it cannot be
		// reused afterward.
		ViewUnbindHelper.unbindReferences(mainView);
		mainView = null;
	}
	
	private void initLayout() {
		/*발신자 공개 설정 ALL Switch 초기 설정*/
		int visible = getPrefVisibleAll();
		// Switches are set from the saved code before their listener is attached, so this initial
		// setChecked does not start a bulk database update; for example code 3 checks both.
		switch_visible_name.setChecked(visible == HIDE_NAME || visible == HIDE_ALL);
		switch_visible_number.setChecked(visible == HIDE_NUMBER || visible == HIDE_ALL);
		switch_visible_number.setOnCheckedChangeListener(visibleAllCheckedListener);
		switch_visible_name.setOnCheckedChangeListener(visibleAllCheckedListener);
		
		
		listView.setLayoutManager(new NpaLinearLayoutManager(hideContactsActivity, LinearLayoutManager.VERTICAL, false));
		listView.setHasFixedSize(true);
		listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Starting a drag on the list closes the keyboard so it does not cover the
				// results.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					hideSoftKeyboard();
				}
			}
		});

		adapter = new PhonebookAdapter(hideContactsActivity);
		adapter.setRecyclerChildClickListener(this);
		adapter.setCheckChangeListListener(this);
		adapter.setHideContactScrollListener(this);
		adapter.setPhonebookType(PhonebookAdapter.LIST_HIDE_CONTACTS);
		listView.setAdapter(adapter);
		fastScroller.setRecyclerView(listView);
		fastScroller.setOnFastScrollerChangeListener(this);
		
		search.addTextChangedListener(this);
		// Delete button starts hidden unless the field already has text; onTextChanged keeps it in
		// step afterward.
		searchDelete.setVisibility(search.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		
	}

	private void updateTitle(int itemCount) {
		// Only toggles the empty-list view: it is shown when the adapter reports zero items and
		// hidden otherwise.
		emptyList.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
	}

	private void updateScreen() {
		try {
			if ( adapter != null){
				// Clearing the recycled pool forces every row to be rebuilt rather than reused,
				// and any exception from the refresh is ignored.
				listView.getRecycledViewPool().clear();
				adapter.notifyDataSetChanged();
				updateTitle(adapter.getItemCount());
			}
		} catch (Exception e){
		}
		
	}

	/**
	 *  프라이버시모드 관리 유도 권한 설정 안내 팝업 처리
	 */
	private void showPrivacymodePopup() {
		// The guide appears only on devices with a permission manager other than Huawei, while
		// read-contacts is still denied and the activity is not finishing.
		if (PermissionsUtils.hasPermissionManager()
				&& !PermissionsUtils.isHuawei()
				&& !PermissionsUtils.isReadContactAllowed()
				&& !hideContactsActivity.isFinishing() ) {
			Utils.setPermissionGuidePopup(hideContactsActivity, Constants.PHONE_PERMISSION_CONTACT, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.close: {// 나중에 하기
							stat_user_action = 0;
						}
						break;
						case R.id.detail_view: {// 권한 설정하기
							// 설정
							isPermissionSettingPause = true;
							// Marks that the user went to settings and snapshots the permissions
							// so onResume can report them.
							stat_user_action = 1;
							stat_permission = PermissionsUtils.getPermissionArrayList();

							// Opens the device permission manager when an intent for it exists,
							// otherwise falls back to a web view guide.
							if (PermissionsUtils.hasIntentPermissionManager(hideContactsActivity)) {
								hideContactsActivity.mIsStartPermissionSetting = true;
								PermissionsUtils.goToPermissionManager(hideContactsActivity);
							} else {
								Utils.setPermissionGuideWebView(hideContactsActivity);
							}
						}
						break;
					}
				}
			});
		}
	}
	
	private void hideSoftKeyboard() {
		if ( search != null && search.hasFocus()){
			// Focus moves to the root view first so the search field no longer holds it, then the
			// keyboard is hidden; nothing happens unless search has focus.
			mainView.requestFocus();
			Utils.hideSoftKeyboard(search);
		}
	}

	private void updateVisibleName(final int position, Phonebook phonebook, final boolean isChecked) {
		// Writes a copy with the new visible-name flag by contact id, then replaces the row with
		// the database's version and redraws the list.
		final Phonebook newPhonebook = Phonebook.Builder(phonebook).setVisibleName(isChecked).build();
		PhonebookDBHelper.getInstance().updatePhonebookNotTrigger(newPhonebook.contactId, newPhonebook);
        int strRes = (isChecked) ? R.string.toast_show_caller_name : R.string.toast_hide_caller_name;
        ToastHelper.makeTextBottom(hideContactsActivity, hideContactsActivity.getString(strRes)).show();
		updateScreenAfterReanme(position);
		adapter.notifyDataSetChanged();
	}

	private void updateVisibleNumber(final int position, final Phonebook phonebook, final boolean isChecked) {
		// Same flow as updateVisibleName but for the visible-number flag.
		final Phonebook newPhonebook = Phonebook.Builder(phonebook).setVisibleNumber(isChecked).build();
        PhonebookDBHelper.getInstance().updatePhonebookNotTrigger(newPhonebook.contactId, newPhonebook);
        int strRes = (isChecked) ? R.string.toast_show_caller_no : R.string.toast_hide_caller_no;
        ToastHelper.makeTextBottom(hideContactsActivity, hideContactsActivity.getString(strRes)).show();
		updateScreenAfterReanme(position);
        adapter.notifyDataSetChanged();
	}
	
	/*BEGIN 이벤트 콜백 함수 시작*/
	@Override
	public void onBubbleVisibilityChanged(boolean hidden) {
		hideSoftKeyboard();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// show delete button
		searchDelete.setVisibility(search.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every text change, including the clear from the delete button, restarts the search with
		// the full current text.
		inputSearchText(s.toString());
	}
	
	@OnClick({R.id.search_delete})
	public void onClickSearchCancel() {
		// delete text
		search.setText("");
		// Clearing the text alone already triggers a new empty-keyword search through
		// afterTextChanged.
		hideSoftKeyboard();
	}
	
	@OnClick(R.id.btn_visible_all)
	public void onClickVisibleAll() {
		updateVisibleAllDetailView();
	}
	
	/*클릭 시 발신자 공개설정 ALL Detail Layer가 비활성화 됨.*/
	@OnClick(R.id.visible_all_detail)
	public void clickVisibleAllDetailLayer() {
		updateVisibleAllDetailView();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
		// Row switches are inverted relative to the stored flags: a checked switch means hidden.
		// When the flag equals isChecked, !isChecked is stored; e.g. isVisibleNumber true and the
		// switch checked stores false.
		Phonebook phonebook = adapter.getPhonebookList().get(position);
		switch (buttonView.getId()) {
		case R.id.switch_visible_number:
			// to toggle switch from change listener
			if (phonebook.isVisibleNumber == isChecked) {
				// A callback whose value already matches the stored hidden state writes nothing
				// and logs nothing; the label then says ON when the switch was turned on to hide.
				updateVisibleNumber(position, phonebook, !isChecked);
				// 번호보이기 ON(true), OFF(false) 
				sendIndividualStatGoogleAnal(false, !isChecked);
			}
			break;
		case R.id.switch_visible_name:
			// to toggle switch from change listener
			if (phonebook.isVisibleName == isChecked) {
				updateVisibleName(position, phonebook, !isChecked);
				// 이름보이기 ON(true), OFF(false) 
				sendIndividualStatGoogleAnal(true, !isChecked);
			}
			break;
		}
	}

	@Override
	public void onItemClickListener(View child, int position) {
		
		Phonebook phonebook = adapter.getPhonebookList().get(position);
		
		switch ( child.getId() ){
			case R.id.preview: {
				// A contact that is not yet private first needs confirmation to become private; a
				// private one opens the fake incoming-call screen using its normalized number.
				if ( !phonebook.isPrivacy ) {
					showChangeIncomingCallLockDialog(phonebook, position);
				} else {
					sendFakecallStatGoogleAnal();
					Intent intent = new Intent(getContext(), FakeCallActivity.class);
					intent.putExtra("param_fakecall_type", Constants.FAKECALL_TYPE_RENAME_PHONEBOOK);
					intent.putExtra("param_fakecall_phone_number", phonebook.numberNormalized);
					startActivity(intent);
				}
			}
			break;
			
			default:
				break;
		}
		
	}

	@Override
	public void onItemLongClickListener(View child, int position) {
	}
	
	@Override
	public void onHideContactScrollListener(int offset) {
		// Lets the adapter scroll the list vertically by a pixel offset, for example to reveal an
		// expanded row.
		listView.smoothScrollBy(0, offset);
	}
	/*END 이벤트 콜백 함수 끝*/
	
	
	private void updateVisibleAllDetailView() {
		// The bulk panel toggles between shown and gone, and the button image changes with it.
		if ( visible_all_detail.getVisibility() == View.GONE) {
			btn_visible_all.setBackgroundResource(R.drawable.hide_close_btn);
			visible_all_detail.setVisibility(View.VISIBLE);
			// Records the saved code at the moment the panel opens.
			beforeVisibleAllState = getPrefVisibleAll();
		} else {
			btn_visible_all.setBackgroundResource(R.drawable.hide_setting_btn);
			visible_all_detail.setVisibility(View.GONE);
		}
	}

	private CompoundButton.OnCheckedChangeListener visibleAllCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.switch_visible_name:// 이름보이기 숨김/보임
				// Both switches are read even though only one changed, so the saved code always
				// reflects the pair; e.g. name checked and number unchecked saves HIDE_NAME.
				boolean isVisibleName = switch_visible_name.isChecked();
				boolean isVisibleNumber = switch_visible_number.isChecked();
				setPrefVisibleAll(isVisibleName, isVisibleNumber);
				// The database gets the inverse of the switch: a checked name switch hides names
				// by passing false.
				updatePhonebookVisibleAllName(isVisibleName ? false : true);
				break;
			case R.id.switch_visible_number:// 번호보이기 숨김/보임
				boolean isVisibleName1 = switch_visible_name.isChecked();
				boolean isVisibleNumber1 = switch_visible_number.isChecked();
				setPrefVisibleAll(isVisibleName1, isVisibleNumber1);
				// Same as the name case: the number switch's inverse is written for every contact.
				updatePhonebookVisibleAllNumber(isVisibleNumber1 ? false : true);
				
				break;
			default:
				break;
			}
			
		}
	};

	private void updatePhonebookVisibleAllName(final boolean visibleName) {
		// The loading dialog is shown here and again in doOnSubscribe; dismissLoading runs on
		// unsubscribe, which follows completion or onDestroyView.
		showLoading("", false);
		
		// Refreshes the repository's search members before the bulk write.
		phoneBookRepository.refreshSearchMembers();

		// zip emits once, when both the timed database write and the list load have produced a
		// value; the Func2 then swaps the adapter's list on the main thread.
		compositeSubscription.add(Observable.zip(
			Observable.create(new Observable.OnSubscribe<Long>() {
				@Override
				public void call(Subscriber<? super Long> subscriber) {

					// The start time is taken before the write so the minimum dialog time counts
					// the database work.
					long startTime = Utils.getCurrentTime();
					PhonebookDBHelper.getInstance().updatePhonebookVisibleAllName(visibleName);	//일괄 이름 업데이트(DB)
					
					subscriber.onNext(startTime);
					subscriber.onCompleted();
				}
			}).observeOn(AndroidSchedulers.mainThread()),
			PhonebookDBHelper.getInstance().getPhonebookList(3, null).observeOn(AndroidSchedulers.mainThread()),
			new Func2<Long, List<Phonebook>, Long>() {
				@Override
				public Long call(Long startTime, List<Phonebook> phonebooks) {
					// The adapter list is replaced with the reloaded list on the main thread before
					// the delay. The screen is refreshed only in onCompleted.
					adapter.getPhonebookList().clear();
					adapter.setPhonebookList(phonebooks);
					return startTime;
				}
			})
			.flatMap(new Func1<Long, Observable<Long>>() {
				@Override
				public Observable<Long> call(final Long startTime) {

					long endTime = Utils.getCurrentTime();

					// Pads the total to 1500 ms: a write and reload taking 400 ms give a 1100 ms
					// timer, while any elapsed time over 1500 ms gives 0.
					return Observable.timer(LOADING_DELAY_RUN_TIME < Math.abs(endTime - startTime) ? 0 : LOADING_DELAY_RUN_TIME - (endTime - startTime), TimeUnit.MILLISECONDS);
				}
			})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe(new Action0() {
				// Because the whole chain is subscribed on Schedulers.io, doOnSubscribe runs there
				// as well, and showLoading is called from that thread.
				@Override
				public void call() {
					showLoading("", false);
				}
			})
			.doOnUnsubscribe(new Action0() {
				@Override
				public void call() {
					dismissLoading();
				}
			})
			.onBackpressureBuffer()
			.subscribe(new Subscriber<Long>() {
				
				@Override
				public void onCompleted() {
					// After the delay the toast and analytics read the saved code again, and
					// updateScreen shows the reloaded list.
					showToastMessage();
					updateScreen();
					sendStatGoogleAnal();
				}
				
				@Override
				public void onError(Throwable e) {
					// On failure the dialog is dismissed and nothing is refreshed or reported.
					dismissLoading();
				}
				
				@Override
				public void onNext(Long startLong) {
				}
			}));
	}

	private void updatePhonebookVisibleAllNumber(final boolean visibleNumber) {
		
		showLoading("", false);
		
		phoneBookRepository.refreshSearchMembers();

		compositeSubscription.add(Observable.zip(
			Observable.create(new Observable.OnSubscribe<Long>() {
				@Override
				public void call(Subscriber<? super Long> subscriber) {

					long startTime = Utils.getCurrentTime();
					PhonebookDBHelper.getInstance().updatePhonebookVisibleAllNumber(visibleNumber);	//일괄 번호 업데이트(DB)

					subscriber.onNext(startTime);
					subscriber.onCompleted();
				}
			}).observeOn(AndroidSchedulers.mainThread()),
			PhonebookDBHelper.getInstance().getPhonebookList(3, null).observeOn(AndroidSchedulers.mainThread()),
			new Func2<Long, List<Phonebook>, Long>() {
				@Override
				public Long call(Long startTime, List<Phonebook> phonebooks) {
					// The adapter's list is cleared and replaced by the reloaded one, as in the
					// name variant.
					adapter.getPhonebookList().clear();
					adapter.setPhonebookList(phonebooks);
					return startTime;
				}
			})
			.flatMap(new Func1<Long, Observable<Long>>() {
				@Override
				public Observable<Long> call(final Long startTime) {

					long endTime = Utils.getCurrentTime();

					// Same minimum-duration timer as the name path.
					return Observable.timer(LOADING_DELAY_RUN_TIME < Math.abs(endTime - startTime) ? 0 : LOADING_DELAY_RUN_TIME - (endTime - startTime), TimeUnit.MILLISECONDS);
				}
			})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe(new Action0() {
				@Override
				public void call() {
					showLoading("", false);
				}
			})
			.doOnUnsubscribe(new Action0() {
				@Override
				public void call() {
					dismissLoading();
				}
			})
			.onBackpressureBuffer()
			.subscribe(new Subscriber<Long>() {
				
				@Override
				public void onCompleted() { 
					showToastMessage();
					updateScreen();
					sendStatGoogleAnal();
				}
				
				@Override
				public void onError(Throwable e) {
					dismissLoading();
				}
				
				@Override
				public void onNext(Long startLong) {
				}
			}));
		
	}
	
	/**
	 * 발신자 공개 설정 : ALL Switch 관련
	 */
	private void setPrefVisibleAll(final boolean isName, final boolean isNumber) {
		int prefVal = NONE;
		
		// Parameters are the checked states, where checked means hidden; the four combinations map
		// to codes 0 to 3.
		if ( !isName && !isNumber ) {
			prefVal = SHOW_ALL;
		} else if ( isName && isNumber ) {
			prefVal = HIDE_ALL;
		} else if ( !isName ) {
			prefVal = HIDE_NUMBER;
		} else if ( !isNumber ) {
			prefVal = HIDE_NAME;			
		}
		
		Prefs.getInstance().putInt("pref_nickname_contacts_visible_all", prefVal);
	}
	
	private int getPrefVisibleAll() {
		// Missing preference falls back to SHOW_ALL, so a fresh install shows both switches
		// unchecked.
		return Prefs.getInstance().getInt("pref_nickname_contacts_visible_all", SHOW_ALL);
	}
	
	private void showToastMessage() {
		int strRes = 0;
		// Chooses the completion toast from the saved code rather than from the switch that
		// changed, so it describes the combined state.
		switch (getPrefVisibleAll()) {
		case SHOW_ALL:
			strRes =  R.string.show_all_complete_message;
			break;
		case HIDE_NAME:
			strRes =  R.string.hide_name_complete_message;
			break;
		case HIDE_NUMBER:
			strRes =  R.string.hide_number_complete_message;
			break;
		case HIDE_ALL:
			strRes =  R.string.contact_all_hidden;
			break;
		}
		
		// Any code outside 0 to 3 leaves strRes at 0 and no toast is shown.
		if ( strRes != 0 ) {
			ToastHelper.makeTextCenter(getContext(), strRes).show();
		}
	}
	
	private void sendStatGoogleAnal() {
		
		StringBuilder strBuilder = new StringBuilder();
		
		// Maps the saved code to an analytics label; an unknown code leaves the builder empty and
		// no event is logged.
		switch (getPrefVisibleAll()) {
		
		case SHOW_ALL:
			strBuilder.append("모두 보이기");
			break;
			
		case HIDE_NAME:
			strBuilder.append("이름 숨기기");
			break;
			
		case HIDE_NUMBER:
			strBuilder.append("번호 숨기기");
			break;
			
		case HIDE_ALL:
			strBuilder.append("모두 숨기기");
			break;
		}
		
		if ( strBuilder.length() > 0 ) {
			AnalyticsHelper.getInstance().logEvent(
				"* 발신자 이름/번호 숨기기 (전체 설정)", 
				Utils.getVersionName(),
				strBuilder.toString());
		}
	}
	
	private void sendIndividualStatGoogleAnal(final boolean isName, final boolean isSet) {
		
		StringBuilder strBuilder = new StringBuilder();
		/*
		 * googleAnalysis 
		 * 	이름보이기 ON(true), OFF(false) 
		 * 	번호보이기 ON(true), OFF(false) 
		 */
		
		if ( isName ) {
			// isSet false, meaning the flag was stored as hidden, logs the ON variant of the hide
			// label; true logs OFF. Every branch appends a label, so the length check below always
			// passes.
			if ( !isSet ) {
				strBuilder.append("이름 숨기기 ON");
			} else {
				strBuilder.append("이름 숨기기 OFF");
			}
		} else {
			if ( !isSet ) {
				strBuilder.append("번호 숨기기 ON");
			} else {
				strBuilder.append("번호 숨기기 OFF");
			}
		}
		
		if ( strBuilder.length() > 0 ) {
		    AnalyticsHelper.getInstance().logEvent(
				"* 발신자 이름/번호 숨기기", 
				Utils.getVersionName(),
				strBuilder.toString());
		}
	}

	private void sendFakecallStatGoogleAnal() {
		// Logged each time a private contact's preview opens the fake call screen.
		AnalyticsHelper.getInstance().logEvent(
			"* 발신자 이름/번호 숨기기", 
			Utils.getVersionName(), 
			"미리보기 ON");
	}

	public void inputSearchText(final String keyWord) {
		// Cancelling the old search drops any pending debounced keyword and ends an unfinished
		// load, which also hides the progress wheel.
		if ( !searchCompositeSubscription.isUnsubscribed() ) {
			searchCompositeSubscription.unsubscribe();
		}
		// The list is emptied immediately so old results are not shown while the new search waits
		// out the debounce.
		adapter.getPhonebookList().clear();
		adapter.notifyDataSetChanged();
		// A fresh subscriber must exist before onNext, since the subject does not replay.
		initSubscription();
		searchSubject.onNext(keyWord);
	}

	private void initSubscription() {
		searchCompositeSubscription = new CompositeSubscription();
		// Emits a keyword only after 200 ms with no newer one, then loads it on the main thread;
		// subject errors are swallowed.
		searchCompositeSubscription.add(searchSubject.onBackpressureBuffer()
				.throttleWithTimeout(200L, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(final String keyword) {
						loadSearchResult(keyword);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(final Throwable throwable) {
					}
				}));
	}

	public void showProgressWheel() {
		if (progressWheel != null) {
			progressWheel.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgressWheel() {
		if (progressWheel != null) {
			progressWheel.setVisibility(View.GONE);
		}
	}

	public void hideEmptyList() {
		emptyList.setVisibility(View.GONE);
	}

	private void loadSearchResult(final String keyword) {
		// Starts on the main thread so the empty view and progress wheel can be changed before the
		// io lookup.
		searchCompositeSubscription.add(Observable.just(keyword)
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<String, Observable<List<Phonebook>>>() {
					@Override
					public Observable<List<Phonebook>> call(final String keyword) {

						hideEmptyList();
						showProgressWheel();

                        // Repository lookup for type 3 contacts runs on io and returns on the main
                        // thread.
                        return phoneBookRepository.getPhoneBookList(3, keyword)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread());
					}
				})
				.doOnUnsubscribe(new Action0() {
					@Override
					public void call() {
						// Runs on completion or when a newer search cancels this one, so the wheel
						// never stays up.
						hideProgressWheel();
					}
				})
				.subscribe(new Action1<List<Phonebook>>() {
					@Override
					public void call(final List<Phonebook> phonebooks) {
						// The list is set without a redraw here; updateScreen on completion
						// redraws it.
						adapter.setPhonebookList(phonebooks);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(final Throwable throwable) {
					}
				}, new Action0() {
					@Override
					public void call() {
						// After each completed search the list is redrawn and the permission guide
						// is considered again.
						updateScreen();
						showPrivacymodePopup();
					}
				}));
	}
	
	private void showChangeIncomingCallLockDialog(final Phonebook phonebook, final int position) {
		// Confirms turning on privacy for a contact before its preview can be used.
		final CustomPopup dialog = new CustomPopup(hideContactsActivity);
		dialog.setTitle(R.string.Alarm);
		dialog.setMessage(R.string.none_lock_rename_contact_comment);
		dialog.setPositiveButton(R.string.Yes, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emergency contacts are left unchanged even when the user taps Yes, and no toast
				// is shown then.
				if ( !phonebook.isEmergency ) {
					phonebook.isPrivacy = true;
					updatePrivcy(phonebook, position);
					showLockOnToastMessage();
				}
			}
		});
		// Only the No button dismisses the dialog here.
		dialog.setNegativeButton(R.string.No, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void updatePrivcy(final Phonebook phonebook, final int position) {
		// The search cache and database are updated on the io thread. No value is emitted, so
		// only the completion action runs, and it runs on the main thread and updates the adapter.
		compositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(final Subscriber<? super Boolean> subscriber) {
				phoneBookRepository.updateSearchCache(phonebook.rowId, phonebook);
				
				PhonebookDBHelper.getInstance().updatePrivacy(phonebook.rowId, phonebook);
				
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(final Throwable throwable) {
			}
		}, new Action0() {
			@Override
			public void call() {
				adapter.updatePhonebook(phonebook, position);
				adapter.notifySafeItemChanged(position);
			}
		}));
	}
	
	private void showLockOnToastMessage() {
		// Confirms that the contact was switched to private.
		ToastHelper.makeTextCenter(hideContactsActivity, getString(R.string.toast_none_lock_rename_contact)).show();
	}

	/** 이름 변경 팝업 */
	private void showRenameContactPopup(final Phonebook phonebook, final int position) {
        // Both the Done button and the keyboard's done action save the typed text through
        // updateNickname.
        final RenameContactPopup popup = new RenameContactPopup(hideContactsActivity, true);
        popup.setPositiveButton(R.string.Done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup's input field is read at click time, so the latest typed text is
                // saved.
                updateNickname(phonebook, position, ((RenameContactPopup)popup).editInput.getText().toString());
            }
        });

		popup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE) {
					updateNickname(phonebook, position, v.getText().toString());

					return true;
				}

				return false;
			}
		});

        // Any dismissal redraws the list so a saved nickname appears.
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateScreen();
            }
        });

        // The real name is the hint and the current display name is the starting text.
        popup.setEditInputHint(phonebook.name);        
        popup.setEditInputText(phonebook.displayName());

        // Moves the popup to the top of the window with a fixed margin from the dimension
        // resource.
        WindowManager.LayoutParams wmlp = popup.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;
        wmlp.y = getResources().getDimensionPixelSize(R.dimen.callending_popup_edit_popup_margin_top);
        popup.getWindow().setAttributes(wmlp);

        popup.show();
    }
	
	private void updateNickname(final Phonebook phonebook, final int position, String newNickname) {
		// Nothing is saved when the text equals the current display name.
		if ( !newNickname.equals(phonebook.displayName())) {
			// Empty text or text equal to the real name clears the nickname, restoring the real
			// name for display.
			if ( TextUtils.isEmpty(newNickname) || newNickname.equals(phonebook.name)) {
				newNickname = "";
			}

			// Section letter comes from the nickname's first character, or the name's when the
			// nickname is cleared, upper-cased: e.g. name "kim" with no nickname gives "K".
			String newSectionInfo = "" + (!TextUtils.isEmpty(newNickname) ? newNickname.charAt(0) : phonebook.name.charAt(0));
			Phonebook newPhonebook = Phonebook.Builder(phonebook).setNickname(newNickname).setSectionInfo(newSectionInfo.toUpperCase()).build();
			// Written by contact id through the non-trigger update, as with the visibility flags.
			PhonebookDBHelper.getInstance().updatePhonebookNotTrigger(newPhonebook.contactId, newPhonebook);
			ToastHelper.makeTextBottom(hideContactsActivity, hideContactsActivity.getString(R.string.display_name_without_change)).show();
			// Only the edited row is reloaded; the dismiss listener redraws the list.
			updateScreenAfterReanme(position);
		}
	}
	
	private void updateScreenAfterReanme(final int position) {
		try {
			// The row's contact id is read from the adapter and the stored record replaces the
			// row; a bad position or lookup failure only prints the stack trace.
			long contactId = adapter.getPhonebookList().get(position).contactId;
			Phonebook newPhonebook = PhonebookDBHelper.getInstance().getPhonebook(contactId);
			adapter.updatePhonebook(newPhonebook, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
