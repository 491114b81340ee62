/*
 * Lets the user check call memos in a list and delete the checked ones. onViewCreated reads the
 * list type, builds the RecyclerView and adapter, hides the host's grid, delete and sort menu
 * items, refreshes the header, and then loads every memo from CallMemoDBHelper. The load runs on
 * the io scheduler and delivers the list to the adapter on the main thread. The checked state
 * lives in each CallMemo's isChecked flag inside the adapter's list, and the title count, the
 * select-all icon and the delete button are all recomputed from those flags. The delete action
 * removes the checked rows from the database, shows a toast and leaves the screen.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.CallMemoDBHelper;
import com.lanvinex.privacycall.db.model.CallMemo;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.adapter.CallMemoAdapter;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.SortUtil;
import com.lanvinex.privacycall.utils.StaggeredSpacingItemDecoration;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens for row clicks through RecyclerViewListener, which the adapter calls back once
 * initLayout registers this fragment.
 */
public class CallMemoDeleteFragment extends BaseFragment implements RecyclerViewListener {

    public static final String TAG = CallMemoDeleteFragment.class.getSimpleName();

    @BindView(R.id.listview) RecyclerView listView;
    @BindView(R.id.empty_list) View emptyList;
    @BindView(R.id.emtpy_text) TextView emtpyText;
    @BindView(R.id.select_all_check) ImageView selectAll;
    @BindView(R.id.delete) Button delete;

    private CallMemoAdapter adapter;

    private String number;

    private View mainView;
    private CompositeSubscription compositeSubscription;

    /**
     * The default of 1 is overwritten in onViewCreated by the "list_type" argument, which is 0
     * when the bundle lacks that key.
     */
    private int listType = 1;

    private ActionBarMenuItem menuGrid;
    private ActionBarMenuItem menuDelete;
    private ActionBarMenuItem menuSort;

    /**
     * Always sets an arguments bundle, even an empty one, so getArguments() in onViewCreated never
     * returns null for fragments built here.
     */
    public static CallMemoDeleteFragment newInstance(Bundle params) {
        CallMemoDeleteFragment fragment = new CallMemoDeleteFragment();
        if (params != null) {
            fragment.setArguments(params);
        } else {
            fragment.setArguments(new Bundle());
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setArrowToolbar();
        setTitle(getResources().getString(R.string.title_call_memo_delete));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_callmemo_delete, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new CompositeSubscription is created for each view, because onDestroyView unsubscribes
        // the previous one and it can't be reused after that.
        compositeSubscription = new CompositeSubscription();
        listType = getArguments().getInt("list_type");
        initLayout();
        initOptionMenu();
        updateScreen();
        // updateScreen runs before the memos arrive, so the first header shows a count of 0. The
        // load callback doesn't call it again, so the count changes only when the user checks a
        // memo.
        getCallMemoList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending memo load so its callback can't touch the adapter after the view is
        // gone.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void clearMemory() {
        // Drops the view references held from onCreateView; mainView is null after this.
        ViewUnbindHelper.unbindReferences(mainView);
        mainView = null;
    }

    private void initLayout() {
        // 메모 리스트 UI Setting
        if (Global.getCallingMemoListType() == 0) {
            listView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        listView.addItemDecoration(new StaggeredSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.callmemo_list_margin)));
        listView.setHasFixedSize(true);
        adapter = new CallMemoAdapter(getActivity());
        adapter.setRecyclerChildClickListener(this);
        adapter.setCallMemoListType(listType);
        listView.setAdapter(adapter);
    }

    private void initOptionMenu() {
        menuGrid = ((BaseActivity)getActivity()).getMenu("grid");
        menuDelete = ((BaseActivity)getActivity()).getMenu("delete");
        menuSort = ((BaseActivity)getActivity()).getMenu("sort");

        // Each menu item comes from the host activity and may be null, so each is checked before
        // it is hidden.
        if (menuGrid != null) menuGrid.setVisibility(View.GONE);
        if (menuDelete != null) menuDelete.setVisibility(View.GONE);
        if (menuSort != null) menuSort.setVisibility(View.GONE);
    }

    private void updateScreen() {
        // 리스트 갯수에 따른 UI 변경
        final int titleColor = getResources().getColor(R.color.phonebook_title_count);
        final String normalTitle = new StringBuilder()
                .append(getResources().getString(R.string.title_call_memo_delete))
                .toString();
        final String countTitle = new StringBuilder()
                .append(String.format(Utils.getSimLocale(), "%s (%d)",
                        getResources().getString(R.string.title_call_memo_delete), getCallMemoListCheckedCount()))
                .toString();
        // Passes the offsets of the count suffix. For a title "Delete" (length 6) with 3 memos
        // checked, countTitle is "Delete (3)" (length 10), so the range 6 to 10 covers " (3)".
        setTitle(Utils.makeSpannableColorString(countTitle, normalTitle.length(), countTitle.length(), titleColor));
        selectAll.setImageResource(isCallMemoListCheckedAll() ? R.drawable.add_mes_on : R.drawable.add_mes_off);
        // With nothing checked the button stays disabled, so onClickDelete can't run with an empty
        // selection.
        delete.setEnabled(getCallMemoListCheckedCount() > 0);
    }

    /**
     * 통화 메모 데이터 확인
     */
    private void getCallMemoList() {
        // The subscription is added to the composite so onDestroyView can cancel it. The error
        // handler ignores failures, and the adapter keeps whatever list it had.
        compositeSubscription.add(
                CallMemoDBHelper.getInstance().getCallMemoList(null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onBackpressureBuffer()
                        .subscribe(new Action1<List<CallMemo>>() {
                            @Override
                            public void call(List<CallMemo> callMemoList) {
                                // A sort type of 0 keeps the order the database returned; any
                                // other value sorts the received list in place by name before it
                                // reaches the adapter.
                                if (Global.getCallingMemoSortType() != 0) {
                                    Collections.sort(callMemoList, new SortUtil.MemoNameComparator());
                                }

                                adapter.setCallMemoList(callMemoList);
                                adapter.notifySafeDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // 처리 없음
                            }
                        })
        );
    }

    /**
     * 선택된 메모 리스트 갯수 확인
     */
    private int getCallMemoListCheckedCount() {
        int checkedCount = 0;
        // If no list has reached the adapter yet, the count is 0 rather than a null dereference.
        if (adapter != null && adapter.getCallMemoList() != null) {
            List<CallMemo> memos = adapter.getCallMemoList();
            for (int index = 0; index < memos.size(); index++) {
                if (memos.get(index).isChecked) checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * 전체 메모가 선택되었는지 확인
     */
    private boolean isCallMemoListCheckedAll() {
        // An empty list never counts as fully selected, so the select-all icon stays off and a
        // delete-all can't trigger for zero items.
        return ((adapter.getItemCount() == 0) ? false :
                (adapter.getItemCount() == getCallMemoListCheckedCount()));
    }

    /**
     * 아이템 뷰 클릭 처리
     * @param view
     * @param position
     */
    @Override
    public void onItemClickListener(View view, int position) {
        // The position indexes the adapter's list directly, so the list and the displayed rows
        // must stay in step.
        CallMemo callMemo = adapter.getCallMemoList().get(position);
        switch (view.getId()) {
            case R.id.row_layout:
                // The flag is flipped on the same object the adapter holds. That way the count in
                // updateScreen sees the change without copying the list.
                callMemo.isChecked = !callMemo.isChecked;
                adapter.updateCallMemo(callMemo, position);
                updateScreen();
                break;

            default:
                break;
        }
    }

    /**
     * 아이템 뷰 롱 클릭 처리(Not used)
     * @param view
     * @param position
     */
    @Override
    public void onItemLongClickListener(View view, int position) {
        // 처리 없음
    }

    @OnClick(R.id.select_all)
    public void onClickSelectAll(View view) {
        // This toggles the whole list. With 3 of 5 checked, not all are checked, so every memo is
        // set to checked; with 5 of 5 checked, every memo is cleared.
        adapter.updateCallMemoSelecteAll(!isCallMemoListCheckedAll());
        updateScreen();
    }

    @OnClick(R.id.delete)
    public void onClickDelete() {
        // 데이터 삭제
        boolean deleteAll = isCallMemoListCheckedAll();

        // When every memo is checked, all call memos are deleted at once instead of building a
        // list of row ids.
        if (deleteAll) {
            CallMemoDBHelper.getInstance().deleteAllCallMemo();
        } else {
            List<CallMemo> memos = adapter.getCallMemoList();
            List<Long> deleteArray = new ArrayList<>();
            for (int i = 0; i < memos.size(); i++) {
                if (memos.get(i).isChecked) {
                    // Collects the database row id of each checked memo; for a list with the first
                    // and third checked, deleteArray holds those two rowIds in list order.
                    deleteArray.add(memos.get(i).rowId);
                }
            }
            // The checks are cleared in the adapter before the database delete. The screen is left
            // right after, so the list is not reloaded.
            adapter.updateCallMemoSelecteAll(false);
            // Deletes only the collected row ids. The toast and the back navigation below run in
            // both branches, after the delete call returns.
            CallMemoDBHelper.getInstance().deleteCallMemo(deleteArray);
        }

        // 메시지 출력
        ToastHelper.makeTextBottom(getActivity(), R.string.call_memo_deleted).show();

        // Back
        ((BaseActivity)getActivity()).onBackPressed();
    }
}
