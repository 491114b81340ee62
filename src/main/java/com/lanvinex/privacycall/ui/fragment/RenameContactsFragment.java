/*
 * Shows the phone book as a searchable list where contacts can be given nicknames. Each tapped row
 * opens a nickname editor for privacy contacts, or a dialog that first offers to make the contact
 * a privacy contact. Search text goes through a PublishSubject, is throttled for 200 ms and then
 * reaches loadSearchResult, which queries PhoneBookRepository and swaps the adapter list on the
 * main thread. A "visible all" popup stores a hide-name, hide-number or show-all mode in
 * preferences and bulk-updates the database while a loading indicator stays up for at least 1500
 * ms. onViewCreated must create searchSubject and compositeSubscription before initLayout and
 * inputSearchText use them, and onDestroyView releases both subscription groups.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.RenameContactsActivity;
import com.lanvinex.privacycall.ui.adapter.PhonebookAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.dialog.RenameContactPopup;
import com.lanvinex.privacycall.ui.widget.layoutManager.NpaLinearLayoutManager;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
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
 * Receives row clicks from PhonebookAdapter, text changes from the search box and bubble
 * visibility changes from the fast scroller.
 */
public class RenameContactsFragment extends BaseFragment implements RecyclerViewListener, TextWatcher, FastScroller.FastScrollerChangedListener {

    public static final String TAG = RenameContactsFragment.class.getSimpleName();

    /**
     * onActivityResult checks this request code to reload a single row when a result comes back.
     */
    private static final int REQ_NICKNAME_CONTACTS = 0x00;

    /**
     * These three modes are stored under the preference key. In the popup, a checked name box maps
     * to HIDE_NAME, a checked number box to HIDE_NUMBER, and neither box checked maps to SHOW_ALL.
     * The checked listener lets at most one box be checked.
     */
    private static final int SHOW_ALL = 0x00;
    private static final int HIDE_NAME = 0x01;
    private static final int HIDE_NUMBER = 0x02;

    @BindView(R.id.listview)
    RecyclerView listView;
    @BindView(R.id.fast_scroller)
    FastScroller fastScroller;
    @BindView(R.id.empty_list)
    View emptyList;

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.search_delete)
    ImageButton searchDelete;
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    /**
     * The adapter holds the list on screen, and several methods clear or replace that list
     * directly instead of keeping a separate copy.
     */
    private PhonebookAdapter adapter;
    /**
     * Used as the Context for the layout manager, adapter, dialogs and toasts. onAttach assigns it
     * only when the host is a RenameContactsActivity.
     */
    private RenameContactsActivity renameContactsActivity;

    private View mainView;
    /**
     * Kept so the confirmation dialog's OK button and the popup's close button can both dismiss
     * the same popup.
     */
    private CustomPopup visibleAllPopup;
    /**
     * Carries each search keyword. The subscriber is attached in initSubscription, and a new one
     * replaces it on every inputSearchText call.
     */
    private PublishSubject<String> searchSubject;
    /**
     * Holds the current search pipeline and any query started from it. It is thrown away and
     * rebuilt for each keyword, so results from an older keyword stop arriving.
     */
    private CompositeSubscription searchCompositeSubscription;
    /**
     * Holds the bulk visibility update and the single-row privacy updates. onDestroyView
     * unsubscribes it so no callback touches views after they are gone.
     */
    private CompositeSubscription compositeSubscription;

    private PhoneBookRepository phoneBookRepository;

    /**
     * The minimum time, in milliseconds, that the loading indicator stays up during the bulk
     * visibility update. The flatMap in updatePhonebookVisibleAll computes the rest of this time.
     */
    private static final int LOADING_DELAY_RUN_TIME = 1500;

    /**
     * Set when the user leaves for permission settings from the guide popup. onResume acts on it
     * only once, on the next resume.
     */
    private boolean isPermissionSettingPause = false;

    /**
     * Set to 1 when the user opens the permission detail and 0 when the popup is closed. onResume
     * sends it together with stat_permission.
     */
    private int stat_user_action = 0;
    private ArrayList<Integer> stat_permission = new ArrayList<>();

    /**
     * Always gives the fragment a non-null arguments bundle, even when it is passed null.
     */
    public static RenameContactsFragment newInstance(Bundle data) {
        RenameContactsFragment fragment = new RenameContactsFragment();
        fragment.setArguments(data == null ? new Bundle() : data);

        return fragment;
    }

    /**
     * The repository singleton is fetched at construction, so it is ready before any view callback
     * runs.
     */
    public RenameContactsFragment() {
        phoneBookRepository = PhoneBookRepository.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setArrowToolbar();
        setTitle(getResources().getString(R.string.title_rename_contacts));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        mainView = inflater.inflate(R.layout.fragment_rename_contacts, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters here. initLayout builds the adapter that updateScreen and
        // inputSearchText use, and initSubscription creates the search group that inputSearchText
        // unsubscribes. The empty keyword then triggers the first load of the list.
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

        // The cast assumes the context is an Activity; only a RenameContactsActivity is kept.
        Activity activity = (Activity) context;
        if (activity instanceof RenameContactsActivity) {
            renameContactsActivity = (RenameContactsActivity) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only when returning from the permission settings screen. If contacts can now be
        // read, the phone book is resynced, and the popup statistics are sent with code 3. The
        // screen is refreshed on every resume.
        if (isPermissionSettingPause) {
            isPermissionSettingPause = false;
            if (PermissionsUtils.hasPermissionManager() && !PermissionsUtils.isHuawei() && PermissionsUtils.isReadContactAllowed()) {
                PhonebookDBHelper.getInstance().syncPhonebook(false, true);
            }
            StatisticsUtils.sendXiaomiAppPopupEvent(stat_permission, stat_user_action, 3);
        }
        updateScreen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscription groups are released before the repository's search cache is cleared
        // and its members refreshed, so the next search on this screen starts from fresh data.
        compositeSubscription.unsubscribe();
        searchCompositeSubscription.unsubscribe();

        phoneBookRepository.clearSearchCache();
        phoneBookRepository.refreshSearchMembers();
    }

    @Override
    public void clearMemory() {
        // Releases references held under the root view and then drops the root itself.
        ViewUnbindHelper.unbindReferences(mainView);
        mainView = null;
    }

    private void initLayout() {
        // Starting a drag on the list hides the keyboard, so it does not cover the rows while
        // scrolling.
        listView.setLayoutManager(new NpaLinearLayoutManager(renameContactsActivity, LinearLayoutManager.VERTICAL, false));
        listView.setHasFixedSize(true);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftKeyboard();
                }
            }
        });

        adapter = new PhonebookAdapter(renameContactsActivity);
        adapter.setRecyclerChildClickListener(this);
        // The LIST_RENAME_CONTACTS type sets how the adapter presents rows for this screen. Row
        // and edit-button clicks come back through onItemClickListener.
        adapter.setPhonebookType(PhonebookAdapter.LIST_RENAME_CONTACTS);
        listView.setAdapter(adapter);

        fastScroller.setRecyclerView(listView);
        fastScroller.setOnFastScrollerChangeListener(this);

        search.addTextChangedListener(this);
        // The delete button shows only when the search box has text; onTextChanged keeps it in
        // sync after this.
        searchDelete.setVisibility(search.length() <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Builds "title (count)" and colors only the part after the plain title. For example, a title
     * "Rename" with count 12 gives "Rename (12)", and the span runs from index 6 to 11, covering "
     * (12)". The empty view appears only when count is 0.
     */
    private void updateTitle(int count) {
        int count_color = getResources().getColor(R.color.phonebook_title_count);
        String title_text = getResources().getString(R.string.title_rename_contacts);
        String title = String.format(Locale.ENGLISH, "%s (%d)", getResources().getString(R.string.title_rename_contacts), count);

        setTitle(Utils.makeSpannableColorString(title, title_text.length(), title.length(), count_color));
        emptyList.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Clearing the recycled view pool makes the list build fresh row views instead of reusing
     * cached ones. This does nothing until initLayout has created the adapter, and any exception
     * is swallowed so a refresh never fails its caller.
     */
    private void updateScreen() {
        try {
            if (adapter != null) {
                listView.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
                updateTitle(adapter.getItemCount());
            }
        } catch (Exception ignored) {}
    }

    /**
     * The permission guide appears only when a permission manager exists, the PermissionsUtils
     * device check passes, contacts cannot be read and the activity is still running.
     */
    private void showPrivacymodePopup() {
        if (PermissionsUtils.hasPermissionManager() && !PermissionsUtils.isHuawei() && !PermissionsUtils.isReadContactAllowed() && !renameContactsActivity.isFinishing()) {
            Utils.setPermissionGuidePopup(renameContactsActivity, Constants.PHONE_PERMISSION_CONTACT, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.detail_view:
                            // Flags the pause so onResume resyncs the phone book and reports
                            // statistics. It then opens the permission manager if an intent for it
                            // exists, and otherwise opens the guide web view.
                            isPermissionSettingPause = true;
                            stat_user_action = 1;
                            stat_permission = PermissionsUtils.getPermissionArrayList();

                            if (PermissionsUtils.hasIntentPermissionManager(renameContactsActivity)) {
                                renameContactsActivity.mIsStartPermissionSetting = true;
                                PermissionsUtils.goToPermissionManager(renameContactsActivity);
                            } else {
                                Utils.setPermissionGuideWebView(renameContactsActivity);
                            }
                            break;

                        case R.id.close:
                            stat_user_action = 0;
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Focus moves to the root view before the keyboard is hidden, so the search box no longer
     * holds focus. Nothing happens if the search box is not focused.
     */
    private void hideSoftKeyboard() {
        if (search != null && search.hasFocus()) {
            mainView.requestFocus();
            Utils.hideSoftKeyboard(search);
        }
    }

    @Override
    public void onItemClickListener(View child, int position) {
        // Positions outside the current list are ignored, for example when inputSearchText has
        // just cleared the list.
        if (adapter.getPhonebookList().size() > position && position >= 0) {
            final Phonebook phonebook = adapter.getPhonebookList().get(position);
            switch (child.getId()) {
                case R.id.row_layout:
                case R.id.edit_btn:
                    // Privacy contacts go straight to the nickname editor. Other contacts first
                    // get a dialog offering to turn privacy on.
                    if (phonebook.isPrivacy) {
                        showRenameContactPopup(phonebook, position);
                    } else {
                        showChangeIncomingCallLockDialog(phonebook, position);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onItemLongClickListener(View child, int position) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every text change restarts the search pipeline. Because each keyword cancels the one
        // before it, only the last keyword typed within 200 ms is queried.
        inputSearchText(s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs during the change, so the delete button reflects the new length before
        // afterTextChanged starts the search.
        searchDelete.setVisibility(search.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides the keyboard whenever the fast scroller bubble appears or disappears, as well as when
     * the list is dragged.
     */
    @Override
    public void onBubbleVisibilityChanged(boolean visible) {
        hideSoftKeyboard();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads a single row from the database, using the contactId of the item at the returned
        // position. A missing extra falls back to position 0.
        switch (requestCode) {
            case REQ_NICKNAME_CONTACTS:
                LogUtils.d(TAG, "onActivityResult REQ_NICKNAME_CONTACTS");
                if (data != null) {
                    int position = data.getIntExtra("list_position", 0);
                    try {
                        long rowid = adapter.getPhonebookList().get(position).contactId;
                        Phonebook phonebook = PhonebookDBHelper.getInstance().getPhonebook(rowid);
                        adapter.updatePhonebook(phonebook, position);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
    }

    @OnClick(R.id.search_cancel)
    public void onClickSearchCancel() {
        // Setting empty text fires afterTextChanged, which reloads the full list through
        // inputSearchText("").
        search.setText("");
        hideSoftKeyboard();
    }

    @OnClick(R.id.visible_all)
    public void onClickVisibleAll() {
        // Builds the visible-all popup. Every control gets the popup root as its tag, so the
        // shared listeners can find sibling views through that tag.
        View view = View.inflate(getContext(), R.layout.fragment_nickname_all_popup, null);
        AppCompatCheckBox switch_visible_name = (AppCompatCheckBox) view.findViewById(R.id.switch_visible_name);
        AppCompatCheckBox switch_visible_number = (AppCompatCheckBox) view.findViewById(R.id.switch_visible_number);
        View visible_name = view.findViewById(R.id.visible_name);
        View visible_number = view.findViewById(R.id.visible_number);
        Button apply = (Button) view.findViewById(R.id.apply);
        Button close = (Button) view.findViewById(R.id.close);

        switch_visible_name.setOnCheckedChangeListener(visibleAllCheckedListener);
        switch_visible_number.setOnCheckedChangeListener(visibleAllCheckedListener);
        visible_name.setOnClickListener(visibleAllClickListener);
        visible_number.setOnClickListener(visibleAllClickListener);
        apply.setOnClickListener(visibleAllClickListener);
        close.setOnClickListener(visibleAllClickListener);

        switch_visible_name.setTag(view);
        switch_visible_number.setTag(view);
        visible_name.setTag(view);
        visible_number.setTag(view);
        apply.setTag(view);
        close.setTag(view);

        // The boxes start from the stored mode, so at most one is checked, and neither is checked
        // for SHOW_ALL.
        switch_visible_name.setChecked(getPrefVisibleAll() == HIDE_NAME);
        switch_visible_number.setChecked(getPrefVisibleAll() == HIDE_NUMBER);
        // This comes after setChecked on purpose. The checked listener is already attached, so
        // checking a box from a stored mode would enable Apply; Apply stays disabled until the
        // user changes something.
        apply.setEnabled(false);

        visibleAllPopup = new CustomPopup(getContext(), R.style.AppTheme_DialogBlueTheme);
        visibleAllPopup.setContentView(view);
        visibleAllPopup.setCancelable(true);
        visibleAllPopup.show();
    }

    /**
     * Any change enables Apply. Checking one box unchecks the other, so they are never both on.
     * Unchecking leaves the other box as it is, which allows both to be off (SHOW_ALL).
     */
    private CompoundButton.OnCheckedChangeListener visibleAllCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            View rootView = (View) buttonView.getTag();

            if (rootView != null) {
                AppCompatCheckBox switch_visible_name = (AppCompatCheckBox) rootView.findViewById(R.id.switch_visible_name);
                AppCompatCheckBox switch_visible_number = (AppCompatCheckBox) rootView.findViewById(R.id.switch_visible_number);
                Button apply = (Button) rootView.findViewById(R.id.apply);
                apply.setEnabled(true);

                switch (buttonView.getId()) {
                    case R.id.switch_visible_name:
                        if (isChecked) {
                            switch_visible_number.setChecked(false);
                        }
                        break;

                    case R.id.switch_visible_number:
                        if (isChecked) {
                            switch_visible_name.setChecked(false);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Tapping a row toggles its checkbox, which then goes through the checked listener. Apply asks
     * for confirmation before anything is stored, and close only dismisses the popup.
     */
    private View.OnClickListener visibleAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final View rootView = (View) view.getTag();
            if (rootView != null) {
                final AppCompatCheckBox switch_visible_name = (AppCompatCheckBox) rootView.findViewById(R.id.switch_visible_name);
                final AppCompatCheckBox switch_visible_number = (AppCompatCheckBox) rootView.findViewById(R.id.switch_visible_number);

                switch (view.getId()) {
                    case R.id.visible_name:
                        switch_visible_name.toggle();
                        break;

                    case R.id.visible_number:
                        switch_visible_number.toggle();
                        break;

                    case R.id.apply:
                        final boolean visibleName = switch_visible_name.isChecked();
                        final boolean visibleNumber = switch_visible_number.isChecked();

                        // The message follows the same precedence as the stored mode: name
                        // checked, then number checked, then show all.
                        int message = visibleName ? R.string.hide_name_confirm_message : (visibleNumber ? R.string.hide_number_confirm_message : R.string.show_all_confirm_message);
                        String text = getResources().getString(R.string.visible_all_setting_info_message);

                        CustomPopup privacyPopup = new CustomPopup(getContext());
                        privacyPopup.setTitle(message);
                        privacyPopup.setAlert(Utils.makeSpannableColorString(text, 0, text.length(), Color.parseColor("#3a8aff")));
                        privacyPopup.setPositiveButton(R.string.Ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                visibleAllPopup.dismiss();
                                // A checked box means "hide", so the values are negated into the
                                // show flags. A checked name box stores HIDE_NAME and calls
                                // updatePhonebookVisibleAll(false, true); with neither box
                                // checked, it stores SHOW_ALL and calls (true, true).
                                setPrefVisibleAll(visibleName ? HIDE_NAME : (visibleNumber ? HIDE_NUMBER : SHOW_ALL));
                                updatePhonebookVisibleAll(!visibleName, !visibleNumber);
                            }
                        });
                        privacyPopup.setNegativeButton(R.string.Cancel, null);
                        privacyPopup.show();
                        break;

                    case R.id.close:
                        if (visibleAllPopup != null) {
                            visibleAllPopup.dismiss();
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Loading is shown right away, and repository search members are refreshed before the database
     * changes, so later searches see the new visibility.
     */
    private void updatePhonebookVisibleAll(final boolean visibleName, final boolean visibleNumber) {
        showLoading("", false);
        phoneBookRepository.refreshSearchMembers();

        // zip emits only once both the bulk visibility update and the fresh list have produced a
        // value. The combiner swaps the adapter list on the main thread and forwards the start
        // time, which the flatMap below uses to size the remaining delay.
        compositeSubscription.add(Observable.zip(
                Observable.create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        // The start time is taken before the bulk database update, so the minimum
                        // loading time includes how long the update itself takes.
                        long t = Utils.getCurrentTime();
                        PhonebookDBHelper.getInstance().updatePhonebookVisibleAll(visibleName, visibleNumber);
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread()),
                PhonebookDBHelper.getInstance().getPhonebookList(0, null).observeOn(AndroidSchedulers.mainThread()),
                new Func2<Long, List<Phonebook>, Long>() {
                    @Override
                    public Long call(Long time, List<Phonebook> rowNumbers) {
                        // The old list is cleared before the new one is set, so no rows from
                        // before the update remain in the adapter.
                        adapter.getPhonebookList().clear();
                        adapter.setPhonebookList(rowNumbers);
                        return time;
                    }
                }).flatMap(
                new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Long time) {
                        long nowtime = Utils.getCurrentTime();
                        // Computes the remaining delay. If 400 ms have passed, the timer waits
                        // 1100 ms; if 2000 ms have passed, it waits 0. Math.abs means a clock that
                        // moved backwards by more than 1500 ms also gives 0, rather than a delay
                        // longer than the minimum.
                        long delay = LOADING_DELAY_RUN_TIME < Math.abs(nowtime - time) ? 0 : LOADING_DELAY_RUN_TIME - (nowtime - time);
                        return Observable.timer(delay, TimeUnit.MILLISECONDS);
                    }
                }
        ).subscribeOn(Schedulers.io())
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
                    // Runs after the timer fires. The preference was already written by the OK
                    // handler, so the toast and the analytics label reflect the new mode.
                    showToastMessage();
                    updateScreen();
                    sendStatGoogleAnal();
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                }

                @Override
                public void onNext(Long s) {}
            }));
    }

    private void setPrefVisibleAll(int type) {
        // Read back by the popup, the toast and the analytics label after each apply.
        Prefs.getInstance().putInt("pref_nickname_contacts_visible_all", type);
    }

    private int getPrefVisibleAll() {
        // Falls back to SHOW_ALL when no mode has been stored yet.
        return Prefs.getInstance().getInt("pref_nickname_contacts_visible_all", SHOW_ALL);
    }

    private void showToastMessage() {
        // A msgId of 0 marks a stored value outside the three known modes, and no toast is shown
        // in that case.
        int msgId = 0;
        switch (getPrefVisibleAll()) {
            case SHOW_ALL:
                msgId = R.string.show_all_complete_message;
                break;

            case HIDE_NAME:
                msgId = R.string.hide_name_complete_message;
                break;

            case HIDE_NUMBER:
                msgId = R.string.hide_number_complete_message;
                break;

            default:
                break;
        }
        if (msgId != 0) {
            ToastHelper.makeTextBottom(getContext(), msgId).show();
        }
    }

    private void sendStatGoogleAnal() {
        // Picks a label for each known mode. An unknown stored value leaves the label empty, and
        // nothing is logged.
        StringBuilder label = new StringBuilder();
        switch (getPrefVisibleAll()) {
            case SHOW_ALL:
                label.append("모두 보이기");
                break;

            case HIDE_NAME:
                label.append("이름 숨기기");
                break;

            case HIDE_NUMBER:
                label.append("번호 숨기기");
                break;

            default:
                break;
        }
        if (label.length() > 0) {
            // The app version name is logged alongside the mode label.
            AnalyticsHelper.getInstance().logEvent("* 연락처 숨기기 (전체 설정)", Utils.getVersionName(), label.toString());
        }
    }

    /**
     * Cancels any throttled keyword or running query, empties the list on screen, builds a new
     * subscriber and only then emits. The subscriber must exist before the emit, because a
     * PublishSubject does not replay earlier values. Typing "a" and then "ab" quickly cancels the
     * "a" pipeline, so only "ab" is queried, 200 ms after the last change.
     */
    public void inputSearchText(String text) {
        if (!searchCompositeSubscription.isUnsubscribed()) {
            searchCompositeSubscription.unsubscribe();
        }

        adapter.getPhonebookList().clear();
        adapter.notifyDataSetChanged();
        initSubscription();
        searchSubject.onNext(text);
    }

    private void initSubscription() {
        searchCompositeSubscription = new CompositeSubscription();
        // A keyword is emitted on the io scheduler after 200 ms with no newer value. Errors are
        // ignored, which ends this pipeline until the next inputSearchText call.
        searchCompositeSubscription.add(searchSubject
                .onBackpressureBuffer()
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        loadSearchResult(keyword);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    public void showProgressWheel() {
        // Called from the main-thread steps in loadSearchResult; does nothing when the wheel is
        // null.
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressWheel() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the empty view while a query runs. updateTitle shows it again if the result is empty.
     */
    public void hideEmptyList() {
        emptyList.setVisibility(View.GONE);
    }

    /**
     * The query is added to the search group, so the next inputSearchText call cancels it along
     * with the throttled keyword.
     */
    private void loadSearchResult(String keyword) {
        searchCompositeSubscription.add(Observable.just(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<String, Observable<List<Phonebook>>>() {
                    @Override
                    public Observable<List<Phonebook>> call(String text) {
                        // These view changes run on the main thread, because of the observeOn just
                        // above. The repository query with type 3 then runs on io, and its result
                        // returns to the main thread.
                        hideEmptyList();
                        showProgressWheel();
                        return phoneBookRepository.getPhoneBookList(3, text)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Hides the wheel after completion, after an error, or when a newer
                        // keyword cancels the query.
                        hideProgressWheel();
                    }
                })
                .subscribe(new Action1<List<Phonebook>>() {
                    @Override
                    public void call(List<Phonebook> phonebook) {
                        // Each emitted list replaces the adapter contents. Completion then
                        // refreshes the title count and empty view and checks whether the
                        // permission guide should appear.
                        adapter.setPhonebookList(phonebook);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        updateScreen();
                        showPrivacymodePopup();
                    }
                }));
    }

    /**
     * Offers to make a non-privacy contact a privacy contact before it can be renamed.
     */
    private void showChangeIncomingCallLockDialog(final Phonebook phonebook, final int position) {
        final CustomPopup dialog = new CustomPopup(renameContactsActivity);
        dialog.setTitle(R.string.Alarm);
        dialog.setMessage(R.string.none_lock_rename_contact_comment);
        dialog.setPositiveButton(R.string.Yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emergency contacts are left unchanged. Otherwise the flag is set on the same
                // Phonebook object the adapter holds, then saved, and a toast is shown.
                if (!phonebook.isEmergency) {
                    phonebook.isPrivacy = true;
                    updatePrivcy(phonebook, position);
                    showLockOnToastMessage();
                }
            }
        });
        dialog.setNegativeButton(R.string.No, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Updates the adapter row, the repository search cache and the database on the io scheduler.
     * The OnSubscribe emits no value, only completion, so only the completion action runs. It
     * redraws the row on the main thread.
     */
    private void updatePrivcy(final Phonebook phonebook, final int position) {
        compositeSubscription.add(
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        adapter.updatePhonebook(phonebook, position);
                        phoneBookRepository.updateSearchCache(phonebook.rowId, phonebook);
                        PhonebookDBHelper.getInstance().updatePrivacy(phonebook.rowId, phonebook);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        adapter.notifySafeItemChanged(position);
                    }
                })
        );
    }

    private void showLockOnToastMessage() {
        ToastHelper.makeTextCenter(renameContactsActivity, getString(R.string.toast_none_lock_rename_contact)).show();
    }

    /**
     * Both the Done button and the keyboard's Done action save the nickname through
     * updateNickname. Preview starts FakeCallActivity with the name currently in the popup and the
     * contact's normalized number. Closing the popup refreshes the screen.
     */
    private void showRenameContactPopup(final Phonebook phonebook, final int position) {
        final RenameContactPopup popup = new RenameContactPopup(renameContactsActivity, true);
        popup.setPositiveButton(R.string.Done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNickname(phonebook, position, popup.editInput.getText().toString());
            }
        });
        popup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateNickname(phonebook, position, v.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        popup.setPreviewButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPreviewStatGoogle();
                Intent intent = new Intent(getContext(), FakeCallActivity.class);
                intent.putExtra("param_fakecall_temp_nickname", popup.getCurrentName());
                intent.putExtra("param_fakecall_type", Constants.FAKECALL_TYPE_RENAME_PHONEBOOK);
                intent.putExtra("param_fakecall_phone_number", phonebook.numberNormalized);
                startActivity(intent);
            }
        });
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateScreen();
            }
        });
        // The hint shows the contact's own name, and the text starts as the current display name.
        // The window is pinned to the top, offset by a dimension resource.
        popup.setEditInputHint(phonebook.name);
        popup.setEditInputText(phonebook.displayName());
        WindowManager.LayoutParams params = popup.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.y = getResources().getDimensionPixelSize(R.dimen.callending_popup_edit_popup_margin_top);
        popup.getWindow().setAttributes(params);
        popup.show();
    }

    private void updateNickname(Phonebook phonebook, final int position, String nickname) {
        // Nothing is saved when the input matches the current display name.
        if (!nickname.equals(phonebook.displayName())) {

            // Empty input, or input equal to the contact's name, clears the nickname, so the name
            // is displayed again.
            if (TextUtils.isEmpty(nickname) || nickname.equals(phonebook.name)) {
                nickname = "";
            }

            // The section letter comes from the first character of the nickname if there is one,
            // otherwise of the name, and is uppercased. For example, the nickname "kim" gives the
            // section "K".
            String sectionInfo = "" + (TextUtils.isEmpty(nickname) ? phonebook.name.charAt(0) : nickname.charAt(0));
            Phonebook newPhonebook = Phonebook.Builder(phonebook)
                    .setNickname(nickname)
                    .setSectionInfo(sectionInfo.toUpperCase())
                    .build();

            // The rebuilt Phonebook is saved by contactId. The row is then reloaded from the
            // database, not updated in memory.
            PhonebookDBHelper.getInstance().updatePhonebookNotTrigger(newPhonebook.contactId, newPhonebook);
            ToastHelper.makeTextBottom(renameContactsActivity,
                    renameContactsActivity.getString(R.string.display_name_without_change)
            ).show();

            updateScreenAfterReanme(position);
            sendNicknameStatGoogle(nickname);
        }
    }

    /**
     * Reloads the row at the position from the database by contactId, so the list shows the saved
     * nickname and section. Any failure is printed, and the row keeps its old data.
     */
    private void updateScreenAfterReanme(int position) {
        try {
            long rowid = adapter.getPhonebookList().get(position).contactId;
            Phonebook phonebook = PhonebookDBHelper.getInstance().getPhonebook(rowid);
            adapter.updatePhonebook(phonebook, position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendNicknameStatGoogle(String temp_nickname) {
        StringBuilder label = new StringBuilder();
        // The label depends on the final nickname. Typing the contact's own name counts as
        // clearing it, because updateNickname has already reset it to "".
        if (TextUtils.isEmpty(temp_nickname)) {
            label.append("별명 지움");
        } else {
            label.append("별명 입력");
        }
        AnalyticsHelper.getInstance().logEvent("* 발신자 이름 변경하기", Utils.getVersionName(), label.toString());
    }

    private void sendPreviewStatGoogle() {
        // Logged under the same event category as the nickname changes, with a fixed label for
        // previews.
        AnalyticsHelper.getInstance().logEvent("* 발신자 이름 변경하기", Utils.getVersionName(), "미리보기");
    }
}
