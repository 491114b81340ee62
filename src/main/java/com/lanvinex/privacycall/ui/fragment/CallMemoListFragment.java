/*
 * Shows the stored call memos in a RecyclerView, laid out as a two-column staggered grid or a
 * single list, and optionally filtered by search text. Every load goes through getCallMemoList,
 * which queries CallMemoDBHelper on an io thread, returns to the main thread, optionally sorts by
 * name, hands the list to the adapter and then refreshes the title, empty-state views and action
 * bar items from the result count. Typing only toggles the clear button; a query runs on the
 * keyboard search action, on clearing, and after a sort change. Tapping a row opens the detail
 * activity, and its result reloads that one row from the database.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheetHelper;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.CallMemoDBHelper;
import com.lanvinex.privacycall.db.model.CallMemo;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.activity.CallMemoDetailActivity;
import com.lanvinex.privacycall.ui.adapter.CallMemoAdapter;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.SortUtil;
import com.lanvinex.privacycall.utils.StaggeredSpacingItemDecoration;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is itself the listener for row clicks, text changes, editor actions, key events and
 * action bar item clicks, so each of those paths ends in a method below.
 */
public class CallMemoListFragment extends BaseFragment implements RecyclerViewListener, TextWatcher, TextView.OnEditorActionListener, View.OnKeyListener, View.OnClickListener {
    public static final String TAG = CallMemoListFragment.class.getSimpleName();
    /**
     * Request code passed to the detail activity and matched in onActivityResult to refresh the
     * edited row.
     */
    private static final int REQ_CALLMEMO_DETAIL = 0;
    /**
     * Column count for grid mode, used both at first layout and when the user switches to grid.
     */
    private static final int GRID_SPAN_COUNT = 2;

    private View mainView;
    @BindView(R.id.guide)
    View emptyGuide;
    @BindView(R.id.empty_list)
    View emptyList;
    @BindView(R.id.emtpy_text)
    TextView emtpyText;
    @BindView(R.id.listview)
    RecyclerView listView;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.search_delete)
    ImageButton searchDelete;

    /**
     * Created in initOptionMenu; onClick tells them apart by comparing the clicked view by
     * identity.
     */
    private ActionBarMenuItem menuGrid;
    private ActionBarMenuItem menuSort;
    private ActionBarMenuItem menuDelete;

    private CallMemoAdapter adapter;
    /**
     * Collects every query subscription. It is created in onViewCreated, so getCallMemoList must
     * not run before that.
     */
    private CompositeSubscription compositeSubscription;

    public static CallMemoListFragment newInstance(Bundle argument) {
        CallMemoListFragment fragment = new CallMemoListFragment();
        // A null argument becomes an empty Bundle, so the fragment always has a non-null arguments
        // bundle.
        Bundle args = argument == null ? new Bundle() : argument;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.title_call_memo));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so hideSoftKeyboard can take focus onto it and clearMemory can release
        // it.
        mainView = inflater.inflate(R.layout.fragment_callmemo_list, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A CompositeSubscription that has been unsubscribed cancels anything added later, so a
        // fresh one is needed each time the view is created.
        compositeSubscription = new CompositeSubscription();

        initLayout();
        initOptionMenu();
        updateScreen();

        // First load with a null filter; until it returns, the adapter has no list and the empty
        // views stay hidden.
        getCallMemoList(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows and the clear button when the fragment comes back into view.
        updateScreen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending queries so their callbacks do not touch views after the view is gone.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
        mainView = null;
    }

    private void initLayout() {
        // List type 0 means grid and any other value means linear, matching the cases in
        // onClickCallMemoGridLayout.
        if (Global.getCallingMemoListType() == 0)
            listView.setLayoutManager(new StaggeredGridLayoutManager(GRID_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));
        else
            listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The decoration is added once; later layout manager swaps keep it.
        listView.addItemDecoration(new StaggeredSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.callmemo_list_margin)));
        listView.setHasFixedSize(true);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the keyboard and moves focus off the search field.
                hideSoftKeyboard();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only real vertical movement hides the keyboard here, and focus is left where it
                // is.
                if (dy != 0)
                    if (search.hasFocus())
                        Utils.hideSoftKeyboard(search);
            }
        });

        adapter = new CallMemoAdapter(getActivity());
        adapter.setRecyclerChildClickListener(this);
        adapter.setCallMemoListType(0);
        listView.setAdapter(adapter);

        search.setOnKeyListener(this);
        search.setOnEditorActionListener(this);
        search.addTextChangedListener(this);

        // Both empty views start hidden; updateTitle decides which, if any, to show once a result
        // arrives.
        emptyGuide.setVisibility(View.GONE);
        emptyList.setVisibility(View.GONE);
    }

    private void initOptionMenu() {
        menuGrid = ((BaseActivity) getActivity()).addMenu(R.drawable.memo_list_sort, "grid", this);
        menuSort = ((BaseActivity) getActivity()).addMenu(R.drawable.memo_sorting, "sort", this);
        menuDelete = ((BaseActivity) getActivity()).addMenu(R.drawable.delete, "delete", this);
    }

    /**
     * Picks the empty view by comparing the result count with the total count in the database. For
     * example, with 5 stored memos and a search returning 0, isFirstEntering is false, so
     * emptyList shows with the search-empty text; with 0 stored memos, emptyGuide shows instead.
     */
    private void updateTitle(int callMemoCount) {
        int totalCallMemoCount = CallMemoDBHelper.getInstance().getCountCallMemo();
        boolean isSearchMode = (search.getText().toString().length() > 0) ? true : false;
        boolean isFirstEntering = (totalCallMemoCount == 0) ? true : false;

        final int titleBackgroundColor = getResources().getColor(R.color.phonebook_title_count);
        String originalTitleString = getResources().getString(R.string.title_call_memo);
        String updateTitleString = String.format(Utils.getSimLocale(), "%s (%d)", getResources().getString(R.string.title_call_memo), callMemoCount);
        // The colored span runs from the end of the plain title to the end, so only the " (n)"
        // count suffix is tinted.
        setTitle(Utils.makeSpannableColorString(updateTitleString, originalTitleString.length(), updateTitleString.length(), titleBackgroundColor));

        emptyGuide.setVisibility(isFirstEntering && callMemoCount == 0 ? View.VISIBLE : View.GONE);
        emptyList.setVisibility(!isFirstEntering && callMemoCount == 0 ? View.VISIBLE : View.GONE);
        emtpyText.setText(isSearchMode ? R.string.call_memo_search_empty : R.string.call_memo_list_empty);
    }

    private void updateScreen() {
        // INVISIBLE rather than GONE keeps the button's space, so the search field does not resize
        // as text appears.
        searchDelete.setVisibility(search.length() > 0 ? View.VISIBLE : View.INVISIBLE);

        // Any exception from the refresh is swallowed and the method simply returns.
        try {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns early when the menu items or adapter are not created yet.
     */
    private void updateOptionMenu(int callMemoCount) {
        if (menuGrid == null || menuDelete == null || adapter == null)
            return;

        // The count is the filtered result, so a search with no hits also hides the grid, sort and
        // delete items.
        boolean isListMode = callMemoCount > 0 ? true : false;
        menuGrid.setVisibility(isListMode ? View.VISIBLE : View.GONE);
        menuSort.setVisibility(isListMode ? View.VISIBLE : View.GONE);
        menuDelete.setVisibility(isListMode ? View.VISIBLE : View.GONE);
    }

    /**
     * The parameter shadows the search field and is null on the first load. Sort type 0 keeps the
     * order the database returns; any other value sorts by the name comparator. Errors are
     * ignored, leaving the screen showing the previous result.
     */
    private void getCallMemoList(final String search) {
        compositeSubscription.add(CallMemoDBHelper.getInstance().getCallMemoList(search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new Action1<List<CallMemo>>() {
                    @Override
                    public void call(List<CallMemo> callMemoList) {
                        if (Global.getCallingMemoSortType() != 0)
                            Collections.sort(callMemoList, new SortUtil.MemoNameComparator());

                        // The adapter gets both the list and the text it was filtered by.
                        adapter.setCallMemoList(callMemoList);
                        adapter.setSearchText(search);

                        updateScreen();
                        updateTitle(callMemoList.size());
                        updateOptionMenu(callMemoList.size());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable aThrowable) {

                    }
                }));
    }

    @OnClick(R.id.search_delete)
    public void onClickSearchCancel() {
        // Setting empty text fires onTextChanged, which hides the clear button; the reload then
        // runs with an empty string, not null.
        search.setText("");
        hideSoftKeyboard();
        getCallMemoList(search.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only refreshes the clear button and rows; no query runs per keystroke.
        updateScreen();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { // handles the "Search Key" on the virtual keyboard
            hideSoftKeyboard();
            getCallMemoList(search.getText().toString());
            // Returning true consumes the action so the keyboard does not handle it further.
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts on key down only; returning false lets the back event continue to the system as
        // well.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (v == search && keyCode == KeyEvent.KEYCODE_BACK) { // handles the "Back Key" while the search field is focused
                    onClickSearchCancel();
                }
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to consume the back press when there is search text, clearing it instead of
        // leaving the screen.
        if (search.getText().length() > 0) {
            onClickSearchCancel();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CALLMEMO_DETAIL:
                LogUtils.d(TAG, "onActivityResult REQ_CALLMEMO_DETAIL");
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The position comes back from the detail activity, defaulting to 0. The row
                    // is reloaded by its rowId and replaced in place; any failure, such as a
                    // position outside the current list, is printed and ignored.
                    int position = data.getIntExtra("list_position", 0);
                    try {
                        long rowId = adapter.getCallMemoList().get(position).rowId;
                        CallMemo callMemo = CallMemoDBHelper.getInstance().getCallMemo(rowId);
                        adapter.updateCallMemo(callMemo, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void hideSoftKeyboard() {
        // Focus moves to the root view first so the search field loses focus along with the
        // keyboard.
        if (search != null && search.hasFocus()) {
            mainView.requestFocus();
            Utils.hideSoftKeyboard(search);
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // The memo is looked up before the view check; clicks on ids other than the two handled do
        // nothing.
        CallMemo callMemoInfo = adapter.getCallMemoList().get(position);

        switch (view.getId()) {
            case R.id.row_layout: { // List item click: open the call memo detail
                Intent intent = new Intent(getActivity(), CallMemoDetailActivity.class);
                intent.putExtra("callmemo_id", callMemoInfo.rowId);
                intent.putExtra("list_position", position);
                // Starting through the activity with this fragment routes the result to this
                // fragment's onActivityResult.
                getActivity().startActivityFromFragment(CallMemoListFragment.this, intent, REQ_CALLMEMO_DETAIL);
                break;
            }

            case R.id.more:
                showListItemMoreOption(view, callMemoInfo);
                break;
        }

    }

    @Override
    public void onItemLongClickListener(View view, int position) {
    }

    private void showListItemMoreOption(View anchorView, final CallMemo callMemo) {
        // The popup aligns to the end edge of the tapped more button.
        PopupMenu popupMenu = new PopupMenu(getActivity(), anchorView, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.call_memo_list_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                LogUtils.w(TAG, "onMenuItemClick getItemId:" + item.getItemId() + ", item.getTitle:" + item.getTitle());
                switch (item.getItemId()) {
                    case R.id.menu_call:
                        // Call
                        Utils.runActionDial(getActivity(), PhoneNumUtils.replaceSimplePhoneNumber(callMemo.number));
                        break;

                    case R.id.menu_share:
                        // Share the memo text
                        String memoText = callMemo.memoText;

                        // Share text is a fixed message, a blank line, then the memo text.
                        StringBuilder shareText = new StringBuilder();
                        shareText.append(getResources().getString(R.string.calling_memo_share_message));
                        shareText.append("\n").append("\n");
                        shareText.append(memoText);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());

                        BottomSheetHelper.shareAction(getActivity(), shareIntent).title(getResources().getString(R.string.call_memo_share_title)).show();
                        break;
                }

                // Every item click is reported as handled, including ids with no case.
                return true;
            }
        });

        popupMenu.show();
    }

    @Override
    public void onClick(View view) {
        // Ignores action bar clicks once the fragment is detached.
        if (isDetached()) return;

        if (view == menuDelete) {
            // Clears the search before switching to the delete screen, which is opened with
            // list_type 1.
            search.setText("");
            hideSoftKeyboard();

            Bundle bundle = new Bundle();
            bundle.putInt("list_type", 1);
            ((BaseActivity) getActivity()).replace(R.id.main_frame, CallMemoDeleteFragment.newInstance(bundle), CallMemoDeleteFragment.TAG, true);

        } else if (view == menuSort) {
            onClickCallMemoSorting();

        } else if (view == menuGrid) {
            onClickCallMemoGridLayout();
        }
    }

    /**
     * Set call memo sorting type on dialog
     */
    private void onClickCallMemoSorting() {
        final String[] items = getResources().getStringArray(R.array.setting_calling_memo_sort_type);
        // The stored sort type is preselected; picking one stores it and reruns the query with the
        // current search text, because sorting happens only in the query callback.
        int checkItem = Global.getCallingMemoSortType();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogRadio);
        builder.setTitle(R.string.calling_memo_sort_title);

        builder.setSingleChoiceItems(items, checkItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Global.setCallingMemoSortType(item);
                getCallMemoList(search.getText().toString());
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void onClickCallMemoGridLayout() {
        final String[] items = getResources().getStringArray(R.array.setting_calling_memo_list_type);
        int checkItem = Global.getCallingMemoListType();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogRadio);
        builder.setTitle(R.string.calling_memo_list_title);

        builder.setSingleChoiceItems(items, checkItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is stored first; values other than 0 and 1 are only stored and leave
                // the layout manager unchanged.
                Global.setCallingMemoListType(item);
                switch (item) {
                    case 0: // grid
                        listView.setLayoutManager(new StaggeredGridLayoutManager(GRID_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));
                        break;
                    case 1: // list
                        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        break;
                }

                // Rebinds every row so the items lay out under the new layout manager.
                adapter.notifySafeDataSetChanged();
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
