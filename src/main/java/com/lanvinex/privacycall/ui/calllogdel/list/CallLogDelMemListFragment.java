/*
 * Shows the searchable list of auto-delete members, with a delete mode that has select-all and a
 * bottom button that either deletes the checked rows or opens the add screen. User actions go to
 * the presenter through getPresenter(). The presenter reports back through the view contract
 * methods: refresh, updateTitle, changeDelMode, isAllCheckChange and the toast. initLayout runs
 * before the presenter starts because it builds the adapter and the delete menu item that refresh
 * uses. Search text is kept while the add screen is open and replayed afterwards, and a flag mutes
 * the search watcher while select-all clears the box.
 */
package com.lanvinex.privacycall.ui.calllogdel.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseMvpFramgent;
import com.lanvinex.privacycall.ui.calllogdel.add.AddCallLogDelMemListActivity;
import com.lanvinex.privacycall.ui.calllogdel.list.adapter.CallLogDelMemListAdapter;
import com.lanvinex.privacycall.ui.calllogdel.list.adapter.CallLogDelMemListAdapterContract;
import com.lanvinex.privacycall.ui.calllogdel.list.listener.OnDelCheckChangeListener;
import com.lanvinex.privacycall.ui.calllogdel.list.listener.OnDelItemClickListener;
import com.lanvinex.privacycall.ui.calllogdel.list.presenter.ViewCallLogDelMemListSearchContract;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;
import com.lanvinex.privacycall.ui.widget.layoutManager.NpaLinearLayoutManager;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.Locale;

public class CallLogDelMemListFragment extends BaseMvpFramgent<ViewCallLogDelMemListSearchContract.Presenter>
		implements View.OnClickListener
				, ViewCallLogDelMemListSearchContract.View
				, OnDelItemClickListener
                , OnDelCheckChangeListener {

    /* Constants */
	public static final String TAG = "CallLogDelMemListFragment";

	/* UI */
	private View mainView;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.bottom_button)
	Button bottom_button;
	@BindView(R.id.select_all_layer)
	View select_all_layer;
	@BindView(R.id.all_checkbox)
	View all_checkbox;
	@BindView(R.id.empty_list)
	View empty_list;
	@BindView(R.id.search)
	EditText search;
	@BindView(R.id.search_delete)
	ImageButton searchDelete;


	/* Variables */
	private CallLogDelMemListActivity      callLogDelMemListActivity;
	/**
	 * Toolbar delete item created in initLayout; it is hidden while delete mode is on and while
	 * the list is empty.
	 */
	private ActionBarMenuItem              acMenuDelete;
	private CallLogDelMemListAdapter       adapter;
    /**
     * Same object as adapter, seen through its contract; refreshes and mode switches go through
     * this reference.
     */
    private CallLogDelMemListAdapterContract.View adapterView;
	/**
	 * While true, searchAfterChange returns early; onClickAllCheck sets it, and it is only cleared
	 * through setIsAllCheckClick.
	 */
	private boolean isAllCheckClick;
	/**
	 * True from launching the add screen until inputTempSearchText runs, so the saved text is
	 * replayed only once.
	 */
	private boolean isGoToAddView;
	/**
	 * Search text saved when leaving for the add screen; the empty string means nothing was typed.
	 */
	private String tempSearchText = "";

    public static CallLogDelMemListFragment newInstance() {
		return new CallLogDelMemListFragment();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.call_log_auto_delete_contacts));
    }

	@Override
	public void onResume() {
		super.onResume();
		// Covers returns that onActivityResult does not handle. With RESULT_OK, the activity has
		// already called inputTempSearchText, which cleared isGoToAddView, so nothing runs again
		// here. After a cancel the flag is still true and the replay happens here.
		if(isGoToAddView) {
			inputTempSearchText();
		}
	}

	/**
	 * Empty saved text first forces refreshCache so the whole list reloads. The text is then
	 * pushed as the search, and both fields are reset so the replay cannot repeat.
	 */
	public void inputTempSearchText() {
		if(TextUtils.isEmpty(tempSearchText)) {
			getPresenter().refreshCache();
		}
		getPresenter().inputSearchText(tempSearchText);
		tempSearchText = "";
		isGoToAddView = false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires an Activity context; under any other host activity
		// callLogDelMemListActivity stays null, but initLayout, the bottom button and the toast
		// all use it.
		Activity activity = (Activity) context;
		if(activity instanceof CallLogDelMemListActivity) {
			callLogDelMemListActivity = ((CallLogDelMemListActivity) activity);
		}
	}


	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in mainView so that clearMemory can unbind it and hideSoftKeyboard can move focus
        // to it.
        return mainView = inflater.inflate(R.layout.fragment_blacklist, null);
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initLayout();
		// The presenter starts only after initLayout has handed it the adapter.
		getPresenter().start();
	}

    @Override
    public void onDestroy() {
        if(getPresenter() != null) {
            // Search subscriptions are cancelled before the presenter detaches, so no result can
            // arrive for a view that is going away.
            getPresenter().unSubscribeSearch();
            getPresenter().detach();
        }
	    clearMemory();
        super.onDestroy();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
	public void refresh() {
		// Emptying the pool means no previously recycled row holder is reused after the adapter
		// refreshes its data.
		recyclerview.getRecycledViewPool().clear();
        adapterView.refresh();
		int itemCount = adapter.getItemCount();
		// Example: with 0 items the empty view shows and the delete item is hidden; with 5 items
		// the delete item shows only outside delete mode.
		empty_list.setVisibility(itemCount == 0?View.VISIBLE:View.GONE);
		acMenuDelete.setVisibility(getPresenter().isDelMode()||itemCount <= 0?View.GONE:View.VISIBLE);
	}

    @Override
	public void updateTitle(int count) {
		int defaultColor = getResources().getColor(R.color.phonebook_title_count);
		String title = getString(R.string.call_log_auto_delete_contacts);
		// Locale.US keeps the digits ASCII on any device. A count of 3 gives "title (3)", and only
		// the " (3)" after title.length() gets the count color.
		String result = String.format(Locale.US, "%s (%d)", title, count);
     	setTitle(Utils.makeSpannableColorString(result, title.length(), result.length(), defaultColor));
	}

    @Override
	public void onDelItemClick(int position) {
		this.getPresenter().removeMemListData(position);
	}

    @OnClick(R.id.search_delete)
	public void searchDeleteOnclick(View view) {
		search.setText("");
		updateEditorScreen("");
	}

    @OnTextChanged(value = R.id.search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void searchAfterChange(Editable s) {
    	// Skips the search while select-all is clearing the box, because setText fires this
    	// watcher synchronously.
    	if(isAllCheckClick)return;
    	String keyword = s.toString();
		updateEditorScreen(keyword);
		getPresenter().inputSearchText(keyword);
	}

	public void initLayout() {
		// Passing this as the listener means taps on the delete item arrive in onClick below.
		acMenuDelete = callLogDelMemListActivity.addMenu(R.drawable.delete_memo_normal, "delete", this);
		acMenuDelete.setVisibility(View.GONE);

		adapter = new CallLogDelMemListAdapter();
        adapter.setOnDeleteItemClickListener(this);
        adapter.setOnDelCheckChangeListener(this);
        adapterView = adapter;

		recyclerview.setAdapter(adapter);
		recyclerview.setLayoutManager(new NpaLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
		recyclerview.setHasFixedSize(true);
		recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// The keyboard is hidden as soon as the user starts dragging the list.
				if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					hideSoftKeyboard();
				}
			}
		});


		getPresenter().setAdapterView(adapter);

		bottom_button.setText(getString(R.string.register_contacts));
	}

	private void hideSoftKeyboard() {
		if(search != null && search.hasFocus()) {
			// Focus moves to the root view first so the search box does not keep focus once the
			// keyboard hides.
			mainView.requestFocus();
			Utils.hideSoftKeyboard(search);
		}
	}

	@SuppressWarnings("deprecation")
	private void updateEditorScreen(String s) {
		// INVISIBLE rather than GONE keeps the button's space, so the search box does not change
		// width while typing.
		searchDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

    @OnClick(R.id.bottom_button)
    public void onClickBottomButton() {
		// In delete mode the button deletes the checked rows; otherwise it opens the add screen,
		// using the request code the activity checks.
		if(getPresenter().isDelMode()) {
			getPresenter().removeMemListDatas();
		} else {
			getPresenter().refreshCache();
			Intent intent = new Intent(callLogDelMemListActivity, AddCallLogDelMemListActivity.class);
			callLogDelMemListActivity.startActivityForResult(intent, CallLogDelMemListActivity.ADD_CALL_LOG_DEL_RESULT_CODE);
			isGoToAddView = true;
			// The current query is saved so that inputTempSearchText can restore it after the add
			// screen closes.
			tempSearchText = search.getText().toString();
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the toolbar delete item: it clears the search, reloads the full list, toggles
		// the mode and unchecks select-all. Visibility is read after the toggle, so entering
		// delete mode hides the item.
		search.setText("");
        getPresenter().inputSearchText("");
        getPresenter().changeDelMode();
        acMenuDelete.setVisibility(!getPresenter().isDelMode() && adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        all_checkbox.setBackgroundResource(R.drawable.add_mes_off);
	}

	@Override
	public void changeDelMode(boolean delmode) {
		// Clearing the box also runs searchAfterChange with an empty keyword, unless a select-all
		// click is in progress.
		search.setText("");
        adapterView.changeDelMode(delmode);
		select_all_layer.setVisibility(delmode?View.VISIBLE:View.GONE);
		if(delmode) {
			bottom_button.setText(getString(R.string.Delete));
		} else {
			bottom_button.setText(getString(R.string.register_contacts));
		}
		// The button is disabled on entering delete mode and re-enabled on leaving it; in between,
		// only enableChangeDelButton changes it.
		enableChangeDelButton(!delmode);
	}

	@Override
	public void onCheckChange(View v, int index) {
		adapterView.onCallCheckChage(v, index);
	}

	@Override
	public void showCircleDialog() {
		showLoading();
	}

	@Override
	public void dismissCircleDialog() {
		dismissLoading();
	}

	@Override
	public void enableChangeDelButton(boolean enable) {
		bottom_button.setEnabled(enable);
	}

	@Override
	public void isAllCheckChange(boolean enable) {
		all_checkbox.setBackgroundResource(enable?R.drawable.add_mes_on:R.drawable.add_mes_off);
	}

	@Override
	public void toastRemoveAllmebers(boolean allMember) {
		String toastMessage = getString(R.string.call_memo_deleted);
		if(allMember) {
			toastMessage = getString(R.string.all_contacts_deleted);
		}

		ToastHelper.makeTextCenter(callLogDelMemListActivity, toastMessage, 500L, false).show();
	}

	@Override
	public void setIsAllCheckClick(boolean isChecked) {
		//클릭이 먼저있고 체크 이후 searception 이 동작하므로
		//클릭여부를 확인하고 서치에서 현재 클릭중이면 처리하지 않는다.
		isAllCheckClick = isChecked;
	}

	@Override
	public void onDelCheckChange(View v, int index) {
		getPresenter().onCheckChange(v, index);
	}

	@OnClick(R.id.all_checkbox)
	public void onClickAllCheck() {
		// The flag is set before setText("") so that the synchronous watcher call skips the search
		// while the presenter toggles all checks.
		setIsAllCheckClick(true);
		search.setText("");
		getPresenter().onAllCheckChange();
	}

	@OnClick(R.id.select_all_layer)
	public void onClickSelectAll() {
		// The whole select-all row behaves exactly like its checkbox.
		onClickAllCheck();
	}

	@Override
	public boolean onBackPressed() {
		// Back is consumed, returning true, only to leave delete mode; otherwise false lets normal
		// back handling run.
		boolean result = false;
		if(getPresenter().isDelMode()) {
			getPresenter().changeDelMode();
			result = true;
		}
		return result;
	}
}
