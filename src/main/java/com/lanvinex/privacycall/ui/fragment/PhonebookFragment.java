/*
 * Shows the device phonebook as a searchable, filterable list in which each contact can be marked
 * private, one at a time or all at once. Typed text goes through afterTextChanged and
 * inputSearchText into searchSubject. It is throttled, then loadSearchResult queries the
 * repository on the io scheduler and puts the result in the adapter. After that the lock-all
 * switch, the title count and the filter label are refreshed on the main thread. The adapter's
 * list, filterType and the isClickPrivacyLockAll flag are shared by the search and bulk-lock
 * paths. onAttach must set phonebookActivity and initLayout must create searchSubject before the
 * first inputSearchText call in onViewCreated.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.data.source.phonebook.PhoneBookRepository;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.activity.PhonebookActivity;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SettingLockBaseActivity;
import com.lanvinex.privacycall.ui.adapter.PhonebookAdapter;
import com.lanvinex.privacycall.ui.widget.layoutManager.NpaLinearLayoutManager;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.lanvinex.privacycall.ui.widget.view.SwitchCompatFix;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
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
 * Implements four listener interfaces itself: row clicks, search box edits, fast-scroller bubble
 * changes and lock-all switch changes all land in this fragment's methods.
 */
public class PhonebookFragment extends BaseFragment implements RecyclerViewListener, TextWatcher, FastScroller.FastScrollerChangedListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = PhonebookFragment.class.getSimpleName();

    /**
     * Minimum time, in milliseconds, that the bulk lock or unlock loading dialog stays on screen,
     * measured from the start of the database write.
     */
    private static final int SPLASH_DELAY_RUN_TIME = 1500;
    public static final int REQ_PHONEBOOK_DETAIL         = 0;
    /**
     * Request codes checked in onActivityResult, which acts on them only when the result is
     * RESULT_OK.
     */
    public static final int REQ_PHONEBOOK_CHANGE_MODE    = 2000;
    public static final int REQ_PHONEBOOK_CHANGE_PASSWORD = 2001;

    @BindView(R.id.listview)            RecyclerView    listView;
    @BindView(R.id.empty_list)          View            emptyList;
    @BindView(R.id.progress_wheel)      ProgressWheel   progress_wheel;
    @BindView(R.id.filter_icon)         ImageView       filterIcon;
    @BindView(R.id.filter_arrow)        ImageView       filterArrow;
    @BindView(R.id.filter_text)         TextView        filterText;
    @BindView(R.id.search)     public   EditText        search;
    @BindView(R.id.search_delete)       ImageButton     searchDelete;
    @BindView(R.id.fast_scroller)       FastScroller    fastScroller;
    @BindView(R.id.lock_all_switch)     SwitchCompatFix lockAllCheck;

    private PhonebookAdapter        adapter;
    private PhonebookActivity       phonebookActivity;

    /**
     * Shared repository whose search cache is patched on each privacy change and cleared in
     * onDestroyView.
     */
    private PhoneBookRepository     phoneBookRepository = PhoneBookRepository.getInstance();
    /**
     * Holds the database and bulk-update subscriptions for the current view. It is created in
     * onViewCreated and unsubscribed in onDestroyView.
     */
    private CompositeSubscription   compositeSubscription;

    /**
     * Filter mode passed to the repository query: 0 shows all, 1 locked, 2 unlocked, matching the
     * popup choices and the labels in refreshScreen.
     */
    private int                     filterType = 0;
    private PopupWindow             filterPopup;
    private View mainView;
    /**
     * When true, the next onResume is treated as a return from the permission screen: the flag is
     * reset, contacts may be resynced and a statistics event is sent.
     */
    private boolean isPermissionSettingPause = false;

    private int stat_user_action = 0;
    private ArrayList<Integer> stat_permission = new ArrayList<>();

    /**
     * Holds the subject subscription and any running search query. It is replaced on every
     * inputSearchText call, because an unsubscribed CompositeSubscription cannot be reused.
     */
    private CompositeSubscription searchCompositeSubscription;
    /**
     * Hot source of raw search text. It is created once per view and subscribed again after each
     * cancel.
     */
    private PublishSubject<String> searchSubject;

    public String tempSearchText;
    /**
     * True while a bulk lock update runs, so that clearing the search box during it does not start
     * a new search.
     */
    public boolean isClickPrivacyLockAll;

    /**
     * Always gives the fragment a non-null arguments Bundle, even when params is null.
     */
    public static PhonebookFragment newInstance(Bundle params) {
        PhonebookFragment fragment = new PhonebookFragment();
        fragment.setArguments(params == null ? new Bundle() : params);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setArrowToolbar();
        // Sets the plain title; updateTitle later replaces it with one that includes the contact
        // count.
        setTitle(getResources().getString(R.string.title_privacy_mode));
    }

    @Override public void onAttach(android.content.Context context) {
        super.onAttach(context);

        // phonebookActivity stays null when the host is not a PhonebookActivity, yet the layout
        // manager, adapter, popup and intents all use it.
        Activity act = (Activity)context;
        if ( act instanceof PhonebookActivity) {
            phonebookActivity = (PhonebookActivity)act;
        }
    }

    @Override @Nullable public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so hideSoftKeyboard can move focus to it and clearMemory can
        // unbind it.
        mainView = inflater.inflate(R.layout.fragment_phonebook, null);

        return mainView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh container is needed for each view, since the previous one was unsubscribed in
        // onDestroyView and would immediately cancel anything added to it.
        compositeSubscription = new CompositeSubscription();

        initLayout();

        // Starts the first unfiltered load. This relies on the subject and search subscription
        // that initLayout has just created.
        inputSearchText("");
    }

    @Override public void onResume() {
        super.onResume();

        if ( isPermissionSettingPause ) {
            isPermissionSettingPause = false;
            // Contacts are resynced only when a permission manager exists, the device is not
            // Huawei and contact reading is now allowed.
            if (PermissionsUtils.hasPermissionManager()
                    && !PermissionsUtils.isHuawei()
                    && PermissionsUtils.isReadContactAllowed()) {
                PhonebookDBHelper.getInstance().syncPhonebook(false, true);
            }
            StatisticsUtils.sendXiaomiAppPopupEvent(stat_permission, stat_user_action, 3);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that the bulk update may still be showing.
        dismissLoading();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // Cancels pending searches and database work, then resets the repository's search state so
        // the next view starts from a fresh query.
        searchCompositeSubscription.unsubscribe();
        compositeSubscription.unsubscribe();
        phoneBookRepository.clearSearchCache();
        phoneBookRepository.refreshSearchMembers();
    }

    public void clearMemory() {
        // Releases references held by the inflated layout and drops mainView; it is called from
        // outside this class.
        ViewUnbindHelper.unbindReferences(mainView);
        mainView = null;
    }

    private void initLayout() {
        // Vertical list, not reversed. Because it has a fixed size, adapter changes do not trigger
        // a re-measure of the RecyclerView.
        listView.setLayoutManager(new NpaLinearLayoutManager(phonebookActivity, LinearLayoutManager.VERTICAL, false));
        listView.setHasFixedSize(true);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag on the list dismisses the keyboard so it does not cover results.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftKeyboard();
                }
            }
        });
        adapter = new PhonebookAdapter(phonebookActivity);
        // Row and lock-icon clicks come back to onItemClickListener with the adapter position.
        adapter.setRecyclerChildClickListener(this);
        adapter.setPhonebookType(PhonebookAdapter.LIST_PHONEBOOK);
        listView.setAdapter(adapter);

        fastScroller.setRecyclerView(listView);
        // When the fast-scroll bubble appears or hides, onBubbleVisibilityChanged hides the
        // keyboard.
        fastScroller.setOnFastScrollerChangeListener(this);

        // afterTextChanged drives the search, and onTextChanged toggles the clear button.
        search.addTextChangedListener(this);

        lockAllCheck.setOnCheckedChangeListener(this);

        // The subject must exist before initSubscription subscribes to it.
        searchSubject = PublishSubject.create();
        initSubscription();
    }

    /**
     * Builds "title (count)" and colours only the part after the plain title. For example, a
     * 12-character title with count 5 gives a 16-character string, and the span from 12 to 16
     * colours " (5)". Locale.ENGLISH keeps the digits ASCII.
     */
    private void updateTitle(int count) {
        int color = getResources().getColor(R.color.phonebook_title_count);
        String privacy = getResources().getString(R.string.title_privacy_mode);
        String title = String.format(Locale.ENGLISH, "%s (%d)", getResources().getString(R.string.title_privacy_mode), count);
        setTitle(Utils.makeSpannableColorString(title, privacy.length(), title.length(), color));
    }

    /**
     * True only when the list is non-empty and every entry is private or emergency. Emergency
     * entries cannot be toggled, so they count as locked. For example, [private, emergency] gives
     * true, [private, not private] gives false, and an empty or null list gives false.
     */
    private boolean isPrivacyLockAll() {
        boolean isPrivacyLockAll = true;

        List<Phonebook> phonebooks = adapter.getPhonebookList();
        if (phonebooks == null || phonebooks.isEmpty()) {
            return false;
        }

        for (Phonebook data : phonebooks) {
            if (!data.isPrivacy && !data.isEmergency) {
                isPrivacyLockAll = false;
                break;
            }
        }
        return isPrivacyLockAll;
    }

    /**
     * Writes the privacy flag for every entry matching filterType and searchMembers, reloads the
     * full unfiltered list into the adapter and sets the switch from it. zip waits for both the
     * write's start time and the reloaded list before continuing.
     */
    private void updatePhonebookLockAll(final int filterType, final String searchMembers, final boolean privacy) {
        phoneBookRepository.refreshSearchMembers();

        compositeSubscription.add(
                Observable
                        .zip(Observable.create(new Observable.OnSubscribe<Long>() {
                            @Override
                            public void call(Subscriber<? super Long> subscriber) {
                                // The start time is captured before the write, so the minimum
                                // dialog time counts from the start of the work.
                                long startTime = Utils.getCurrentTime();
                                PhonebookDBHelper.getInstance().updatePhonebookPrivacy(filterType, searchMembers, privacy);
                                subscriber.onNext(startTime);
                                subscriber.onCompleted();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()),
                                phoneBookRepository.getPhoneBookList(0, null).observeOn(AndroidSchedulers.mainThread()),
                                new Func2<Long, List<Phonebook>, Long>() {
                                    @Override
                                    public Long call(Long startTime, List<Phonebook> phonebooks) {
                                        PhonebookFragment.this.adapter.getPhonebookList().clear();
                                        // The adapter now holds the unfiltered list (filter 0, no
                                        // text), not the filtered view the user acted on.
                                        PhonebookFragment.this.adapter.setPhonebookList(phonebooks);
                                        return startTime;
                                    }
                                })
                        .flatMap(new Func1<Long, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Long startTime) {
                                // The switch state is computed from the list that was just
                                // reloaded.
                                final boolean isPrivacyLockAll = PhonebookFragment.this.isPrivacyLockAll();
                                long endTime = Utils.getCurrentTime();
                                // keep the loading dialog up for at least SPLASH_DELAY_RUN_TIME
                                long diff = SPLASH_DELAY_RUN_TIME < Math.abs((endTime - startTime)) ? 0L : SPLASH_DELAY_RUN_TIME - (endTime - startTime);
                                // For example, if the write and reload took 400 ms, the timer
                                // waits 1100 ms; if they took 2000 ms, the wait is 0 and the
                                // result passes straight through.
                                return Observable
                                        .timer(diff, TimeUnit.MILLISECONDS)
                                        .map(new Func1<Long, Boolean>() {
                                                    @Override
                                                    public Boolean call(Long aLong) {
                                                        return isPrivacyLockAll;
                                                    }
                                                }
                                        );
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onBackpressureBuffer()
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                String msg = getResources().getString(privacy ? R.string.privacy_loading_lock_all : R.string.privacy_loading_unlock_all);
                                PhonebookFragment.this.showLoading(msg, false);
                                // The flag is set before the search text is cleared, so the
                                // resulting afterTextChanged call skips inputSearchText.
                                PhonebookFragment.this.isClickPrivacyLockAll = true;

                                PhonebookFragment.this.search.setText("");
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Runs on completion, on error and when onDestroyView
                                // unsubscribes. It clears the flag, closes the dialog and redraws
                                // the filter label, the empty view and the rows.
                                PhonebookFragment.this.isClickPrivacyLockAll = false;
                                PhonebookFragment.this.dismissLoading();
                                PhonebookFragment.this.refreshScreen();
                            }
                        })
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // Sets the switch to the lock-all state of the reloaded list.
                                lockAllCheck.setChecked(aBoolean, false);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                            }
                        })
        );
    }

    /**
     * Acts only when the search box has focus. Focus moves to the root view first so the box does
     * not keep it.
     */
    private void hideSoftKeyboard() {
        if (search != null && search.hasFocus() == true) {
            mainView.requestFocus();
            Utils.hideSoftKeyboard(search);
        }
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * The caller has already flipped isPrivacy. The adapter, search cache and database are updated
     * inside one create block subscribed on the io scheduler, and the recomputed lock-all state is
     * emitted for the switch.
     */
    private void updatePrivcy(final Phonebook phonebook, final int position) {
        compositeSubscription.add(
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        adapter.updatePhonebook(phonebook, position);
                        phoneBookRepository.updateSearchCache(phonebook.rowId, phonebook);
                        PhonebookDBHelper.getInstance().updatePrivacy(phonebook.rowId, phonebook);

                        subscriber.onNext(isPrivacyLockAll());
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                                       @Override
                                       public void call(Boolean aBoolean) {
                                           lockAllCheck.setChecked(aBoolean, false);
                                       }
                                   }, new Action1<Throwable>() {
                                       @Override
                                       public void call(Throwable throwable) {
                                       }
                                   }, new Action0() {
                                       @Override
                                       public void call() {
                                           // On completion only the changed row is rebound, not
                                           // the whole list.
                                           adapter.notifySafeItemChanged(position);
                                       }
                                   }
                        )
        );
    }

    @Override public void onItemClickListener(View v, int position) {
        // Ignores clicks whose position is past the current list, for example after a new search
        // has cleared the list.
        if (adapter.getPhonebookList().size() <= position) {
            return;
        }
        final Phonebook phonebook = adapter.getPhonebookList().get(position);

        switch (v.getId()) {
            case R.id.row_layout:
            case R.id.lock:
                // Emergency entries ignore the toggle. Other entries flip in place and are then
                // persisted.
                if (!phonebook.isEmergency) {
                    phonebook.isPrivacy = !phonebook.isPrivacy;
                    updatePrivcy(phonebook, position);
                }
                break;
        }
    }

    @Override public void onItemLongClickListener(View v, int position) {
    }

    public void moveActivityResultChangeMode() {
        // Opens the lock-mode chooser with startActivity, not for a result.
        Intent intent = new Intent(phonebookActivity, SelectCallLockActivity.class);
        startActivity(intent);
    }

    public void moveActivityResultChangePassword() {
        // Passes the current secure type and sets the three entry flags to false for the lock
        // settings screen.
        final int secureType = Global.getSecureType();
        Intent intent = new Intent(phonebookActivity, SettingLockBaseActivity.class);
        intent.putExtra("secure_set_type", secureType);
        intent.putExtra("secure_entry_privacy_menu", false);
        intent.putExtra("secure_entry_setting", false);
        intent.putExtra("param_secure_first_entry_setting", false);
        phonebookActivity.startActivity(intent);
    }

    @OnClick({ R.id.change_mode, R.id.change_mode_settings })
    public void onClickChangeLock(View v) {
        final int id = v.getId();
        switch(id) {
            case R.id.change_mode:
                moveActivityResultChangeMode();
                break;
            case R.id.change_mode_settings:
                moveActivityResultChangePassword();
                break;
        }
    }

    @OnClick(R.id.filter_btn)
    public void onClickFilter(View v) {
        // Prevents a second popup while one is already showing.
        if (filterPopup != null && filterPopup.isShowing()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater)phonebookActivity.getSystemService(phonebookActivity.LAYOUT_INFLATER_SERVICE);
        View popup = inflater.inflate(R.layout.phonebook_filter_popup, null);
        // Showing the popup with a negative offset of one option height moves it up by that height
        // from just below the filter button.
        int posY = getResources().getDimensionPixelSize(R.dimen.phonebook_option_height);

        popup.findViewById(R.id.filter_all).setOnClickListener(filterClickListener);
        popup.findViewById(R.id.filter_lock).setOnClickListener(filterClickListener);
        popup.findViewById(R.id.filter_unlock).setOnClickListener(filterClickListener);
        filterPopup = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable plus outside-touchable lets a tap outside the popup dismiss it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(true);
        filterPopup.showAsDropDown(v, 0, -posY);
    }

    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            // Cleared so the next filter click builds a fresh popup.
            filterPopup = null;

            switch(v.getId()) {
                case R.id.filter_all:
                    setFilterType(0);
                    break;
                case R.id.filter_lock:
                    setFilterType(1);
                    break;
                case R.id.filter_unlock:
                    setFilterType(2);
                    break;
            }
            // Reruns the search with the current text under the new filter; inputSearchText
            // empties the list first.
            inputSearchText(PhonebookFragment.this.search.getText().toString());
        }
    };

    @OnClick(R.id.search_delete)
    public void onClickSearchCancel() {
        search.setText("");
        hideSoftKeyboard();
    }

    @OnClick(R.id.lock_all_layout)
    public void onClickLockAll() {
        updatePhonebookLockAll(getFilterType(),this.search.getText().toString(), !isPrivacyLockAll());
        setFilterType(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Skipped during a bulk update, whose own step clears the box.
        if ( !isClickPrivacyLockAll ) {
            inputSearchText(editable.toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is shown only while the box holds text, and is INVISIBLE rather than
        // GONE when empty.
        searchDelete.setVisibility(search.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBubbleVisibilityChanged(boolean visible) {
        hideSoftKeyboard();
    }

    @Override
    public boolean onBackPressed() {
        // Stores the global privacy on/off state as whether the database holds at least one
        // private entry.
        Global.setPrivacyOnOff(PhonebookDBHelper.getInstance().getCountPhonebookPrivacy() > 0);
        return false;
    }

    public void updatePhoneBookDetail(final int position) {
        try {
            // If the position is out of range, the lookup throws and the catch below ignores it.
            final long contactId =  adapter.getPhonebookList().get(position).contactId;

            compositeSubscription.add(
                    PhonebookDBHelper.getInstance().getUpdatedPhoneBook(contactId).first()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe( new Action1<Phonebook>() {
                                            @Override
                                            public void call(Phonebook info) {
                                                phoneBookRepository.updateSearchCache(info.rowId, info);

                                                adapter.updatePhonebook(info, position);
                                                adapter.notifySafeItemChanged(position);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                            }
                                        }, new Action0() {
                                            @Override
                                            public void call() {
                                            }
                                        }
                            )
            );
        } catch (Exception e) {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Starts a bulk update only when the switch disagrees with the actual list state, so
        // setting the switch to the state it already has does nothing.
        boolean allLockChecked = isPrivacyLockAll();
        if ( allLockChecked != isChecked ) {
            onClickLockAll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_PHONEBOOK_CHANGE_MODE:
                    moveActivityResultChangeMode();
                    break;
                case REQ_PHONEBOOK_CHANGE_PASSWORD:
                    moveActivityResultChangePassword();
                    break;
            }
        }
    }

    public void inputSearchText(String text) {
        // Cancels both the pending throttled text and any running query, so results from older
        // text never reach the adapter.
        if(!searchCompositeSubscription.isUnsubscribed()) {
            searchCompositeSubscription.unsubscribe();
        }

        // Empties the list at once, so the stale results disappear while the new search waits out
        // the throttle.
        if (adapter.getPhonebookList() != null) {
            adapter.getPhonebookList().clear();
            adapter.notifyDataSetChanged();
        }

        // The text is emitted only after subscribing again, because searchSubject is hot and would
        // drop text sent while nothing was subscribed.
        initSubscription();
        searchSubject.onNext(text);
    }

    private void initSubscription() {
        searchCompositeSubscription = new CompositeSubscription();
        // Text goes on only after 200 ms without newer text. For example, "a" then "ab" 100 ms
        // apart loads only "ab", 200 ms after the last keystroke. An error ends this subscription
        // until the next inputSearchText call.
        searchCompositeSubscription.add(searchSubject
                .onBackpressureBuffer()
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        loadSearchResult(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
        );
    }

    private void loadSearchResult(String text) {
        // Added to the search container, so the next inputSearchText call cancels this query too.
        searchCompositeSubscription.add(
                Observable
                        .just(text)
                        .observeOn(AndroidSchedulers.mainThread())
                        .concatMap(new Func1<String, Observable<List<Phonebook>>>() {
                            @Override
                            public Observable<List<Phonebook>> call(String t) {
                                hideEmptyList();
                                showProgressWheel();
                                // The filter is read when the query starts, so a filter change
                                // made during the throttle wait is used.
                                return phoneBookRepository.getPhoneBookList(getFilterType(), t)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        })
                        .concatMap(new Func1<List<Phonebook>, Observable<Boolean>>(){
                            @Override
                            public Observable<Boolean> call(List<Phonebook> phonebooks) {
                                adapter.setPhonebookList(phonebooks);
                                return Observable
                                        .just(isPrivacyLockAll())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Hides the wheel however the search ends: on completion, on error
                                // or when cancelled.
                                hideProgressWheel();
                            }
                        })
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                lockAllCheck.setChecked(aBoolean, false);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // The title count is the adapter's item count after the new list
                                // is set.
                                updateTitle(adapter.getItemCount());
                                refreshScreen();
                            }
                        })
        );
    }

    public void refreshScreen() {
        try {
            // Values other than 0, 1 and 2 leave the icon and label unchanged. Any exception in
            // this method is ignored.
            switch (getFilterType()) {
                case 0:
                    filterIcon.setImageResource(R.drawable.privacy_filter_all);
                    filterText.setText(R.string.privacy_filter_all);
                    break;

                case 1:
                    filterIcon.setImageResource(R.drawable.privacy_filter_lock);
                    filterText.setText(R.string.privacy_filter_lock);
                    break;

                case 2:
                    filterIcon.setImageResource(R.drawable.privacy_filter_unlock);
                    filterText.setText(R.string.privacy_filter_unlock);
                    break;
            }
            searchDelete.setVisibility(search.length() > 0 ? View.VISIBLE : View.INVISIBLE);

            // The empty view shows only when the current list has no entries.
            emptyList.setVisibility(adapter.getPhonebookList().size() > 0 ? View.GONE : View.VISIBLE);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch(Exception ex) {
        }
    }

    public void showProgressWheel() {
        // Null-checked because the method is public and may run when the view is not bound.
        if (progress_wheel != null) {
            progress_wheel.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressWheel() {
        if (progress_wheel != null) {
            progress_wheel.setVisibility(View.GONE);
        }
    }

    public void hideEmptyList() {
        // Hidden while a query runs; refreshScreen shows it again if the result is empty.
        emptyList.setVisibility(View.GONE);
    }
}
