/*
 * Shows the contact list in which the user marks emergency contacts, loads it from the phonebook
 * database off the main thread, and filters it as the user types in the search box. onViewCreated
 * builds the adapter and wires a PublishSubject so that each text change waits 200 ms before
 * loadSearchResult runs a query. getPhonebookList does the full load, and when its results arrive
 * it either shows the contact-permission popup or the first-visit coachmark. Row taps and checkbox
 * presses flip a contact's emergency flag in the adapter at once and write it to the database in
 * the background, then the title count is recomputed. Two CompositeSubscriptions hold this work,
 * one for loads and writes and one for the search pipeline, and both are unsubscribed in
 * onDestroyView.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.listener.CheckChangeListListener;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.activity.CoachmarkActivity;
import com.lanvinex.privacycall.ui.activity.EmergencyActivity;
import com.lanvinex.privacycall.ui.adapter.PhonebookAdapter;
import com.lanvinex.privacycall.ui.widget.layoutManager.NpaLinearLayoutManager;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Registers itself as the adapter's click and check-change listener, the search box's text watcher
 * and the fast scroller's listener, so all list and search events arrive at the methods below.
 */
public class EmergencyFragment extends BaseFragment implements RecyclerViewListener, TextWatcher, FastScroller.FastScrollerChangedListener, CheckChangeListListener {

    public static final String TAG = EmergencyFragment.class.getSimpleName();

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.search_delete)
    ImageButton searchDelete;
    @BindView(R.id.listview)
    RecyclerView listView;
    @BindView(R.id.fast_scroller)
    FastScroller fastScroller;
    @BindView(R.id.empty_list)
    View emptyList;


    /**
     * Assigned only when the host is an EmergencyActivity; the layout manager, the adapter, the
     * permission popup and the coachmark intent all use it as their context.
     */
    private EmergencyActivity emergencyActivity;
    private PhonebookAdapter adapter;
    private CompositeSubscription subscription;

    /**
     * Passed as the order argument to search queries; it starts at 0, the same order the initial
     * and post-permission loads use.
     */
    private int filterType = 0;

    /**
     * Guards showCoachmark so the coachmark activity is started at most once per fragment
     * instance, even though every load reaches showPhonebookCoachmark.
     */
    private boolean isShowCoachmark = false;

    private LongSparseArray emergencyCountHash = new LongSparseArray();

    private View mainView;

    /**
     * Set when the user leaves for the permission settings from the popup; onResume checks it to
     * know it is returning from there and clears it.
     */
    private boolean isPermissionSettingPause = false;
    // stat
    private ArrayList<Integer> stat_permission = new ArrayList();
    private int stat_user_action = 0; // 1 : 설정, 0: 닫기


    /**
     * Receives each keyword from afterTextChanged; it is created once per view and outlives the
     * subscriptions that inputSearchText replaces.
     */
    private PublishSubject<String> searchSubject;
    private CompositeSubscription searchCompositeSubscription;


    public static EmergencyFragment newInstance(Bundle args) {
        // A null argument becomes an empty Bundle, so getArguments never returns null for
        // fragments built here.
        Bundle arguments = args == null ? new Bundle() : args;

        EmergencyFragment fragment = new EmergencyFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    public EmergencyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setArrowToolbar();
        setTitle(getResources().getString(R.string.privacy_btn_emergency_list));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_emergency, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both must exist before initSubscription and getPhonebookList, which subscribe to the
        // subject and add to the composite.
        searchSubject = PublishSubject.create();
        subscription = new CompositeSubscription();

        initLayout();
        updateScreen();
        // initSubscription must run before any text change, because inputSearchText unsubscribes
        // searchCompositeSubscription first.
        initSubscription();

        // Initial load with order 0 and no keyword.
        getPhonebookList(0, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Activity activity = (Activity)context;
        if(activity instanceof  EmergencyActivity) {
            emergencyActivity = (EmergencyActivity)activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On return from the permission settings, contacts are re-synced only if reading contacts
        // is now allowed. The popup statistics are sent, and the list is reloaded with the current
        // search text.
        if(isPermissionSettingPause) {
            isPermissionSettingPause = false;


            if(PermissionsUtils.hasPermissionManager() && (!PermissionsUtils.isHuawei() && PermissionsUtils.isReadContactAllowed() == true)) {
                PhonebookDBHelper.getInstance().syncPhonebook(false,true);
            }
            StatisticsUtils.sendXiaomiAppPopupEvent(stat_permission, stat_user_action, 3);

           getPhonebookList(0, search.getText().toString());
        }
        updateScreen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // searchSubject is not completed here; a new view gets a new subject from onViewCreated.
        searchCompositeSubscription.unsubscribe();
        subscription.unsubscribe();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    private void initLayout() {
        listView.setLayoutManager(new NpaLinearLayoutManager(emergencyActivity, LinearLayoutManager.VERTICAL, false));
        listView.setHasFixedSize(true);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging the list hides the keyboard, so the keyboard does not cover rows while
                // the user scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    hideSoftKeyboard();
            }
        });

        adapter = new PhonebookAdapter(emergencyActivity);
        adapter.setRecyclerChildClickListener(this);
        adapter.setCheckChangeListListener(this);
        adapter.setPhonebookType(PhonebookAdapter.LIST_EMERGENCY);
        listView.setAdapter(adapter);
        fastScroller.setRecyclerView(listView);
        fastScroller.setOnFastScrollerChangeListener(this);


        search.addTextChangedListener(this);
    }



    /**
     * Example: for a base title "T" and a count of 3, countString is "T (3)", and the span from
     * index 1 to the end colors " (3)" with highColor. Locale.ENGLISH keeps the digits ASCII in
     * every device locale.
     */
    private void updateTitle(int count) {
        int highColor = getResources().getColor(R.color.phonebook_title_count);
        String blackString = getResources().getString(R.string.privacy_btn_emergency_list);
        String countString = String.format(Locale.ENGLISH, "%s (%d)", blackString, count);

        setTitle(Utils.makeSpannableColorString(countString, blackString.length(), countString.length(), highColor));
    }


    private void updateScreen() {
        // INVISIBLE rather than GONE, so the delete button keeps its space and the search field
        // does not shift as text appears.
        searchDelete.setVisibility(search.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Counts flagged entries in the adapter's current list, so during a search the title reflects
     * only the matching contacts; a null or empty list gives 0.
     */
    private int getCountEmergency() {
        List<Phonebook> phonebookList = adapter.getPhonebookList();
        if(phonebookList != null && phonebookList.isEmpty() == false) {
            int count = 0;
            for (Phonebook phonebook : phonebookList) {
                if (phonebook.isEmergency) {
                    count++;
                }
            }
            return count;
        }
        else {
            return 0;
        }
    }

    private void getPhonebookList(int orderType, final String search) {
        // The loading indicator is dismissed on the first emission; if the query fails, no handler
        // dismisses it.
        showLoading();
        subscription.add(PhonebookDBHelper.getInstance().getPhonebookListSortEmergency(orderType, search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(phonebooks -> {

                    dismissLoading();

                    // Runs on every delivered result, so the popup-or-coachmark decision is
                    // repeated on each reload.
                    showPrivacymodePopup();

                    adapter.getPhonebookList().clear();
                    adapter.setPhonebookList(phonebooks);
                    // Clearing the recycled view pool prevents row views bound to the old list
                    // from being reused for the new data.
                    listView.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();

                    updateTitle(getCountEmergency());
                    updateScreen();
                }));
    }


    private void showPrivacymodePopup() {
        // The popup appears only when a permission manager exists, the isHuawei check is false,
        // contact reading is not allowed and the activity is not finishing; in every other case
        // the coachmark path runs, so each load shows at most one of the two.
        if(PermissionsUtils.hasPermissionManager() && PermissionsUtils.isHuawei() == false &&  PermissionsUtils.isReadContactAllowed() == false && !emergencyActivity.isFinishing()) {
            Utils.setPermissionGuidePopup(emergencyActivity, Constants.PHONE_PERMISSION_CONTACT, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.close:
                            stat_user_action = 0;
                            break;
                        case R.id.detail_view:
                            // Set before leaving for the settings, so onResume re-syncs and
                            // reloads when the user comes back.
                            isPermissionSettingPause = true;
                            stat_user_action = 1;
                            stat_permission = PermissionsUtils.getPermissionArrayList();

                            if(PermissionsUtils.hasIntentPermissionManager(emergencyActivity))
                            {
                                emergencyActivity.mIsStartPermissionSetting = true;

                                PermissionsUtils.goToPermissionManager(emergencyActivity);
                            }
                            else {
                                // Used when no intent can open the permission manager.
                                Utils.setPermissionGuideWebView(emergencyActivity);
                            }
                            break;
                    }
                }
            });
        }
        else {
            showPhonebookCoachmark();
        }
    }


    public void showPhonebookCoachmark() {
        // Any stored emergency contact clears the first-visit preference, so only users with no
        // emergency contacts who have never pressed a checkbox see the coachmark.
        if (PhonebookDBHelper.getInstance().getCountPhonebookEmergency() > 0) {
            Prefs.getInstance().putBoolean("pref_is_first_enter_emergency", false);
        }

        if (Prefs.getInstance().getBoolean("pref_is_first_enter_emergency", true) && !isShowCoachmark) {
            isShowCoachmark = true;
            showCoachmark();
        }

    }

    private void updatePhonebookEmergency(long contactId, boolean isEmergency) {
        // defer() evaluates the DB update on subscription, on the io scheduler. The result is
        // delivered on the main thread. A failure leaves the title as it
        // was.
        subscription.add(Observable.defer(() -> Observable.just(PhonebookDBHelper.getInstance().updatePhonebookEmergency(contactId, isEmergency)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                            // The emitted value is ignored; the caller has already updated the
                            // adapter, so the count read here already includes the change.
                            updateTitle(getCountEmergency());
                        },
                        throwable -> {
                        }));
    }


    /**
     * Focus moves to the root view first, so the search box loses focus and the keyboard does not
     * reopen.
     */
    private void hideSoftKeyboard() {
        if (search != null && search.hasFocus()) {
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


    @Override
    public void onItemClickListener(View view, int position) {

        // Bounds check, because a search can clear the adapter's list before a stale click
        // position arrives.
        if (adapter.getPhonebookList().size() > position) {
            Phonebook phonebook = adapter.getPhonebookList().get(position);
            long contactId = phonebook.contactId;

            switch (view.getId()) {
                case R.id.row_layout:
                    // A copy with the flag inverted is written to the database and replaces the
                    // row; for example, a contact with isEmergency false is stored and shown as
                    // true.
                    phonebook = Phonebook.Builder(phonebook).setEmergency(!phonebook.isEmergency).build();
                    updatePhonebookEmergency(contactId, phonebook.isEmergency);

                    adapter.updatePhonebook(phonebook, position);
                    adapter.notifyItemChanged(position);
                    break;
            }
        }
    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

    @OnClick(R.id.search_delete)
    public void onClickSearchCancel() {
        search.setText("");
        hideSoftKeyboard();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        inputSearchText(keyword);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateScreen();
    }

    @Override
    public void onBubbleVisibilityChanged(final boolean bubbleVisible) {
        hideSoftKeyboard();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void showCoachmark() {
        Intent coachmarkIntent = new Intent(emergencyActivity, CoachmarkActivity.class);
        coachmarkIntent.putExtra("page", 1);
        coachmarkIntent.putExtra("page_location_list", getCoachmarkPositions());
        startActivity(coachmarkIntent);
    }

    private ArrayList getCoachmarkPositions() {
        int[] location = new int[2];
        listView.getLocationOnScreen(location);

        ArrayList<int[]> positions = new ArrayList<int[]>();
        positions.add(location);

        return positions;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked, int position) {

        // Only changes made by the user's touch are handled; check states set in code arrive with
        // isPressed false and are ignored.
        if (v.isPressed() == false)
            return;

        if (adapter.getPhonebookList().size() > position) {
            Phonebook phonebook = adapter.getPhonebookList().get(position);
            long contactId = phonebook.contactId;

            switch (v.getId()) {
                case R.id.emergency:
                    phonebook = Phonebook.Builder(phonebook).setEmergency(!phonebook.isEmergency).build();
                    // The database receives isChecked while the adapter receives the inverse of
                    // the stored flag; the two match when the checkbox reflected the flag before
                    // the press.
                    updatePhonebookEmergency(contactId, isChecked);

                    adapter.updatePhonebook(phonebook, position);
                    adapter.notifySafeItemChanged(position);

                    // Pressing any emergency checkbox counts as the first visit, so the coachmark
                    // is not offered again.
                    Prefs.getInstance().putBoolean("pref_is_first_enter_emergency", false);
                    break;
            }
        }

    }


    public void inputSearchText(String keyword) {
        // Cancels the pending throttle and any running query, then empties the list so old results
        // are not shown while the new keyword waits.
        if(searchCompositeSubscription.isUnsubscribed() == false) {
            searchCompositeSubscription.unsubscribe();
        }
        adapter.getPhonebookList().clear();
        adapter.notifyDataSetChanged();
        // A CompositeSubscription that has been unsubscribed also unsubscribes anything added
        // later, so a new one must be created before the keyword is emitted.
        initSubscription();
        searchSubject.onNext(keyword);
    }


    private void initSubscription() {
        searchCompositeSubscription = new CompositeSubscription();

        // throttleWithTimeout passes on a keyword only after 200 ms with no newer one; typing "a"
        // then "ab" within 200 ms queries only "ab".
        searchCompositeSubscription.add(searchSubject.onBackpressureBuffer()
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keyword -> {
                    loadSearchResult(keyword);
                }, throwable -> {

                }));
    }


    private void loadSearchResult(String text) {

        // The query is added to the search composite, so the next keystroke's inputSearchText
        // cancels it; getFilterType supplies the order.
        searchCompositeSubscription.add(PhonebookDBHelper.getInstance().getPhonebookListSortEmergency(getFilterType(), text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(phonebooks -> {
                    // The list is replaced on each emission, but the view is refreshed only on
                    // completion, and the title count is not updated here.
                    adapter.setPhonebookList(phonebooks);
                }, throwable -> {

                },() -> {
                    adapter.notifyDataSetChanged();
                }));
    }


}
