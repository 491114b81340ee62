/*
 * Shows intruder photos in a three-column staggered grid and drives a delete mode through a
 * presenter. The presenter loads the data into the adapter and calls back through the contract
 * methods to show loading, refresh the grid, switch delete mode and update the select-all box. The
 * toolbar delete item, the back key, the bottom button and the select-all box each forward to the
 * presenter. Tapping a photo copies the adapter's items into Global.intruderList and opens the
 * detail preview at that position.
 */
package com.lanvinex.privacycall.ui.intrudergallery.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseMvpFramgent;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.calllogdel.list.listener.OnDelCheckChangeListener;
import com.lanvinex.privacycall.ui.intrudergallery.detailpreview.IntruderGalleryDetailPreviewActivity;
import com.lanvinex.privacycall.ui.intrudergallery.list.adapter.IntruderGalleryListAdapter;
import com.lanvinex.privacycall.ui.intrudergallery.list.presenter.IntruderGalleryListContract;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;

public class IntruderGalleryListFragment extends BaseMvpFramgent<IntruderGalleryListContract.Presenter>
        implements IntruderGalleryListContract.View,
        View.OnClickListener, OnDelCheckChangeListener {

    public static final String TAG = "IntruderGalleryListFragment";

    /**
     * Created in initLayout and handed to the presenter, which fills it.
     */
    public IntruderGalleryListAdapter adapter;

    /**
     * Set only when the host is IntruderGalleryListActivity; initLayout dereferences it, so the
     * fragment must be hosted by that activity.
     */
    public IntruderGalleryListActivity intruderGalleryListActivity;

    @BindView(R.id.gridview)
    public RecyclerView recyclerView;

    @BindView(R.id.select_all_layer)
    public View select_all_layer;

    @BindView(R.id.all_checkbox)
    public View all_checkbox;

    @BindView(R.id.bottom_button)
    public Button bottom_button;

    public ActionBarMenuItem menuDelete;

    /**
     * Set to true after a delete is requested from the bottom button.
     */
    public boolean isDelete = false;

    public static IntruderGalleryListFragment getInstance() {
        return new IntruderGalleryListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
        // initLayout runs first, so the adapter exists and the presenter already has it when start
        // is called.
        getPresenter().start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        if (activity instanceof IntruderGalleryListActivity) {
            intruderGalleryListActivity = (IntruderGalleryListActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_theme, container, false);
    }

    @Override
    public void clearMemory() {
        getPresenter().clear();
    }

    private void initLayout() {
        // The fragment is the menu item's click listener, so tapping the delete icon reaches
        // onClick and toggles delete mode.
        menuDelete = intruderGalleryListActivity.addMenu(R.drawable.delete_memo_normal, "delete", this);
        adapter = new IntruderGalleryListAdapter(getContext());
        adapter.setOnDelCheckChangeListener(this);
        adapter.setOnRecyclerItemClickListener(new RecyclerViewListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The preview adapter reads Global.intruderList, so the current items are copied
                // there before the preview opens. This keeps the positions in the two screens
                // matching.
                Global.intruderList.clear();
                Global.intruderList.addAll(adapter.getItems());

                Intent intent = new Intent(getContext(), IntruderGalleryDetailPreviewActivity.class);
                // The tapped position is passed as an extra so the preview can open on the same
                // photo.
                intent.putExtra("intruder_position", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivity(intent);
            }

            @Override
            public void onItemLongClickListener(View view, int position) {

            }
        });
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Fixed size is declared so adapter changes do not trigger a layout pass of the
        // RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The presenter receives the same adapter instance that the grid shows, so refresh only
        // needs to notify it.
        getPresenter().setAdapterView(adapter);
    }

    @Override
    public void showIntruderListLoading() {
        showLoading();
    }

    @Override
    public void hideIntruderListLoading() {
        dismissLoading();
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * In delete mode the delete icon is hidden and the select-all row and bottom button are shown.
     * Leaving delete mode reverses all three.
     */
    @Override
    public void changeDelMode(boolean delMode) {
        adapter.changeDelMode(delMode);
        if (delMode) {
            menuDelete.setVisibility(View.GONE);
        } else {
            menuDelete.setVisibility(View.VISIBLE);
        }

        select_all_layer.setVisibility(delMode ? View.VISIBLE : View.GONE);
        bottom_button.setVisibility(delMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isAllCheckChange(boolean isAllCheck) {
        // The select-all box is a plain view whose background drawable reflects the checked state.
        all_checkbox.setBackgroundResource(isAllCheck ? R.drawable.add_mes_on : R.drawable.add_mes_off);
    }

    @Override
    public void onClick(View v) {
        // Only the delete menu item uses this listener, so every click toggles delete mode.
        getPresenter().changeDelMode();
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves delete mode and reports the key as consumed. Only outside delete mode
        // does it return false, which lets the host handle back normally.
        if (getPresenter().isDelMode()) {
            getPresenter().changeDelMode();
            return true;
        }
        return false;
    }

    @Override
    public void onDelCheckChange(View view, int position) {
        getPresenter().onCheckChange(view, position);
    }

    @OnClick(R.id.bottom_button)
    public void onClickBottomButton() {
        // Outside delete mode the bottom button is hidden, but the check keeps a stray click from
        // deleting anything.
        if (getPresenter().isDelMode()) {
            getPresenter().removeIntruders();
            isDelete = true;
        }
    }

    @OnClick(R.id.all_checkbox)
    public void allCheckChangeClikck() {
        getPresenter().onAllCheckChange();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
