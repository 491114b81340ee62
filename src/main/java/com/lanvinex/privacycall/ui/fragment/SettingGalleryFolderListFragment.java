/*
 * Loads the device's gallery folders as ThumbNail entries from GalleryDbHelper, shows them in a
 * grid and, on a tap, opens GalleryListlActivity for that folder. The lifecycle sets the order.
 * onCreateView inflates the layout. onViewCreated picks the toolbar and then runs initLayout,
 * which creates the adapter and click handler. initData then either shows a storage-permission
 * guide or loads the data. If the user leaves for the permission settings from that guide,
 * onResume reloads the folders and reports the popup result. The adapter list, the subscription
 * and the host activity are shared fields that these steps rely on.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.db.helper.GalleryDbHelper;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.ui.activity.GalleryListlActivity;
import com.lanvinex.privacycall.ui.adapter.GalleryGridAdapter;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Gallery folders as a three-column grid; tapping a folder opens GalleryListlActivity for it. The
 * adapter, the permission popup and the folder intent all use the host activity:
 * SettingCallScreenActivity or the old SettingThemeActivity.
 */
public class SettingGalleryFolderListFragment extends BaseFragment {

    public static final String TAG = "SettingGalleryFolderListFragment";

    /**
     * Filled by ButterKnife binding. initLayout dereferences it inside onViewCreated, so binding
     * must already have happened by then.
     */
    @BindView(R.id.gridview)
    public RecyclerView recyclerView;

    private View mainView;

    /**
     * Set in onAttach only when the host is a BaseActivity, otherwise it stays null. The adapter,
     * the click intent and the permission popup all dereference it.
     */
    private BaseActivity settingCallScreenActivity;

    public GalleryGridAdapter galleryGridAdapter;

    private CompositeSubscription subscription;

    private boolean notifi_click;//알림바 클릭 여부

    /**
     * Set to true when the user taps the detail button in the permission popup. onResume consumes
     * it once, then resets it.
     */
    private boolean isPermissionSettingPause = false;

    /**
     * Popup outcome for statistics: 0 when the popup was closed, 1 when the detail button was
     * tapped.
     */
    private int stat_user_action = 0;
    /**
     * Replaced with a snapshot from PermissionsUtils.getPermissionArrayList when detail is tapped.
     * onResume passes it to the statistics call.
     */
    private ArrayList<Integer> stat_permission = new ArrayList<Integer>();

    /**
     * A null argument is replaced with an empty Bundle, so getArguments returns a Bundle for
     * fragments built here.
     */
    public static SettingGalleryFolderListFragment newInstance(Bundle args) {
        SettingGalleryFolderListFragment fragment = new SettingGalleryFolderListFragment();
        fragment.setArguments((args == null ? new Bundle() : args));

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The unchecked cast throws ClassCastException if the fragment is attached to a context
        // that is not an Activity.
        Activity act = (Activity) context;
        if (act instanceof BaseActivity) {
            settingCallScreenActivity = (BaseActivity) act;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        //알림 팝업을 통해 화면이 열린 경우 화면의 타이틀바를 X버튼으로 변경함
        if (bundle != null && bundle.getBoolean("com.lanvinex.privacycall.notification_click", false) == true) {
            notifi_click = true;
            setPopupToolbar();
        } else {
            notifi_click = false;
            setArrowToolbar();
        }

        // initLayout must run first, because getGalleryData, reached through initData, calls
        // galleryGridAdapter.addItem, and the adapter is created in initLayout.
        initLayout();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_user_theme, container, false);

        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        clearMemory();
    }

    @Override
    public void clearMemory() {
        // The work runs on a new thread. For each item with a path, it builds a file-scheme Uri
        // and evicts that image from the Fresco cache, then empties the adapter list and the
        // global thumbnail list. Any error is silently dropped by the empty onError.
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        for (ThumbNail item : galleryGridAdapter.getItemList()) {
                            // TextUtils.isEmpty is true for both null and "", so entries without a
                            // path are skipped rather than producing a Uri.
                            if (!TextUtils.isEmpty(item.path)) {
                                Uri uri = new Uri.Builder().scheme("file").path(item.path).build();
                                Utils.clearFresscoCacheData(uri);
                            }
                        }

                        galleryGridAdapter.getItemList().clear();
                        Global.getThumNailList().clear();
                        onCompleted();
                    }
                });

        // Runs right away on the calling thread; it does not wait for the background cache
        // clearing above.
        ViewUnbindHelper.unbindReferences(mainView);
    }

    private void initLayout() {
        galleryGridAdapter = new GalleryGridAdapter(settingCallScreenActivity);
        // Three columns stacked vertically. Items fill the shortest column, so tiles of different
        // heights do not leave row gaps.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(galleryGridAdapter);

        ItemClickSupport itemClick = ItemClickSupport.addTo(recyclerView);
        itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Ignores NO_POSITION, which is -1 while the layout is changing, and stale
                // positions. For example, with 4 items a click reported at position 4 does
                // nothing.
                if (position != RecyclerView.NO_POSITION && galleryGridAdapter.getItemCount() > position) {
                    ThumbNail item = galleryGridAdapter.getItem(position);

                    if (item != null) {
                        Intent intent = new Intent(settingCallScreenActivity, GalleryListlActivity.class);
                        // CLEAR_TOP with SINGLE_TOP: if a GalleryListlActivity is already in the
                        // task, the activities above it are removed and that instance receives the
                        // new intent instead of a second copy starting.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // The tapped folder's name and id travel as extras under these two keys.
                        intent.putExtra("gallery_folder_name", item.folderName);
                        intent.putExtra("gallery_folder_id", item.folderId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription is created in initData. Unsubscribing stops an in-flight load, so its
        // main-thread map and completion callbacks no longer touch the adapter. doOnUnsubscribe
        // also triggers dismissLoading.
        subscription.unsubscribe();
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs once after the user went to the permission settings from the popup. The reload
        // picks up storage access that may now be granted. The popup outcome collected in the
        // click handler is sent along with the constant 5.
        if (isPermissionSettingPause != false) {
            isPermissionSettingPause = false;
            getGalleryData();

            StatisticsUtils.sendXiaomiAppPopupEvent(stat_permission, stat_user_action, 5);
        }
    }

    public void initData() {
        // A new CompositeSubscription is made on each call. getGalleryData adds its load to it,
        // and onDestroyView unsubscribes it.
        subscription = new CompositeSubscription();

        // The guide is shown only on devices reported to have a permission manager, when the
        // device is not Huawei, when storage is not allowed and when the host is not finishing. In
        // every other case the folders load directly. Closing the guide loads nothing, so the grid
        // stays empty.
        if (PermissionsUtils.hasPermissionManager() && !PermissionsUtils.isHuawei()
                && !PermissionsUtils.isStorageAllowed() && !settingCallScreenActivity.isFinishing()) {

            Utils.setPermissionGuidePopup(settingCallScreenActivity,
                    Constants.PHONE_PERMISSION_STORAGE,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.close: {
                                    stat_user_action = 0;
                                    break;
                                }
                                case R.id.detail_view: {
                                    // Set before leaving the screen so the next onResume reloads
                                    // the folders.
                                    isPermissionSettingPause = true;
                                    stat_user_action = 1;
                                    stat_permission = PermissionsUtils.getPermissionArrayList();

                                    // Opens the permission manager screen when an intent for it is
                                    // available and marks the activity as having started it;
                                    // otherwise it falls back to the web guide.
                                    if (PermissionsUtils.hasIntentPermissionManager(settingCallScreenActivity)) {
                                        settingCallScreenActivity.mIsStartPermissionSetting = true;
                                        PermissionsUtils.goToPermissionManager(settingCallScreenActivity);
                                    } else {
                                        Utils.setPermissionGuideWebView(settingCallScreenActivity);
                                    }
                                    break;
                                }
                            }
                        }
                    });
        } else {
            getGalleryData();
        }
    }

    /**
     * Folder thumbnails load on the io thread, and map adds them to the adapter on the main thread.
     * notifyDataSetChanged runs on the main thread only on completion. Errors are swallowed, so
     * the grid stays as it was.
     */
    public void getGalleryData() {
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that calls
        // getGalleryData. doOnUnsubscribe runs after completion, after an error, or on the
        // unsubscribe in onDestroyView, which hides the loading view in every case.
        subscription.add(
                GalleryDbHelper.getInstance().getGalleryList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<List<ThumbNail>, Boolean>() {
                            @Override
                            public Boolean call(List<ThumbNail> data) {
                                // Adds the whole folder list in one call and does not notify; the
                                // redraw waits for the single notify in onCompleted.
                                galleryGridAdapter.addItem(data);
                                return true;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoading();
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                dismissLoading();
                            }
                        })
                        .subscribe(new Action1<Boolean>() {
                                       @Override
                                       public void call(Boolean data) {

                                       }
                                   }, new Action1<Throwable>() {
                                       @Override
                                       public void call(Throwable throwable) {

                                       }
                                   }, new Action0() {
                                       @Override
                                       public void call() {
                                           galleryGridAdapter.notifyDataSetChanged();
                                       }
                                   }
                        ));
    }
}
