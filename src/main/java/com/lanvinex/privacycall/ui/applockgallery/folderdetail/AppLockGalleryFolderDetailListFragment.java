/*
 * Shows one folder's photos in a three-column grid and acts as the view for the folder detail
 * presenter, which the hosting activity creates with this fragment. initLayout builds the adapter
 * once the view exists and hands it to the presenter as the model, so data the presenter loads
 * lands in the adapter and refresh redraws it. onResume asks the presenter to start, and onDestroy
 * clears its cache, detaches it and cancels its subscriptions. Tapping a cell opens the preview
 * screen with that cell's position.
 */
package com.lanvinex.privacycall.ui.applockgallery.folderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseMvpFramgent;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.applockgallery.detailpreview.AppLockGalleryDetailPreviewActivity;
import com.lanvinex.privacycall.ui.applockgallery.folderdetail.adapter.AppLockGalleryFolderDetailListAdapter;
import com.lanvinex.privacycall.ui.applockgallery.folderdetail.adapter.AppLockGalleryFolderDetailListAdapterContract;
import com.lanvinex.privacycall.ui.applockgallery.folderdetail.presenter.AppLockGalleryFolderDetailContract;

public class AppLockGalleryFolderDetailListFragment extends BaseMvpFramgent<AppLockGalleryFolderDetailContract.Presenter> implements AppLockGalleryFolderDetailContract.View {
    public static final String TAG = "AppLockGalleryFolderDet";

    @BindView(R.id.gridview)
    public RecyclerView recyclerView;

    private AppLockGalleryFolderDetailListAdapter adapter;
    private AppLockGalleryFolderDetailListAdapterContract.View adapterView;

    public static AppLockGalleryFolderDetailListFragment newInstance() {
        return new AppLockGalleryFolderDetailListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the view exists because initLayout uses recyclerView and getContext.
        initLayout();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_theme, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() is called on every resume, not only the first.
        getPresenter().start();
    }

    @Override
    public void onDestroy() {
        getPresenter().clearCache();
        getPresenter().detach();
        getPresenter().unSubscribe();
        super.onDestroy();
    }

    @Override
    public void refresh() {
        adapterView.refresh();
    }


    @Override
    public void showGalleryLoading() {
        showLoading();
    }

    @Override
    public void dismissGalleryLoding() {
        dismissLoading();
    }

    public void initLayout() {
        adapter = new AppLockGalleryFolderDetailListAdapter(getContext());
        adapterView = adapter;
        // The same adapter object is both the presenter's model and the adapterView that refresh()
        // calls.
        getPresenter().setAdapterView(adapter);

        // Three equal spans match the adapter's cell width of a third of the screen.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        adapter.setOnRecyclerItemClickListener(new RecyclerViewListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(getContext(), AppLockGalleryDetailPreviewActivity.class);
                // Only the tapped position and a fixed theme_type of 1 are passed, not the image
                // path.
                intent.putExtra("ccwt_theme_click_pos",position);
                intent.putExtra("theme_type",1);
                // CLEAR_TOP together with SINGLE_TOP reuses a preview activity already on the back
                // stack instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void onItemLongClickListener(View view, int position) {

            }
        });
    }
}
