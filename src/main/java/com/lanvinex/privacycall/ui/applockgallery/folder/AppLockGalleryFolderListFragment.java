/*
 * Shows image folders in a three-column grid and passes user actions to the presenter of
 * AppLockGalleryFolderContract. When the view is created, it builds the adapter, gives it to the
 * presenter and then checks storage permission. Loading is started from onResume, gated by
 * isPermissionSettingPause. If the guide popup is shown, loading waits until the user picks the
 * settings route and comes back. Taps reach the presenter as positions, and goToGalleryList opens
 * the detail screen for a chosen ThumbNail.
 */
package com.lanvinex.privacycall.ui.applockgallery.folder;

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
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.applockgallery.folder.adapter.AppLockGalleryFolderListAdapter;
import com.lanvinex.privacycall.ui.applockgallery.folder.adapter.AppLockGalleryFolderListAdapterContract;
import com.lanvinex.privacycall.ui.applockgallery.folder.presenter.AppLockGalleryFolderContract;
import com.lanvinex.privacycall.ui.applockgallery.folderdetail.AppLockGalleryFolderDetailListActivity;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

import java.util.ArrayList;

public class AppLockGalleryFolderListFragment extends BaseMvpFramgent<AppLockGalleryFolderContract.Presenter> implements AppLockGalleryFolderContract.View {

    public static final String TAG = "AppLockGalleryFragment";

    @BindView(R.id.gridview)
    public RecyclerView recyclerView;

    private AppLockGalleryFolderListAdapter adapter;
    private AppLockGalleryFolderListAdapterContract.View adapterView;
    /**
     * When true, the next onResume clears it and calls the presenter's start() once.
     */
    private boolean isPermissionSettingPause = false;

    private int stat_user_action = 0; // 0:close 1:GoSetting
    private ArrayList<Integer> stat_permission = new ArrayList<>();

    public static AppLockGalleryFolderListFragment newInstance() {
        return new AppLockGalleryFolderListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
        // Runs after initLayout, and onViewCreated always comes before onResume, so the flag set
        // here is what the first onResume reads.
        checkPermission();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_theme, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Example: if storage is already allowed, checkPermission left the flag true, so this
        // first resume starts loading. If the popup was shown, the flag stays false until
        // GoSetting sets it, and loading starts when the user returns.
        if (isPermissionSettingPause) {
            isPermissionSettingPause = false;
            getPresenter().start();
        }
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup (cache, view link, subscriptions) is done before the base class tears
        // the fragment down.
        stat_permission.clear();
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

    @Override
    public void goToGalleryList(ThumbNail thumbNail) {
        Intent intent = new Intent(getContext(), AppLockGalleryFolderDetailListActivity.class);
        // If a detail activity is already in the task, CLEAR_TOP removes the activities above it
        // and SINGLE_TOP hands this intent to it rather than creating another one; NO_ANIMATION
        // skips the transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("gallery_folder_name", thumbNail.folderName);
        // folderId is the MediaStore bucket id, the same value the adapter uses to count a
        // folder's images.
        intent.putExtra("gallery_folder_id", thumbNail.folderId);
        startActivity(intent);
    }


    public void initLayout() {
        // The adapter acts as both the model and the view of the adapter contract: the presenter
        // receives it through setAdapterView, and refresh() here reaches it through adapterView.
        adapter = new AppLockGalleryFolderListAdapter(getContext());
        adapterView = adapter;
        getPresenter().setAdapterView(adapter);
        // Three columns match the adapter's cell width of screen width divided by 3.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        adapter.setOnRecyclerItemClickListener(new RecyclerViewListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // The position is the one stored as the row's tag when it was last bound; long
                // clicks are ignored.
                AppLockGalleryFolderListFragment.this.getPresenter().onItemClick(position);

            }

            @Override
            public void onItemLongClickListener(View v, int position) {

            }
        });
    }

    public void checkPermission() {

        // Defaults to true, so that when no permission prompt is needed the following onResume
        // starts loading.
        isPermissionSettingPause = true;

        // The guide popup appears only on devices with a permission manager that are not Huawei,
        // and only when storage is not yet allowed; otherwise the flag stays true.
        if ((PermissionsUtils.hasPermissionManager() && !PermissionsUtils.isHuawei())) {

            if (!PermissionsUtils.isStorageAllowed()) {

                // Cleared so that the resume which follows the popup does not start loading
                // without permission.
                isPermissionSettingPause = false;

                Utils.setPermissionGuidePopup(getContext(), 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (v.getId()) {
                            case R.id.detail_view: //GoSetting
                                // Set again so that returning from the settings screen triggers
                                // start() in onResume.
                                isPermissionSettingPause = true;
                                stat_user_action = 1; //GoSetting
                                // Records the permission list at the moment the user leaves for
                                // settings.
                                stat_permission = PermissionsUtils.getPermissionArrayList();

                                // Falls back to a web guide when no permission manager screen can
                                // be opened.
                                if (PermissionsUtils.hasIntentPermissionManager(getContext())) {
                                    PermissionsUtils.goToPermissionManager(getContext());
                                } else {
                                    Utils.setPermissionGuideWebView(getContext());
                                }
                                break;
                            case R.id.close: //Close
                                // Close leaves the flag false, so this screen does not load unless
                                // checkPermission runs again.
                                stat_user_action = 0; //Close
                                break;
                        }

                    }
                });

            }
        }
    }
}
