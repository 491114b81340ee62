/*
 * Shows the list of blocked numbers, lets the user filter it by label or number, and switches into
 * a delete mode with select-all and bulk removal. Each edit of the search field goes to
 * inputSearchText, which clears the adapter, rebuilds the search subscription and pushes the
 * keyword into searchSubject. After a 200 ms quiet period, loadSearchResult reads the database on
 * the io scheduler, filters on the main thread, fills the adapter and calls updateScreen.
 * isListDeleteMode, searchKeyword and the adapter's selection are shared by the click handlers,
 * the action bar menu item and updateScreen. onAttach must set parentActivity before initialize
 * runs from onViewCreated, and initSubscription must run before any keyword is pushed.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.db.data.BlackListData;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.activity.AddBlackListActivity;
import com.lanvinex.privacycall.ui.activity.BlackListActivity;
import com.lanvinex.privacycall.ui.adapter.BlackListAdapter;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;
import com.lanvinex.privacycall.ui.widget.layoutManager.NpaLinearLayoutManager;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Registered as the action bar delete item's click listener (see initialize), as the search
 * field's TextWatcher and as the row listener interface.
 */
@SuppressWarnings({"WeakerAccess"})
public class BlackListFragment extends BaseFragment implements RecyclerViewListener, View.OnClickListener, TextWatcher {
    public static final String TAG = BlackListFragment.class.getSimpleName();
    // Set only when the host is a BlackListActivity; initialize uses it to add the delete menu
    // item.
    private BlackListActivity parentActivity;
    private View mainView;
    // Kept from onAttach for intents, the adapter and toasts.
    private Context context;

    @BindView(R.id.bottom_button)
    Button bottom_button;

    @BindView(R.id.select_all_layer)
    View select_all_layer;

    @BindView(R.id.all_checkbox)
    View all_checkbox;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.empty_list)
    View empty_list;

    @BindView(R.id.search)
    EditText search;

    @BindView(R.id.search_delete)
    ImageButton searchDelete;

    // Clearing the text fires afterTextChanged, which reruns the search with an empty keyword and
    // so shows the full list.
    @OnClick(R.id.search_delete)
    public void onClickSearchCancel() {
        search.setText("");
        searchKeyword = "";
    }

    // 임시 검색 키워드
    private String searchKeyword = "";
    // Set when leaving for the add screen, so onResume reapplies searchKeyword once on return.
    private boolean isGoToAddView;

    @OnClick(R.id.bottom_button)
    public void onClickBottomButton() {
        // In normal mode the typed keyword is saved and the add screen is opened for a result. In
        // delete mode the selected rows are removed instead.
        if (!isListDeleteMode) {
            searchKeyword = search.getText().toString();
            isGoToAddView = true;

            Intent intent = new Intent(context, AddBlackListActivity.class);
            startActivityForResult(intent, BlackListActivity.ADD_BLACL_LISTRESULT_CODE);
        } else {
            // The analytics call and the database removal run on the io scheduler. Only
            // onCompleted is signalled, so the UI work lives in the completion action.
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // Analytics Delete 이벤트 전송
                    sendAnalyticsEvent(adapter.getSelectedFlag(true), adapter.getSelectedIDsCount(), adapter.getSelectedIDs());
                    BlackListDbHelper.getInstance().removeBlacklists(adapter.getSelectedIDs());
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
                        public void call(Throwable throwable) {
                        }
                    }, new Action0() {
                        // Back on the main thread: leave delete mode, reload the list with
                        // searchKeyword and show a toast. The toast uses the all-contacts message
                        // when getSelectedFlag(true) is true.
                        @Override
                        public void call() {
                            int toastMessageResId = R.string.call_memo_deleted;
                            if (adapter.getSelectedFlag(true)) {
                                toastMessageResId = R.string.all_contacts_deleted;
                            }
                            isListDeleteMode = false;
                            adapter.setListMode(false);
                            refreshListAdapter();
                            ToastHelper.makeTextCenter(context, toastMessageResId).show();
                        }
                    });
        }
    }

    @OnClick(R.id.select_all_layer)
    public void onClickSelectAll() {
        onClickAllCheck();
    }

    @OnClick(R.id.all_checkbox)
    public void onClickAllCheck() {

        // The flag is read before the change, and the icon and button follow the new state. If
        // selectAll was true, every row is unselected, the off icon is shown and the bottom button
        // is disabled.
        boolean selectAll = adapter.getSelectedFlag(true);
        adapter.selectDataAllSet(!selectAll);
        all_checkbox.setBackgroundResource(selectAll ? R.drawable.add_mes_off : R.drawable.add_mes_on);
        bottom_button.setEnabled(!selectAll);

        // Discards cached row views, so rows are built fresh on the following
        // notifyDataSetChanged.
        recyclerview.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
    }

    private ActionBarMenuItem acMenuDelete;
    private boolean isListDeleteMode = false;

    private BlackListAdapter adapter;
    private PublishSubject<String> searchSubject;
    private CompositeSubscription searchCompositeSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title set here is replaced by updateTitle, which adds the row count, once initialize
        // runs.
        setArrowToolbar();
        setTitle(getString(R.string.incoming_call_block_phonebook));
    }

    // The fragment always gets a non-null arguments Bundle, empty when args is null.
    public static BlackListFragment newInstance(Bundle args) {
        BlackListFragment fragment = new BlackListFragment();
        if (args != null) {
            fragment.setArguments(args);
        } else {
            fragment.setArguments(new Bundle());
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied.
        mainView = inflater.inflate(R.layout.fragment_blacklist, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize needs the inflated views, so it runs here rather than in onCreate.
        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // The cast requires the context to be an Activity; any other host activity leaves
        // parentActivity null.
        Activity attachActivity = (Activity) context;
        if (attachActivity instanceof BlackListActivity) {
            parentActivity = (BlackListActivity) attachActivity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing the search pipeline here stops pending throttled keywords and database
        // results from reaching views that are being released.
        clearMemory();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
        searchCompositeSubscription.unsubscribe();
    }

    @Override
    public void onItemClickListener(View v, int position) {
        if (isListDeleteMode) {
        }
    }

    @Override
    public void onItemLongClickListener(View v, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a return from the add screen, flagged in onClickBottomButton, reapplies the saved
        // keyword.
        if (isGoToAddView) {
            inputTempSearchText();
        }
    }

    // 리턴 받는 경우 임시 searchText 적용함.
    public void inputTempSearchText() {
        inputSearchText(searchKeyword);
        // Both are reset so that later resumes don't reapply the keyword.
        searchKeyword = "";
        isGoToAddView = false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true (back press consumed) only when it leaves delete mode; otherwise false lets
        // the caller handle it.
        boolean isProcess = false;
        if (isListDeleteMode) {
            isListDeleteMode = isListDeleteMode ? false : true;
            updateScreen();
            adapter.setListMode(isListDeleteMode);
            isProcess = true;
        }
        return isProcess;
    }

    private void initialize() {
        // The subject must exist before initSubscription subscribes to it.
        searchSubject = PublishSubject.create();

        isListDeleteMode = false;

        // Added hidden; updateScreen then shows it when the list is not empty and delete mode is
        // off.
        acMenuDelete = parentActivity.addMenu(R.drawable.delete_memo_normal, "delete", this);
        acMenuDelete.setVisibility(View.GONE);

        recyclerview.setLayoutManager(new NpaLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
        // Starting a drag hides the keyboard if the search field has focus.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftKeyboard();
                }
            }
        });
        initializeAdapter();

        search.addTextChangedListener(this);
        initSubscription();

        // Runs after initializeAdapter because it reads adapter.getItemCount().
        updateScreen();
    }

    private void initializeAdapter() {
        adapter = new BlackListAdapter(context);
        recyclerview.setAdapter(adapter);

        // The first fill reads every row synchronously on the calling thread; later loads go
        // through loadSearchResult.
        ArrayList<BlackListData> dataList = getAllBlackListData();

        adapter.addItem(dataList);
        adapter.setListener(new BlackListAdapter.BlackListAdapterListener() {
            @Override
            public void onClickListItem(boolean state) {
                // A row checkbox click sets the select-all icon from state. The bottom button is
                // disabled whenever getSelectedFlag(false) is true.
                all_checkbox.setBackgroundResource(!state ? R.drawable.add_mes_off : R.drawable.add_mes_on);
                bottom_button.setEnabled(adapter.getSelectedFlag(false) ? false : true);
            }

            @Override
            public void onClickDeleteBtn(int position) {

                // A null result is ignored. Removal is by data.phone, while analytics gets
                // data.normalizedPhoneNumber; the database call runs on the main thread.
                BlackListData data = adapter.getDataByPosition(position);

                if (data != null) {
                    // Analytics Delete 이벤트 전송
                    sendAnalyticsEvent(false, 1, data.normalizedPhoneNumber);
                    BlackListDbHelper.getInstance().removeBlacklist(data.phone);
                    refreshListAdapter();
                    ToastHelper.makeTextCenter(context, R.string.call_memo_deleted).show();
                }
            }
        });
    }

    private ArrayList<BlackListData> getAllBlackListData() {
        return BlackListDbHelper.getInstance().getBlackListDataList();
    }

    // Derives all screen state from isListDeleteMode and the item count. With delete mode off and
    // 0 items, the delete menu is hidden, the empty view shows and the button reads register,
    // enabled. With delete mode on, the select-all bar shows and the Delete button is enabled
    // unless getSelectedFlag(false).
    private void updateScreen() {
        updateEditorScreen();
        updateTitle(adapter.getItemCount());
        acMenuDelete.setVisibility((!isListDeleteMode && adapter.getItemCount() > 0) ? View.VISIBLE : View.GONE);
        empty_list.setVisibility((adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
        select_all_layer.setVisibility(isListDeleteMode ? View.VISIBLE : View.GONE);
        if (isListDeleteMode) {
            bottom_button.setEnabled(adapter.getSelectedFlag(false) ? false : true);
            bottom_button.setText(getString(R.string.Delete));
        } else {
            bottom_button.setEnabled(true);
            bottom_button.setText(getString(R.string.register_contacts));
        }
    }

    @Override
    public void onClick(final View v) {
        // Runs on the main thread. The null check returns early when the views or the adapter are
        // gone.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                if (search == null || adapter == null) {
                    return;
                }

                // Clearing the text triggers a fresh unfiltered search through the TextWatcher.
                search.setText("");

                isListDeleteMode = isListDeleteMode ? false : true;

                all_checkbox.setBackgroundResource(R.drawable.add_mes_off);
                // Selection is reset on every toggle, so entering or leaving delete mode starts
                // with nothing checked.
                adapter.selectDataAllSet(false);
                adapter.setListMode(isListDeleteMode);

                updateScreen();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void updateTitle(int count) {
        int colorId = getResources().getColor(R.color.phonebook_title_count);

        String originalStr = getResources().getString(R.string.incoming_call_block_phonebook);
        // Locale.ENGLISH keeps the digits ASCII. For a title "Blocked" and count 3 the text is
        // "Blocked (3)", and the colour span runs from 7 to 11, covering " (3)".
        String displayStr = String.format(Locale.ENGLISH, "%s (%d)", originalStr, count);
        setTitle(Utils.makeSpannableColorString(displayStr, originalStr.length(), displayStr.length(), colorId));
    }

    private void refreshListAdapter() {
        hideSoftKeyboard();
        // Reloads with the saved searchKeyword, not the current text of the field.
        inputSearchText(searchKeyword);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateEditorScreen();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every edit; the 200 ms throttle in initSubscription turns a burst of typing
        // into one query.
        inputSearchText(s.toString());
    }

    private void hideSoftKeyboard() {
        if (search != null && search.hasFocus()) {
            // Focus moves to the root view first so the field gives up focus as the keyboard
            // hides.
            mainView.requestFocus();
            Utils.hideSoftKeyboard(search);
        }
    }

    private void updateEditorScreen() {
        // INVISIBLE rather than GONE keeps the field's layout width steady while the icon toggles.
        searchDelete.setVisibility(search.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 검색처리를 위한함수
     */
    public void inputSearchText(String keyword) {
        // Cancelling drops a pending throttled keyword and any database query in flight, so stale
        // results can't be appended to the list cleared below.
        if (!searchCompositeSubscription.isUnsubscribed()) {
            searchCompositeSubscription.unsubscribe();
        }

        adapter.getBlackList().clear();
        adapter.notifyDataSetChanged();

        // A PublishSubject doesn't replay, so a fresh subscriber must exist before onNext or the
        // keyword would be lost.
        initSubscription();
        searchSubject.onNext(keyword);
    }

    private void initSubscription() {
        // Each call replaces the composite. loadSearchResult adds its query to this same
        // composite, so one unsubscribe cancels both the throttle and the query. Errors are
        // swallowed.
        searchCompositeSubscription = new CompositeSubscription();
        // throttleWithTimeout passes a keyword only after 200 ms without a newer one. The keyword
        // is handed to the main thread, and the query then subscribes on the io scheduler.
        searchCompositeSubscription.add(searchSubject
                        .onBackpressureBuffer()
                        .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<String>() {
                                    @Override
                                    public void call(String searchText) {
                                        loadSearchResult(searchText);
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                }
                        )
        );
    }

    // Filtering runs on the main thread because map comes after observeOn. An empty text returns
    // the full list.
    private void loadSearchResult(final String text) {
        searchCompositeSubscription.add(
                BlackListDbHelper.getInstance().getBlackListDataObservableList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<List<BlackListData>, List<BlackListData>>() {
                            @Override
                            public List<BlackListData> call(List<BlackListData> datas) {
                                if (!TextUtils.isEmpty(text)) {
                                    List<BlackListData> filteredModelList = new ArrayList<>();
                                    for (int i = 0; i < datas.size(); i++) {
                                        BlackListData blacklistItem = datas.get(i);

                                        if (blacklistItem != null) {
                                            String nickname = blacklistItem.label;
                                            String phone = blacklistItem.normalizedPhoneNumber;

                                            // The label match ignores case and the number match is
                                            // case-sensitive. Text "desk" keeps a row labelled
                                            // "Office Desk", and "010" keeps a row whose
                                            // normalized number contains "010". Null rows are
                                            // skipped.
                                            if (nickname.toLowerCase().contains(text.toLowerCase()) || phone.contains(text)) {
                                                filteredModelList.add(blacklistItem);
                                            }
                                        }
                                    }
                                    return filteredModelList;
                                }
                                return datas;
                            }
                        })
                        .subscribe(
                                new Action1<List<BlackListData>>() {
                                    @Override
                                    public void call(List<BlackListData> items) {
                                        // Appends to the list that inputSearchText cleared.
                                        adapter.addItem(items);
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // An error refreshes the screen with the list left as
                                        // cleared.
                                        adapter.notifyDataSetChanged();
                                        updateScreen();
                                    }
                                },
                                new Action0() {
                                    @Override
                                    public void call() {
                                        // The list and screen are refreshed on completion. An
                                        // error refreshes them with the list as cleared.
                                        adapter.notifyDataSetChanged();
                                        updateScreen();
                                    }
                                }
                        )
        );
    }


    // isAddAllMembers picks a fixed label; otherwise the label carries count, so a count of 3
    // gives a three-contact label. The same values, plus phone (a single normalized number or the
    // selected IDs), also go to StatisticsUtils.
    public void sendAnalyticsEvent(boolean isAddAllMembers, int count, String phone) {
        String deleteTypeText = "전체 연락처 삭제";
        if (!isAddAllMembers) {
            deleteTypeText = "연락처 " + count + "명 삭제";
        }
        AnalyticsHelper.getInstance().logEvent("* 수신차단 연락처", Utils.getVersionName(), deleteTypeText);

        StatisticsUtils.sendRemoveBlacklistEvent(isAddAllMembers, count, phone);
    }

}
